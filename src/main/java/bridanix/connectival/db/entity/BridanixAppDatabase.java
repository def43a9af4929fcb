package bridanix.connectival.db.entity;

import androidx.room.Database;
import androidx.room.RoomDatabase;

/**
 * The app's local Room database ("BridanixDB"), holding only the customers registered offline.
 */
@Database(entities = {Customer.class}, version = 1, exportSchema = false)
public abstract class BridanixAppDatabase extends RoomDatabase {

    public abstract CustomerDao getCustomerDao();
}

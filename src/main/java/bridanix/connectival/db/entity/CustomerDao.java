package bridanix.connectival.db.entity;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

/**
 * Room access to the customers saved offline. Room runs these on the calling thread, so callers
 * use a background thread.
 */
@Dao
public interface CustomerDao {

    /**
     * Every saved customer; Room returns an ArrayList.
     */
    @Query("SELECT * FROM Customer")
    List<Customer> getCustomer();

    /**
     * Returns the new row id, or -1 if nothing was inserted.
     */
    @Insert
    long addCustomer(Customer customer);

    @Query("DELETE FROM Customer")
    void deleteAllCustomer();
}

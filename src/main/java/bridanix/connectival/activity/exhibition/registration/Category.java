/*
 * Plain holder for one exhibition product category, an id and a display name, which Gson fills
 * from stored JSON and the registration screens show.
 */
package bridanix.connectival.activity.exhibition.registration;

public class Category {

    /**
     * Gson matches JSON keys to these field names, so renaming a field changes which key it reads.
     */
    private String exhibition_product_id ;

    private String exhibition_product_name ;


    public String getExhibition_product_id() {
        return exhibition_product_id;
    }

    public void setExhibition_product_id(String exhibition_product_id) {
        this.exhibition_product_id = exhibition_product_id;
    }

    public String getExhibition_product_name() {
        return exhibition_product_name;
    }

    public void setExhibition_product_name(String exhibition_product_name) {
        this.exhibition_product_name = exhibition_product_name;
    }
}

/*
 * Holds one product category as three strings, set and read through plain accessors with no
 * validation; an unset field reads as null.
 */
package bridanix.connectival.model;

/**
 * A product category, with its id, name and the number of products in it.
 */
public class ProductAndServices {
    private String product_category_id;
    private String product_category_name;
    /**
     * The product count is text, so callers needing a number must parse it and cope with a null or
     * non-numeric value.
     */
    private String product_count;

    public String getProduct_category_id() {
        return product_category_id;
    }

    public void setProduct_category_id(String product_category_id) {
        this.product_category_id = product_category_id;
    }

    public String getProduct_category_name() {
        return product_category_name;
    }

    public void setProduct_category_name(String product_category_name) {
        this.product_category_name = product_category_name;
    }

    public String getProduct_count() {
        return product_count;
    }

    public void setProduct_count(String product_count) {
        this.product_count = product_count;
    }
}

/*
 * Names a product and its ProductType, maps both to and from JSON, and compares by value.
 * Purchases.findPurchase relies on that equality to match stored purchases, and Catalog.equals
 * relies on it to compare product lists.
 */
package billing.model;

import org.json.JSONException;
import org.json.JSONObject;

import app.billing.ProductType;
import app.support.JsonSerializable;

public class Product implements JsonSerializable {
    private String name;
    private ProductType purchaseType;

    private Product(){}

    public Product(String name, ProductType purchaseType){
        this.name = name;
        this.purchaseType = purchaseType;
    }

    // JsonSerializable implementation.
    @Override
    public void readFromJson(JSONObject obj) throws JSONException {
        name = obj.getString("name");
        // valueOf needs the exact name of a ProductType constant; any other string throws
        // IllegalArgumentException.
        purchaseType = ProductType.valueOf(obj.getString("purchaseType"));
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("name", name);
        obj.put("purchaseType", purchaseType);
        return obj;
    }


    // Public interface.
    public String getName(){
        return name;
    }

    public ProductType getPurchaseType(){
        return purchaseType;
    }

    @Override
    public boolean equals(Object o) {
        if(!(o instanceof Product)) return false;
        Product other = (Product)o;
        // name must be non-null. Two products with the same name but different types are not
        // equal.
        return name.equals(other.name) && purchaseType == other.purchaseType;
    }
}

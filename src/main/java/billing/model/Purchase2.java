/*
 * Abstract base for stored purchases. It holds the product, purchase token and order id and maps
 * them to JSON, with the product nested as an object of its own. Subclasses call readFromJson and
 * toJson here first and then add their own keys to the same object.
 */
package billing.model;

import java.lang.reflect.InvocationTargetException;

import org.json.JSONException;
import org.json.JSONObject;

import app.support.JsonSerializable;
import app.support.JsonUtils;

public abstract class Purchase2 implements JsonSerializable {
    private Product product;
    private String purchaseToken;
    private String orderId;

    protected Purchase2(){}

    public Purchase2(Product product, String purchaseToken, String orderId){
        this.product = product;
        this.purchaseToken = purchaseToken;
        this.orderId = orderId;
    }

    // JsonSerializable implementation.
    @Override
    public void readFromJson(JSONObject obj)
            throws IllegalAccessException, InstantiationException, NoSuchMethodException,
            InvocationTargetException, JSONException {

        // The product is rebuilt from its nested object through JsonUtils.fromJson, which creates
        // the Product by reflection.
        product = JsonUtils.fromJson(obj.getJSONObject("product"), Product.class);
        purchaseToken = obj.getString("purchaseToken");
        // The key is orderID with a capital D, unlike the field. toJson uses the same spelling,
        // and both must stay in step.
        orderId = obj.getString("orderID");
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject obj = new JSONObject();
        // product must be non-null, since its toJson is called directly.
        obj.put("product", product.toJson());
        obj.put("purchaseToken", purchaseToken);
        obj.put("orderID", orderId);
        return obj;
    }

    public Product getProduct(){
        return product;
    }
}

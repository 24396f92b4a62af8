/*
 * Adds a quantity to the common purchase fields. Both JSON methods run the parent's version first,
 * so the shared keys are handled there and only quantity is added here.
 */
package billing.model;

import java.lang.reflect.InvocationTargetException;

import org.json.JSONException;
import org.json.JSONObject;

public class OneTimePurchase extends Purchase2 {
    private int quantity;

    private OneTimePurchase(){}

    public OneTimePurchase(Product product, String purchaseToken, String orderID, int quantity){
        super(product, purchaseToken, orderID);
        this.quantity = quantity;
    }

    @Override
    public void readFromJson(JSONObject obj) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, JSONException {
        super.readFromJson(obj);
        // getInt throws JSONException when quantity is missing or cannot be read as a number.
        quantity = obj.getInt("quantity");
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject obj = super.toJson();
        obj.put("quantity", quantity);
        return obj;
    }
}

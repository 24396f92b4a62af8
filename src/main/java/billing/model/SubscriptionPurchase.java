/*
 * Adds an expiration date and an auto-renew flag to the common purchase fields. In JSON they
 * follow the parent's keys as epoch milliseconds and a boolean.
 */
package billing.model;

import java.lang.reflect.InvocationTargetException;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscriptionPurchase extends Purchase2 {
    private Date expirationDate;
    private boolean autoRenew;

    private SubscriptionPurchase(){}

    public SubscriptionPurchase(Product product, String purchaseToken, String orderID, Date expirationDate, boolean autoRenew){
        super(product, purchaseToken, orderID);

        this.expirationDate = expirationDate;
        this.autoRenew = autoRenew;
    }

    @Override
    public void readFromJson(JSONObject obj) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, JSONException {
        super.readFromJson(obj);
        // The date is rebuilt from epoch milliseconds. getLong and getBoolean throw JSONException
        // for a missing key.
        expirationDate = new Date(obj.getLong("expirationDate"));
        autoRenew = obj.getBoolean("autoRenew");
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject obj = super.toJson();
        // expirationDate must be non-null, since getTime() is called on it.
        obj.put("expirationDate", expirationDate.getTime());
        obj.put("autoRenew", autoRenew);
        return obj;
    }

    public Date getExpirationDate(){
        return expirationDate;
    }

    public boolean isAutoRenew(){
        return autoRenew;
    }
}

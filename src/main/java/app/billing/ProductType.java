package app.billing;

/**
 * A product's purchase type. key is the name the server and the stored catalogue use (also the
 * listing name); skuType is the billing client's product type.
 */
public enum ProductType {
    OneTime("oneTime", "inapp"),
    Subscription("subscription", "subs");

    public final String key;
    public final String skuType;

    ProductType(String key, String skuType) {
        this.key = key;
        this.skuType = skuType;
    }

    /**
     * Exact match on key; an unknown name throws IllegalArgumentException.
     */
    public static ProductType fromString(String key) {
        for (ProductType type : values()) {
            if (type.key.equals(key)) return type;
        }
        throw new IllegalArgumentException(key);
    }
}

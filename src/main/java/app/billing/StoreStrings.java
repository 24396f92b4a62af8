package app.billing;

/**
 * Resource ids of LocalStore's file name and keys.
 */
public final class StoreStrings {
    public static final int fileName = R.string.billing_store_file_name;
    public static final int catalogKey = R.string.billing_store_catalog_key;
    public static final int lastSyncDateKey = R.string.billing_store_last_sync_date_key;
    public static final int purchasesKey = R.string.billing_store_purchases_key;
    public static final int enabledKey = R.string.billing_store_enabled_key;
    public static final int accountKey = R.string.billing_store_account_key;

    private StoreStrings() {}
}

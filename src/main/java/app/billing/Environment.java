package app.billing;

/**
 * The vendor's web API instance that BillingManager talks to.
 */
public enum Environment {
    Development,
    Production
}

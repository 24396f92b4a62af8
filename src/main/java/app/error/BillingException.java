package app.error;

/**
 * A billing client result other than OK, with its response code.
 */
public class BillingException extends Exception {
    private final int responseCode;

    public BillingException(int responseCode, String message) {
        super(message);
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}

package app.error;

/**
 * An error answer of the vendor's web API, with its HTTP status code.
 */
public class HttpStatusException extends Exception {
    private final int statusCode;

    public HttpStatusException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}

/*
 * Checked exception that carries a code string next to its message, read back with getCode.
 */
package app.licensing;

public class LicenseException extends Exception {
  private final String code;

  public LicenseException(String code, String message) {
    super(message);
    this.code = code;
  }

  public String getCode() {
    return this.code;
  }
}

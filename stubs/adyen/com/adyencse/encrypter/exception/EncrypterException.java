package adyen.com.adyencse.encrypter.exception;

/**
 * Plain stand-in for the payment provider's card-encryption failure (the provider's SDK is not
 * here; no card data is encrypted or sent to it).
 */
public class EncrypterException extends Exception {
  public EncrypterException(String message, Throwable cause) {
    super(message, cause);
  }
}

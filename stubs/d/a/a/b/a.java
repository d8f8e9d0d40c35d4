package d.a.a.b;

import adyen.com.adyencse.encrypter.exception.EncrypterException;

import java.util.Date;
import java.util.UUID;

/**
 * Plain stand-in for the payment provider's card object (its SDK is not here): it holds the card
 * form's fields, and h(publicKey) gives an opaque token in place of the encrypted card. No card
 * data is encrypted or sent to the provider; the API server stand-in answers every payment unpaid.
 */
public class a {
  private String number;
  private String holderName;
  private String expiryMonth;
  private String expiryYear;
  private String cvc;
  private Date generationTime;

  public String b() {
    return holderName;
  }

  public String c() {
    return cvc;
  }

  public String d() {
    return expiryMonth;
  }

  public String e() {
    return expiryYear;
  }

  public Date f() {
    return generationTime;
  }

  public String g() {
    return number;
  }

  public String h(String publicKey) throws EncrypterException {
    if (publicKey == null) {
      throw new EncrypterException("No public key", null);
    }
    return "card-token-" + UUID.randomUUID();
  }

  public void i(String cvc) {
    this.cvc = cvc;
  }

  public void j(String holderName) {
    this.holderName = holderName;
  }

  public void k(String expiryMonth) {
    this.expiryMonth = expiryMonth;
  }

  public void l(String expiryYear) {
    this.expiryYear = expiryYear;
  }

  public void m(Date generationTime) {
    this.generationTime = generationTime;
  }

  public void n(String number) {
    this.number = number;
  }
}

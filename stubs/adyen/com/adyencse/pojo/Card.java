package adyen.com.adyencse.pojo;

import adyen.com.adyencse.encrypter.exception.EncrypterException;

import java.util.Date;
import java.util.UUID;

/**
 * Plain stand-in for the payment provider's card object (adyen.com.adyencse.pojo.Card; its SDK is
 * not here): it holds the card form's fields, and serialize(publicKey) gives an opaque token in
 * place of the encrypted card. No card data is encrypted or sent to the provider; the API server
 * stand-in answers every payment unpaid.
 */
public class Card {
  private String number;
  private String holderName;
  private String expiryMonth;
  private String expiryYear;
  private String cvc;
  private Date generationTime;

  public String getCardHolderName() {
    return holderName;
  }

  public String getCvc() {
    return cvc;
  }

  public String getExpiryMonth() {
    return expiryMonth;
  }

  public String getExpiryYear() {
    return expiryYear;
  }

  public Date getGenerationTime() {
    return generationTime;
  }

  public String getNumber() {
    return number;
  }

  public String serialize(String publicKey) throws EncrypterException {
    if (publicKey == null) {
      throw new EncrypterException("No public key", null);
    }
    return "card-token-" + UUID.randomUUID();
  }

  public void setCvc(String cvc) {
    this.cvc = cvc;
  }

  public void setCardHolderName(String holderName) {
    this.holderName = holderName;
  }

  public void setExpiryMonth(String expiryMonth) {
    this.expiryMonth = expiryMonth;
  }

  public void setExpiryYear(String expiryYear) {
    this.expiryYear = expiryYear;
  }

  public void setGenerationTime(Date generationTime) {
    this.generationTime = generationTime;
  }

  public void setNumber(String number) {
    this.number = number;
  }
}

package com.mitalin.util2;

import com.mitalin.snowflakes.hoverfly.models.CreditCard;

/**
 * Card number checks: the Luhn checksum and the card network by its leading digits.
 */
public final class CreditCardValidator {
    private CreditCardValidator() {
    }

    /** Throws NumberFormatException for a character that is not a digit. */
    public static boolean isValidLuhn(String number) {
        int sum = 0;
        boolean doubleIt = false;
        for (int i = number.length() - 1; i >= 0; i--) {
            int digit = Integer.parseInt(number.substring(i, i + 1));
            if (doubleIt) {
                digit *= 2;
                if (digit > 9) digit -= 9;
            }
            sum += digit;
            doubleIt = !doubleIt;
        }
        return number.length() > 0 && sum % 10 == 0;
    }

    /** Visa starts with 4; Mastercard with 51-55 or 2221-2720. */
    public static CreditCard.PaymentNetwork detectPaymentNetwork(String number) {
        if (number.startsWith("4")) return CreditCard.PaymentNetwork.VISA;
        // A saved card's number comes masked ("••••1111"): its network is not read from it.
        if (!number.matches("\\d+")) return CreditCard.PaymentNetwork.UNDEFINED;
        if (number.length() >= 2) {
            int two = Integer.parseInt(number.substring(0, 2));
            if (two >= 51 && two <= 55) return CreditCard.PaymentNetwork.MASTERCARD;
        }
        if (number.length() >= 4) {
            int four = Integer.parseInt(number.substring(0, 4));
            if (four >= 2221 && four <= 2720) return CreditCard.PaymentNetwork.MASTERCARD;
        }
        return CreditCard.PaymentNetwork.UNDEFINED;
    }
}

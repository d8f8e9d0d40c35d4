/*
 * Collects the fields of a credit card form and checks, formats and encrypts them for a view that
 * it drives through CreditCardFormView. The view calls the on*Changed, on*Typed and update*
 * methods as the user types, and the presenter answers by setting or clearing errors, rewriting
 * text with a cursor position or switching the card logo. Each validate* method throws
 * FormCreditCardException, and a matching is*Valid method turns that into a boolean. The set*
 * methods fill one shared Card, which encryptCard validates again and serializes with a public
 * key. Number formatting can be delayed through a 100 ms timer so that only the last keystroke in
 * a burst reformats the field.
 */
package com.mitalin.widget.creditcard.form;

import adyen.com.adyencse.encrypter.exception.EncrypterException;

import android.os.CountDownTimer;

import androidx.annotation.NonNull;

import com.mitalin.snowflakes.hoverfly.models.CreditCard;
import com.mitalin.util2.CreditCardValidator;

import adyen.com.adyencse.pojo.Card;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

public class CreditCardFormPresenter {

    /**
     * When true, validateNumber accepts any number, so isNumberValid, isFormValid and encryptCard
     * no longer check the number.
     */
    boolean skipNumberCheck;
    /**
     * The validity last reported to the view, compared against fresh results in
     * updateFormValidity.
     */
    boolean formValid = false;
    /**
     * When false, every validate* method returns at once, so every is*Valid method and isFormValid
     * report true.
     */
    boolean validationEnabled = true;
    /**
     * Accumulates what the set* methods store and is the only data encryptCard reads.
     */
    Card formData = new Card();

    /**
     * Must be set through setView before any method that calls the view, including the timer's
     * onFinish.
     */
    CreditCardFormView view;
    PublicKeyProvider keyProvider;
    FormatDelayTimer debounceTimer = new FormatDelayTimer(100, 100);

    /**
     * Works recursively, taking four digits at a time; "4111111111111111" becomes "4111 1111 1111
     * 1111", and a length of exactly four or less gets no trailing space, so "" stays "".
     */
    private String groupDigits( String rawDigits ) {
        /*
         * Inserts space every 4th digit
         */

        final int chunkLength = 4;
        StringBuilder result = new StringBuilder();
        if (rawDigits.length() > chunkLength) {
            result.append(rawDigits.substring(0, chunkLength));
            result.append(" ");
            result.append(groupDigits(rawDigits.substring(chunkLength)));
        } else {
            result.append(rawDigits);
        }

        return result.toString();
    }

    public CreditCardFormPresenter() {

    }

    public CreditCardFormPresenter( PublicKeyProvider keyProvider ) {
        this();
        this.keyProvider = keyProvider;
    }

    /**
     * A non-numeric month makes Integer.valueOf throw NumberFormatException; "5" becomes "05" and
     * "12" stays "12".
     */
    private String formatMonth( String month ) {
        if (StringUtils.isEmpty(month)) {
            return "";
        }

        month = String.format("%02d", Integer.valueOf(month));
        return month;
    }

    /**
     * "2027" is cut to "27", and "7" is padded to "07"; with targetLength 4 they become "2027" and
     * "2007". Any other targetLength returns just the two digits.
     */
    private String formatYear( String rawYear, int targetLength ) {
        if (StringUtils.isEmpty(rawYear)) {
            return "";
        }

        /*
         * We want last 2 digits of a 4 digit year, padded to at least 2 digits
         */
        if (rawYear.length() > 2) {
            rawYear = rawYear.substring(rawYear.length() - 2);
        } else if (rawYear.length() > 0) {
            rawYear = String.format("%02d", Integer.valueOf(rawYear));
        }

        if (targetLength == 4) {
            rawYear = "20".concat(rawYear);
        }

        return rawYear;
    }

    /**
     * Checks positions 4, 9, 14 and so on, so "4111 1111" passes, "41111" fails, and an empty
     * string or one of four characters or fewer passes.
     */
    private boolean isSpacedPattern( String number ) {
        // Every 5th character must be a space
        boolean valid = true;
        for (int i = 4; i < number.length(); i += 5) {
            if (number.charAt(i) != ' ') {
                valid = false;
                break;
            }
        }
        return valid;
    }

    /**
     * Both fields are reset to "" first, so an empty argument clears the old value instead of
     * keeping it; null arguments are not accepted, because isEmpty is called on them directly.
     */
    public void setExpiry( String month, String year ) {

        formData.setExpiryMonth("");

        if (!month.isEmpty()) {
            month = formatMonth(month);
            formData.setExpiryMonth(month);
        }

        formData.setExpiryYear("");

        if (!year.isEmpty()) {
            year = formatYear(year, 4);
            formData.setExpiryYear(year);
        }
    }

    /**
     * A date set here is kept by encryptCard; otherwise encryptCard stamps the current time.
     */
    public void setDate( Date date ) {
        formData.setGenerationTime(date);
    }

    public void setCvv( String cvv ) {
        formData.setCvc(cvv);
    }

    /**
     * Spaces are stripped, so formatted text such as "4111 1111" is stored as "41111111".
     */
    public void setNumber( String number ) {
        number = number.replace(" ", "");
        formData.setNumber(number);
    }

    public void setView( @NonNull CreditCardFormView view ) {
        this.view = view;
    }

    /**
     * A four-digit number goes to setCardNumber and any other length to setNumber.
     */
    public void fillFromCard( CreditCard card ) {
        String number = card.info.number;
        if (number.length() == 4) {
            view.setCardNumber(number);
        } else {
            view.setNumber(number);
        }

        view.setHolderName(card.info.holderName);
        view.setExpiryMonth(String.format("%02d", card.info.expiryMonth));
        // Expects a year of at least three digits; 2027 is shown as "27".
        view.setExpiryYear(String.format("%d", card.info.expiryYear).substring(2));
    }

    public void validateCvv( String cvv ) throws FormCreditCardException {
        if (!validationEnabled) {
            return;
        }

        if (StringUtils.isEmpty(cvv)) {
            throw new FormCreditCardException(0, 4);
        }
        if (cvv.length() < 3) {
            throw new FormCreditCardException(1, 4);
        }
    }

    public void validateExpiry( String month, String year ) throws FormCreditCardException {
        if (!validationEnabled) {
            return;
        }

        // An expiry with both parts empty counts as valid here; missing parts are reported by
        // validateMonth and validateYear.
        if (StringUtils.isEmpty(month) && StringUtils.isEmpty(year)) {
            return;
        }

        month = formatMonth(month);
        year = formatYear(year, 4);

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
            String rawDate = year.concat("-").concat(month);
            Calendar now = Calendar.getInstance();
            Calendar expiry = Calendar.getInstance();
            // Both parts are normalized first, so "5" and "27" become the text "2027-05".
            expiry.setTime(sdf.parse(rawDate));
            /*
             * A card is valid until the end of its expiry month, so
             * take expiry date's max day as well.
             */
            int maxDay = expiry.getActualMaximum(Calendar.DATE);
            // The parse yields midnight at the start of the month, and this step moves it to
            // midnight at the start of the month's last day; for "2027-02" that is 28 Feb 2027
            // 00:00, and any current time at or after it throws.
            expiry.set(Calendar.DATE, maxDay);
            if (now.getTime().compareTo(expiry.getTime()) >= 0) {
                throw new FormCreditCardException(3, 5);
            }
        } catch (ParseException pe) {
            throw new FormCreditCardException(3, 5);
        }

    }

    public void validateMonth( String month ) throws FormCreditCardException {
        if (!validationEnabled) {
            return;
        }

        if (StringUtils.isEmpty(month)) {
            throw new FormCreditCardException(0, 2);
        }
    }

    public void validateYear( String year ) throws FormCreditCardException {
        if (!validationEnabled) {
            return;
        }

        if (StringUtils.isEmpty(year)) {
            throw new FormCreditCardException(0, 3);
        }
    }

    public void validateHolderName( String holderName ) throws FormCreditCardException {
        if (!validationEnabled) {
            return;
        }
        if (StringUtils.isEmpty(holderName)) {
            throw new FormCreditCardException(0, 1);
        }
    }

    public void validateNumber( String number ) throws FormCreditCardException {
        if (!validationEnabled || skipNumberCheck) {
            return;
        }

        if (StringUtils.isEmpty(number)) {
            throw new FormCreditCardException(0, 0);
        }

        try {
            if (!CreditCardValidator.isValidLuhn(number.replace(" ", ""))) {
                throw new FormCreditCardException(3, 0);
            }
        } catch (NumberFormatException nfe) {
            /*
             * Do nothing. Assume the rest of the input is fine.
             */
        }

    }

    /**
     * Also true when validation is disabled.
     */
    public boolean isCvvValid( String cvv ) {
        try {
            validateCvv(cvv);
            return true;
        } catch (FormCreditCardException ignore) {
        }

        return false;
    }

    /**
     * Errors are updated only when validateNow is false; the view receives a null error text.
     */
    public void onCvvChanged( String cvv, boolean validateNow ) {
        if (validateNow) {
            return;
        }

        if (isCvvValid(cvv)) {
            view.clearCvvError();
        } else {
            view.setCVVError(null);
        }
    }

    public boolean isExpiryValid( String month, String year ) {
        try {
            validateExpiry(month, year);
            return true;
        } catch (FormCreditCardException ignore) {

        }

        return false;
    }

    /**
     * The over-12 check runs before the length check, so "13" becomes "1" instead of moving focus
     * to the year.
     */
    public void onMonthChanged( String month ) {
        /*
         * If the number is greater than 12, keep only its first digit.
         * A single digit greater than 1 gets a leading zero.
         */
        if (!month.isEmpty() && Integer.valueOf(month) > 12) {
            month = month.substring(0, 1);
            view.setFormattedMonth(month, month.length());
            return;
        }

        // A two-character month that passed the check above is complete, so focus moves on to the
        // year field.
        if (month.length() == 2) {
            view.focusYearField();
            return;
        }

        // "1" and "0" are left alone because another digit may follow; "5" becomes "05".
        if (!month.isEmpty() && Integer.valueOf(month) > 1) {
            month = "0".concat(month);
            view.setFormattedMonth(month, month.length());
        }

    }

    public boolean isMonthValid( String month ) {
        try {
            validateMonth(month);
            return true;
        } catch (FormCreditCardException ignore) {
        }

        return false;
    }

    /**
     * The month field is shown as valid only when the month is present and the combined expiry
     * also passes.
     */
    public void updateExpiryMonthError( String month, String year, boolean validateNow ) {
        if (validateNow) {
            return;
        }

        if (isMonthValid(month) && isExpiryValid(month, year)) {
            view.clearMonthError();
        } else {
            view.setExpiryMonthError(null);
        }
    }

    public void onYearChanged( String year ) {
        onYearTyped(year, year.length());
    }

    public void onYearTyped( String year, int cursorPos ) {
        /*
         * Rules: if the first digit can't start a year between the current year
         * and current year + 20, clear the field.
         *
         * Otherwise, if 2 digits < current year or the year > current year + 20,
         * keep the first digit only
         */
        if (year.isEmpty()) {
            return;
        }

        // Years are compared as two-digit values. For example, if todayText is "30" and
        // maxYearText is "50", the first digit must be 3 to 5, so typing "1" clears the field, and
        // "29" is cut back to "2".
        SimpleDateFormat sdf = new SimpleDateFormat("yy");
        Calendar today = Calendar.getInstance();

        Calendar maxYear = Calendar.getInstance();
        maxYear.add(Calendar.YEAR, 20);

        String todayText = sdf.format(today.getTime());
        String maxYearText = sdf.format(maxYear.getTime());

        int yearValue = Integer.valueOf(year);
        int todayValue = Integer.valueOf(todayText);
        int maxYearValue = Integer.valueOf(maxYearText);

        int firstDigit = Integer.valueOf(year.substring(0, 1));
        if (firstDigit >= Integer.valueOf(todayText.substring(0, 1))
                && firstDigit <= Integer.valueOf(maxYearText.substring(0, 1))) {
            if (year.length() > 1 && yearValue < todayValue || yearValue > maxYearValue) {
                // With the cursor at the end it moves to the end of the shortened text; otherwise
                // it keeps its old position.
                if (cursorPos == year.length()) {
                    year = year.substring(0, 1);
                    view.setFormattedYear(year, year.length());
                } else {
                    view.setFormattedYear(year.substring(0, 1), cursorPos);
                }
            }
            return;
        }

        // Reached only when the first digit is outside the allowed range.
        view.setExpiryYear("");
    }

    public boolean isYearValid( String year ) {
        try {
            validateYear(year);
            return true;
        } catch (FormCreditCardException ignore) {
        }
        return false;
    }

    public void updateYearError( String month, String year, boolean validateNow ) {
        if (validateNow) {
            return;
        }

        if (isYearValid(year) && isExpiryValid(month, year)) {
            view.clearYearError();
        } else {
            view.setExpiryYearError(null);
        }
    }

    /**
     * Spaces are stripped first; "4111 1111" gives "411111", and a shorter input such as "41 1" is
     * returned whole as "411".
     */
    public String getBin( String number ) {
        number = number.replace(" ", "");
        if (number.length() < 6) {
            return number;
        }
        return number.substring(0, 6);
    }

    public boolean isHolderNameValid( String holderName ) {
        try {
            validateHolderName(holderName);
            return true;
        } catch (FormCreditCardException ignore) {
        }

        return false;
    }

    public void onHolderNameChanged( String holderName, boolean validateNow ) {
        if (validateNow) {
            return;
        }

        if (isHolderNameValid(holderName)) {
            view.clearHolderNameError();
        } else {
            view.setHolderNameError(null);
        }
    }

    /**
     * The checks run left to right and stop at the first failure.
     */
    public boolean isFormValid(
            String number, String holderName, String month, String year, String cvv ) {
        return
                isNumberValid(number) && isHolderNameValid(holderName)
                        && isMonthValid(month) && isYearValid(year)
                        && isExpiryValid(month, year) && isCvvValid(cvv);
    }

    public void updateFormValidity(
            String number, String holderName, String month, String year, String cvv ) {
        boolean newFormState = isFormValid(number, holderName, month, year, cvv);
        // The view is told only when validity changes. Because formValid starts false, the first
        // valid state calls onValidityChanged(true).
        if (formValid == newFormState) {
            return;
        }

        // Only reached when the stored value differs from the new one, so flipping it gives
        // newFormState.
        formValid = !formValid;
        view.onValidityChanged(formValid);
    }

    public void formatNumberInput( String rawNumber, int cursorPos ) {
        if (!isSpacedPattern(rawNumber)) {
            // With the cursor at the end the regrouped text keeps it at the end; otherwise the old
            // position is passed as is.
            if (cursorPos == rawNumber.length()) {
                rawNumber = groupDigits(rawNumber.replace(" ", ""));
                view.setFormattedNumber(rawNumber, rawNumber.length());
            } else {
                String formatted = groupDigits(rawNumber.replace(" ", ""));
                view.setFormattedNumber(formatted, cursorPos);
            }
        } else {
            // Text that already has the right spacing but ends in a space, such as "4111 ", is
            // trimmed to "4111".
            if (!rawNumber.isEmpty() && rawNumber.charAt(rawNumber.length() - 1) == ' ') {
                rawNumber = rawNumber.trim();
                view.setFormattedNumber(rawNumber, rawNumber.length());
            }
        }
    }

    public void scheduleNumberFormat( String rawNumber, int cursorPos ) {
        debounceTimer.schedule(rawNumber, cursorPos);
    }

    public boolean isNumberValid( String number ) {
        try {
            validateNumber(number);
            return true;
        } catch (FormCreditCardException ignore) {
        }
        return false;
    }

    public void onNumberChanged( String number, boolean validateNow ) {
        if (validateNow) {
            return;
        }

        if (isNumberValid(number)) {
            view.clearNumberError();
        } else {
            view.setNumberError(null);
        }
    }

    /**
     * Checks run in the same order as isFormValid, and the first failure throws before anything is
     * encrypted. It needs a key provider, which only the one-argument constructor sets.
     */
    public String encryptCard() throws FormCreditCardException, EncrypterException {
        validateNumber(formData.getNumber());
        validateHolderName(formData.getCardHolderName());
        validateMonth(formData.getExpiryMonth());
        validateYear(formData.getExpiryYear());
        validateExpiry(formData.getExpiryMonth(), formData.getExpiryYear());
        validateCvv(formData.getCvc());

        if (formData.getGenerationTime() == null) {
            formData.setGenerationTime(new Date());
        }

        return formData.serialize(keyProvider.getPublicKey());
    }

    public void updateCardBrand( String number ) {
        if (StringUtils.isEmpty(number)) {
            view.clearCardLogo();
            return;
        }

        // Any network other than these two gets the generic logo.
        CreditCard.PaymentNetwork network = CreditCardValidator.detectPaymentNetwork(number.replace(" ", ""));

        switch(network) {
            case VISA:
                view.showVisaLogo();
                return;
            case MASTERCARD:
                view.showMastercardLogo();
                return;
            default:
                view.showGenericCardLogo();
                return;

        }
    }

    public void setHolderName( String holderName ) {
        formData.setCardHolderName(holderName);
    }

    /**
     * A single 100 ms countdown that restarts on each call to schedule, so only the text and
     * cursor from the last call within the window reach formatNumberInput.
     */
    private class FormatDelayTimer extends CountDownTimer {

        private String pendingText;
        private int pendingLength;

        public FormatDelayTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public void schedule(String text, int pos) {
            // Cancelling first drops any pending run, so an older keystroke is never formatted
            // after a newer one.
            cancel();
            this.pendingText = text;
            this.pendingLength = pos;
            start();
        }

        @Override
        public void onFinish() {
            formatNumberInput(pendingText, pendingLength);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }
    }
}

/*
 * Builds a credit card entry form from five CustomEditText fields and a card brand logo, and hands
 * validation, formatting and encryption to a CreditCardFormPresenter, which calls back through the
 * CreditCardFormView methods. Text edits on the number, month, year and CVV fields go straight to
 * the presenter. Focus changes, the back key and, for the CVV, the Done action trigger a check of
 * one field, followed by sendFormValues, which submits every field again for an overall validity
 * check. The presenter answers by setting errors, backgrounds, logos, formatted text and focus on
 * the fields. getEncryptedCard copies the current texts into the presenter and returns the result
 * of encryptCard.
 */
package com.mitalin.widget.creditcard.form;

import adyen.com.adyencse.encrypter.exception.EncrypterException;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.mitalin.android.R;
import com.mitalin.customs.CustomEditText;
import com.mitalin.snowflakes.hoverfly.models.CreditCard;
import com.mitalin.view.form.FormFieldLayout;

import java.util.Date;

public class FormCreditCard extends FormFieldLayout implements CreditCardFormView {
    @BindView(R.id.card_number_input) CustomEditText mCardNumberInput;
    @BindView(R.id.card_holder_name_input) CustomEditText mCardHolderNameInput;
    @BindView(R.id.expiry_month_input) CustomEditText mExpiryMonthInput;
    @BindView(R.id.expiry_year_input) CustomEditText mExpiryYearInput;
    /**
     * Container around the month and year inputs; the error states of both fields are shown
     * through this single view's background.
     */
    @BindView(R.id.expiry_date) View mExpiryDate;
    @BindView(R.id.card_network) ImageView mCardNetwork;
    @BindView(R.id.cvv) CustomEditText mCvv;

    /**
     * Created in init; every listener reads it only when it fires, so it must be assigned before
     * any input event arrives.
     */
    CreditCardFormPresenter presenter;

    public FormCreditCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.widget_form_credit_card;
    }

    @Override protected void init() {
        super.init();
        // The presenter gets its key source at construction and this view right after, so it has a
        // view to call back into once input starts.
        presenter = new CreditCardFormPresenter(new PublicKeyProvider());
        presenter.setView(this);
    }

    @Override protected void inflateLayout() {
        super.inflateLayout();
        // Each setup method gives one field the neutral background and attaches its listeners.
        setupCardNumberInput();
        setupHolderNameInput();
        setupExpiryMonthInput();
        setupExpiryYearInput();
        setupCvvInput();
    }

    private void setupCvvInput() {
        mCvv.setBackground(getFieldBackgroundNeutral());
        mCvv.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // onTextChanged passes (start, before, count): any edit that adds, removes or
                // replaces characters, typed or pasted at once, is validated.
                if(i1 != 0 || i2 != 0) {
                    presenter.onCvvChanged(charSequence.toString(), false);
                    sendFormValues();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Both gaining and losing focus go to onCvvFocusChange with the flag, so the presenter
        // decides when an error may show.
        mCvv.setOnFocusChangeListener((view, focused) -> onCvvFocusChange(view, focused));
        mCvv.setOnEditorActionListener((view, id, event) -> onCvvEditorAction(view, id, event));
        mCvv.setBackPressedListener(text -> onCvvBackPressed(text));
    }

    private void setupExpiryYearInput() {
        // Month and year share mExpiryDate, so both this and the month setup assign the same
        // neutral background.
        mExpiryDate.setBackground(getFieldBackgroundNeutral());
        mExpiryYearInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs on every change, including text written back through setFormattedYear, so
                // the presenter also sees its own formatted output.
                presenter.onYearChanged(charSequence.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mExpiryYearInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Both texts are passed because the year check depends on the whole expiry; b is
                // true when the field gains focus.
                presenter.updateYearError(mExpiryMonthInput.getText().toString(),
                        mExpiryYearInput.getText().toString(), b);

                sendFormValues();
            }
        });

        mExpiryYearInput.setBackPressedListener(new CustomEditText.BackPressedListener() {
            @Override
            public void onBackPressed(CustomEditText text) {
                // The back key is handled as a loss of focus, so the check runs with
                // focused=false.
                presenter.updateYearError(mExpiryMonthInput.getText().toString(),
                        mExpiryYearInput.getText().toString(), false);

                sendFormValues();
            }
        });
    }

    private void setupExpiryMonthInput() {
        mExpiryDate.setBackground(getFieldBackgroundNeutral());
        mExpiryMonthInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Like the year watcher, this also fires for text written back through
                // setFormattedMonth.
                presenter.onMonthChanged(charSequence.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mExpiryMonthInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // The month check also receives the year text, since whether a month is valid can
                // depend on the year entered.
                presenter.updateExpiryMonthError(mExpiryMonthInput.getText().toString(),
                        mExpiryYearInput.getText().toString(), b);

                sendFormValues();
            }
        });

        mExpiryMonthInput.setBackPressedListener(new CustomEditText.BackPressedListener() {
            @Override
            public void onBackPressed(CustomEditText text) {
                presenter.updateExpiryMonthError(mExpiryMonthInput.getText().toString(),
                        mExpiryYearInput.getText().toString(), false);

                sendFormValues();
            }
        });
    }

    private void setupHolderNameInput() {
        mCardHolderNameInput.setBackground(getFieldBackgroundNeutral());
        // The holder name has no text watcher; it is checked only on focus changes and back
        // presses.
        mCardHolderNameInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focused) {
                presenter.onHolderNameChanged(mCardHolderNameInput.getText().toString(), focused);
                sendFormValues();
            }
        });

        mCardHolderNameInput.setBackPressedListener(new CustomEditText.BackPressedListener() {
            @Override
            public void onBackPressed(CustomEditText text) {
                presenter.onHolderNameChanged(mCardHolderNameInput.getText().toString(), false);
                sendFormValues();
            }
        });
    }

    private void setupCardNumberInput() {
        mCardNumberInput.setBackground(getFieldBackgroundNeutral());
        mCardNumberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The selection end goes with the text, and the presenter can later return a
                // cursor position through setFormattedNumber.
                presenter.scheduleNumberFormat(charSequence.toString(),
                        mCardNumberInput.getSelectionEnd());

                // Brand detection runs on every raw edit, so the logo can change while the user is
                // still typing.
                presenter.updateCardBrand(charSequence.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mCardNumberInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Focus changes on the number field check it and then refresh the validity of the
                // whole form.
                presenter.onNumberChanged(mCardNumberInput.getText().toString(), b);
                sendFormValues();
            }
        });

        mCardNumberInput.setBackPressedListener(new CustomEditText.BackPressedListener() {
            @Override
            public void onBackPressed(CustomEditText text) {
                presenter.onNumberChanged(mCardNumberInput.getText().toString(), false);
                sendFormValues();
            }
        });
    }

    private void sendFormValues() {
        // Reads all five fields fresh on each call, so the overall validity reflects the current
        // texts and not just the field that changed.
        presenter.updateFormValidity(
                mCardNumberInput.getText().toString(),
                mCardHolderNameInput.getText().toString(),
                mExpiryMonthInput.getText().toString(),
                mExpiryYearInput.getText().toString(),
                mCvv.getText().toString()
        );
    }

    public String getEncryptedCard() throws FormCreditCardException, EncrypterException {
        // The current texts are copied into the presenter just before encryption, so the result
        // matches the screen even if the last edit was never checked by a focus change. Failures
        // reach the caller as FormCreditCardException or EncrypterException.
        presenter.setNumber(mCardNumberInput.getText().toString());
        presenter.setHolderName(mCardHolderNameInput.getText().toString());
        presenter.setExpiry(mExpiryMonthInput.getText().toString(),
                mExpiryYearInput.getText().toString());
        presenter.setCvv(mCvv.getText().toString());

        return presenter.encryptCard();
    }

    /**
     * Each clear/set pair puts the error text on its own field and switches that field's
     * background between the valid and error drawables.
     */
    @Override public void clearNumberError() {
        mCardNumberInput.setError(null);
        mCardNumberInput.setBackground(getFieldBackgroundValid());
    }

    @Override public void setNumberError(String message) {
        mCardNumberInput.setError(message);
        mCardNumberInput.setBackground(getFieldBackgroundError());
    }

    @Override public void clearHolderNameError() {
        mCardHolderNameInput.setError(null);
        mCardHolderNameInput.setBackground(getFieldBackgroundValid());
    }

    @Override public void setHolderNameError(String message) {
        mCardHolderNameInput.setError(message);
        mCardHolderNameInput.setBackground(getFieldBackgroundError());
    }

    @Override public void clearCvvError() {
        mCvv.setError(null);
        mCvv.setBackground(getFieldBackgroundValid());
    }

    @Override public void setCVVError(String message) {
        mCvv.setError(message);
        mCvv.setBackground(getFieldBackgroundError());
    }

    /**
     * Month and year errors share the mExpiryDate background: whichever set or clear call runs
     * last decides how the whole expiry box looks, while each field keeps its own error text.
     */
    @Override public void clearYearError() {
        mExpiryYearInput.setError(null);
        mExpiryDate.setBackground(getFieldBackgroundValid());
    }

    @Override public void setExpiryYearError(String message) {
        mExpiryYearInput.setError(message);
        mExpiryDate.setBackground(getFieldBackgroundError());
    }

    @Override public void clearMonthError() {
        mExpiryMonthInput.setError(null);
        mExpiryDate.setBackground(getFieldBackgroundValid());
    }

    @Override public void setExpiryMonthError(String message) {
        mExpiryMonthInput.setError(message);
        mExpiryDate.setBackground(getFieldBackgroundError());
    }

    /**
     * Each logo method loads a drawable by resource id and makes the logo visible; clearCardLogo
     * hides it with GONE so it takes no space.
     */
    @Override public void showVisaLogo() {
        mCardNetwork.setImageDrawable(ContextCompat.getDrawable(getContext(),
                2131231362));
        mCardNetwork.setVisibility(View.VISIBLE);
    }

    @Override public void showMastercardLogo() {
        mCardNetwork.setImageDrawable(ContextCompat.getDrawable(getContext(),
                2131231679));
        mCardNetwork.setVisibility(View.VISIBLE);
    }

    @Override public void showGenericCardLogo() {
        mCardNetwork.setImageDrawable(ContextCompat.getDrawable(getContext(),
                2131231499));
        mCardNetwork.setVisibility(View.VISIBLE);
    }

    @Override public void clearCardLogo() {
        mCardNetwork.setVisibility(View.GONE);
    }

    /**
     * Moves focus to the year field with the cursor after its existing text.
     */
    @Override public void focusYearField() {
        mExpiryYearInput.requestFocus();
        mExpiryYearInput.setSelection(mExpiryYearInput.length());
    }

    /**
     * setText fires the number watcher again with the formatted text; the cursor is set afterwards
     * because setText moves it, and cursor must lie within 0..number.length() or setSelection
     * throws.
     */
    @Override public void setFormattedNumber(String number, int cursor) {
        setNumber(number);
        mCardNumberInput.setSelection(cursor);

    }

    /**
     * Same order as setFormattedNumber: set the text first, then move the cursor.
     */
    @Override public void setFormattedMonth(String month, int cursor) {
        setExpiryMonth(month);
        mExpiryMonthInput.setSelection(cursor);
    }

    @Override public void setFormattedYear(String year, int cursor) {
        setExpiryYear(year);
        mExpiryYearInput.setSelection(cursor);
    }

    /**
     * Neutral and valid resolve to the same grey-stroke drawable, so a cleared error looks like an
     * untouched field.
     */
    @Override public Drawable getFieldBackgroundNeutral() {
        return ContextCompat.getDrawable(getContext(),
                R.drawable.background_white_stroke_grey);
    }

    @Override public Drawable getFieldBackgroundValid() {
        return ContextCompat.getDrawable(getContext(),
                R.drawable.background_white_stroke_grey);
    }

    @Override public Drawable getFieldBackgroundError() {
        return ContextCompat.getDrawable(getContext(),
                R.drawable.background_input_error);
    }

    @Override public void setNumber(String text) {
        mCardNumberInput.setText(text);
    }

    @Override public void setExpiryYear(String text) {
        mExpiryYearInput.setText(text);
    }

    @Override public void setHolderName(String text) {
        mCardHolderNameInput.setText(text);
    }

    @Override public void setExpiryMonth(String text) {
        mExpiryMonthInput.setText(text);
    }

    /**
     * Disabling a ViewGroup does not disable its children, so each input is switched explicitly.
     */
    @Override public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mCardNumberInput.setEnabled(enabled);
        mCardHolderNameInput.setEnabled(enabled);
        mExpiryMonthInput.setEnabled(enabled);
        mExpiryYearInput.setEnabled(enabled);
        mCvv.setEnabled(enabled);
    }

    public void setCvv(String value) {
        mCvv.setText(value);
    }

    /**
     * Set the generation time when CC encrypted
     */
    public void setGenerationTime(Date generationTime) {
        presenter.setDate(generationTime);
    }

    /**
     * Inserts value into the credit_card_format_string resource before writing it; like any edit,
     * the write fires the number watcher.
     */
    @Override public void setCardNumber(String value) {
        mCardNumberInput.setText(
                getContext().getString(R.string.credit_card_format_string, value));
    }

    /**
     * Order matters: setEnabled(false) disables every field, and only afterwards is the CVV
     * enabled again, so a filled card stays read-only while its CVV can still be typed.
     */
    public void setCreditCard(CreditCard card) {
        presenter.fillFromCard(card);
        setEnabled(false);
        mCvv.setEnabled(true);
    }

    @Nullable
    public String getBinNumber() {
        // Returns null when the field has no Editable; otherwise the presenter's getBin derives
        // the value from the full field text.
        Editable text = mCardNumberInput.getText();
        if(text == null) return null;
        return presenter.getBin(text.toString());
    }

    public String getHolderName() {
        return mCardHolderNameInput.getText().toString();
    }
    public String getCvv() {
        return mCvv.getText().toString();
    }

    private void onCvvBackPressed(CustomEditText text) {
        // A back press checks the CVV with focused=false, as if focus were lost.
        presenter.onCvvChanged(mCvv.getText().toString(), false);
        sendFormValues();
    }

    /**
     * Only IME_ACTION_DONE triggers a check; returning false leaves the action unconsumed, so the
     * default handling of the editor action still runs.
     */
    private boolean onCvvEditorAction(TextView view, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_DONE:
                presenter.onCvvChanged(mCvv.getText().toString(), false);
                sendFormValues();
                break;
            default:
                break;
        }

        return false;
    }

    private void onCvvFocusChange(View view, boolean focused) {
        // The focus flag is passed through, and the form validity is refreshed on both focus gain
        // and focus loss.
        presenter.onCvvChanged(mCvv.getText().toString(), focused);
        sendFormValues();
    }
}

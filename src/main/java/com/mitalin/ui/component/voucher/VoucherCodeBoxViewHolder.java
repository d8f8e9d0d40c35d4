/*
 * Binds one voucher-code input row (the code field, a clear button, an applied-amount line and an
 * error line) and turns what the user does there into events sent to VoucherListComponent. Each
 * text change goes through the shared text watcher, which toggles the clear button and emits
 * OnTyping. Pressing Done emits OnSubmitItem with the trimmed code and hides the keyboard, and
 * tapping clear emits OnUnSelectItem and resets the bound payload. onBindAdditional stores an
 * error message that the next onBind displays, and onViewRecycled copies the field's text back
 * into the payload so a later bind restores it.
 */
package com.mitalin.ui.component.voucher;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;

import com.mitalin.android.R;
import com.mitalin.binding.VoucherCodeInputBinding;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.model.payload.VoucherBoxPayload;
import com.mitalin.ui.component.BaseViewHolderBinding;
import com.mitalin.ui.event.userinteractionevent.OnSubmitItem;
import com.mitalin.ui.event.userinteractionevent.OnTyping;
import com.mitalin.ui.event.userinteractionevent.OnUnSelectItem;
import com.mitalin.util.NullSafeUtils;

import org.apache.commons.lang3.StringUtils;

public class VoucherCodeBoxViewHolder extends BaseViewHolderBinding<VoucherBoxPayload, VoucherCodeInputBinding> {
    /**
     * Only read inside bindVoucherBox, so a message passed to onBindAdditional appears on the next
     * bind, not at once; null or empty hides the error line.
     */
    String errorMessage;
    /**
     * One watcher instance is kept per holder so attachTextListeners can remove exactly this
     * object before adding it again.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Runs on every change to the field, including setText calls made while the watcher is
            // attached, not only on typing.
            showClearImage(charSequence.length() > 0);
            eventObservable.emit(VoucherListComponent.class, new OnTyping(charSequence.toString()));
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    public VoucherCodeBoxViewHolder(@NonNull View itemView, EventObservable eventObservable, Class componentId) {
        super(itemView, eventObservable, componentId);
    }

    private void updateVoucherCode(Editable editable) {
        // Called from onViewRecycled, so what the user typed survives recycling and onBind puts it
        // back through bindVoucherBox.
        item.setVoucherCode(editable.toString());
    }

    private void bindVoucherBox(VoucherBoxPayload voucherBoxPayload, VoucherCodeInputBinding voucherCodeInputBinding) {
        // On a first bind no watcher is attached yet, so this sets the text without events; on a
        // re-bind the watcher from the earlier bind is still attached, so this call also emits
        // OnTyping.
        voucherCodeInputBinding.codeEditText.setText(voucherBoxPayload.getVoucherCode());
        showClearImage(StringUtils.isNotEmpty(voucherBoxPayload.getVoucherCode()));
        prepareReadOnly(voucherBoxPayload.isVoucherBoxReadOnly());
        // Both applied-amount lines test the same condition: an amount such as "10.000" shows the
        // formatted voucher_amount_applied text, while null or empty hides the line and blanks it.
        voucherCodeInputBinding.appliedCodeTextView.setVisibility(StringUtils.isNotEmpty(voucherBoxPayload.getVoucherAmount()) ? View.VISIBLE : View.GONE);
        voucherCodeInputBinding.appliedCodeTextView.setText(StringUtils.isNotEmpty(voucherBoxPayload.getVoucherAmount()) ? getContext().getString(R.string.voucher_amount_applied, voucherBoxPayload.getVoucherAmount()) : "");
        voucherCodeInputBinding.errorMessageTextView.setVisibility(StringUtils.isNotEmpty(errorMessage) ? View.VISIBLE : View.GONE);
        voucherCodeInputBinding.errorMessageTextView.setText(StringUtils.isNotEmpty(errorMessage) ? errorMessage : "");
        NullSafeUtils.consumeIfPresent(voucherCodeInputBinding.codeEditText, this::attachTextListeners);
        voucherCodeInputBinding.clearImage.setOnClickListener(this::handleClearClick);
    }

    private void clearVoucher(VoucherCodeInputBinding voucherCodeInputBinding) {
        // Resets the payload to an empty, editable code so the next bind of this item shows an
        // empty field that accepts input.
        eventObservable.emit(VoucherListComponent.class, new OnUnSelectItem<>(item));
        item.setVoucherCode("");
        item.setVoucherBoxReadOnly(false);
        voucherCodeInputBinding.errorMessageTextView.setText("");
        voucherCodeInputBinding.errorMessageTextView.setVisibility(View.GONE);
    }


    private void dismissKeyboardAfterTypeQuery(EditText editText) {
        NullSafeUtils.consumeIfPresent(editText, this::hideKeyboard);
    }

    private void hideKeyboard(EditText editText) {
        editText.clearFocus();
        // Requires the event observable's lifecycle owner to be an AppCompatActivity; any other
        // owner makes this cast throw ClassCastException.
        InputMethodManager imm = (InputMethodManager) ((AppCompatActivity) eventObservable.getLifecycleOwner()).getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Only the Done action is consumed: "  ab12 " is submitted as "ab12", while an all-space entry
     * emits nothing but still hides the keyboard; any other action returns false so the default
     * handling runs.
     */
    private boolean handleEditorAction(AppCompatEditText editText, TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            String query = editText.getText().toString().trim();
            if (query.length() > 0) {
                eventObservable.emit(VoucherListComponent.class, new OnSubmitItem<>(query));
            }
            dismissKeyboardAfterTypeQuery(editText);
            return true;
        }
        return false;
    }

    private void onClearImageClick() {
        NullSafeUtils.consumeIfPresent(viewBinding, this::clearVoucher);
    }

    /**
     * Editable mode adds the capital-characters flag, so the keyboard types codes in upper case;
     * the component binds an already applied voucher with the read-only flag set.
     */
    private void prepareReadOnly(boolean isReadOnly) {
        // TYPE_NULL blocks the soft keyboard, making the box read-only
        NullSafeUtils.consumeIfPresent(viewBinding.codeEditText, editText -> editText.setInputType(isReadOnly ? InputType.TYPE_NULL : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS));
    }

    private void showClearImage(boolean textNotEmpty) {
        NullSafeUtils.consumeIfPresent(viewBinding.clearImage, imageView -> {
            int newVisibility = (textNotEmpty) ? View.VISIBLE : View.GONE;
            // Skips setVisibility when nothing changes, since this runs on every text change.
            if (imageView.getVisibility() != newVisibility) {
                imageView.setVisibility(newVisibility);
            }
        });
    }

    private void attachTextListeners(AppCompatEditText editText) {
        // Every bind reaches this method, so removing first keeps a single watcher on the field
        // instead of one more per bind.
        editText.removeTextChangedListener(textWatcher);
        editText.addTextChangedListener(textWatcher);
        editText.setOnEditorActionListener((v, actionId, event) -> handleEditorAction(editText, v, actionId, event));
    }

    private void handleClearClick(View view) {
        onClearImageClick();
    }

    public void onBindAdditional(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    protected void onViewRecycled() {
        super.onViewRecycled();
        // Copies the text only when the field returns an Editable; the payload then holds the
        // latest typed code rather than the one it was bound with.
        NullSafeUtils.consumeIfPresent(viewBinding.codeEditText.getText(), this::updateVoucherCode);
    }

    @Override
    public VoucherCodeInputBinding getViewBinding(View itemView) {
        return VoucherCodeInputBinding.bind(itemView);
    }

    @Override
    public void onBind(@NonNull VoucherBoxPayload item) {
        super.onBind(item);
        NullSafeUtils.consumeIfPresent(viewBinding, voucherCodeInputBinding -> {
            bindVoucherBox(item, voucherCodeInputBinding);
        });
    }
}

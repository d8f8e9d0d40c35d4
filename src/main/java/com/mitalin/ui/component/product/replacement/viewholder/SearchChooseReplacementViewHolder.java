/*
 * Hosts the search box at the top of the replacement list, bound to a CatapultSearchTextWatcher
 * that holds the query and listens to the input. onBind restores that query into the field and
 * then attaches two watchers: its own, which shows the clear icon only while there is text, and
 * the bound item. Pressing the keyboard's search action emits IntentOpenSearchProductResult with
 * the current text to ChooseReplacementComponent. The clear icon empties both the field and the
 * stored query.
 */
package com.mitalin.ui.component.product.replacement.viewholder;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.ui.component.SimpleAdapter;
import com.mitalin.ui.component.product.replacement.choosereplacement.ChooseReplacementComponent;
import com.mitalin.ui.custom.textwatcher.CatapultSearchTextWatcher;
import com.mitalin.ui.event.userinteractionevent.IntentOpenSearchProductResult;

import org.apache.commons.lang3.StringUtils;

public class SearchChooseReplacementViewHolder extends SimpleAdapter.ViewHolder<CatapultSearchTextWatcher> {
    @BindView(R.id.ui_view_item_search_choose_replacement_text_input)
    AppCompatEditText queryInput;
    @BindView(R.id.ui_view_item_search_choose_replacement_clear)
    AppCompatImageView clearView;

    /**
     * The item attached on the previous bind is remembered so it can be detached first; otherwise
     * a reused holder would feed the text to every item it had shown.
     */
    private CatapultSearchTextWatcher boundItem;

    /**
     * One instance serves every bind, which lets the remove-then-add below detect it; it only
     * toggles clearView.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (StringUtils.isNotEmpty(s.toString())) {
                clearView.setVisibility(View.VISIBLE);
            } else {
                clearView.setVisibility(View.GONE);
            }
        }
    };

    public SearchChooseReplacementViewHolder(@NonNull View itemView, EventObservable eventObservable, Class eventTag) {
        super(itemView, eventObservable, eventTag);
    }

    @Override
    public void onBind(@NonNull CatapultSearchTextWatcher item) {
        super.onBind(item);
        if (boundItem != null) {
            queryInput.removeTextChangedListener(boundItem);
        }
        boundItem = item;
        // setText runs after the old item is removed and before the new one is added, so restoring
        // the query does not echo into either. setSelection puts the cursor at the end, for
        // example at 4 for "milk".
        if (StringUtils.isNotEmpty(item.getQuery())) {
            clearView.setVisibility(View.VISIBLE);
            queryInput.setText(item.getQuery());
            queryInput.setSelection(item.getQuery().length());
        } else {
            clearView.setVisibility(View.GONE);
            queryInput.setText("");
            // A null or empty query is stored on the item as "".
            item.setQuery("");
        }
        // Removing before adding keeps the visibility watcher attached once, however many times
        // the holder is bound.
        queryInput.removeTextChangedListener(textWatcher);
        queryInput.addTextChangedListener(textWatcher);
        // The item is added last, after setText, so from here on it only sees the user's edits.
        queryInput.addTextChangedListener(item);

        // Both listeners are replaced on every bind, and the clear lambda captures this bind's
        // item.
        queryInput.setOnEditorActionListener((v, actionId, event) -> handleEditorAction(v, actionId, event));
        clearView.setOnClickListener((view) -> clearQuery(item, view));
    }

    private boolean handleEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is consumed. Any other action returns false so that its default
        // handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            eventObservable.emit(
                    ChooseReplacementComponent.class,
                    new IntentOpenSearchProductResult(queryInput.getText().toString(), null, null, null, false, 0)
            );
            // Sending IME_ACTION_DONE to the field after the emit lets its done handling run,
            // which normally hides the keyboard.
            queryInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
            return true;
        }
        return false;
    }

    private void clearQuery(CatapultSearchTextWatcher item, View view) {
        // setText also fires both watchers, so textWatcher hides clearView and the item sees the
        // change. The two lines after it set the query and the visibility directly as well.
        queryInput.setText("");
        item.setQuery("");
        clearView.setVisibility(View.GONE);
    }
}

/*
 * Shows the language choices in a vertical RecyclerView and reports a tap on the close button as a
 * dismiss event. The component fills the languages list with addLanguage and then calls
 * loadLanguages. That call creates the adapter on first use, wires it to the list view and passes
 * in the collected payloads under the item_language layout. The adapter and the close handler both
 * tag their events with ChooseLanguagePopupDialogComponent.
 */
package com.mitalin.ui.component.language;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.model.payload.LanguagePayload;
import com.mitalin.ui.component.BaseUiView;
import com.mitalin.ui.component.SimpleAdapter;
import com.mitalin.ui.custom.itemdecoration.SpacingItemDecoration;
import com.mitalin.ui.event.uistateevent.OnPopupDismissed;

import java.util.ArrayList;
import java.util.List;

public class ChooseLanguagePopupDialogUiView extends BaseUiView {

    /**
     * Filled by ChooseLanguagePopupDialogUiView_ViewBinding, as are the two dimension fields
     * below, and setupRecyclerView needs it to be non-null.
     */
    @BindView(R.id.ui_view_language_recylerview)
    RecyclerView rvLanguage;

    @BindDimen(R.dimen.x_small)
    int xSmall;
    @BindDimen(R.dimen.xx_micro)
    int xxMicro;

    /**
     * Created lazily by getAdapter, so it stays null until getAdapter or loadLanguages is first
     * called.
     */
    SimpleAdapter simpleAdapter;
    /**
     * Holds the payloads from addLanguage in call order and keeps duplicates, and clearLanguages
     * empties it.
     */
    List<LanguagePayload> languages = new ArrayList<>();

    public ChooseLanguagePopupDialogUiView(@NonNull View rootView, @NonNull EventObservable eventObservable) {
        super(rootView, eventObservable);
    }

    public void addLanguage(LanguagePayload languagePayload) {
        languages.add(languagePayload);
    }

    public void clearLanguages() {
        languages.clear();
    }

    public SimpleAdapter getAdapter() {
        // The null check runs adapter creation and RecyclerView setup once, so the layout manager,
        // the item decoration and the view-holder registration are not added again on later calls.
        if (simpleAdapter == null) {
            simpleAdapter = onCreateAdapter();
            setupRecyclerView(simpleAdapter);
        }
        return simpleAdapter;
    }

    public void loadLanguages() {
        // Passes the whole collected list under item_language, which setupRecyclerView maps to
        // ChooseLanguageViewHolder, and then redraws every row.
        getAdapter().addItems(R.layout.item_language, languages);
        getAdapter().notifyDataSetChanged();
    }

    @OnClick(R.id.ui_view_close_imageview)
    void onCloseClicked() {
        eventObservable.emit(ChooseLanguagePopupDialogComponent.class, new OnPopupDismissed());
    }

    public SimpleAdapter onCreateAdapter() {
        return new SimpleAdapter(eventObservable, ChooseLanguagePopupDialogComponent.class);
    }

    public void setupRecyclerView(SimpleAdapter simpleAdapter) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvLanguage.setLayoutManager(layoutManager);
        rvLanguage.setAdapter(simpleAdapter);
        // The spacing is built from the x_small and xx_micro pixel sizes that the binding reads.
        rvLanguage.addItemDecoration(new SpacingItemDecoration(0, 0, 0, xSmall, 0, xxMicro));
        simpleAdapter.addViewHolder(R.layout.item_language, ChooseLanguageViewHolder.class);
    }

}

/*
 * Shows the selection rows in a vertical RecyclerView with fixed spacing, and routes the confirm
 * button's click to the selection base class's submit handling.
 */
package com.mitalin.ui.component.replacementcontactandshopperpick;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.model.payload.ReplacementContactAndShopperPickPayload;
import com.mitalin.ui.component.SimpleAdapter;
import com.mitalin.ui.component.selection.SelectionUiView;
import com.mitalin.ui.custom.itemdecoration.SpacingItemDecoration;

public class ReplacementContactAndShopperPickUiView extends
    SelectionUiView<ReplacementContactAndShopperPickPayload> {

  @BindView(R.id.ui_view_replacement_contact_recycler_view) RecyclerView recyclerView;

  /**
   * Pixel sizes read from dimension resources, used as the list's spacing when the adapter is
   * attached.
   */
  @BindDimen(R.dimen.xxx_micro) int spacingRow;
  @BindDimen(R.dimen.xx_tiny) int spacingTopBottom;

  public ReplacementContactAndShopperPickUiView(@NonNull View view,
      @NonNull EventObservable eventObservable) {
    super(view, eventObservable);
  }

  /**
   * Receives the adapter the base class creates and attaches it to the list. Item decorations
   * accumulate on a RecyclerView, so each extra call would add spacing again.
   */
  @Override public void onAdapterCreated(SimpleAdapter adapter) {
    super.onAdapterCreated(adapter);
    recyclerView.setAdapter(adapter);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.addItemDecoration(
        new SpacingItemDecoration(0, spacingTopBottom, 0, spacingTopBottom, 0, spacingRow));
  }

  /**
   * Only delegates to the base class. The annotation ties it to the confirm button.
   */
  @OnClick(R.id.ui_view_replacement_contact_confirm) @Override public void onSubmit() {
    super.onSubmit();
  }
}

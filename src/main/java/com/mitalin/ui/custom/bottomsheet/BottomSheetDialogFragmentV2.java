package com.mitalin.ui.custom.bottomsheet;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mitalin.extras.ExtrasBinder;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.ui.module.WrapperFragment;

/**
 * Base of the bottom sheet fragments built from a layout. onCreate binds the arguments through
 * the fragment's _ExtrasBinding, binds its @Subscribe handlers and its wrapper's to its event
 * channel and calls onInitiateViewModel; onCreateView inflates the layout, binds its @BindView
 * fields and calls onInitiateComponent. The dialog is a BottomSheetDialogV2, whose showing
 * reaches onShow.
 */
public abstract class BottomSheetDialogFragmentV2 extends AppCompatDialogFragment
    implements DialogInterface.OnShowListener {

  public WrapperFragment wrapper;
  private Unbinder unbinder;

  protected abstract int getLayoutResId();

  public EventObservable getEventObservable() {
    return EventObservable.get(this);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    wrapper = new WrapperFragment(this);
    ExtrasBinder.bind(this, savedInstanceState, getArguments());
    EventObservable.bindSubscriber(this, getEventObservable());
    EventObservable.bindSubscriber(wrapper, getEventObservable());
    onInitiateViewModel();
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    Dialog dialog = new BottomSheetDialogV2(requireContext(), getTheme());
    dialog.setOnShowListener(this);
    return dialog;
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(getLayoutResId(), container, false);
    unbinder = ButterKnife.bind(this, view);
    onInitiateComponent(view);
    return view;
  }

  @Override
  public void onShow(DialogInterface dialogInterface) {
  }

  protected void onInitiateViewModel() {
  }

  protected void onInitiateComponent(View view) {
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (unbinder != null) {
      unbinder.unbind();
      unbinder = null;
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    wrapper.clear();
  }
}

/*
 * Supplies the shared bodies of WrapperContext methods as static helpers that take the wrapper as
 * _this, so each implementation forwards its overrides here while providing its own getContext,
 * getFragmentManager and two-argument setResult. Owner-dependent objects come from a Transformer
 * chosen by the caller, while strings and plurals are resolved against the wrapper's context.
 */
package com.mitalin.ui.module;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.mitalin.fragments.dialogs.OutOfTimeDialogFragment;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.text.resources.ResourceFormatter;
import com.mitalin.ui.event.uistateevent.IntentShowOutOfTimeDialog;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.util.NullSafeUtils;

/**
 * Shared implementations of the {@link WrapperContext} methods.
 */
public final class WrapperContextDefaults {
  public static EventObservable getEventObservable(WrapperContext _this, NullSafeUtils.Transformer<WrapperContext, EventObservable> ownerTransformer) {
    // The transformer alone decides which owner supplies the EventObservable; _this is only its
    // input, and the same pattern serves the FragmentManager and ViewModelProvider helpers.
    return ownerTransformer.get(_this);
  }

  public static FragmentManager getFragmentManager(WrapperContext _this, NullSafeUtils.Transformer<WrapperContext, FragmentManager> ownerTransformer) {
    return ownerTransformer.get(_this);
  }

  public static String getQuantityString(WrapperContext _this, int pluralResId, int count, Object... objects) {
    // Resolves the plural form for count through the context's Resources and formats that form
    // with objects.
    return _this.getContext().getResources().getQuantityString(pluralResId, count, objects);
  }

  public static SharedPreferencesManager getSharedPreferencesManager(WrapperContext _this) {
    return SharedPreferencesManager.getInstance(_this.getContext());
  }

  @NonNull
  public static String getString(WrapperContext _this, int resId) {
    // The context, the formatter lambda and an empty-string fallback all go to
    // NullSafeUtils.mapOrDefault, which produces the returned value.
    return NullSafeUtils.mapOrDefault(_this.getContext(), (context) -> ResourceFormatter.formatString(context, resId), "");
  }

  @NonNull
  public static String getString(WrapperContext _this, int resId, Object... arguments) {
    // Wraps the varargs into a single argument group, so getString(this, id, "a", 2) reaches
    // formatString with new Object[][]{{"a", 2}}, whereas getStringHelper passes groups the caller
    // has already built.
    return NullSafeUtils.mapOrDefault(_this.getContext(), (context) -> ResourceFormatter.formatString(context, resId, new Object[][]{arguments}), "");
  }

  @NonNull
  public static String getStringHelper(WrapperContext _this, int resId, Object[]... arguments) {
    return NullSafeUtils.mapOrDefault(_this.getContext(), (context) -> ResourceFormatter.formatString(context, resId, arguments), "");
  }

  public static ViewModelProvider getViewModelProvider(WrapperContext _this, NullSafeUtils.Transformer<WrapperContext, ViewModelProvider> ownerTransformer) {
    return ownerTransformer.get(_this);
  }

  @Subscribe({UiStateEvent.class})
  public static void intentShowOutOfTimeDialog(WrapperContext _this, IntentShowOutOfTimeDialog event) {
    String TAG = OutOfTimeDialogFragment.TAG;
    // Uses whichever FragmentManager the wrapper returns, so the tag check only sees dialogs held
    // by that manager.
    FragmentManager fragmentManager = _this.getFragmentManager();
    // Only one out-of-time dialog is shown at a time
    if (fragmentManager.findFragmentByTag(TAG) == null) {
      OutOfTimeDialogFragment
          .newInstance()
          .show(fragmentManager, TAG);
    }
  }

  public static void setResult(WrapperContext _this, int resultCode) {
    // Forwards with null data, so the outcome depends entirely on the wrapper's two-argument
    // setResult.
    _this.setResult(resultCode, null);
  }
}

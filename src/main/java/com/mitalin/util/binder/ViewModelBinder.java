/*
 * Lazily gets a ViewModel for a screen owner and drops the cached instance when that owner is
 * destroyed. Each factory builds a supplier that asks the owner's wrapper for a ViewModelProvider
 * and then gets the class from it. The creator comes from the caller, or else from the wrapper
 * type's VIEW_MODEL_PROVIDER_SELF_OWNER constant. LazyValue runs the supplier on the first
 * getValue and caches the result. The constructor registers the binder as an observer of the
 * owner's lifecycle, and onDestroy clears the cache and unregisters it.
 */
package com.mitalin.util.binder;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.mitalin.ui.custom.bottomsheet.BaseBottomSheetDialogFragment;
import com.mitalin.ui.custom.bottomsheet.BottomSheetDialogFragmentV2;
import com.mitalin.ui.module.BaseActivity;
import com.mitalin.ui.module.BaseFragment;
import com.mitalin.ui.module.BaseSnackbarDialog;
import com.mitalin.ui.module.WrapperActivity;
import com.mitalin.ui.module.WrapperContext;
import com.mitalin.ui.module.WrapperFragment;
import com.mitalin.ui.module.WrapperSnackbar;
import com.mitalin.util.NullSafeUtils;

public class ViewModelBinder<T extends ViewModel>
    extends NullSafeUtils.LazyValue<T>
    implements LifecycleObserver
{
    /**
     * Held only so that onDestroy can unregister; it is null afterwards.
     */
    private Lifecycle lifecycle;

    private ViewModelBinder(NullSafeUtils.ValueSupplier<T> creator, LifecycleOwner owner) {
        super(creator);
        // Only the lifecycle is touched at construction. The wrapper, the provider and the
        // ViewModel are not requested until the first getValue.
        lifecycle = owner.getLifecycle();
        lifecycle.addObserver(this);
    }

    public static <V extends ViewModel> ViewModelBinder<V> bindFragment(
        BaseBottomSheetDialogFragment<?> holder,
        NullSafeUtils.Transformer<? extends WrapperContext, ViewModelProvider> creator,
        Class<V> clazz
    ) {
        // getWrapper is called inside the lambda, so the wrapper is looked up when the value is
        // first needed, not when the binder is made.
        return new ViewModelBinder<>(() -> holder.getWrapper().getViewModelProvider(creator).get(clazz), holder);
    }

    public static <V extends ViewModel> ViewModelBinder<V> bindFragment(
        BaseBottomSheetDialogFragment<?> holder, Class<V> clazz
    ) {
        return bindFragment(holder, WrapperFragment.VIEW_MODEL_PROVIDER_SELF_OWNER, clazz);
    }

    public static <V extends ViewModel> ViewModelBinder<V> bindBottomSheet(
        BottomSheetDialogFragmentV2 holder,
        NullSafeUtils.Transformer<? extends WrapperContext, ViewModelProvider> creator,
        Class<V> clazz
    ) {
        // The wrapper field is read each time the supplier runs, so it may still be unset when the
        // binder is created.
        return new ViewModelBinder<>(() -> holder.wrapper.getViewModelProvider(creator).get(clazz), holder);
    }

    public static <V extends ViewModel> ViewModelBinder<V> bindBottomSheet(
        BottomSheetDialogFragmentV2 holder, Class<V> clazz
    ) {
        // BottomSheetDialogFragmentV2 also takes its default creator from WrapperFragment, while
        // the activity and snackbar overloads use their own wrapper class's constant.
        return bindBottomSheet(holder, WrapperFragment.VIEW_MODEL_PROVIDER_SELF_OWNER, clazz);
    }

    public static <V extends ViewModel> ViewModelBinder<V> bindActivity(
        BaseActivity activity,
        NullSafeUtils.Transformer<? extends WrapperContext, ViewModelProvider> creator,
        Class<V> clazz
    ) {
        return new ViewModelBinder<>(() -> activity.wrapper.getViewModelProvider(creator).get(clazz), activity);
    }

    public static <V extends ViewModel> ViewModelBinder<V> bindActivity(
        BaseActivity activity, Class<V> clazz
    ) {
        return bindActivity(activity, WrapperActivity.VIEW_MODEL_PROVIDER_SELF_OWNER, clazz);
    }

    /**
     * There is no overload with a default creator for this owner type, so callers must always pass
     * one.
     */
    public static <V extends ViewModel> ViewModelBinder<V> bindWrappedFragment(
        BaseFragment activity,
        NullSafeUtils.Transformer<? extends WrapperContext, ViewModelProvider> creator,
        Class<V> clazz
    ) {
        return new ViewModelBinder<>(() -> activity.wrapper.getViewModelProvider(creator).get(clazz), activity);
    }

    public static <V extends ViewModel> ViewModelBinder<V> bindSnackbar(
        BaseSnackbarDialog activity,
        NullSafeUtils.Transformer<? extends WrapperContext, ViewModelProvider> creator,
        Class<V> clazz
    ) {
        return new ViewModelBinder<>(() -> activity.wrapper.getViewModelProvider(creator).get(clazz), activity);
    }

    public static <V extends ViewModel> ViewModelBinder<V> bindSnackbar(
        BaseSnackbarDialog holder, Class<V> clazz
    ) {
        return bindSnackbar(holder, WrapperSnackbar.VIEW_MODEL_PROVIDER_SELF_OWNER, clazz);
    }


    /**
     * Accepts any supplier, so the ViewModel need not come from a wrapper; it is still cleared
     * when the owner is destroyed.
     */
    public static <V extends ViewModel> ViewModelBinder<V> bindLifecycle(
        NullSafeUtils.ValueSupplier<V> creator,
        LifecycleOwner owner) {
        return new ViewModelBinder<>(creator, owner);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy() {
        // Clearing the cache means a later getValue would run the supplier again rather than
        // return the destroyed owner's ViewModel.
        reset();
        lifecycle.removeObserver(this);
        // Dropping the reference after removing the observer means the binder no longer holds the
        // owner's lifecycle.
        lifecycle = null;
    }


}

/*
 * Provides a generic base for bottom-sheet dialogs built on a view binding. onCreate wires event
 * subscription, the view-model hook, lifecycle observation and a WrapperFragment. onCreateView
 * then inflates the binding, runs the component hook and attaches show and dismiss listeners to
 * the dialog. Subclasses supply getViewBinding and override the open hooks. Popup flags travel in
 * the arguments bundle from getDefaultBundle, and onDestroyView clears the binding and wrapper.
 */
package com.mitalin.ui.custom.bottomsheet

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewbinding.ViewBinding
import com.mitalin.android.R
import com.mitalin.happyarch.EventObservable
import com.mitalin.happyarch.Subscribe
import com.mitalin.ui.event.uistateevent.Error
import com.mitalin.ui.event.uistateevent.UiStateEvent
import com.mitalin.ui.module.WrapperFragment

/**
 * Base class to easily construct dialog bottom sheet fragment
 */
abstract class BaseBottomSheetDialogFragment<VB : ViewBinding> : AppCompatDialogFragment(),
    DialogInterface.OnShowListener, LifecycleObserver {

    companion object {

        /**
         * Argument keys read back by isPopupCancelable and isShowCloseIcon; both read as true when
         * the key is absent.
         */
        const val IS_POPUP_CANCELABLE = "is_popup_cancelable"
        const val IS_SHOW_CLOSE_ICON = "is_show_close_icon"

        /**
         * Construct default the bundle
         *
         * @param isPopupCancelable configure popup is cancelable or not
         * @param isShowCloseIcon configure to show or hide close icon
         */
        @JvmStatic
        fun getDefaultBundle(isPopupCancelable: Boolean = true, isShowCloseIcon: Boolean = true): Bundle {
            return Bundle().apply {
                putBoolean(IS_POPUP_CANCELABLE, isPopupCancelable)
                putBoolean(IS_SHOW_CLOSE_ICON, isShowCloseIcon)
            }
        }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so viewBinding is null outside that window
     * and callers must null-check it.
     */
    private var _binding: VB? = null

    val viewBinding: VB? get() = _binding

    var wrapper: WrapperFragment? = null

    open val eventObservable: EventObservable get() = EventObservable.get(this)

    /**
     * Needs a target fragment or an attached activity; with neither, the cast fails.
     */
    val lifecycleOwner: LifecycleOwner get() = (targetFragment ?: activity) as LifecycleOwner

    /**
     * Null when the fragment has no arguments; true when arguments exist but lack the key.
     */
    val isPopupCancelable: Boolean? get() = arguments?.getBoolean(IS_POPUP_CANCELABLE, true)

    val isShowCloseIcon: Boolean? get() = arguments?.getBoolean(IS_SHOW_CLOSE_ICON, true)

    abstract fun getViewBinding(inflater: LayoutInflater): VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subscriber binding comes first, then the view-model hook, then the lifecycle observer;
        // observing from onCreate still delivers ON_CREATE to onDidCreate, because the fragment
        // dispatches that event after onCreate returns.
        EventObservable.bindSubscriber(this, eventObservable)
        onInitiateViewModel()
        lifecycle.addObserver(this)
        wrapper = WrapperFragment(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialogV2(requireContext(), theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflated before onInitiateComponent so that hook can already reach viewBinding.
        _binding = getViewBinding(inflater)
        onInitiateComponent()
        // The dialog exists here because DialogFragment builds it before onCreateView; dismissal
        // is routed to the fragment's own onDismiss.
        dialog?.setOnShowListener(this)
        dialog?.setOnDismissListener(this)
        return viewBinding?.root
    }

    override fun onShow(di: DialogInterface?) {}

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    open fun onDidCreate() {}

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    open fun onDidStart() {}

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    open fun onDidResume() {}

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    open fun onDidPause() {}

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    open fun onDidStop() {}

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    open fun onDidDestroy() {}

    @Subscribe(keepAlive = true, value = [UiStateEvent::class])
    open fun onError(error: Error) {
        // A non-empty localizedMessage wins, else message, else the default error string; for
        // example, a throwable whose messages are both null shows default_error_message_new.
        val message = if (!error.throwable.localizedMessage.isNullOrEmpty()) {
            error.throwable.localizedMessage
        } else {
            error.throwable.message
        }
        if (message.isNullOrEmpty()) {
            Toast.makeText(context, getString(R.string.default_error_message_new), Toast.LENGTH_LONG).show()
        } else {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Hook method to initiate the view models
     */
    open fun onInitiateViewModel() {}

    /**
     * Hook method to initiate the components
     */
    open fun onInitiateComponent() {}

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        wrapper = null
    }
}

/*
 * Shows a bottom-sheet survey popup whose content comes from PopupSurveyComponent, seeded with a
 * thumb string given at creation. newInstance stores that string in the arguments under
 * SELECTED_THUMB. Every resume sends it to the component again as a Loaded event. When the
 * component reports an OnSelectItem, the fragment emits OnPopupSelected with its tag and the
 * picked item and dismisses at once, with no separate confirm step. The optional close icon
 * instead emits OnPopupDismissed before dismissing, so listeners can tell a choice from a plain
 * close.
 */
package com.mitalin.ui.module.popup

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import com.mitalin.binding.PopupSurveyDialogBinding
import com.mitalin.common.ViewVisibilityUtils
import com.mitalin.happyarch.ComponentProviders
import com.mitalin.happyarch.EventObservable
import com.mitalin.happyarch.Subscribe
import com.mitalin.ui.component.survey.PopupSurveyComponent
import com.mitalin.ui.custom.bottomsheet.BaseBottomSheetDialogFragment
import com.mitalin.ui.custom.bottomsheet.BottomSheetBehavior_v27
import com.mitalin.ui.custom.bottomsheet.BottomSheetDialogV2
import com.mitalin.ui.event.uistateevent.Loaded
import com.mitalin.ui.event.uistateevent.OnPopupDismissed
import com.mitalin.ui.event.uistateevent.UiStateEvent
import com.mitalin.ui.event.userinteractionevent.OnPopupSelected
import com.mitalin.ui.event.userinteractionevent.OnSelectItem
import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent
import com.instabug.all.R

class PopupSurveyDialogFragment
    : BaseBottomSheetDialogFragment<PopupSurveyDialogBinding>() {

    companion object {
        /**
         * Argument key under which newInstance stores the thumb and from which selectedThumb reads
         * it back.
         */
        const val SELECTED_THUMB = "selected_thumb"

        @JvmStatic
        fun newInstance(selectedThumb: String): PopupSurveyDialogFragment {
            return PopupSurveyDialogFragment().apply {
                val defaultBundle =
                    getDefaultBundle(false)
                defaultBundle.putString(SELECTED_THUMB, selectedThumb)
                arguments = defaultBundle
            }
        }
    }

    // Read from the arguments on every access. It is null when no arguments are set and an empty
    // string when the key is absent.
    val selectedThumb: String?
        get() = arguments?.getString(SELECTED_THUMB, "")

    override fun onDidResume() {
        super.onDidResume()
        // Emitted on every resume, not just the first, so the component gets the thumb again when
        // the popup comes back to the foreground.
        eventObservable
            .emit(PopupSurveyComponent::class.java, Loaded(selectedThumb))
    }

    override fun onInitiateComponent() {
        super.onInitiateComponent()
        ComponentProviders.of(this).add(
            PopupSurveyComponent::class.java,
            viewBinding?.surveyPopup?.root
        )
    }

    override fun onShow(dialog: DialogInterface?) {
        // The cast throws for any dialog that is not a BottomSheetDialogV2. A null
        // isPopupCancelable keeps the dialog's default cancelable setting.
        val bottomSheetDialog = dialog as BottomSheetDialogV2
        val popupCancelable = isPopupCancelable
        if (popupCancelable != null) {
            bottomSheetDialog.setCancelable(popupCancelable)
        }
        val bottomSheet =
            bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            val behavior = BottomSheetBehavior_v27.from(bottomSheet)
            // Same handling as the other choice popup: state 4 with hiding turned off.
            behavior.state = 4
            behavior.isHideable = false
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        viewBinding?.apply {
            // A null flag changes neither the icon's visibility nor its listener, so the icon
            // keeps whatever the layout gives it.
            val showCloseIcon = isShowCloseIcon
            if (showCloseIcon == true) {
                ViewVisibilityUtils.show(closeImageView)
                closeImageView.setOnClickListener {
                    // The tag identifies which popup was closed without an answer, and the event
                    // goes out before dismiss runs.
                    EventObservable.get(lifecycleOwner).emit(
                        UiStateEvent::class.java,
                        OnPopupDismissed(tag)
                    )
                    dismiss()
                }
            } else if (showCloseIcon == false) {
                ViewVisibilityUtils.hide(closeImageView)
            }
        }
    }

    @Subscribe(PopupSurveyComponent::class)
    fun subscribeOnSelectItem(onSelectItem: OnSelectItem<String>) {
        // The item is sent with the fragment tag so a listener can match the answer to this popup.
        // Dismissing right after means a single pick both answers and closes the popup.
        EventObservable.get(lifecycleOwner)
            .emit(
                UserInteractionEvent::class.java,
                OnPopupSelected(
                    tag,
                    onSelectItem.item
                )
            )
        dismiss()
    }

    override fun getViewBinding(inflater: LayoutInflater): PopupSurveyDialogBinding {
        return PopupSurveyDialogBinding.inflate(inflater)
    }
}

/*
 * Shows a bottom-sheet popup where the user picks one item in an embedded HfsPlusChoiceComponent
 * and confirms it with a button. The component is registered on the binding's hfsPlusChoice root.
 * On each resume, the view model is asked for its config through the fragment's eventObservable.
 * Picks come back through the subscribed OnSelectItem handler, which stores the title and enables
 * the button. The button click then emits OnPopupSelected with the fragment tag and that title,
 * and dismisses the sheet, so a pick must arrive before the click reads selectedTitle.
 */
package com.mitalin.ui.module.hfsplus

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import com.mitalin.binding.HfsPlusChoicePopupBinding
import com.mitalin.happyarch.ComponentProviders
import com.mitalin.happyarch.EventObservable
import com.mitalin.happyarch.Subscribe
import com.mitalin.ui.component.hfsplus.HfsPlusChoiceComponent
import com.mitalin.ui.custom.bottomsheet.BaseBottomSheetDialogFragment
import com.mitalin.ui.custom.bottomsheet.BottomSheetBehavior_v27
import com.mitalin.ui.custom.bottomsheet.BottomSheetDialogV2
import com.mitalin.ui.event.userinteractionevent.OnPopupSelected
import com.mitalin.ui.event.userinteractionevent.OnSelectItem
import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent
import com.mitalin.util.binder.ViewModelBinder
import com.instabug.all.R

class HfsPlusChoiceDialogFragment :
    BaseBottomSheetDialogFragment<HfsPlusChoicePopupBinding>() {

    companion object {
        /**
         * Builds the fragment with only the arguments from getDefaultBundle(false) and adds no
         * extra keys.
         */
        fun newInstance(): HfsPlusChoiceDialogFragment {
            return HfsPlusChoiceDialogFragment().apply {
                val defaultBundle =
                    getDefaultBundle(false)
                arguments = defaultBundle
            }
        }
    }

    lateinit var selectedTitle: String

    /**
     * Bound lazily on first access, which in this class is onDidResume, so the view model is not
     * looked up at construction.
     */
    val hfsPlusChoiceViewModel: HfsPlusChoiceViewModel by lazy {
        ViewModelBinder.bindFragment(this, HfsPlusChoiceViewModel::class.java).getValue()
    }

    override fun onDidResume() {
        super.onDidResume()
        hfsPlusChoiceViewModel.getHfsPlusConfig(eventObservable)
    }

    override fun onInitiateComponent() {
        super.onInitiateComponent()
        ComponentProviders.of(this).add(
            HfsPlusChoiceComponent::class.java,
            viewBinding?.hfsPlusChoice?.root
        )
    }

    override fun onShow(dialog: DialogInterface?) {
        // The cast throws if the dialog is not a BottomSheetDialogV2. A null isPopupCancelable
        // leaves the dialog's own cancelable setting unchanged.
        val bottomSheetDialog = dialog as BottomSheetDialogV2
        val popupCancelable = isPopupCancelable
        if (popupCancelable != null) {
            bottomSheetDialog.setCancelable(popupCancelable)
        }
        val bottomSheet =
            bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            val behavior = BottomSheetBehavior_v27.from(bottomSheet)
            // Puts the sheet in state 4 and turns off hiding each time the dialog is shown.
            behavior.state = 4
            behavior.isHideable = false
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        viewBinding?.apply {
            // Sends the last picked title with this fragment's tag, so a listener can tell which
            // popup answered, and then closes the sheet.
            selectionButton.setOnClickListener {
                EventObservable.get(lifecycleOwner)
                    .emit(
                        UserInteractionEvent::class.java,
                        OnPopupSelected(
                            tag,
                            selectedTitle
                        )
                    )
                dismiss()
            }
        }
    }

    @Subscribe(HfsPlusChoiceComponent::class)
    fun subscribeOnSelectItem(onSelectItem: OnSelectItem<String>) {
        // Each new pick overwrites the earlier title, and the button stays enabled after the first
        // one.
        viewBinding?.selectionButton?.isEnabled = true
        selectedTitle = onSelectItem.item
    }

    override fun getViewBinding(inflater: LayoutInflater): HfsPlusChoicePopupBinding {
        return HfsPlusChoicePopupBinding.inflate(inflater)
    }
}

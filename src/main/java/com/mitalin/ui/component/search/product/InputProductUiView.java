/*
 * Binds the search input layout and turns user actions into events. Debounced typing emits
 * OnTyping, or a null Loaded for the suggestion list when the text is empty. The keyboard search
 * action emits IntentOpenSearchProductResult and hides the keyboard, and the clear icon empties
 * the field. setup must run before any typing events flow, and unbind disposes the text
 * subscription. The public setters let the component change the text, hint, progress and clear
 * icon, and each does nothing when its binding or view is null.
 */
package com.mitalin.ui.component.search.product;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.mitalin.android.R;
import com.mitalin.binding.ProductInputBinding;
import com.mitalin.happyarch.DisposableUtils;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.snowflakes.hoverfly.models.AutoSuggestionResponse;
import com.mitalin.ui.component.BaseUiViewBinding;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.userinteractionevent.IntentOpenSearchProductResult;
import com.mitalin.ui.event.userinteractionevent.OnTyping;
import com.mitalin.util.NullSafeUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

import java.util.concurrent.TimeUnit;

public class InputProductUiView extends BaseUiViewBinding<ProductInputBinding> {
	/**
	 * Holds the text-change subscription. It is disposed before rebinding and on unbind, so
	 * calling setup again does not stack a second subscription.
	 */
	private Disposable inputProductDisposable;

	public InputProductUiView(@NonNull View view, @NonNull EventObservable eventObservable) {
		super(view, eventObservable);
	}

	private void hideKeyboard(EditText view) {
		view.clearFocus();

		// Requires the lifecycle owner to be an AppCompatActivity, since the input method service
		// is fetched from it.
		InputMethodManager imm = (InputMethodManager) ((AppCompatActivity) eventObservable.getLifecycleOwner())
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	private void onTextChanged(String keyword) throws Exception {
		// Non-empty text goes to the component channel as OnTyping. Empty text hides the clear
		// icon and tells the suggestion list to hide instead of asking for suggestions.
		if (keyword.length() > 0) {
			showClearImage(true);
			eventObservable.emit(InputProductComponent.class, new OnTyping(keyword));
		} else {
			showClearImage(false);
			/*
			Setting loaded with null data will make the ProductSuggestionComponent receive the event
			when the search field is empty and disable the visibility of the ProductSuggestionUiView.
			*/
			eventObservable.emit(ProductSuggestionComponent.class, new Loaded<AutoSuggestionResponse>(null));
		}
	}

	private void dismissKeyboardAfterTypeQuery(EditText editText) {
		NullSafeUtils.consumeIfPresent(editText, this::hideKeyboard);
	}

	private boolean onEditorAction(ProductInputBinding binding, TextView view, int actionId, KeyEvent keyEvent) {
		// Only the search IME action is handled. Returning false for any other action lets the
		// editor apply its default behaviour.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			/*
			Emit IntentOpenSearchProductResult event on InputProductComponent.
			*/
			eventObservable.emit(InputProductComponent.class,
					new IntentOpenSearchProductResult(binding.findProductEditText.getText().toString(), null, null, null,
							false, 0));

			// Hide the keyboard
			dismissKeyboardAfterTypeQuery(binding.findProductEditText);

			return true;
		}

		return false;
	}

	private void onClearClicked(View view) {
		onClearViewClick();
	}

	private void clearText(AppCompatEditText appCompatEditText) {
		// Setting "" also fires the text-change stream, so after the debounce onTextChanged("")
		// runs and the suggestion list is hidden.
		appCompatEditText.setText("");
		showClearImage(false);
	}

	private void applyStoreNameHint(String stockLocationName, ProductInputBinding binding) {
		// The search_in format string receives the store name as its argument.
		String storeName = getContext().getString(R.string.search_in, stockLocationName);
		binding.findProductEditText.setHint(storeName);
	}

	private void bindListeners(ProductInputBinding binding) {
		// Drops any earlier subscription, then rebuilds it. With the 350 ms debounce, typing
		// m-i-l-k quickly yields one onTextChanged("milk") after the last keystroke rather than
		// four calls. Errors go to an empty consumer, which ends the stream silently.
		DisposableUtils.dispose(inputProductDisposable);

		// Debounced text changes of the search field, delivered on the UI thread
		inputProductDisposable = RxTextView.textChanges(binding.findProductEditText)
				.map(CharSequence::toString)
				.debounce(350, TimeUnit.MILLISECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::onTextChanged, Functions.emptyConsumer());

		// Focus is requested so the field is active as soon as the view is set up.
		binding.findProductEditText.requestFocus();
		binding.findProductEditText.setOnEditorActionListener((view, i, keyEvent) ->
				onEditorAction(binding, view, i, keyEvent));
		binding.clearKeywordImage.setOnClickListener(this::onClearClicked);
	}

	public void onClearViewClick() {
		NullSafeUtils.consumeIfPresent(viewBinding.findProductEditText, this::clearText);
	}

	/**
	 * The new text also passes through the debounced text stream, so a non-empty query emits
	 * OnTyping about 350 ms later.
	 */
	public void setQuery(String query) {
		NullSafeUtils.consumeIfPresent(viewBinding.findProductEditText, editText -> {
			editText.setText(query);
		});
	}
	public void setSearchTextDefault() {
		NullSafeUtils.consumeIfPresent(viewBinding, binding -> {
			binding.findProductEditText.setHint(R.string.search_product_in_mitalin);
		});
	}
	public void setSearchTextWithStoreName(String stockLocationName) {
		NullSafeUtils.consumeIfPresent(viewBinding, binding -> {
			applyStoreNameHint(stockLocationName, binding);
		});
	}

	public void setup() {
		NullSafeUtils.consumeIfPresent(viewBinding, this::bindListeners);
	}


	public void showClearImage(boolean show) {
		// INVISIBLE keeps the icon's layout space, so the field does not shift when the icon
		// toggles.
		NullSafeUtils.consumeIfPresent(viewBinding.clearKeywordImage, view -> {
			if (show) {
				view.setVisibility(View.VISIBLE);
			} else {
				view.setVisibility(View.INVISIBLE);
			}
		});
	}

	public void showProgress(boolean show) {
		NullSafeUtils.consumeIfPresent(viewBinding.progressBar, progressBar -> {
			if (show) {
				progressBar.setVisibility(View.VISIBLE);
			} else {
				progressBar.setVisibility(View.INVISIBLE);
			}
		});
	}

	@Override
	protected ProductInputBinding getViewBinding(View view) {
		return ProductInputBinding.bind(view);
	}

	@Override
	public void unbind() {
		super.unbind();

		// Disposed here so no debounced text event reaches the view after unbind.
		DisposableUtils.dispose(inputProductDisposable);
	}
}

/*
 * Fragment that previews a quoted product message with the sender name, product description, image
 * and a cancel button. newInstance puts the QuotedMessage into the arguments, onCreate reads it
 * back, onCreateView inflates the layout and onViewCreated fills it. Pressing cancel posts an
 * empty "message_preview_request" result to the parent fragment manager and then removes this
 * fragment.
 */
package com.mitalin.happychat.quote;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import com.mitalin.happychat.ChatLayouts;
import com.mitalin.happychat.ChatResIds;
import com.mitalin.happychat.ChatViewIds;
import com.mitalin.happychat.ChatHelper;
import com.mitalin.happychat.ImageLoader;
import com.mitalin.happychat.model.QuotedMessage;
import com.mitalin.happychat.model.SNDProduct;

public class ProductQuoteFragment extends Fragment implements QuotePreviewListener {

   /**
    * Set only in onCreate from the arguments; it is null before then, or when the fragment is
    * created without newInstance.
    */
   private QuotedMessage quotedMessage;

   /**
    * Use this factory method to create a new instance of
    * this fragment using the provided parameters.
    *
    * @param quotedMessage the message shown in the preview.
    * @return A new instance of fragment ProductQuoteFragment.
    */
   public static ProductQuoteFragment newInstance(QuotedMessage quotedMessage) {
      ProductQuoteFragment fragment = new ProductQuoteFragment();
      Bundle args = new Bundle();
      // The fragment manager keeps arguments across recreation, so onCreate restores the message
      // without any extra saved state.
      args.putParcelable("quoted_message", quotedMessage);
      fragment.setArguments(args);
      return fragment;
   }

   /**
    * Returns null until onCreate has run.
    */
   public QuotedMessage getQuotedMessage() {
      return quotedMessage;
   }

   // Notifies the parent fragment with an empty result
   public void publishPreviewRequest() {
      Bundle result = new Bundle();
      // The bundle carries no data; listeners learn only that the request key was posted.
      getParentFragmentManager().setFragmentResult("message_preview_request", result);
   }

   @Override
   public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      if (getArguments() != null) {
         quotedMessage = getArguments().getParcelable("quoted_message");
      }
   }

   @Nullable
   @Override
   public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                            @Nullable Bundle savedInstanceState) {
      View view = inflater.inflate(ChatLayouts.quote_product, container, false);

      return view;
   }

   @Override
   public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      bindViews(view);
   }

   private void bindViews(View view) {
      TextView nameView = view.findViewById(ChatViewIds.senderNameViewId);
      TextView descriptionView = view.findViewById(ChatViewIds.quoteTextViewId);
      AppCompatImageView imageView = view.findViewById(ChatViewIds.quoteProductImageId);
      ImageButton button = view.findViewById(ChatViewIds.cancelButtonId);

      // Assumes quotedMessage, its product and its user are non-null; a missing argument makes
      // this throw.
      SNDProduct sndProduct = quotedMessage.getSndProduct();
      String senderName = quotedMessage.getUser().getName();
      String description = sndProduct.getDisplayProductDescription();

      nameView.setText(senderName);
      descriptionView.setText(description);
      Drawable image_fallback = ChatHelper.getThemeDrawable(getContext(), ChatResIds.image_fallback);
      // The theme's fallback drawable is passed to the loader together with the product image URL.
      ImageLoader.loadInto(imageView, sndProduct.imageUrl, image_fallback);

      button.setOnClickListener(view1 -> onButtonClick(view1));
   }

   private void onButtonClick(View view) {
      publishPreviewRequest();
      // The result is posted before removal, while this fragment is still attached to its manager.
      dismiss();
   }

   @Override
   public void dismiss() {
      // commit() schedules the removal instead of running it at once.
      getParentFragmentManager()
            .beginTransaction()
            .remove(this)
            .commit();
   }

}

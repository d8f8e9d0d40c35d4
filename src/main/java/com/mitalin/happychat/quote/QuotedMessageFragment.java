/*
 * Fragment that previews a quoted image message with the sender name, image and a cancel button.
 * newInstance stores the QuotedMessage in the arguments and onCreate reads it back; unlike the
 * other quote fragments, the views are filled inside onCreateView right after inflation. Cancel
 * posts an empty "message_preview_request" result to the parent fragment manager, then removes
 * this fragment.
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

public class QuotedMessageFragment extends Fragment implements QuotePreviewListener {

   /**
    * Null until onCreate runs, and null for good if the fragment was built without arguments.
    */
   private QuotedMessage quotedMessage;

   /**
    * Use this factory method to create a new instance of
    * this fragment using the provided parameters.
    *
    * @param quotedMessage the message shown in the preview.
    * @return A new instance of fragment QuotedMessageFragment.
    */
   public static QuotedMessageFragment newInstance(QuotedMessage quotedMessage) {
      QuotedMessageFragment fragment = new QuotedMessageFragment();
      Bundle args = new Bundle();
      args.putParcelable("quoted_message", quotedMessage);
      fragment.setArguments(args);
      return fragment;
   }

   public QuotedMessage getQuotedMessage() {
      return quotedMessage;
   }

   // Notifies the parent fragment with an empty result
   public void publishPreviewRequest() {
      Bundle result = new Bundle();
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
      View view = inflater.inflate(ChatLayouts.quote_message, container, false);

      // Binding here runs after onCreate, so quotedMessage is already loaded; it needs a non-null
      // message and user.
      bindViews(view);

      return view;
   }

   private void bindViews(View view) {
      TextView nameView = view.findViewById(ChatViewIds.senderNameViewId);
      AppCompatImageView imageView = view.findViewById(ChatViewIds.quoteImageId);
      ImageButton button = view.findViewById(ChatViewIds.cancelButtonId);
      String senderName = quotedMessage.getUser().getName();
      // Only the image URL is taken from the message; its text is not shown.
      String imageUrl = quotedMessage.getImageUrl();

      nameView.setText(senderName);
      Drawable fallback = ChatHelper.getThemeDrawable(getContext(), ChatResIds.image_fallback);
      // The fallback comes from the current theme through getContext, which is available at this
      // point in the lifecycle.
      ImageLoader.loadInto(imageView, imageUrl, fallback);

      button.setOnClickListener(this::onButtonClick);
   }

   private void onButtonClick(View view) {
      publishPreviewRequest();
      // The result is posted first and the removal comes second, as in the other quote previews.
      dismiss();
   }

   @Override
   public void dismiss() {
      // The removal is committed asynchronously, so the fragment stays until the manager runs the
      // transaction.
      getParentFragmentManager()
            .beginTransaction()
            .remove(this)
            .commit();
   }

}

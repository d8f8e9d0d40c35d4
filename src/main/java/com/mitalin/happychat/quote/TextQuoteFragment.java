/*
 * Fragment that previews a quoted text message with the sender name, the message text and a cancel
 * button. The QuotedMessage travels through the arguments bundle from newInstance to onCreate, and
 * onViewCreated fills the inflated layout. Cancel posts an empty "message_preview_request" result
 * to the parent fragment manager, then removes this fragment.
 */
package com.mitalin.happychat.quote;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.mitalin.happychat.ChatLayouts;
import com.mitalin.happychat.ChatViewIds;
import com.mitalin.happychat.model.QuotedMessage;

public class TextQuoteFragment extends Fragment implements QuotePreviewListener {

   /**
    * Filled in onCreate; it stays null if the arguments are missing, which makes bindViews throw.
    */
   private QuotedMessage quotedMessage;

   /**
    * Use this factory method to create a new instance of
    * this fragment using the provided parameters.
    *
    * @param quotedMessage the message shown in the preview.
    * @return A new instance of fragment TextQuoteFragment.
    */
   public static TextQuoteFragment newInstance(QuotedMessage quotedMessage) {
      TextQuoteFragment fragment = new TextQuoteFragment();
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
      // With an empty result, the parent's listener receives the request key and no extra data.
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
      View view = inflater.inflate(ChatLayouts.quote_text, container, false);
      return view;
   }

   @Override
   public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // Runs after onCreate, so the message from the arguments is already available.
      bindViews(view);
   }

   private void bindViews(View view) {
      TextView nameView = view.findViewById(ChatViewIds.senderNameViewId);
      TextView textView = view.findViewById(ChatViewIds.quoteTextViewId);
      ImageButton button = view.findViewById(ChatViewIds.cancelButtonId);
      String senderName = quotedMessage.getUser().getName();
      // A null text leaves the text view empty.
      String text = quotedMessage.getText();

      nameView.setText(senderName);
      textView.setText(text);

      button.setOnClickListener(view1 -> onButtonClick(view1));
   }

   private void onButtonClick(View view) {
      publishPreviewRequest();
      // The result goes out before the removal transaction is committed.
      dismiss();
   }

   @Override
   public void dismiss() {
      // commit() queues the removal, which completes later on the main thread.
      getParentFragmentManager()
            .beginTransaction()
            .remove(this)
            .commit();
   }

}

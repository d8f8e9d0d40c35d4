/*
 * Template list row that shows one template's message text and reports taps on that text to the
 * listener passed to bind.
 */
package com.mitalin.happychat.template;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalin.happychat.ChatViewIds;
import com.mitalin.happychat.model.MessageTemplate;

class TemplateViewHolder extends RecyclerView.ViewHolder {

   private AppCompatTextView messageView;

   TemplateViewHolder(@NonNull View itemView) {
      super(itemView);
      messageView = itemView.findViewById(ChatViewIds.templateMessageTextViewId);
   }

   void bind(MessageTemplate template, TemplateSelectListener listener) {
      messageView.setText(template.message);
      // Each bind replaces the click handler, so a recycled row reports its current template.
      messageView.setOnClickListener(view -> listener.onTemplateSelected(template));
   }
}

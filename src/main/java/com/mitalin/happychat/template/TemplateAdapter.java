/*
 * RecyclerView adapter that lists message templates; each row shows a template's text and forwards
 * clicks to one shared selection listener.
 */
package com.mitalin.happychat.template;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalin.happychat.ChatLayouts;
import com.mitalin.happychat.model.MessageTemplate;

import java.util.Collections;
import java.util.List;

public class TemplateAdapter extends RecyclerView.Adapter<TemplateViewHolder> {

   private List<MessageTemplate> templates;

   private TemplateSelectListener listener;

   public TemplateAdapter() {
      // Starts with an empty list, so the item count is 0 until setTemplates is called.
      templates = Collections.emptyList();
   }

   @Override
   public int getItemCount() {
      return templates.size();
   }

   @Override
   public void onBindViewHolder(@NonNull TemplateViewHolder viewHolder, int position) {
      MessageTemplate template = templates.get(position);
      // The listener is captured at bind time, so rows bound before setListener keep the old value
      // until they are rebound.
      viewHolder.bind(template, listener);
   }

   @NonNull
   @Override
   public TemplateViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
      LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
      View itemView = inflater.inflate(ChatLayouts.message_template, viewGroup, false);
      return new TemplateViewHolder(itemView);
   }

   public void setTemplates(List<MessageTemplate> templates) {
      // Stores the list itself, not a copy; it must be non-null because getItemCount calls size on
      // it.
      this.templates = templates;
      notifyDataSetChanged();
   }

   public void setListener(TemplateSelectListener listener) {
      this.listener = listener;
   }
}

/*
 * Incoming message row that shows the sender name and a product card with image, name, price,
 * optional quantity, unit and replacement option. onBind first lets the base holder bind, then
 * casts the message's product content to the product model and fills each view. Optional parts are
 * shown or hidden on every bind, so a recycled row carries nothing over. The raw replacement
 * option value picks one of three background and text color pairs.
 */
package com.mitalin.happychat.message.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitalin.happychat.ChatResIds;
import com.mitalin.happychat.ChatViewIds;
import com.mitalin.happychat.ChatHelper;
import com.mitalin.happychat.ChatMessage;
import com.mitalin.happychat.model.SNDProduct;

public class ProductMessageViewHolder extends com.stfalcon.chatkit.messages.MessageHolders.IncomingTextMessageViewHolder<ChatMessage> {

   private TextView nameView;

   private ImageView imageView;

   private TextView productNameView;

   private TextView priceView;

   private TextView quantityView;

   private TextView unitView;

   private TextView replacementView;

   public ProductMessageViewHolder(View itemView) {
      super(itemView);
      nameView = itemView.findViewById(ChatViewIds.userNameViewId);
      imageView = itemView.findViewById(ChatViewIds.productImageViewId);
      productNameView = itemView.findViewById(ChatViewIds.productNameViewId);
      priceView = itemView.findViewById(ChatViewIds.productPriceViewId);
      quantityView = itemView.findViewById(ChatViewIds.productQuantityViewId);
      unitView = itemView.findViewById(ChatViewIds.productUnitViewId);
      replacementView = itemView.findViewById(ChatViewIds.productReplacementViewId);
   }

   /**
    * Only the three listed values change the style; any other value matches no case and leaves the
    * background and text color as they were. type must be non-null, since a switch on a null
    * String throws NullPointerException.
    */
   private void applyReplacementStyle(String type) {
      switch (type) {
         case "dont_replace":
            replacementView.setBackground(ChatHelper.getThemeDrawable(itemView.getContext(), ChatResIds.product_dont_replace));
            replacementView.setTextColor(ChatHelper.getThemeColor(itemView.getContext(), ChatResIds.pre_product_dont_replace));
            break;
         case "by_shopper":
            replacementView.setBackground(ChatHelper.getThemeDrawable(itemView.getContext(), ChatResIds.product_shopper_replace));
            replacementView.setTextColor(ChatHelper.getThemeColor(itemView.getContext(), ChatResIds.pre_product_shopper_replace));
            break;
         case "by_sku":
            replacementView.setBackground(ChatHelper.getThemeDrawable(itemView.getContext(), ChatResIds.product_replace));
            replacementView.setTextColor(ChatHelper.getThemeColor(itemView.getContext(), ChatResIds.pre_product_replace));
            break;
      }
   }

   @Override
   public void onBind(ChatMessage message) {
      super.onBind(message);
      nameView.setText(message.getSender().getName());
      // The cast assumes the product content holds this model; any other data makes it throw
      // ClassCastException.
      SNDProduct product = (SNDProduct) message.getProductContent().data;

      if (product.imageUrl != null && !product.imageUrl.isEmpty()) {
         imageLoader.loadImage(imageView, product.imageUrl, null);
      } else {
         // Cleared so that a recycled row does not keep showing the previous product's image.
         imageView.setImageDrawable(null);
      }

      productNameView.setText(product.name);
      priceView.setText(product.price);
      // displayQuantity must be non-null here, unlike displayUnit, which is null-checked below.
      if (product.displayQuantity.isEmpty()) {
         quantityView.setVisibility(View.GONE);
      } else {
         quantityView.setVisibility(View.VISIBLE);
         quantityView.setText(product.displayQuantity);
      }
      if (product.displayUnit != null && !product.displayUnit.isEmpty()) {
         unitView.setVisibility(View.VISIBLE);
         unitView.setText(product.displayUnit);
      } else {
         unitView.setVisibility(View.GONE);
      }
      // The shown text comes from displayReplacementOption, while the styling keys off
      // replacementOption; for example, "by_sku" selects the replace drawable and color.
      if (product.replacementOption == null) {
         replacementView.setVisibility(View.GONE);
      } else {
         replacementView.setVisibility(View.VISIBLE);
         replacementView.setText(product.displayReplacementOption);
         applyReplacementStyle(product.replacementOption);
      }
   }
}

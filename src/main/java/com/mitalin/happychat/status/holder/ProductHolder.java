/*
 * Binds an outgoing chat row that carries a product card. The product is taken from the message's
 * product content; its image, name and price are always shown, while the quantity, unit and
 * replacement option appear only when they have values. A trio of status icons then reflects the
 * message's status flags. Each optional view is set to VISIBLE or GONE on every bind, because the
 * holder is recycled and would otherwise keep the previous product's layout.
 */
package com.mitalin.happychat.status.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitalin.happychat.ChatResIds;
import com.mitalin.happychat.ChatViewIds;
import com.mitalin.happychat.ChatHelper;
import com.mitalin.happychat.ChatMessage;
import com.mitalin.happychat.model.SNDProduct;

public class ProductHolder extends com.stfalcon.chatkit.messages.MessageHolders.OutcomingTextMessageViewHolder<ChatMessage> {
    
    private ImageView primaryIcon;
    private ImageView secondaryIcon;
    private ImageView tertiaryIcion;
    private ImageView productImage;
    private TextView productName;
    private TextView productPrice;
    private TextView quantityText;
    private TextView unitText;
    private TextView replacementText;

    public ProductHolder(View itemView) {
        super(itemView);

        primaryIcon = itemView.findViewById(ChatViewIds.pendingIcon);
        secondaryIcon = itemView.findViewById(ChatViewIds.sentIcon);
        tertiaryIcion = itemView.findViewById(ChatViewIds.removedIcon);
        productImage = itemView.findViewById(ChatViewIds.productImage);
        productName = itemView.findViewById(ChatViewIds.productName);
        productPrice = itemView.findViewById(ChatViewIds.productPrice);
        quantityText = itemView.findViewById(ChatViewIds.productQuantity);
        unitText = itemView.findViewById(ChatViewIds.productUnit);
        replacementText = itemView.findViewById(ChatViewIds.replacementOption);
    }

    @Override
    public void onBind(ChatMessage message) {
        super.onBind(message);

        // The product content's data is cast to SNDProduct, so any message routed to this holder
        // must carry that type or the cast throws ClassCastException.
        SNDProduct chatProduct = (SNDProduct)message.getProductContent().data;
        // A null or empty URL skips loading and clears the image view.
        if (chatProduct.imageUrl != null && !chatProduct.imageUrl.isEmpty()) {
            ImageLoadHelper.load(productImage, chatProduct.imageUrl, null);
        } else {
            productImage.setImageDrawable(null);
        }
        productName.setText(chatProduct.name);
        productPrice.setText(chatProduct.price);

        // Only emptiness is tested here, so displayQuantity is expected to be non-null, whereas
        // displayUnit below also accepts null.
        if (chatProduct.displayQuantity.isEmpty()) {
            quantityText.setVisibility(View.GONE);
        } else {
            quantityText.setVisibility(View.VISIBLE);
            quantityText.setText(chatProduct.displayQuantity);
        }

        if (chatProduct.displayUnit == null || chatProduct.displayUnit.isEmpty()) {
            unitText.setVisibility(View.GONE);
        } else {
            unitText.setVisibility(View.VISIBLE);
            unitText.setText(chatProduct.displayUnit);
        }

        // The raw replacementOption decides visibility and style, while the text shown comes from
        // displayReplacementOption.
        if (chatProduct.replacementOption == null) {
            replacementText.setVisibility(View.GONE);
        } else {
            replacementText.setVisibility(View.VISIBLE);
            replacementText.setText(chatProduct.displayReplacementOption);
            applyReplacementStyle(chatProduct.replacementOption);
        }

        // The checks run in a fixed order and only the first true one wins. For example, a message
        // that is not pending but has a server id shows only the sentIcon view even if isRemoved
        // is also true. A message matching none of the three hides all icons.
        if (message.isPending()) {
          primaryIcon.setVisibility(View.VISIBLE);
          secondaryIcon.setVisibility(View.GONE);
          tertiaryIcion.setVisibility(View.GONE);
        } else if (message.hasServerId()) {
          primaryIcon.setVisibility(View.GONE);
          secondaryIcon.setVisibility(View.VISIBLE);
          tertiaryIcion.setVisibility(View.GONE);
        } else if (message.isRemoved()) {
          primaryIcon.setVisibility(View.GONE);
          secondaryIcon.setVisibility(View.GONE);
          tertiaryIcion.setVisibility(View.VISIBLE);
        } else {
          primaryIcon.setVisibility(View.GONE);
          secondaryIcon.setVisibility(View.GONE);
          tertiaryIcion.setVisibility(View.GONE);
        }
    }

    /**
     * Picks a themed background and text colour for the three known option keys; any other value
     * leaves the current background and colour unchanged. It is only called with a non-null value,
     * which the String switch needs, since switching on null throws.
     */
    private void applyReplacementStyle(String replacementOption) {
        switch (replacementOption) {
            case "by_sku" :
                replacementText.setBackground(ChatHelper.getThemeDrawable(itemView.getContext(), ChatResIds.bySkuBackground));
                replacementText.setTextColor(ChatHelper.getThemeColor(itemView.getContext(), ChatResIds.bySkuTextColor));
                break;
            case "by_shopper" :
                replacementText.setBackground(ChatHelper.getThemeDrawable(itemView.getContext(), ChatResIds.byShopperBackground));
                replacementText.setTextColor(ChatHelper.getThemeColor(itemView.getContext(), ChatResIds.byShopperTextColor));
                break;
            case "dont_replace" :
                replacementText.setBackground(ChatHelper.getThemeDrawable(itemView.getContext(), ChatResIds.dontReplaceBackground));
                replacementText.setTextColor(ChatHelper.getThemeColor(itemView.getContext(), ChatResIds.dontReplaceTextColor));
                break;
            default :
                break;
        }
    }
}

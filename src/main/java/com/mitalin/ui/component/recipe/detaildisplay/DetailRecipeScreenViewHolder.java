/*
 * Shows one recipe variant as a row with its name and small image. The constructor binds the views
 * with ButterKnife and registers the holder on the event observable passed in by the adapter.
 * onBind then sets the name and starts an image load that fits and center-crops into the row's
 * image view.
 */
package com.mitalin.ui.component.recipe.detaildisplay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.snowflakes.hoverfly.models.Variant;
import com.mitalin.ui.module.WrapperPicasso;
import com.raizlabs.android.dbflow.config.FlowManager;

public class DetailRecipeScreenViewHolder extends RecyclerView.ViewHolder {

    @NonNull
    private EventObservable eventObservable;

    @BindView(R.id.ui_view_detail_recipe_product_name)
    TextView productName;

    @BindView(R.id.ui_View_detail_recipe_product_image)
    ImageView productImage;

    public DetailRecipeScreenViewHolder(@NonNull View itemView, EventObservable eventObservable) {
        super(itemView);

        this.eventObservable = eventObservable;

        // Binding must happen here because onBind writes to productName and productImage.
        ButterKnife.bind(this, itemView);

        EventObservable.bindSubscriber(this, eventObservable);
    }

    public void onBind(Variant variant){

        productName.setText(variant.name);

        // The first small image URL of the variant is passed to the loader as it is.
        String productImageUrl = variant.getFirstImageSmallUrl();
        // The loader is given the context from FlowManager rather than the row view's context.
        WrapperPicasso.with(FlowManager.getContext())
                .load(productImageUrl)
                .fit()
                .centerCrop()
                .into(productImage);
    }
}

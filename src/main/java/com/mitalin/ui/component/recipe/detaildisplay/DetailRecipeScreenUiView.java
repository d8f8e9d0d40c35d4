/*
 * Recipe detail screen that swaps between a progress indicator and the content area. It fills the
 * photo, cook time, difficulty and portion, and lists the recipe's variants through an adapter
 * built on first use. The last loaded recipe is kept so the recipe and share buttons can emit
 * IntentOpenRecipeWebView or IntentOpenRecipeShare with it on the DetailRecipeScreenComponent key.
 * showProgress and loadRecipeDetail set the two areas' visibility in opposite ways.
 */
package com.mitalin.ui.component.recipe.detaildisplay;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.customs.CircularProgressBar;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.snowflakes.hoverfly.response.RecipeDetailResponse;
import com.mitalin.ui.component.BaseUiView;
import com.mitalin.ui.event.userinteractionevent.IntentOpenRecipeShare;
import com.mitalin.ui.event.userinteractionevent.IntentOpenRecipeWebView;
import com.mitalin.ui.module.WrapperPicasso;

public class DetailRecipeScreenUiView extends BaseUiView {

    @BindView(R.id.ui_view_detail_recipe_imageview)
    ImageView recipeImage;

    @BindView(R.id.ui_view_detail_recipe_information_time)
    TextView recipeTime;

    @BindView(R.id.ui_view_detail_recipe_information_portion)
    TextView recipePortion;

    @BindView(R.id.ui_view_detail_recipe_information_difficulty)
    TextView recipeDifficulty;

    @BindView(R.id.ui_view_detail_recipe_content)
    LinearLayout recipeContent;

    @BindView(R.id.ui_view_detail_recipe_progressbar)
    CircularProgressBar progressBar;

    @BindView(R.id.ui_view_detail_recipe_product_list)
    RecyclerView listProduct;

    /**
     * Null until loadRecipeDetail runs; a button click before then emits its intent with null.
     */
    private RecipeDetailResponse recipeItem;

    /**
     * Created on the first getAdapter call, which also attaches it to the list.
     */
    private DetailRecipeScreenAdapter adapter;

    public DetailRecipeScreenUiView(@NonNull View itemView, @NonNull EventObservable eventObservable) {
        super(itemView, eventObservable);
    }

    /**
     * Vertical, not reversed, with the default item animator for row changes.
     */
    private void setupListProduct(DetailRecipeScreenAdapter adapter) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(
                getContext(),
                RecyclerView.VERTICAL,
                false
        );
        listProduct.setLayoutManager(layoutManager);
        listProduct.setItemAnimator(new DefaultItemAnimator());
        listProduct.setAdapter(adapter);
    }

    @VisibleForTesting
    DetailRecipeScreenAdapter createAdapter() {
        return new DetailRecipeScreenAdapter();
    }

    @VisibleForTesting
    DetailRecipeScreenAdapter getAdapter() {
        // Creates and attaches the adapter only once; later calls return the same instance, so
        // setupListProduct runs a single time.
        if (adapter == null) {
            adapter = createAdapter();
            setupListProduct(adapter);
        }
        return adapter;
    }


    public void loadRecipeDetail(RecipeDetailResponse item){
        // INVISIBLE rather than GONE keeps the space of both views in the layout while they swap.
        progressBar.setVisibility(View.INVISIBLE);
        recipeContent.setVisibility(View.VISIBLE);
        // Without a photo no load starts, and the image view keeps its previous content.
        if(item.photo != null) {
            WrapperPicasso.with(getContext())
                    .load(item.photo.url)
                    .fit()
                    .into(recipeImage);
        }
        recipeTime.setText(item.displayTimeToCook);
        recipeDifficulty.setText(item.displayDifficulty);
        recipePortion.setText(item.displayServingPortion);

        // Kept for the button handlers, which emit it as it stands at click time.
        recipeItem = item;

        // The first load creates the adapter; later loads reuse it and replace its variants.
        getAdapter().setProduct(item.variants);
    }

    @OnClick(R.id.ui_view_detail_recipe_button_recipe)
    public void onClickRecipeDetail(){
        eventObservable.emit(DetailRecipeScreenComponent.class, new IntentOpenRecipeWebView(recipeItem));
    }

    @OnClick(R.id.ui_view_detail_recipe_button_share)
    public void onClickRecipeShare(){
        eventObservable.emit(DetailRecipeScreenComponent.class, new IntentOpenRecipeShare(recipeItem));
    }

    public void showProgress(){
        // The inverse of loadRecipeDetail: progress visible, content hidden but still taking its
        // space.
        progressBar.setVisibility(View.VISIBLE);
        recipeContent.setVisibility(View.INVISIBLE);
    }
}

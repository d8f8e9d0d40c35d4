/*
 * Lists a recipe's variants as vertical rows, each inflated from the recipe ingredients layout and
 * filled by DetailRecipeScreenViewHolder. setProduct replaces the whole list at once and refreshes
 * every row.
 */
package com.mitalin.ui.component.recipe.detaildisplay;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.snowflakes.hoverfly.models.Variant;

import java.util.List;

public class DetailRecipeScreenAdapter extends RecyclerView.Adapter<DetailRecipeScreenViewHolder>{

    @NonNull
    private EventObservable eventObservable;
    /**
     * Stored as given, not copied. It stays null until setProduct runs, and getItemCount reads its
     * size.
     */
    List<Variant> variants;

    @Override
    public int getItemCount() {
        return variants.size();
    }

    public void setProduct(List<Variant> variants) {
        this.variants = variants;
        // Rebinds every row, since no per-item change is computed.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull DetailRecipeScreenViewHolder holder, int position) {
        holder.onBind(variants.get(position));
    }

    @NonNull
    @Override
    public DetailRecipeScreenViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView adds the row itself, while the parent still
        // supplies layout params.
        View sdfa = LayoutInflater.from(parent.getContext()).inflate(R.layout.component_detail_recipe_ingredients, parent, false);
        return new DetailRecipeScreenViewHolder(sdfa, eventObservable);
    }
}

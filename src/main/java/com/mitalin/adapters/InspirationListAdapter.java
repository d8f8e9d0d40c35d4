/*
 * Lists recipe cards in a RecyclerView. Every row uses the list_inspiration layout and the one
 * InspirationViewHolder type. onBindViewHolder fills a card's name, image, cook time, portion and
 * difficulty from the RecipeListItem at its position. A tap on a card passes the holder's adapter
 * position to the listener set through setListener.
 */
package com.mitalin.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitalin.android.R;
import com.mitalin.snowflakes.hoverfly.models.Photo;
import com.mitalin.snowflakes.hoverfly.models.RecipeListItem;
import com.mitalin.ui.module.WrapperPicasso;

import java.util.ArrayList;
import java.util.List;

public class InspirationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private OnItemClickListener listener;
  private Context context;
  /**
   * Starts as an empty list, so getItemCount returns 0 until setItems is called.
   */
  private List<RecipeListItem> items;

  public InspirationListAdapter(Context context){
    this.context = context;
    this.items = new ArrayList<>();
  }

  public void clearItems() {
    if (items != null) items.clear();
  }

  public void setItems(List<RecipeListItem> items) {
    // Keeps the caller's list itself; clearItems then empties that same list.
    this.items = items;
  }

  public void setListener(OnItemClickListener listener) {
    this.listener = listener;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    RecipeListItem item = items.get(position);

    InspirationViewHolder inspirationHolder = (InspirationViewHolder) holder;
    inspirationHolder.txt.setText(item.name);

    Photo photo = item.photo;
    // A recipe without a photo loads a null URL.
    String photoUrl = (photo != null) ? photo.mediumUrl : null;

    // Recycled holders may still have a load pending for an earlier recipe; cancelling it stops
    // that image landing on this card.
    WrapperPicasso.with(context).cancelRequest(inspirationHolder.img);
    WrapperPicasso.with(context)
        .load(photoUrl)
        .fit()
        .centerCrop()
        .into(inspirationHolder.img);

    inspirationHolder.textViewTime.setText(item.displayTimeToCook);
    inspirationHolder.textViewPortion.setText(item.displayServingPortion);
    inspirationHolder.textViewDifficulty.setText(item.displayDifficulty);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Inflates with no parent, so the row is not attached to the RecyclerView here.
    View v = LayoutInflater.from(context).inflate(R.layout.list_inspiration, null);

    return new InspirationViewHolder(v);
  }

  public class InspirationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    @BindView(R.id.inspiration_img)
    ImageView img;

    @BindView(R.id.inspiration_title)
    TextView txt;

    @BindView(R.id.textview_recipe_time)
    TextView textViewTime;

    @BindView(R.id.textview_recipe_portion)
    TextView textViewPortion;

    @BindView(R.id.textview_recipe_difficulty)
    TextView textViewDifficulty;

    public InspirationViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
      // Reports the position at click time, which can differ from the one used to bind the card.
      listener.onItemClick(getAdapterPosition());
    }
  }

  public interface OnItemClickListener {
    void onItemClick(int position);
  }
}

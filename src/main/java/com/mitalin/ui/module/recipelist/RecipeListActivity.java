/*
 * Lists every recipe and opens the detail of a tapped one. onCreate finds the views, hands the
 * recipes list to the adapter and starts the fetch. The fetched items return to the activity's own
 * subscriber as Loaded under RecipeListActivity.class, which refills the list and hides the
 * progress bar. A failure hides the bar and emits an Error instead.
 */
package com.mitalin.ui.module.recipelist;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalin.adapters.InspirationListAdapter;
import com.mitalin.android.R;
import com.mitalin.customs.CircularProgressBar;
import com.mitalin.happyarch.DisposableUtils;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.recipes.FetchRecipeListsTask;
import com.mitalin.snowflakes.hoverfly.models.RecipeListItem;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.module.BaseActivity;
import com.mitalin.ui.module.recipedetail.RecipeDetailActivityRouter;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Every recipe (GET recipes); a tap opens the recipe's detail.
 */
public class RecipeListActivity extends BaseActivity {

  /**
   * Both views are assigned in onCreate and used by the fetch and load handlers below.
   */
  RecyclerView recipeList;
  CircularProgressBar progressBar;

  /**
   * The screen the list was opened from; filled by RecipeListActivity_ExtrasBinding.
   */
  String source;

  /**
   * The same list instance is handed to the adapter and then cleared and refilled in place on each
   * load.
   */
  private final List<RecipeListItem> recipes = new ArrayList<>();
  private InspirationListAdapter adapter;
  private Disposable fetchRecipesDisposable;

  @Override protected int getLayoutResId() {
    return R.layout.activity_recipe_list;
  }

  @Override protected void onInitiateActionBar(ActionBar supportActionBar) {
    supportActionBar.setDisplayHomeAsUpEnabled(true);
    supportActionBar.setTitle(R.string.explore_recipes);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    recipeList = findViewById(R.id.recipe_list);
    progressBar = findViewById(R.id.recipe_list_progress);
    adapter = new InspirationListAdapter(this);
    adapter.setItems(recipes);
    // Taps report a list position, which openRecipe checks against recipes before reading it.
    adapter.setListener(this::openRecipe);
    recipeList.setLayoutManager(new LinearLayoutManager(this));
    recipeList.setAdapter(adapter);
    // The previous screen is recorded only when the opener passed a source.
    if (source != null) {
      SegmentTracker.setPreviousScreen(source);
    }
    fetchRecipes();
  }

  private void fetchRecipes() {
    progressBar.setVisibility(View.VISIBLE);
    // Disposing first means a repeated fetch replaces the earlier request instead of running
    // beside it.
    DisposableUtils.dispose(fetchRecipesDisposable);
    fetchRecipesDisposable = new FetchRecipeListsTask().subscribeWithError(
        items -> getEventObservable().emit(RecipeListActivity.class, new Loaded<>(items)),
        error -> {
          // The hide is posted to the bar's view queue rather than done directly in the error
          // callback.
          progressBar.post(() -> progressBar.setVisibility(View.GONE));
          getEventObservable().emit(UiStateEvent.class,
              new com.mitalin.ui.event.uistateevent.Error(error));
        });
  }

  @Subscribe(RecipeListActivity.class)
  public void subscribeRecipesLoaded(Loaded<List<RecipeListItem>> loaded) {
    progressBar.setVisibility(View.GONE);
    // The list is cleared even when the loaded data is null, so a null result shows an empty list
    // instead of the old items.
    recipes.clear();
    if (loaded.getData() != null) {
      recipes.addAll(loaded.getData());
    }
    adapter.notifyDataSetChanged();
  }

  private void openRecipe(int position) {
    // A stale or negative position, for example 5 after the list shrank to 3 items, is ignored
    // instead of throwing.
    if (position < 0 || position >= recipes.size()) {
      return;
    }
    RecipeListItem item = recipes.get(position);
    // The detail screen receives the list position, the item's remoteId as the recipe id, and its
    // name for the title.
    startActivity(new RecipeDetailActivityRouter(position, item.remoteId, item.name).create(this));
  }

  @Override public boolean onSupportNavigateUp() {
    onBackPressed();
    return true;
  }

  @Override protected void onDestroy() {
    DisposableUtils.dispose(fetchRecipesDisposable);
    super.onDestroy();
  }
}

/*
 * Shows one recipe by loading it into the detail component and reacting to the component's two
 * buttons. On creation it emits Loading and then fetches the recipe by recipeId. The result goes
 * to the component as Loaded, and an error goes out as a UiStateEvent. The web button makes a
 * second request for the store's version of the recipe and opens its link in WebContentActivity.
 * The share button builds a deep link from the tapped item, and both pending requests are disposed
 * in onDestroy.
 */
package com.mitalin.ui.module.recipedetail;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

import com.mitalin.activities.WebContentActivity;
import com.mitalin.android.R;
import com.mitalin.happyarch.ComponentProviders;
import com.mitalin.happyarch.DisposableUtils;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.network.callback.ApiObserver;
import com.mitalin.recipes.FetchRecipeDetailTask;
import com.mitalin.snowflakes.hoverfly.models.RecipeListItem;
import com.mitalin.snowflakes.hoverfly.response.RecipeItemResponse;
import com.mitalin.snowflakes.hoverfly.services.RecipeList.RecipeListService;
import com.mitalin.text.resources.ResourceFormatter;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;
import com.mitalin.ui.component.recipe.detaildisplay.DetailRecipeScreenComponent;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.Loading;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.event.userinteractionevent.IntentOpenRecipeShare;
import com.mitalin.ui.event.userinteractionevent.IntentOpenRecipeWebView;
import com.mitalin.ui.module.BaseActivity;
import com.mitalin.util2.ShareManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Collections;

/**
 * One recipe (GET recipes/{id}): its photo, time, portion, difficulty and ingredients, with a
 * button to the recipe's web page and one to share it.
 */
public class RecipeDetailActivity extends BaseActivity {

  /**
   * Filled by RecipeDetailActivity_ExtrasBinding from the router's extras.
   */
  int position;
  /**
   * Used both for the detail fetch and for the store recipe lookup behind the web button.
   */
  long recipeId;
  /**
   * May be null when no name was passed, in which case the action bar falls back to the generic
   * recipe title.
   */
  String recipeName;

  /**
   * Each disposable is disposed before it is reassigned and again in onDestroy, so each kind of
   * request has at most one in flight.
   */
  private Disposable fetchRecipeDisposable;
  private Disposable openWebViewDisposable;

  @Override protected int getLayoutResId() {
    return R.layout.activity_recipe_detail;
  }

  @Override protected void onInitiateActionBar(ActionBar supportActionBar) {
    supportActionBar.setDisplayHomeAsUpEnabled(true);
    supportActionBar.setTitle(recipeName != null ? recipeName : getString(R.string.recipe));
  }

  @Override protected void onInitiateComponent() {
    super.onInitiateComponent();
    ComponentProviders.of(this).add(DetailRecipeScreenComponent.class,
        findViewById(R.id.component_detail_recipe));
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs on every creation, so a recreated activity fetches the recipe again.
    fetchRecipe();
  }

  private void fetchRecipe() {
    // Loading goes out before the request starts, so the component shows its loading state until
    // Loaded or the error arrives.
    getEventObservable().emit(DetailRecipeScreenComponent.class, new Loading());
    DisposableUtils.dispose(fetchRecipeDisposable);
    // Success goes only to the detail component, while failure goes to the screen-wide
    // UiStateEvent channel.
    fetchRecipeDisposable = new FetchRecipeDetailTask(recipeId).subscribeWithError(
        recipe -> getEventObservable().emit(DetailRecipeScreenComponent.class, new Loaded<>(recipe)),
        error -> getEventObservable().emit(UiStateEvent.class,
            new com.mitalin.ui.event.uistateevent.Error(error)));
  }

  /**
   * The recipe's page is the link of the store's recipe, read when the button is tapped.
   */
  @Subscribe(DetailRecipeScreenComponent.class)
  public void intentOpenRecipeWebView(IntentOpenRecipeWebView event) {
    SegmentTracker.setPreviousScreen("recipe detail");
    // A second tap cancels the lookup still pending from the first, so at most one web page is
    // opened per request.
    DisposableUtils.dispose(openWebViewDisposable);
    // The disposable is captured in doOnSubscribe so it can be cancelled by the next tap or by
    // onDestroy. Results come back on the main thread, where starting the activity is done.
    new RecipeListService().recipeItems(recipeId, app().getStockLocationId2())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(d -> openWebViewDisposable = d)
        .subscribe(new ApiObserver<RecipeItemResponse>() {
          @Override
          public void onSuccess(RecipeItemResponse response) {
            Intent intent = new Intent(RecipeDetailActivity.this, WebContentActivity.class);
            intent.putExtra("ICartConstant.EXTRAS.ABOUT_TITLE", response.name);
            intent.putExtra("ICartConstant.EXTRAS.ABOUT_URL", response.link);
            startActivity(intent);
          }

          @Override
          public void onFailure(Throwable error) {
            getEventObservable().emit(UiStateEvent.class,
                new com.mitalin.ui.event.uistateevent.Error(error));
          }
        });
  }

  @Subscribe(DetailRecipeScreenComponent.class)
  public void intentOpenRecipeShare(IntentOpenRecipeShare event) {
    RecipeListItem recipe = event.getRecipeItem();
    String linkMessage = "https://" + getString(R.string.branch_io_host)
        + "/?deeplink_type=inspiration_detail&shopping_list_id=" + recipe.remoteId
        + (recipe.photo != null ? "&$og_image_url=" + recipe.photo.url : "");
    // The recipe name fills the only argument of the check_out_recipe text.
    String shareMessage = ResourceFormatter.formatString(this, R.string.check_out_recipe,
        Collections.singletonList(recipe.name).toArray());
    // The link is appended straight after the formatted message; no separator is added here.
    ShareManager.getInstance(this).shareText(shareMessage.concat(linkMessage));
  }

  @Override public boolean onSupportNavigateUp() {
    onBackPressed();
    return true;
  }

  @Override protected void onDestroy() {
    DisposableUtils.dispose(fetchRecipeDisposable);
    DisposableUtils.dispose(openWebViewDisposable);
    super.onDestroy();
  }
}

package com.mitalin.ui.component.recipe.preview;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalin.happyarch.ComponentPlugin;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.snowflakes.hoverfly.models.RecipeListItem;
import com.mitalin.ui.event.uistateevent.Error;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.Loading;

import java.util.List;

/**
 * Recipe preview of a host component: loading, the loaded recipes (an empty or missing list hides
 * the row) and failures arrive under RecipePreviewComponent and are handed to the host.
 */
public class RecipePreviewPlugin extends ComponentPlugin<RecipePreviewPlugin.Component> {

  public interface Component {
    void onLoadingRecipePreview();
    void onErrorRecipePreview(Throwable error);
    void onHideRecipePreview();
    void onShowRecipePreview(List<RecipeListItem> listItems);
  }

  public interface UiView {
    /**
     * A single recipe fills the row; more recipes scroll sideways.
     */
    default RecyclerView.LayoutManager onCreateRecipePreviewLayoutManager(Context context, int size) {
      return new LinearLayoutManager(context,
          size > 1 ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL, false);
    }
  }

  @Subscribe(RecipePreviewComponent.class)
  public void onLoading(Loading event) {
    component.onLoadingRecipePreview();
  }

  @Subscribe(RecipePreviewComponent.class)
  public void onLoaded(Loaded<List<RecipeListItem>> event) {
    List<RecipeListItem> listItems = event.getData();
    if (listItems == null || listItems.isEmpty()) {
      component.onHideRecipePreview();
    } else {
      component.onShowRecipePreview(listItems);
    }
  }

  @Subscribe(RecipePreviewComponent.class)
  public void onError(Error event) {
    component.onErrorRecipePreview(event.getThrowable());
  }
}

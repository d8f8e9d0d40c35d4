/*
 * Web search product list view model: it builds use cases through NewInstanceProvider and forwards
 * their string results to WebContentComponent as JavascriptDocumentLoaded events. setAndLoadUrl is
 * overridden to supply a GlobalSearchUrlRequest built from the application. Each public action
 * first disposes the subscription held in its own field. A repeated call therefore replaces the
 * earlier work instead of running alongside it.
 */
package com.mitalin.ui.module.webview.webproductlist.search;

import android.app.Application;

import com.mitalin.common.ICartApplication;
import com.mitalin.search.UseCase;
import com.mitalin.search.usecase.general.SearchQuerySaveTask;
import com.mitalin.f.a.misc.GlobalSearchPresenter;
import com.mitalin.f.a.misc.SearchQueryScriptRequest;
import com.mitalin.search.webview.GlobalSearchUrlRequest;
import com.mitalin.happyarch.DisposableUtils;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.NewInstanceProvider;
import com.mitalin.ui.component.webcontent.WebContentComponent;
import com.mitalin.ui.event.uistateevent.JavascriptDocumentLoaded;
import com.mitalin.ui.module.webview.webproductlist.WebProductListViewModel;

import io.reactivex.disposables.Disposable;

public final class WebSearchProductListViewModel extends WebProductListViewModel {

  private Disposable searchToWebPayloadDisposable;
  private Disposable searchQueryToWebDisposable;
  private Disposable setSearchQueryToWebDisposable;

  public WebSearchProductListViewModel(Application application) {
    super(application);
  }

  public GlobalSearchPresenter createGetSearchToWebPayloadUseCase() {
    ICartApplication application = (ICartApplication) getApplication();
    return NewInstanceProvider.create(GlobalSearchPresenter.class, new GlobalSearchPresenter(application));
  }

  public SearchQuerySaveTask createSaveSearchQueryUseCase(String query) {
    return NewInstanceProvider.create(SearchQuerySaveTask.class, new SearchQuerySaveTask(query, null));
  }

  public SearchQueryScriptRequest createSetSearchQueryToWebUseCase(String query) {
    return NewInstanceProvider.create(SearchQueryScriptRequest.class, new SearchQueryScriptRequest(query));
  }

  /**
   * Any earlier payload request is dropped before the new one subscribes. Each payload it emits is
   * sent to WebContentComponent.
   */
  public void getSearchToWebPayload(EventObservable eventObservable) {
    DisposableUtils.dispose(searchToWebPayloadDisposable);
    searchToWebPayloadDisposable = createGetSearchToWebPayloadUseCase()
        .subscribeNext(payload -> eventObservable
            .emit(WebContentComponent.class, new JavascriptDocumentLoaded(payload)));
  }

  @Override
  public UseCase<String> setAndLoadUrl() {
    return NewInstanceProvider.create(GlobalSearchUrlRequest.class, new GlobalSearchUrlRequest((ICartApplication) getApplication()));
  }

  /**
   * The query is saved first. Only when the save emits is the query sent to the web, and each save
   * emission starts a new send. Both subscriptions from a previous call are disposed up front, so
   * an old save cannot trigger a stale send.
   */
  public void setSearchQueryToWeb(EventObservable eventObservable, String query) {
    DisposableUtils.dispose(searchQueryToWebDisposable);
    DisposableUtils.dispose(setSearchQueryToWebDisposable);
    // The outer save subscription and the latest inner set-to-web subscription are held in fields.
    searchQueryToWebDisposable = createSaveSearchQueryUseCase(query)
        .subscribeNext(adapter -> {
          // Disposing here means that if the save emits more than once, only the latest send stays
          // subscribed.
          DisposableUtils.dispose(setSearchQueryToWebDisposable);
          setSearchQueryToWebDisposable = createSetSearchQueryToWebUseCase(query)
              .subscribeNext(payload -> eventObservable
                  .emit(WebContentComponent.class, new JavascriptDocumentLoaded(payload)));
        });
  }
}

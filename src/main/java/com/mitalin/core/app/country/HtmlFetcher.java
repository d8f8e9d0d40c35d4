package com.mitalin.core.app.country;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import org.jsoup.a;
import org.jsoup.b;
import org.jsoup.e.f_2;

public class HtmlFetcher {

  /**
   * The fetch runs inside the map step, so nothing is requested until the result is subscribed.
   */
  public static Observable<f_2> fetchDocument(String url) {
    return Observable.just(url)
      .subscribeOn(Schedulers.io())
      .observeOn(Schedulers.io())
      .map(s -> {
        a connection = b.a(s);
        connection.a("Accept-Encoding", "");
        return connection.get();
      });
  }

}

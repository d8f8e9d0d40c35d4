/*
 * Downloads and parses an HTML page with Jsoup on the io scheduler once subscribed; the empty
 * Accept-Encoding header asks for an uncompressed body.
 */
package com.mitalin.core.app.country;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class HtmlFetcher {

  public static Observable<Document> fetchDocument(String url) {
    return Observable.just(url)
      .subscribeOn(Schedulers.io())
      .observeOn(Schedulers.io())
      .map(s -> {
        Connection connection = Jsoup.connect(s);
        connection.header("Accept-Encoding", "");
        return connection.get();
      });
  }

}

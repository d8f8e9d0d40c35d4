package com.mitalin.core.app.country;

import g.b.p;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class HtmlFetcher {

  /**
   * The fetch runs inside the map step, so nothing is requested until the result is subscribed.
   */
  public static p<Document> fetchDocument(String url) {
    return p.just(url)
      .subscribeOn(g.b.k0.a.c())
      .observeOn(g.b.k0.a.c())
      .map(s -> {
        Connection connection = Jsoup.connect(s);
        connection.header("Accept-Encoding", "");
        return connection.get();
      });
  }

}

package org.jsoup;

/** Stand-in for jsoup's obfuscated name of Jsoup: a() is connect(url); hands on to the real jsoup. */
public final class b {
  private b() {
  }

  public static a a(String url) {
    return new a(Jsoup.connect(url));
  }
}

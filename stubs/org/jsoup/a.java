package org.jsoup;

import java.io.IOException;

import org.jsoup.e.f_2;

/**
 * Stand-in for jsoup's obfuscated name of Connection: a() is header(name, value), get() fetches
 * and parses the page; hands on to the real jsoup Connection.
 */
public final class a {
  private final Connection connection;

  a(Connection connection) {
    this.connection = connection;
  }

  public a a(String name, String value) {
    connection.header(name, value);
    return this;
  }

  public f_2 get() throws IOException {
    return new f_2(connection.get());
  }
}

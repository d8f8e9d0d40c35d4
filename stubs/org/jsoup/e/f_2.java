package org.jsoup.e;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Stand-in for jsoup's obfuscated name of Document: C0() is select(css), whose g() is first(),
 * whose n0() is html(); hands on to the real jsoup Document.
 */
public final class f_2 {
  private final Document document;

  public f_2(Document document) {
    this.document = document;
  }

  public Selection C0(String cssQuery) {
    return new Selection(document.select(cssQuery));
  }

  /** The elements a query matched. */
  public static final class Selection {
    private final Elements elements;

    Selection(Elements elements) {
      this.elements = elements;
    }

    public Node g() {
      Element first = elements.first();
      return first == null ? null : new Node(first);
    }
  }

  /** One matched element. */
  public static final class Node {
    private final Element element;

    Node(Element element) {
      this.element = element;
    }

    public String n0() {
      return element.html();
    }
  }
}

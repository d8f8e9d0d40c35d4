package kotlin.r;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/**
 * Stand-in for the Kotlin stdlib's obfuscated name of CollectionsKt; each method hands on to the
 * real one: D first, g emptyList, j listOf, p collectionSizeOrDefault, z filter.
 */
public final class k_2 {
  private k_2() {
  }

  public static <T> T D(List<? extends T> list) {
    return CollectionsKt.first(list);
  }

  public static <T> List<T> g() {
    return CollectionsKt.emptyList();
  }

  @SafeVarargs
  public static <T> List<T> j(T... elements) {
    return CollectionsKt.listOf(elements);
  }

  public static <T> int p(Iterable<? extends T> iterable, int defaultSize) {
    return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
  }

  public static <T> List<T> z(Iterable<? extends T> iterable,
      Function1<? super T, Boolean> predicate) {
    return CollectionsKt.filter(iterable, predicate);
  }
}

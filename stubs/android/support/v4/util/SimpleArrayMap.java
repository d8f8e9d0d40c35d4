package android.support.v4.util;

/**
 * Stand-in for the support library's SimpleArrayMap (used by material-dialogs 0.9.6.0, not
 * served): AndroidX's SimpleArrayMap under the old name.
 */
public class SimpleArrayMap<K, V> extends androidx.collection.SimpleArrayMap<K, V> {
}

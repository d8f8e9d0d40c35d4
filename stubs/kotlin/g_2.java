package kotlin;

/** Stand-in for the Kotlin stdlib's obfuscated name of kotlin.Lazy. */
public interface g_2<T> extends Lazy<T> {
}

package org.parceler;

/**
 * Stand-in for Parceler's wrapper type under the obfuscated name that the $$Parcelable files
 * implement (org.parceler.c): it is the served ParcelWrapper, so Parcels.unwrap reads it.
 */
public interface c<T> extends ParcelWrapper<T> {
}

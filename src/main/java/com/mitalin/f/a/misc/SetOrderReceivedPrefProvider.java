/*
 * Zero-argument Kotlin function whose INSTANCE supplies the shared preferences manager to
 * SetOrderReceivedRequest's lazy delegate.
 */
package com.mitalin.f.a.misc;

import com.mitalin.managers.SharedPreferencesManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SetOrderReceivedPrefProvider extends Lambda<SharedPreferencesManager>
    implements Function0<SharedPreferencesManager> {
  public static final SetOrderReceivedPrefProvider INSTANCE = new SetOrderReceivedPrefProvider();

  @Override
  public final SharedPreferencesManager invoke() {
    return SharedPreferencesManager.getInstance();
  }

  SetOrderReceivedPrefProvider() {
    // Declares the function's arity as zero.
    super(0);
  }
}

package com.google.android.gms.maps;

import android.content.Context;

/**
 * Plain stand-in for the maps SDK's MapsInitializer (maps are a renderer, not served here): there
 * is nothing to load, so initializing does nothing.
 */
public final class MapsInitializer {
  private MapsInitializer() {
  }

  public static void initialize(Context context) {
  }
}

package com.mitalin.common;

import android.content.Context;

import com.mitalin.snowflakes.hoverfly.models.User;
import com.mitalin.util2.AnalyticsTracker;
import com.segment.analytics.Traits;

/** Sends one trait with the signed-in user's details to the analytics identify call. */
public final class TraitTracker {
  private TraitTracker() {
  }

  public static void identify(Context context, Trait trait) {
    Traits traits = new Traits();
    traits.put(trait.key, trait.value);
    AnalyticsTracker.trackUserDetails(context, User.getCurrentUser(), traits);
  }

  /** A user trait: its name and value. */
  public static final class Trait {
    final String key;
    final Object value;

    public Trait(String key, Object value) {
      this.key = key;
      this.value = value;
    }
  }
}

/*
 * Produces the list of HFS Plus choices to display by combining an Apptimize shuffle variant with
 * the HFS Plus remote config. Both sources are captured at construction. observe2 re-emits
 * whenever either source emits, once both have a value. Each time, it picks the Indonesian or
 * English list by locale language, swaps the first two entries for variant B, and sets each
 * entry's drawable from its type.
 */
package com.mitalin.ui.hfsplus;

import androidx.annotation.DrawableRes;

import com.mitalin.R;
import com.mitalin.remoteconfig.RemoteConfigLoader;
import com.mitalin.search.UseCase;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.model.payload.HfsPlusConfigPayload;
import com.mitalin.ui.event.uistateevent.HfsPlusSelection;
import com.mitalin.util2.ApptimizeHelper;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class HfsPlusSelectionsLoader
  extends UseCase<List<HfsPlusSelection>> {

  private final Observable<String> shuffleVariant;
  private final Observable<HfsPlusConfigPayload> configPayload;

  public HfsPlusSelectionsLoader() {
    Observable variantObservable = ApptimizeHelper.getVariable(ApptimizeHelper.ApptimizeVariableKey.hfsPlusChoicesShuffle)
      .toObservable();
    this.shuffleVariant = variantObservable;
    Observable payloadObservable = RemoteConfigLoader.fetchHfsPlusConfig();
    this.configPayload = payloadObservable;
  }

  @Override public Observable<List<HfsPlusSelection>> observe2() {
    HfsPlusSelectionsLoader loader = this;

    Observable selectionsObservable = Observable.combineLatest(this.shuffleVariant, this.configPayload, (variant, hfsPlusConfigPayload) -> {

        Intrinsics.checkNotNullParameter(variant, "variant");
        Intrinsics.checkNotNullParameter(hfsPlusConfigPayload, "hfsPlusConfigPayload");
        List<HfsPlusSelection> selections = null;
        // The language code in selects the ID list; every other locale gets the EN list.
        if (Intrinsics.areEqual(SharedPreferencesManager.getInstance().getLocale().getLanguage(), "in")) {
          selections = hfsPlusConfigPayload.getSelectionsID();
        } else {
          selections = hfsPlusConfigPayload.getSelectionsEN();
        }
        // Any variant other than B keeps the config order.
        switch (variant) {
          case "B":
            // variant B swaps the first two selections
            ArrayList<HfsPlusSelection> shuffledItems = new ArrayList<>();
            // Needs at least two selections or get throws, and any entries beyond the second are
            // dropped from the result.
            shuffledItems.add(selections.get(1));
            shuffledItems.add(selections.get(0));

            selections = shuffledItems;
            break;
          default:
            break;
        }

        // assign image resources to items
        Iterable<HfsPlusSelection> items = selections;
        // setImageRes is applied to the listed objects themselves, and that same list is what gets
        // returned.
        Collection results = new ArrayList(CollectionsKt.collectionSizeOrDefault(items, 10));
        Iterator iterator = items.iterator();

        while(iterator.hasNext()) {
          HfsPlusSelection it = (HfsPlusSelection)iterator.next();
          it.setImageRes(loader.getIconRes(it.getType()));
          results.add(Unit.INSTANCE);
        }
        return selections;
    });
    Intrinsics.checkNotNullExpressionValue(selectionsObservable, "combineLatest(contentShu\u2026fsPlusSelection\n        }");
    return selectionsObservable;
  }

  /**
   * Maps a selection type to its card icon: convenient and variety have drawables, and any other
   * type, or null, gives 0.
   */
  @DrawableRes
  public final int getIconRes(String iconType) {
    int icon = 0;
    if (Intrinsics.areEqual(iconType, "convenient")) {
      icon = R.drawable.ic_convenient_card;
      return icon;
    }
    if (Intrinsics.areEqual(iconType, "variety")) {
      icon = R.drawable.ic_variety_card;
    }
    return icon;
  }
}

/*
 * Works out whether the HFS Plus choice is on, which option the user picked and the stored
 * supplier id, emitting one HfsPlusSelection for each value of the HFS_VIRTUAL_STORE feature flag.
 * A non-null flag passed at construction is recorded as the choice, on the user when there is one
 * or in shared preferences otherwise. A null flag means the stored choice is read back instead.
 * Shared preferences are obtained lazily on first use and reused after that.
 */
package com.mitalin.ui.hfsplus;

import com.mitalin.search.UseCase;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.snowflakes.hoverfly.models.User;
import com.mitalin.ui.event.uistateevent.HfsPlusSelection;
import com.mitalin.util2.ApptimizeHelper;

import io.reactivex.Observable;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class HfsPlusFeatureLoader extends UseCase<HfsPlusSelection> {
  /**
   * Null means no explicit choice; true picks hfs_plus and false picks hfs.
   */
  private final Boolean hfsPlusFlag;
  private final Lazy sharedPreferencesLazy;
  private User user;

    public HfsPlusFeatureLoader(Boolean hfsPlusFlag, User user) {
    this.hfsPlusFlag = hfsPlusFlag;
    this.user = user;
    this.sharedPreferencesLazy = LazyKt.lazy(new Function0<SharedPreferencesManager>() {
      @Override
      public final SharedPreferencesManager invoke() {
        return SharedPreferencesManager.getInstance();
      }
    });
  }

  @Override
  public Observable<HfsPlusSelection> observe2() {
    HfsPlusFeatureLoader loader = this;

    Observable<Boolean> featureFlag = ApptimizeHelper.getFlagObservable(ApptimizeHelper.FeatureFlag.HFS_VIRTUAL_STORE)
      .toObservable();
    Observable selectionObservable = featureFlag
      .concatMap(isOn -> {
          // Built before the flag check, so an off flag still emits this default selection with
          // none of the setters applied.
          HfsPlusSelection selection = new HfsPlusSelection(0, null, null, null, 15, null);

          // If HFS Plus feature is enabled
          if (isOn) {
            Boolean hfsPlusFlag = loader.getHfsPlusFlag();

            if (hfsPlusFlag != null) {
              // A given flag sets the choice; it is saved on the user, or in shared preferences without one
              boolean flag = hfsPlusFlag.booleanValue();

              User user = loader.getUser();
              if (user != null) {
                // An existing choice on the user is kept, not overwritten, yet the user is saved
                // either way. The selection below still reports the passed flag.
                if (user.chooseHfsPlus == null) {
                  user.chooseHfsPlus = Boolean.valueOf(flag);
                }
                user.save();
              } else {
                // Without a user, true is stored as the string hfs_plus and false as hfs.
                loader.getSharedPreferences().saveHfsPlusChoices(flag ? "hfs_plus" : "hfs");
              }
              selection.setFeatureFlagOn(isOn);
              selection.setChooseHfsPlus(flag);
              Number supplierId = loader.getSharedPreferences().getHfsPlusSupplierId();
              // Fails fast with a descriptive message if preferences return no supplier id, before
              // longValue would be called on it.
              Intrinsics.checkNotNullExpressionValue(supplierId, "sharedPreferencesManager.hfsPlusSupplierId");
              selection.setHfsPlusSupplierId(supplierId.longValue());
            } else {
              // Otherwise the choice comes from the user, or from shared preferences without one
              selection.setFeatureFlagOn(isOn);
              User user = loader.getUser();
              if (user != null) {
                selection.setChooseHfsPlus(user.chooseHfsPlus);
              } else {
                String hfsPlusChoice = loader.getSharedPreferences().getHfsPlusChoice();
                // With no stored string the choice stays null, and any value other than hfs_plus
                // reads as false.
                selection.setChooseHfsPlus(hfsPlusChoice != null ? Boolean.valueOf(hfsPlusChoice.equals("hfs_plus")) : null);
              }
              Number supplierId = loader.getSharedPreferences().getHfsPlusSupplierId();
              Intrinsics.checkNotNullExpressionValue(supplierId, "sharedPreferencesManager.hfsPlusSupplierId");
              selection.setHfsPlusSupplierId(supplierId.longValue());
            }
          }
          return Observable.just(selection);
      });

    Intrinsics.checkNotNullExpressionValue(selectionObservable, "isOn(ApptimizeUtil.Featu\u2026sSelection)\n            }");
    return selectionObservable;
  }

  public final Boolean getHfsPlusFlag() {
    return this.hfsPlusFlag;
  }

  public final SharedPreferencesManager getSharedPreferences() {
    Object value = this.sharedPreferencesLazy.getValue();
    Intrinsics.checkNotNullExpressionValue(value, "<get-sharedPreferencesManager>(...)");
    return (SharedPreferencesManager) value;
  }

  public final User getUser() {
    return this.user;
  }
}

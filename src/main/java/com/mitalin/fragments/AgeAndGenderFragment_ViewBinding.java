/*
 * Connects AgeAndGenderFragment's view fields and click handlers to views in its inflated layout,
 * and later undoes that. The constructor looks up each required view by id and assigns it to the
 * fragment's field. For each clickable view it installs a DebouncingOnClickListener that forwards
 * to the matching fragment method. Every view that gets a listener is also kept in this class, so
 * unbind can detach it. unbind clears the fragment fields and the listeners, and it may run only
 * once.
 */
package com.mitalin.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;
import com.mitalin.customs.CircularProgressBar;

public class AgeAndGenderFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind. A null value means the bindings were already cleared.
   */
  private AgeAndGenderFragment target;

  /**
   * These view fields exist only so unbind can remove their listeners.
   */
  private View view18;
  private View view18To24;
  private View view25To34;
  private View view35To44;
  private View view45To54;
  private View view55To64;
  private View view65;
  private View saveButtonView;
  private View skipView;

  @UiThread
  public AgeAndGenderFragment_ViewBinding(AgeAndGenderFragment target, View source) {
    this.target = target;

    View view;
    target.rdgAgeOptions = Utils.findRequiredViewAsType(source, R.id.age_options, "field 'rdgAgeOptions'", RadioGroup.class);
    target.rdbMale = Utils.findRequiredViewAsType(source, R.id.gender_option_male, "field 'rdbMale'", RadioButton.class);
    target.rdbFemale = Utils.findRequiredViewAsType(source, R.id.gender_option_female, "field 'rdbFemale'", RadioButton.class);
    target.rdgGenderOptions = Utils.findRequiredViewAsType(source, R.id.gender_options, "field 'rdgGenderOptions'", RadioGroup.class);
    // A view that is both a field and a click target is looked up once. The same instance is cast
    // into the field and given the listener.
    view = Utils.findRequiredView(source, R.id.age_option_18, "field 'rdb18' and method 'on18Checked'");
    target.rdb18 = Utils.castView(view, R.id.age_option_18, "field 'rdb18'", RadioButton.class);
    view18 = view;
    // The debouncing listener suppresses rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on18Checked();
      }
    });
    view = Utils.findRequiredView(source, R.id.age_option_18_24, "field 'rdb18_24' and method 'on18To24Checked'");
    target.rdb18_24 = Utils.castView(view, R.id.age_option_18_24, "field 'rdb18_24'", RadioButton.class);
    view18To24 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on18To24Checked();
      }
    });
    view = Utils.findRequiredView(source, R.id.age_option_25_34, "field 'rdb25_34' and method 'on25To34Checked'");
    target.rdb25_34 = Utils.castView(view, R.id.age_option_25_34, "field 'rdb25_34'", RadioButton.class);
    view25To34 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on25To34Checked();
      }
    });
    view = Utils.findRequiredView(source, R.id.age_option_35_44, "field 'rdb35_44' and method 'on35To44Checked'");
    target.rdb35_44 = Utils.castView(view, R.id.age_option_35_44, "field 'rdb35_44'", RadioButton.class);
    view35To44 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on35To44Checked();
      }
    });
    view = Utils.findRequiredView(source, R.id.age_option_45_54, "field 'rdb45_54' and method 'on45To54Checked'");
    target.rdb45_54 = Utils.castView(view, R.id.age_option_45_54, "field 'rdb45_54'", RadioButton.class);
    view45To54 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on45To54Checked();
      }
    });
    view = Utils.findRequiredView(source, R.id.age_option_55_64, "field 'rdb55_64' and method 'on55To64Checked'");
    target.rdb55_64 = Utils.castView(view, R.id.age_option_55_64, "field 'rdb55_64'", RadioButton.class);
    view55To64 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on55To64Checked();
      }
    });
    view = Utils.findRequiredView(source, R.id.age_option_65, "field 'rdb65' and method 'on65Checked'");
    target.rdb65 = Utils.castView(view, R.id.age_option_65, "field 'rdb65'", RadioButton.class);
    view65 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on65Checked();
      }
    });
    target.pgbSaveAgeGender = Utils.findRequiredViewAsType(source, R.id.save_age_gender_progress_bar, "field 'pgbSaveAgeGender'", CircularProgressBar.class);
    view = Utils.findRequiredView(source, R.id.save_age_gender, "field 'btnSaveAgeGender' and method 'onSaveAgeGenderClick'");
    target.btnSaveAgeGender = Utils.castView(view, R.id.save_age_gender, "field 'btnSaveAgeGender'", Button.class);
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveAgeGenderClick();
      }
    });
    // Skip has a handler but no field, so only the view is kept, for unbind.
    view = Utils.findRequiredView(source, R.id.skip, "method 'onSkipClick'");
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is taken because this.target is nulled before the fragment's fields are
    // cleared.
    AgeAndGenderFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields stops it from holding views after its view is gone.
    target.rdgAgeOptions = null;
    target.rdbMale = null;
    target.rdbFemale = null;
    target.rdgGenderOptions = null;
    target.rdb18 = null;
    target.rdb18_24 = null;
    target.rdb25_34 = null;
    target.rdb35_44 = null;
    target.rdb45_54 = null;
    target.rdb55_64 = null;
    target.rdb65 = null;
    target.pgbSaveAgeGender = null;
    target.btnSaveAgeGender = null;

    // Removing the listeners drops the anonymous classes that reference the fragment.
    view18.setOnClickListener(null);
    view18 = null;
    view18To24.setOnClickListener(null);
    view18To24 = null;
    view25To34.setOnClickListener(null);
    view25To34 = null;
    view35To44.setOnClickListener(null);
    view35To44 = null;
    view45To54.setOnClickListener(null);
    view45To54 = null;
    view55To64.setOnClickListener(null);
    view55To64 = null;
    view65.setOnClickListener(null);
    view65 = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    skipView.setOnClickListener(null);
    skipView = null;
  }
}

/*
 * Connects the account screen's views from an inflated layout to a MyAccountFragment, then
 * disconnects them. The constructor finds each required view by resource id and stores it in the
 * fragment's fields. For the two gender buttons and seven age buttons it also keeps its own
 * reference and attaches a debounced click listener that calls the matching fragment method.
 * unbind may run only once after construction: it nulls the fragment fields, detaches every
 * listener it attached and drops its own references.
 */
package com.mitalin.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class MyAccountFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private MyAccountFragment target;

  /**
   * This field and the eight below are kept apart from the fragment's fields because unbind nulls
   * those first and still needs these views afterwards to remove their click listeners.
   */
  private View maleView;

  private View femaleView;

  private View age18View;

  private View age18To24View;

  private View age25To34View;

  private View age35To44View;

  private View age45To54View;

  private View age55To64View;

  private View age65View;

  @UiThread
  public MyAccountFragment_ViewBinding(final MyAccountFragment target, View source) {
    this.target = target;

    // Reused for each clickable view across its lookup, typed cast, saving and listener
    // registration.
    View view;
    // Fails with an exception naming the quoted field when the id is absent or the view has the
    // wrong type, so a layout missing any view stops binding at that point with earlier fields
    // already assigned.
    target.vgAccountContainer = Utils.findRequiredViewAsType(source, R.id.account_container, "field 'vgAccountContainer'", ViewGroup.class);
    target.vgAccountNotLoggedInContainer = Utils.findRequiredViewAsType(source, R.id.empty_state_container, "field 'vgAccountNotLoggedInContainer'", ViewGroup.class);
    target.txtUserFullName = Utils.findRequiredViewAsType(source, R.id.user_full_name, "field 'txtUserFullName'", TextView.class);
    // Bound without a type check, so btnLogout receives a plain View.
    target.btnLogout = Utils.findRequiredView(source, R.id.logout, "field 'btnLogout'");
    target.txtAddNewAddress = Utils.findRequiredViewAsType(source, R.id.add_new_address, "field 'txtAddNewAddress'", TextView.class);
    target.lsvAddress = Utils.findRequiredViewAsType(source, R.id.address_recycler_view, "field 'lsvAddress'", ListView.class);
    // Lookup and cast are split so the same untyped view can also get a listener; the description
    // names both field and method so a missing view reports both uses.
    view = Utils.findRequiredView(source, R.id.rb_male, "field 'rdbMale' and method 'onMaleChecked'");
    target.rdbMale = Utils.castView(view, R.id.rb_male, "field 'rdbMale'", RadioButton.class);
    maleView = view;
    // The debouncing listener suppresses rapid repeated clicks, so one quick double tap calls
    // onMaleChecked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls through the captured constructor parameter rather than this.target, so it does not
        // depend on the binding's own field.
        target.onMaleChecked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_female, "field 'rdbFemale' and method 'onFemaleChecked'");
    target.rdbFemale = Utils.castView(view, R.id.rb_female, "field 'rdbFemale'", RadioButton.class);
    femaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFemaleChecked();
      }
    });
    // The groups get no listeners; the fragment hears only clicks on the individual buttons, so
    // selection changes made from code reach no handler here.
    target.rdgGenderOptions = Utils.findRequiredViewAsType(source, R.id.rg_gender, "field 'rdgGenderOptions'", RadioGroup.class);
    target.rdgAgeOptions = Utils.findRequiredViewAsType(source, R.id.rg_age, "field 'rdgAgeOptions'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.rb_age18, "field 'rdb18' and method 'on18Checked'");
    target.rdb18 = Utils.castView(view, R.id.rb_age18, "field 'rdb18'", RadioButton.class);
    age18View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.on18Checked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_age18_24, "field 'rdb18_24' and method 'on18To24Checked'");
    target.rdb18_24 = Utils.castView(view, R.id.rb_age18_24, "field 'rdb18_24'", RadioButton.class);
    age18To24View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.on18To24Checked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_age25_34, "field 'rdb25_34' and method 'on25To34Checked'");
    target.rdb25_34 = Utils.castView(view, R.id.rb_age25_34, "field 'rdb25_34'", RadioButton.class);
    age25To34View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.on25To34Checked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_age35_44, "field 'rdb35_44' and method 'on35To44Checked'");
    target.rdb35_44 = Utils.castView(view, R.id.rb_age35_44, "field 'rdb35_44'", RadioButton.class);
    age35To44View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.on35To44Checked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_age45_54, "field 'rdb45_54' and method 'on45To54Checked'");
    target.rdb45_54 = Utils.castView(view, R.id.rb_age45_54, "field 'rdb45_54'", RadioButton.class);
    age45To54View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.on45To54Checked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_age55_64, "field 'rdb55_64' and method 'on55To64Checked'");
    target.rdb55_64 = Utils.castView(view, R.id.rb_age55_64, "field 'rdb55_64'", RadioButton.class);
    age55To64View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.on55To64Checked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_age65, "field 'rdb65' and method 'on65Checked'");
    target.rdb65 = Utils.castView(view, R.id.rb_age65, "field 'rdb65'", RadioButton.class);
    age65View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.on65Checked();
      }
    });
    // The progress layout is found last; its absence would still fail binding after every click
    // listener was already attached.
    target.rlProgressAccount = Utils.findRequiredViewAsType(source, R.id.rl_progress_account, "field 'rlProgressAccount'", RelativeLayout.class);
  }

  /**
   * CallSuper requires a subclass overriding unbind to call this version, or the listeners and
   * fields stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyAccountFragment target = this.target;
    // A second call fails here instead of dereferencing the already nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vgAccountContainer = null;
    target.vgAccountNotLoggedInContainer = null;
    target.txtUserFullName = null;
    target.btnLogout = null;
    target.txtAddNewAddress = null;
    target.lsvAddress = null;
    target.rdbMale = null;
    target.rdbFemale = null;
    target.rdgGenderOptions = null;
    target.rdgAgeOptions = null;
    target.rdb18 = null;
    target.rdb18_24 = null;
    target.rdb25_34 = null;
    target.rdb35_44 = null;
    target.rdb45_54 = null;
    target.rdb55_64 = null;
    target.rdb65 = null;
    target.rlProgressAccount = null;

    // Removing each listener matters because the anonymous listeners capture the fragment;
    // otherwise any view outliving the fragment would keep it reachable.
    maleView.setOnClickListener(null);
    maleView = null;
    femaleView.setOnClickListener(null);
    femaleView = null;
    age18View.setOnClickListener(null);
    age18View = null;
    age18To24View.setOnClickListener(null);
    age18To24View = null;
    age25To34View.setOnClickListener(null);
    age25To34View = null;
    age35To44View.setOnClickListener(null);
    age35To44View = null;
    age45To54View.setOnClickListener(null);
    age45To54View = null;
    age55To64View.setOnClickListener(null);
    age55To64View = null;
    age65View.setOnClickListener(null);
    age65View = null;
  }
}

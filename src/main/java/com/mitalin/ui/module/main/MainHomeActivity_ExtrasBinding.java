/*
 * Copies intent extras and saved state into MainHomeActivity's fields, and writes position and
 * isOpenTab back when state is saved. Each field is read in its own try block, so a failed lookup
 * only prints a trace and leaves that field at its current value.
 */
package com.mitalin.ui.module.main;

import android.content.Intent;
import android.os.Bundle;

import com.mitalin.ui.module.BaseActivity_ExtrasBinding;

public class MainHomeActivity_ExtrasBinding extends BaseActivity_ExtrasBinding {

  public MainHomeActivity_ExtrasBinding(MainHomeActivity target, Bundle extras, Bundle... states) {
    super(target, extras, states);
    try {
      // The field's current value is passed as the fallback, so a missing key keeps the default,
      // such as "" for isOpenTab.
      target.openFragment = get("openFragment", target.openFragment, String.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      target.position = get("position", target.position, Integer.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      target.isOpenTab = get("isOpenTab", target.isOpenTab, String.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override public void onSaveInstanceState(Object target, Bundle state) {
    super.onSaveInstanceState(target, state);
    try {
      // A scratch Intent gathers the two values, and its extras are then copied into the state
      // bundle in one putAll.
      Intent intent = new Intent();
      intent.putExtra("position", ((MainHomeActivity) target).position);
      intent.putExtra("isOpenTab", ((MainHomeActivity) target).isOpenTab);
      state.putAll(intent.getExtras());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}

/*
 * Runs the base binding's constructor with the saved state and bundles, then reads nine extras one
 * after another. Each read calls get with the field's current value as default and the expected
 * class, then casts the result to the field's type. Reading order is independent of the order the
 * router writes in, since each key stands alone.
 */
package com.mitalin.ui.module.storehome;

import android.os.Bundle;

import com.mitalin.ui.module.BaseActivity_ExtrasBinding;

/**
 * Copies intent extras into StoreHomeActivity fields under the keys StoreHomeActivityRouter
 * writes. Each field has its own try, so a failed read leaves that field as it was.
 */
public class StoreHomeActivity_ExtrasBinding extends BaseActivity_ExtrasBinding {
  public StoreHomeActivity_ExtrasBinding(StoreHomeActivity target, Bundle savedInstanceState, Bundle... bundles) {
    super(target, savedInstanceState, bundles);
    try {
      target.isFromGlobalCategory = (java.lang.Boolean) get("is_from_global_category", target.isFromGlobalCategory, java.lang.Boolean.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      target.isFromGlobalSearch = (java.lang.Boolean) get("is_from_global_search", target.isFromGlobalSearch, java.lang.Boolean.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      target.searchKeyword = (java.lang.String) get("searchKeyword", target.searchKeyword, java.lang.String.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      target.sourceSection = (java.lang.String) get("sourceSection", target.sourceSection, java.lang.String.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      // Casting get's result to int unboxes it, so a null there fails inside this try and
      // supplierCount keeps its value.
      target.supplierCount = (int) get("supplierCount", target.supplierCount, int.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      // The storeType field is read from the key "type", the one putStoreType writes.
      target.storeType = (java.lang.String) get("type", target.storeType, java.lang.String.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      // Like supplierCount, this is a primitive unboxed from get's result. A null fails here and
      // is caught.
      target.storeInfoSection = (boolean) get("storeInfoSection", target.storeInfoSection, boolean.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      target.storePosition = (java.lang.Integer) get("store_position", target.storePosition, java.lang.Integer.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      target.isChooseHfsPlus = (java.lang.Boolean) get("isChooseHfsPlus", target.isChooseHfsPlus, java.lang.Boolean.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}

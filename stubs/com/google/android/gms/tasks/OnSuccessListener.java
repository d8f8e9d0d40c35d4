package com.google.android.gms.tasks;

/** Plain stand-in for Play services' task success listener. */
public interface OnSuccessListener<T> {
  void onSuccess(T result);
}

package com.google.android.gms.tasks;

/** Plain stand-in for Play services' task completion listener. */
public interface OnCompleteListener<T> {
  void onComplete(Task<T> task);
}

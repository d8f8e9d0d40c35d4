package com.google.android.gms.tasks;

/** Plain stand-in for Play services' task failure listener. */
public interface OnFailureListener {
  void onFailure(Exception e);
}

package com.mitalin.segment;

import com.mitalin.sdk.AsyncTask2;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;

/**
 * Holds the init callback that initializes SegmentTracker with the callback's application.
 */
public class SegmentInit {

  public static final AsyncTask2.AsyncTaskCallback segmentInit = new AsyncTask2.AsyncTaskCallback() {
    @Override
    protected void onExecute() {
      SegmentTracker.initialize(getApplication());
    }
  };
}

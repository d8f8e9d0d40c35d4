/*
 * Callback that receives a captured Bitmap, or the exception instead.
 */
package com.sendbird.calls.handler;

import android.graphics.Bitmap;

import com.sendbird.calls.SendBirdException;

public interface CaptureVideoViewHandler {
    void onCaptured(Bitmap captured, SendBirdException e);
}

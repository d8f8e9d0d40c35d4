package com.sendbird.calls.internal.util

import android.os.Handler
import android.os.Looper

private val handler = Handler(Looper.getMainLooper())

/**
 * Runs the block on the main thread after the delay.
 */
internal fun runDelayed(delayMs: Long, block: () -> Unit) {
    handler.postDelayed(block, delayMs)
}

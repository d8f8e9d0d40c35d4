package com.sendbird.calls.internal.pc;

import java.util.concurrent.CountDownLatch;

import kotlin.Unit;
import kotlin.w.c.a;
import kotlin.w.d.n;

/**
 * Counts the shared stop latch down once per invoke; the stop thread waits on it before releasing
 * the mixer.
 */
final class VideoEncoderReleaseCallback extends n implements a<Unit> {
    private final CountDownLatch latch;

    public final void countDown() {
        this.latch.countDown();
    }

    public Unit invoke() {
        this.countDown();
        return Unit.INSTANCE;
    }

    VideoEncoderReleaseCallback(CountDownLatch latch) {
        super(0);
        this.latch = latch;
    }
}

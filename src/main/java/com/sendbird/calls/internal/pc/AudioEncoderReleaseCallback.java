/*
 * Adapts a CountDownLatch to a Kotlin no-argument function. Each invoke counts the latch down once
 * and returns Unit, so release code can signal a waiting thread.
 */
package com.sendbird.calls.internal.pc;

import java.util.concurrent.CountDownLatch;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AudioEncoderReleaseCallback extends Lambda<Unit> implements Function0<Unit> {
    private final CountDownLatch latch;

    public final void countDown() {
        this.latch.countDown();
    }

    public Unit invoke() {
        this.countDown();
        return Unit.INSTANCE;
    }

    AudioEncoderReleaseCallback(CountDownLatch latch) {
        super(0);
        this.latch = latch;
    }
}

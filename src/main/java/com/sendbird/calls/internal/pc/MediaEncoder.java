/*
 * Wraps one MediaCodec encoder, which Companion builds as AAC audio or H.264 video, and feeds it
 * WebRTC audio samples or video frames. Each input goes through encode, which queues it with a
 * timestamp taken from the first input and then drains any ready output to the Output set by
 * setOutput. The Output gets the codec's format and then each encoded sample, and every sample
 * shares the one reused BufferInfo. release ends the stream, drains it to the end, frees the codec
 * and runs the callback. Because encode and release are synchronized, no input is queued once
 * released is set.
 */
package com.sendbird.calls.internal.pc;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.sendbird.calls.SendBirdException;
import com.sendbird.calls.internal.util.Logger;

import org.webrtc.EglBase;
import org.webrtc.VideoFrame;
import org.webrtc.audio.JavaAudioDeviceModule.AudioSamples;

import java.io.IOException;
import java.nio.ByteBuffer;

import kotlin.jvm.functions.Function0;

/**
 * Encodes a recording's audio (AAC) or video (H.264) with the phone's MediaCodec and hands the
 * encoded samples to its Output (the MediaMixer that writes the file).
 */
public final class MediaEncoder {
    public static final Companion Companion = new Companion();
    private static final int AUDIO_SAMPLE_RATE = 48000;
    private static final int AUDIO_BIT_RATE = 64000;
    private static final int VIDEO_BIT_RATE = 2000000;
    private static final int VIDEO_FRAME_RATE = 24;
    /**
     * Each dequeue waits up to 10,000 microseconds, or 10 ms, for a codec buffer.
     */
    private static final long TIMEOUT_US = 10000L;

    private final Type type;
    private final MediaCodec codec;
    /**
     * Every output dequeue reuses this object, so the Output must use the data and info before
     * onSample returns, because the next dequeue overwrites them.
     */
    private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
    private Output output;
    /**
     * -1 means no input has arrived yet. The first input's timestamp becomes the base, so
     * presentation times start at 0.
     */
    private long firstTimestampUs = -1;
    private boolean released;

    public enum Type {
        AUDIO,
        VIDEO
    }

    /** Where the encoded samples go. */
    interface Output {
        void onFormat(MediaEncoder encoder, MediaFormat format);

        void onSample(MediaEncoder encoder, ByteBuffer data, MediaCodec.BufferInfo info);
    }

    public static final class Companion {
        private Companion() {
        }

        public final MediaEncoder createAudioEncoder$calls_release(Type type) throws SendBirdException {
            // Mono AAC-LC at 48,000 Hz and 64,000 bit/s. The type is stored as given and is not
            // checked against this format.
            MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, AUDIO_SAMPLE_RATE, 1);
            format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            format.setInteger(MediaFormat.KEY_BIT_RATE, AUDIO_BIT_RATE);
            return new MediaEncoder(type, format);
        }

        /** The shared EGL context is not needed: frames come as I420 pixels. */
        public final MediaEncoder createVideoEncoder$calls_release(Type type, EglBase.Context sharedContext, int width, int height)
                throws SendBirdException {
            MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
            format.setInteger(MediaFormat.KEY_BIT_RATE, VIDEO_BIT_RATE);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, VIDEO_FRAME_RATE);
            // A key frame every second, which at 24 fps is about every 24 frames, at 2,000,000
            // bit/s.
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            return new MediaEncoder(type, format);
        }
    }

    private MediaEncoder(Type type, MediaFormat format) throws SendBirdException {
        this.type = type;
        try {
            // The encoder is picked by MIME type. Any IOException or RuntimeException from making,
            // configuring or starting it is logged and rethrown as a SendBirdException, so no
            // half-built encoder is returned.
            codec = MediaCodec.createEncoderByType(format.getString(MediaFormat.KEY_MIME));
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
        } catch (IOException | RuntimeException e) {
            Logger.e("[MediaEncoder] " + type + " encoder failed: " + e.getMessage());
            throw SendBirdException.getSendBirdException(1800611);
        }
    }

    public final Type getType() {
        return type;
    }

    final void setOutput(Output output) {
        this.output = output;
    }

    public final void onWebRtcAudioRecordSamplesReady(AudioSamples samples) {
        // Audio samples carry no time of their own, so the arrival time from System.nanoTime is
        // used, converted to microseconds.
        encode(samples.getData(), System.nanoTime() / 1000);
    }

    public final void onFrame(VideoFrame frame) {
        // Converts nanoseconds to the microseconds that MediaCodec takes.
        encode(frame.getI420(), frame.getTimestampNs() / 1000);
    }

    private synchronized void encode(byte[] data, long timestampUs) {
        // Ignores input after release, because the codec is stopped by then.
        if (released || data == null) {
            return;
        }
        if (firstTimestampUs < 0) {
            firstTimestampUs = timestampUs;
        }
        // If no input buffer frees up within the timeout, this input is dropped. drain still runs
        // so output keeps flowing.
        int index = codec.dequeueInputBuffer(TIMEOUT_US);
        if (index >= 0) {
            ByteBuffer buffer = codec.getInputBuffer(index);
            buffer.clear();
            // Data longer than the input buffer is cut at the buffer's size.
            int length = Math.min(buffer.remaining(), data.length);
            buffer.put(data, 0, length);
            // Example: a first input at 5,000,000 us and a next input at 5,020,000 us are queued
            // at 0 and 20,000 us.
            codec.queueInputBuffer(index, 0, length, timestampUs - firstTimestampUs, 0);
        }
        drain(false);
    }

    private void drain(boolean endOfStream) {
        while (true) {
            int index = codec.dequeueOutputBuffer(info, TIMEOUT_US);
            // The format change arrives before the first sample, and the Output needs it to add a
            // track.
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                if (output != null) {
                    output.onFormat(this, codec.getOutputFormat());
                }
            } else if (index >= 0) {
                ByteBuffer encoded = codec.getOutputBuffer(index);
                // Codec-config buffers are not passed on as samples. The codec's setup data
                // travels in the output format that goes to onFormat.
                boolean config = (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
                if (encoded != null && info.size > 0 && !config && output != null) {
                    output.onSample(this, encoded, info);
                }
                // Each output buffer goes back to the codec whether or not it was written, so the
                // codec does not run out of output buffers.
                codec.releaseOutputBuffer(index, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return;
                }
            } else if (!endOfStream) {
                return;
            } else if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // Keep waiting: the codec may need several timeouts to emit the end-of-stream buffer.
                continue;
            }
        }
    }

    /** Ends the stream, writes what is left, frees the codec and then calls back. */
    public final synchronized void release$calls_release(Function0<?> callback) {
        if (!released) {
            // Set first so that encode, even one waiting on the lock, ignores any later input.
            released = true;
            try {
                int index = codec.dequeueInputBuffer(TIMEOUT_US);
                if (index >= 0) {
                    // Queues an empty buffer flagged END_OF_STREAM. drain then keeps going until
                    // the codec returns the flagged output buffer.
                    codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                }
                // When no end-of-stream was queued, drain(false) writes only what is ready now,
                // because no end marker will arrive.
                drain(index >= 0);
                codec.stop();
            } catch (RuntimeException e) {
                Logger.e("[MediaEncoder] release failed: " + e.getMessage());
            }
            // Sits outside the try so the codec is freed even when draining or stopping throws.
            codec.release();
        }
        // Runs on every call, including calls made after the encoder is already released.
        callback.invoke();
    }
}

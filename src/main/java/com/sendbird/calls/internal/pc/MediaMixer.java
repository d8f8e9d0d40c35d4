/*
 * Writes the samples of one or more MediaEncoders into an MPEG-4 file through MediaMuxer, serving
 * as their Output. The constructor opens the file and registers the mixer with each non-null
 * encoder. onFormat adds one track per encoder and starts the muxer once all of them have a track;
 * after that, onSample writes their samples. Every method that touches the muxer is synchronized,
 * so track setup, writing and release never overlap.
 */
package com.sendbird.calls.internal.pc;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.sendbird.calls.SendBirdException;
import com.sendbird.calls.internal.util.Logger;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Writes the encoders' samples into one MP4 file. Writing starts once every encoder has told its
 * format; samples before that are dropped.
 */
public final class MediaMixer implements MediaEncoder.Output {
    private final String filePath;
    private final MediaMuxer muxer;
    /**
     * Maps each encoder to the track index that addTrack returned for it.
     */
    private final Map<MediaEncoder, Integer> tracks = new HashMap<>();
    private final int encoderCount;
    private boolean started;

    /** Null encoders (a type without video) are left out. */
    public MediaMixer(String filePath, List<MediaEncoder> encoders) throws SendBirdException {
        this.filePath = filePath;
        try {
            muxer = new MediaMuxer(filePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException | RuntimeException e) {
            Logger.e("[MediaMixer] cannot write " + filePath + ": " + e.getMessage());
            // A file that cannot be opened becomes a SendBirdException, and no mixer is made.
            throw SendBirdException.getSendBirdException(1800612);
        }
        int count = 0;
        for (MediaEncoder encoder : encoders) {
            if (encoder != null) {
                encoder.setOutput(this);
                count++;
            }
        }
        // If every encoder is null, this is 0 and the muxer never starts.
        encoderCount = count;
    }

    public final String getFilePath() {
        return filePath;
    }

    @Override
    public synchronized void onFormat(MediaEncoder encoder, MediaFormat format) {
        // MediaMuxer takes no tracks after start, and a repeated format from the same encoder
        // would otherwise add a second track.
        if (started || tracks.containsKey(encoder)) {
            return;
        }
        tracks.put(encoder, muxer.addTrack(format));
        // Example: audio and video encoders give a count of 2. The audio format adds track 0 and
        // waits; the video format adds track 1 and starts writing.
        if (tracks.size() == encoderCount) {
            muxer.start();
            started = true;
        }
    }

    @Override
    public synchronized void onSample(MediaEncoder encoder, ByteBuffer data, MediaCodec.BufferInfo info) {
        Integer track = tracks.get(encoder);
        // Drops samples that arrive before the muxer starts or that come from an encoder with no
        // track.
        if (started && track != null) {
            muxer.writeSampleData(track, data, info);
        }
    }

    public final synchronized void release$calls_release() {
        try {
            // MediaMuxer allows stop only after start.
            if (started) {
                muxer.stop();
            }
        } catch (RuntimeException e) {
            Logger.e("[MediaMixer] stop failed: " + e.getMessage());
        }
        muxer.release();
        // Any sample that arrives after release is dropped.
        started = false;
    }
}

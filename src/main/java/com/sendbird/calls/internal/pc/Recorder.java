/*
 * Records a call into an MP4 path by feeding WebRTC audio samples and video frames to media
 * encoders, which are handed, together with a file path built from the recording options, to a
 * MediaMixer. initEncoders creates the encoders the recording type needs and the mixer. It moves
 * the state from UNINITIALIZED to RECORDING, or to STOPPED if the mixer cannot be built. The sinks
 * and sample callbacks from the getters pass data on only while an encoder exists; audio first
 * goes through AudioSampleQueue, which pairs packets and mixes local with remote sound. stop
 * releases both encoders on a background thread, waits for both, releases the mixer and reports
 * the path to the listener.
 */
package com.sendbird.calls.internal.pc;

import androidx.annotation.RequiresApi;

import com.sendbird.calls.RecordingOptions;
import com.sendbird.calls.RecordingOptions.RecordingType;
import com.sendbird.calls.SendBirdException;
import com.sendbird.calls.internal.util.Logger;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;

import kotlin.text.StringsKt;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

import org.webrtc.EglBase;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;
import org.webrtc.audio.JavaAudioDeviceModule.AudioSamples;
import org.webrtc.audio.JavaAudioDeviceModule.SamplesReadyCallback;

/**
 * The annotation marks the class for API level 18 and above, so lint flags uses from code that may
 * run on older Android versions.
 */
@RequiresApi(18)
public final class Recorder {

    /**
     * UNINITIALIZED until initEncoders runs, RECORDING only once the mixer was built, and STOPPED
     * after a mixer failure or once stop has started its background work; stop acts only in
     * RECORDING.
     */
    public enum State {
        UNINITIALIZED,
        RECORDING,
        STOPPED
    }

    private final String callId;
    private final RecordingOptions recordingOptions;
    /**
     * Null until initEncoders runs; both audio callbacks check for null and drop any ready audio
     * that arrives earlier.
     */
    private MediaEncoder audioEncoder;
    /**
     * Stays null for audio-only recording types, which makes both video sinks do nothing and lets
     * stop count its latch slot down at once.
     */
    private MediaEncoder videoEncoder;
    private MediaMixer mediaMixer;
    /**
     * Built once in the constructor and shared by the local and remote audio callbacks, so both
     * feed the same pair of queues.
     */
    private final AudioSampleQueue audioSampleQueue;
    /**
     * Random UUID made per Recorder; it appears in log lines and is passed back to the listener so
     * results can be matched to this recorder.
     */
    private final String recordingId;
    /**
     * Invoked by stop with the recording id, options, file path and an exception argument, which
     * stop always passes as null.
     */
    private Function4<? super String, ? super RecordingOptions, ? super String, ? super SendBirdException, Unit> recordingListener;
    private State state;

    public Recorder(String callId, RecordingOptions recordingOptions) {
        Intrinsics.checkNotNullParameter(callId, "callId");
        Intrinsics.checkNotNullParameter(recordingOptions, "recordingOptions");
        this.callId = callId;
        this.recordingOptions = recordingOptions;
        String uuid = UUID.randomUUID().toString();
        Intrinsics.checkNotNullExpressionValue(uuid, "UUID.randomUUID().toString()");
        this.recordingId = uuid;
        this.state = State.UNINITIALIZED;
        this.audioSampleQueue = new AudioSampleQueue(recordingOptions.getRecordingType$calls_release());
    }

    /**
     * Example: directory "/rec" and file name "call" give "/rec/call.mp4". An empty file name
     * instead yields a name from the recording type, call id and a yyyyMMdd'T'HHmmss timestamp in
     * the default locale, so two calls can return different paths.
     */
    private final String getFilePath() {
        String parent = this.recordingOptions.getDirectoryPath$calls_release();
        // An empty directory becomes "/", so the file lands at the filesystem root. The empty
        // check comes first, so StringsKt.last never sees an empty string.
        if (parent.length() == 0 || StringsKt.last(parent) != '/') {
            parent = parent + "/";
        }
        Logger.v("[Recorder] getFilePath() directoryPath: " + parent);
        if (this.recordingOptions.getFileName$calls_release().length() == 0) {
            String date = new SimpleDateFormat("yyyyMMdd'T'HHmmss", Locale.getDefault()).format(new Date());
            return parent + this.recordingOptions.getRecordingType$calls_release() + '_' + this.callId + '_' + date + ".mp4";
        }
        String afterfix = ".mp4";
        String fileName = this.recordingOptions.getFileName$calls_release();
        // A given name is used without a timestamp. ".mp4" is appended unless
        // StringsKt.endsWith accepts the name with that suffix.
        if (!StringsKt.endsWith(fileName, afterfix, false)) {
            // The suffix check is case-sensitive, so "call.MP4" becomes "call.MP4.mp4".
            fileName = fileName + afterfix;
        }
        return parent + fileName;
    }

    /**
     * Three recording types take the local microphone. For the other types, enqueueAudioPacket
     * treats the local side as always ready and never mixes local audio in.
     */
    private final boolean isLocalAudioNeeded() {
        return this.recordingOptions.getRecordingType$calls_release() == RecordingType.LOCAL_REMOTE_AUDIOS ||
                this.recordingOptions.getRecordingType$calls_release() == RecordingType.LOCAL_AUDIO_REMOTE_AUDIO_AND_VIDEO ||
                this.recordingOptions.getRecordingType$calls_release() == RecordingType.LOCAL_AUDIO_AND_VIDEO_REMOTE_AUDIO;
    }

    /**
     * Remote audio is part of every recording type, so the queue always waits for two remote
     * packets before releasing audio.
     */
    private final boolean isRemoteAudioNeeded() {
        return true;
    }

    /**
     * Only one type records local video, and getLocalVideoSink checks this on every frame.
     */
    private final boolean isLocalVideoNeeded() {
        return this.recordingOptions.getRecordingType$calls_release() == RecordingType.LOCAL_AUDIO_AND_VIDEO_REMOTE_AUDIO;
    }

    /**
     * Two types record remote video, and getRemoteVideoSink checks this on every frame.
     */
    private final boolean isRemoteVideoNeeded() {
        return this.recordingOptions.getRecordingType$calls_release() == RecordingType.REMOTE_AUDIO_AND_VIDEO ||
                this.recordingOptions.getRecordingType$calls_release() == RecordingType.LOCAL_AUDIO_REMOTE_AUDIO_AND_VIDEO;
    }

    public final String getCallId() {
        return this.callId;
    }

    /**
     * Local microphone samples go to the local queue. A non-null result is a packet ready to
     * encode, and it is dropped if initEncoders has not created the audio encoder yet.
     */
    public final SamplesReadyCallback getLocalAudioSamplesReadyCallback() {
        return new SamplesReadyCallback() {
            @Override
            public final void onWebRtcAudioRecordSamplesReady(AudioSamples samples) {
                AudioSampleQueue queue = Recorder.this.audioSampleQueue;
                Intrinsics.checkNotNullExpressionValue(samples, "samples");
                AudioSamples audioSamples = queue.enqueueAudioPacket(true, samples);
                if (audioSamples != null) {
                    MediaEncoder encoder = Recorder.this.audioEncoder;
                    if (encoder != null) {
                        encoder.onWebRtcAudioRecordSamplesReady(audioSamples);
                    }
                }

            }
        };
    }

    /**
     * A frame reaches the video encoder only when the type records local video and the encoder
     * exists; any other frame is ignored and not buffered.
     */
    public final VideoSink getLocalVideoSink() {
        return new VideoSink() {
            @Override
            public final void onFrame(VideoFrame it) {
                if (Recorder.this.isLocalVideoNeeded()) {
                    MediaEncoder encoder = Recorder.this.videoEncoder;
                    if (encoder != null) {
                        encoder.onFrame(it);
                    }

                }

            }
        };
    }

    public final String getRecordingId() {
        return this.recordingId;
    }

    /**
     * Narrows the stored wildcard type to exact type arguments with an unchecked cast, so stop can
     * pass concrete values to invoke.
     */
    public final Function4<String, RecordingOptions, String, SendBirdException, Unit> getRecordingListener() {
        return (Function4<String, RecordingOptions, String, SendBirdException, Unit>) this.recordingListener;
    }

    public final RecordingOptions getRecordingOptions() {
        return this.recordingOptions;
    }

    /**
     * Same path as the local callback, but packets go to the remote queue; in types without local
     * audio, this callback alone drives the audio encoder.
     */
    public final SamplesReadyCallback getRemoteAudioSamplesReadyCallback() {
        return new SamplesReadyCallback() {
            @Override
            public final void onWebRtcAudioRecordSamplesReady(AudioSamples samples) {
                AudioSampleQueue queue = Recorder.this.audioSampleQueue;
                Intrinsics.checkNotNullExpressionValue(samples, "samples");
                AudioSamples audioSamples = queue.enqueueAudioPacket(false, samples);
                if (audioSamples != null) {
                    MediaEncoder encoder = Recorder.this.audioEncoder;
                    if (encoder != null) {
                        encoder.onWebRtcAudioRecordSamplesReady(audioSamples);
                    }
                }

            }
        };
    }

    public final VideoSink getRemoteVideoSink() {
        return new VideoSink() {
            @Override
            public final void onFrame(VideoFrame frame) {
                if (Recorder.this.isRemoteVideoNeeded()) {
                    MediaEncoder encoder = Recorder.this.videoEncoder;
                    if (encoder != null) {
                        encoder.onFrame(frame);
                    }

                }

            }
        };
    }

    public final State getState() {
        return this.state;
    }

    /**
     * Width and height are used only for the video encoder, which also receives sharedContext.
     * Encoders are assigned before the mixer is built, so after a mixer failure they stay set
     * while the state is STOPPED.
     */
    public final void initEncoders$calls_release(EglBase.Context sharedContext, int width, int height) throws SendBirdException {
        Intrinsics.checkNotNullParameter(sharedContext, "sharedContext");
        Logger.v("[Recorder] initEncoders() width: " + width + ", height: " + height);
        RecordingType type = this.recordingOptions.getRecordingType$calls_release();

        switch (type) {
            case REMOTE_AUDIO_ONLY:
            case LOCAL_REMOTE_AUDIOS:
                this.audioEncoder = MediaEncoder.Companion.createAudioEncoder$calls_release(MediaEncoder.Type.AUDIO);
                break;
            case REMOTE_AUDIO_AND_VIDEO:
            case LOCAL_AUDIO_AND_VIDEO_REMOTE_AUDIO:
            case LOCAL_AUDIO_REMOTE_AUDIO_AND_VIDEO:
                MediaEncoder.Companion companion = MediaEncoder.Companion;
                this.audioEncoder = companion.createAudioEncoder$calls_release(MediaEncoder.Type.AUDIO);
                this.videoEncoder = companion.createVideoEncoder$calls_release(MediaEncoder.Type.VIDEO, sharedContext, width, height);
                break;
            // Any type not listed leaves both encoders null, and the mixer is still built.
            default:
                break;
        }

        try {
            // The list always has two entries in audio, video order, with a null video entry for
            // audio-only types.
            this.mediaMixer = new MediaMixer(this.getFilePath(), CollectionsKt.listOf(new MediaEncoder[]{this.audioEncoder, this.videoEncoder}));
        } catch (SendBirdException e) {
            // Setting STOPPED here makes a later stop call only log, since stop acts only in
            // RECORDING.
            this.state = State.STOPPED;
            throw e;
        }

        this.state = State.RECORDING;
    }

    public final void setRecordingListener(Function4<? super String, ? super RecordingOptions, ? super String, ? super SendBirdException, Unit> recordingListener) {
        this.recordingListener = recordingListener;
    }

    /**
     * Returns at once: the release sequence runs on a new thread, and the listener is called from
     * that thread, not from the caller's.
     */
    public final void stop$calls_release() {
        Logger.v("[Recorder] stop()");
        if (this.state != State.RECORDING) {
            Logger.v("[Recorder] Recorder(" + this.recordingId + ") is not recording.");
        } else {
            (new Thread(new Runnable() {
                public final void run() {
                    try {
                        // Set before releasing, so the state already reads STOPPED while the
                        // encoders are still being released.
                        Recorder.this.state = State.STOPPED;
                        // Wait until both encoders have been released before releasing the mixer.
                        CountDownLatch latch = new CountDownLatch(2);
                        MediaEncoder audio = Recorder.this.audioEncoder;
                        if (audio != null) {
                            audio.release$calls_release(new AudioEncoderReleaseCallback(latch));
                        } else {
                            // A missing encoder counts its slot down directly, so await never
                            // waits for a callback that will not come.
                            latch.countDown();
                        }

                        MediaEncoder video = Recorder.this.videoEncoder;
                        if (video != null) {
                            video.release$calls_release(new VideoEncoderReleaseCallback(latch));
                        } else {
                            latch.countDown();
                        }

                        // Blocks this background thread until both slots are counted down; if a
                        // release callback never fires, the mixer is not released and the listener
                        // is not called.
                        latch.await();
                        MediaMixer mixer = Recorder.this.mediaMixer;
                        if (mixer != null) {
                            // Released only after both encoders, an order the latch enforces.
                            mixer.release$calls_release();
                        }

                        Function4<String, RecordingOptions, String, SendBirdException, Unit> recordingListener = Recorder.this.getRecordingListener();
                        if (recordingListener != null) {
                            String recordingId = Recorder.this.getRecordingId();
                            RecordingOptions recordingOptions = Recorder.this.getRecordingOptions();
                            mixer = Recorder.this.mediaMixer;
                            // The path is read back from the mixer rather than rebuilt, since
                            // getFilePath can produce a new timestamp on each call.
                            String filePath = mixer != null ? mixer.getFilePath() : null;
                            recordingListener.invoke(recordingId, recordingOptions, filePath, null);
                        }
                    } catch (Throwable throwable) {
                        // Any throwable, checked or not, leaves run unchanged through rethrow and
                        // ends this thread.
                        throw rethrow(throwable);
                    }
                }

                // T is erased, so the cast is unchecked and the original throwable is thrown as
                // is; no RuntimeException is ever returned.
                private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                    throw (T) thrown;
                }

            })).start();
        }
    }

    /**
     * Buffers local and remote packets in two concurrent queues and hands back audio only in
     * pairs, as either one concatenated remote packet or a local and remote mix.
     */
    public final class AudioSampleQueue {

        private final Queue<AudioSamples> localAudioQueue;
        private final Queue<AudioSamples> remoteAudioQueue;
        /**
         * Stored from the constructor and returned by getType, while enqueueAudioPacket reads the
         * type through the Recorder's options.
         */
        private final RecordingType type;

        public AudioSampleQueue(RecordingType type) {
            Intrinsics.checkNotNullParameter(type, "type");
            this.type = type;
            this.localAudioQueue = new ConcurrentLinkedQueue<>();
            this.remoteAudioQueue = new ConcurrentLinkedQueue<>();
        }

        // Takes two packets from the queue and joins their data into one packet.
        private final AudioSamples dequeueAudioSamples(boolean isLocal) {
            Queue<AudioSamples> targetQueue = isLocal ? this.localAudioQueue : this.remoteAudioQueue;
            // With fewer than two packets, the queue is left untouched and null is returned.
            if (targetQueue.isEmpty()) {
                return null;
            } else if (targetQueue.size() == 1) {
                return null;
            } else {
                AudioSamples sample1 = targetQueue.remove();
                AudioSamples sample2 = targetQueue.remove();
                // Example: two 960-byte packets become one 1920-byte packet. Format, channel count
                // and rate come from the first packet only.
                byte[] newData = ArraysKt.plus(sample1.getData(), sample2.getData());
                int audioFormat = sample1.getAudioFormat();
                int channelCount = sample1.getChannelCount();
                int sampleRate = sample1.getSampleRate();
                return new AudioSamples(audioFormat, channelCount, sampleRate, newData);
            }
        }

        // Mixes two 16-bit little-endian PCM packets, attenuated and clipped to [-1, 1].
        private final AudioSamples merge(AudioSamples sample1, AudioSamples sample2) {
            if (sample1 != null && sample2 != null) {
                // Any difference in byte length, rate, format or channel count gives null. Both
                // pairs have already been dequeued by then, so that audio is lost.
                if (sample1.getData().length != sample2.getData().length || sample1.getSampleRate() != sample2.getSampleRate() || sample1.getAudioFormat() != sample2.getAudioFormat() || sample1.getChannelCount() != sample2.getChannelCount()) {
                    return null;
                } else {
                    // Halving the byte length gives the 16-bit sample count; an odd last byte is
                    // not read and stays zero in the output.
                    short[] inData1 = new short[sample1.getData().length / 2];
                    short[] inData2 = new short[sample2.getData().length / 2];
                    ByteBuffer buffer = ByteBuffer.wrap(sample1.getData());
                    ByteOrder order = ByteOrder.LITTLE_ENDIAN;
                    buffer.order(order).asShortBuffer().get(inData1);
                    ByteBuffer.wrap(sample2.getData()).order(order).asShortBuffer().get(inData2);
                    ByteBuffer shortbuffer = ByteBuffer.allocate(sample1.getData().length).order(order);

                    for(int i = 0; i < inData1.length; ++i) {
                        // Example: 16384 and 16384 give 0.5 + 0.5 = 1.0, times 0.7 is 0.7, and 0.7
                        // * 32768 = 22937.6 truncates to 22937.
                        float valf = (float)inData1[i] / 32768.0F + (float)inData2[i] / 32768.0F;
                        valf *= 0.7F;
                        // Because 0.7 is applied first, only sums beyond about 1.43 in magnitude
                        // reach the clip.
                        if (valf > 1.0F) {
                            valf = 1.0F;
                        } else if (valf < -1.0F) {
                            valf = -1.0F;
                        }

                        // A clipped 1.0 would give 32768, which does not fit in a short, so
                        // Math.min caps it at 32767; -1.0 gives -32768, which fits.
                        shortbuffer.putShort((short)Math.min((int)(valf * 32768.0F), 32767));
                    }

                    byte[] mixedData = shortbuffer.array();
                    return new AudioSamples(sample1.getAudioFormat(), sample1.getChannelCount(), sample1.getSampleRate(), mixedData);
                }
            } else {
                return null;
            }
        }

        /**
         * Synchronized so that adding, the size checks and both dequeues happen as one step when
         * the local and remote callbacks interleave.
         */
        public final synchronized AudioSamples enqueueAudioPacket(boolean isLocal, AudioSamples packet) {
            Intrinsics.checkNotNullParameter(packet, "packet");
            Queue<AudioSamples> targetQueue = isLocal ? this.localAudioQueue : this.remoteAudioQueue;
            targetQueue.add(packet);
            // Example: with local audio needed and two local but one remote packet queued, null is
            // returned; the next remote packet makes both sides ready.
            boolean localReady = !Recorder.this.isLocalAudioNeeded() || this.localAudioQueue.size() >= 2;
            boolean remoteReady = !Recorder.this.isRemoteAudioNeeded() || this.remoteAudioQueue.size() >= 2;
            if (!localReady || !remoteReady) {
                return null;
            }
            // Types without local audio concatenate two remote packets and skip mixing.
            if (!Recorder.this.isLocalAudioNeeded()) {
                return this.dequeueAudioSamples(false);
            }
            // The local pair is dequeued before the remote pair, and merge combines the two
            // concatenated packets sample by sample.
            return this.merge(this.dequeueAudioSamples(true), this.dequeueAudioSamples(false));
        }

        public final RecordingType getType() {
            return this.type;
        }
    }
}

/*
 * Keeps one lazily built SoundPool plus two maps and a set, all guarded by the instance lock:
 * loaded maps a sound type to its sample id, ready holds sample ids whose load succeeded, and
 * playing maps a type to its stream id, with 0 meaning waiting for the load. play loads the app's
 * resource the first time, then starts a stream at once or records 0, and onLoaded starts each
 * waiting type when its sample finishes. stop and release drop entries, and after release the next
 * play builds a new pool.
 */
package com.sendbird.calls.internal;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import com.sendbird.calls.SendBirdCall;

import java.util.EnumMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Plays the sounds that the app set through SendBirdCall.Options: dialing and ringing loop until
 * stopped, reconnecting and reconnected play once.
 */
public final class SoundManager {
    private final Context context;
    private SoundPool soundPool;
    private final Map<SendBirdCall.SoundType, Integer> loaded = new EnumMap<>(SendBirdCall.SoundType.class);
    private final Map<SendBirdCall.SoundType, Integer> playing = new EnumMap<>(SendBirdCall.SoundType.class);
    private final Set<Integer> ready = new HashSet<>();

    public SoundManager(Context context) {
        // Prefers the application context, which outlives any activity passed in.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private SoundPool pool() {
        if (soundPool == null) {
            // Built on first use; at most two streams sound at once, tagged as call signalling
            // audio.
            soundPool = new SoundPool.Builder().setMaxStreams(2)
                    .setAudioAttributes(new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION_SIGNALLING).build())
                    .build();
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                    onLoaded(pool, sampleId, status);
                }
            });
        }
        return soundPool;
    }

    private synchronized void onLoaded(SoundPool pool, int sampleId, int status) {
        // Ignores loads from a pool that release has replaced, because its sample ids do not
        // belong to the current maps.
        if (pool != soundPool) {
            return;
        }
        // Status 0 is success; a failed sample stays out of ready.
        if (status == 0) {
            ready.add(sampleId);
        }
        for (Map.Entry<SendBirdCall.SoundType, Integer> e : loaded.entrySet()) {
            Integer streamId = playing.get(e.getKey());
            // Starts only types still waiting (stream id 0) for this sample; a type stopped in the
            // meantime has no entry and stays silent. On failure the waiting entry is dropped, so
            // isPlaying turns false.
            if (e.getValue() == sampleId && streamId != null && streamId == 0) {
                if (status == 0) {
                    playing.put(e.getKey(), startStream(e.getKey(), sampleId));
                } else {
                    playing.remove(e.getKey());
                }
            }
        }
    }

    private int startStream(SendBirdCall.SoundType type, int soundId) {
        // Dialing and ringing loop until stopped (-1); other types play once (0).
        boolean loop = type == SendBirdCall.SoundType.DIALING || type == SendBirdCall.SoundType.RINGING;
        // Plays at full volume on both channels, priority 1 and normal rate; the returned stream
        // id is what stop needs later.
        return pool().play(soundId, 1f, 1f, 1, loop ? -1 : 0, 1f);
    }

    /** Does nothing when the app set no sound for the type. */
    public final synchronized void play(SendBirdCall.SoundType type) {
        Integer resId = SendBirdCall.Options.INSTANCE.getDirectCallSound$calls_release(type);
        if (resId == null) {
            return;
        }
        // Stops any stream already running for the type, so playing it again does not stack two
        // sounds.
        stop(type);
        Integer soundId = loaded.get(type);
        if (soundId == null) {
            // The first play of a type loads its resource, and the sample id is kept so later
            // plays reuse it.
            soundId = pool().load(context, resId, 1);
            loaded.put(type, soundId);
        }
        // Loading is asynchronous, so 0 is stored as a placeholder and onLoaded starts the stream
        // once the sample is ready.
        if (!ready.contains(soundId)) {
            playing.put(type, 0);
            return;
        }
        playing.put(type, startStream(type, soundId));
    }

    public final synchronized void stop(SendBirdCall.SoundType type) {
        // Removing the entry also cancels a start still waiting on the load, because onLoaded only
        // starts types still in playing.
        Integer streamId = playing.remove(type);
        if (streamId != null && soundPool != null) {
            soundPool.stop(streamId);
        }
    }

    public final synchronized boolean isPlaying(SendBirdCall.SoundType type) {
        // Also true while a sound is still loading (stream id 0).
        return playing.containsKey(type);
    }

    public final synchronized void release() {
        playing.clear();
        loaded.clear();
        ready.clear();
        if (soundPool != null) {
            // With the field null, pool() builds a fresh pool on the next play.
            soundPool.release();
            soundPool = null;
        }
    }
}

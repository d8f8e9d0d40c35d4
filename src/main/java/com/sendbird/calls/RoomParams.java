/*
 * Holds the one setting a new room is created with, its type.
 */
package com.sendbird.calls;

/**
 * What a new room is created with: its type.
 */
public final class RoomParams {
    private final RoomType roomType;

    public RoomParams(RoomType roomType) {
        this.roomType = roomType;
    }

    public final RoomType getRoomType() {
        return roomType;
    }

    public enum RoomType {
        SMALL_ROOM_FOR_VIDEO,
        LARGE_ROOM_FOR_AUDIO_ONLY;

        @Override
        public String toString() {
            // Locale.US keeps the lowercase name the same on every device, for example
            // small_room_for_video.
            return name().toLowerCase(java.util.Locale.US);
        }
    }
}

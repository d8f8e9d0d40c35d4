package com.sendbird.calls

import com.sendbird.calls.shadow.com.google.gson.annotations.SerializedName

import java.util.Locale

/**
 * Options for starting recording.
 *
 * @property recordingType The type of recording.
 * @property directoryPath The absolute path of directory where recorded files will be stored.
 * @property fileName (Optional) The base name of recording files.
 */
class RecordingOptions @JvmOverloads constructor(
    @get:JvmName("getRecordingType\$calls_release")
    internal val recordingType: RecordingType,
    @get:JvmName("getDirectoryPath\$calls_release")
    internal val directoryPath: String,
    @get:JvmName("getFileName\$calls_release")
    internal val fileName: String = ""
) {

    /**
     * Recording type for startRecording.
     */
    enum class RecordingType {
        /**
         * Only the video and audio received from other participants are written in a mixed file.
         */
        @SerializedName("remote_audio_and_video")
        REMOTE_AUDIO_AND_VIDEO,

        /**
         * Only audios received from other participants are written in a mixed file.
         */
        @SerializedName("remote_audio_only")
        REMOTE_AUDIO_ONLY,

        /**
         * Local and remote users' audios are written in separate files.
         */
        @SerializedName("local_remote_audios")
        LOCAL_REMOTE_AUDIOS,

        /**
         * Local user's audio files are written in separate files of each type, while remote participants' audios and videos are written together in a mixed file.
         */
        @SerializedName("local_audio_remote_audio_and_video")
        LOCAL_AUDIO_REMOTE_AUDIO_AND_VIDEO,

        /**
         * Local user's audio and video and remote participants' audios are recorded.
         */
        @SerializedName("local_audio_and_video_remote_audio")
        LOCAL_AUDIO_AND_VIDEO_REMOTE_AUDIO;

        /**
         * This is the lowercased constant name, which for every constant here equals its
         * serialized name. For example, REMOTE_AUDIO_ONLY gives "remote_audio_only" and
         * LOCAL_AUDIO_AND_VIDEO_REMOTE_AUDIO gives "local_audio_and_video_remote_audio". Renaming
         * a constant therefore changes this text unless the serialized name is changed to match.
         */
        override fun toString(): String {
            return super.toString().lowercase(Locale.ROOT)
        }
    }
}

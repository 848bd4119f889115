/*
 * Groups the int codes and string keys used for audio work: audio types, event ids, parameter keys
 * and result codes.
 */
package com.vivo.proxy.constant;

public class DdsAudioConstants {

    /**
     * Members of these nested interfaces are implicitly public static final. RECORD_PLAYER (3)
     * equals RECORD | PLAYER (1 | 2).
     */
    public interface AudioType {
        int RECORD = 1;
        int PLAYER = 2;
        int RECORD_PLAYER = 3;
    }

    public interface AudioOutEvent {
        String EVENT_ID = "EVENT_ID";
        int CONNECT_STATUS_EVENT_VALUE  = 1;
    }

    public interface AudioEvent {
        String MICROPHONE_MUTE = "MICROPHONE_MUTE";
        int MICROPHONE_MUTE_EVENT  = 1;
    }

    /**
     * Two parallel sets of four keys, PLAY_* and AUDIO_*, each naming source, sample rate, channel
     * and format. The strings differ only by prefix, and lookups by them are case-sensitive.
     */
    public interface AudioParam {
        String PLAY_SOURCE = "PlaySource";
        String PLAY_SAMPLE_RATE = "PlaySampleRate";
        String PLAY_CHANNEL = "PlayChannel";
        String PLAY_FORMAT = "PlayFormat";

        String AUDIO_SOURCE = "AudioSource";
        String AUDIO_SAMPLE_RATE = "AudioSampleRate";
        String AUDIO_CHANNEL = "AudioChannel";
        String AUDIO_FORMAT = "AudioFormat";
    }

    /**
     * SUCCESS is 1, not 0, and failures are -1 or 200 to 207, so test for equality with SUCCESS
     * rather than for zero.
     */
    public static class ResultCode {
        public static final int EXCEPTION_ERROR = -1;
        public static final int SUCCESS = 1;
        public static final int NO_TARGET_DEVICE = 200;
        public static final int TARGET_DEVICE_NO_AUDIO_CAP = 201;
        public static final int LOCAL_DEVICE_NO_AUDIO_CAP = 202;
        public static final int AUDIO_SERVER_IN_USING = 203;
        public static final int VDFS_SERVER_DISCONNECTED = 204;
        public static final int VDFS_SERVER_EXECUTE_FAILED = 205;
        public static final int AUDIO_CHANNEL_NOT_ENABLE = 206;
        public static final int AUDIO_PKG_DISABLE = 207;
    }
}

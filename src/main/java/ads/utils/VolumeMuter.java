/*
 * Mutes the music stream of a supplied AudioManager and restores it later. The constructor records
 * the stream's volume and, as a fallback, half its maximum. setMuted writes either 0 or the
 * recorded level. The level is recorded only here, so later volume changes are not remembered.
 */
package ads.utils;

import android.media.AudioManager;

/**
 * 用于静音和恢复音量的工具类
 */
public final class VolumeMuter {
    public int savedVolume;
    public int defaultVolume = 5;
    public final AudioManager audioManager;

    public VolumeMuter(AudioManager audioManager) {
        this.audioManager = audioManager;
        // Integer division, so a maximum of 15 gives 7.
        defaultVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2;
        // If the stream is already at 0, savedVolume stays 0, and setMuted takes that to mean
        // nothing was recorded.
        if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) != 0) {
            savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
    }

    /** 静音时把媒体音量调为 0，否则恢复为保存的音量；未保存时用最大音量的一半。 */
    public void setMuted(boolean muted) {
        if (muted) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        } else {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume == 0 ? defaultVolume : savedVolume, 0);
        }
    }
}

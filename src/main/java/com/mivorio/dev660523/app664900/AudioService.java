/*
 * Holds a playback-state enum whose only value is Paused.
 */
package com.mivorio.dev660523.app664900;

public final class AudioService {
    public enum PlaybackState {
        Paused
    }
}

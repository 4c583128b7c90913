// Stand-in for ExoPlayer 2's PlaybackException, which no registry serves here.
package com.google.android.exoplayer2;

public class PlaybackException extends Exception {
    public PlaybackException(String message) {
        super(message);
    }
}

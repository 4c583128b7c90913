// Stand-in for ExoPlayer 2's Player (com.google.android.exoplayer2), which no registry serves here.
// A media player is a device: this one keeps the state that the app sets and plays nothing.
package com.google.android.exoplayer2;

public interface Player {
    int STATE_IDLE = 1;
    int STATE_READY = 3;

    interface Listener {
        default void onPlayerError(PlaybackException error) {}

        default void onPlaybackStateChanged(int playbackState) {}

        default void onIsPlayingChanged(boolean isPlaying) {}

        default void onRenderedFirstFrame() {}
    }

    void addListener(Listener listener);

    void removeListener(Listener listener);

    void setMediaItem(MediaItem mediaItem);

    void clearMediaItems();

    void prepare();

    void setPlayWhenReady(boolean playWhenReady);

    boolean getPlayWhenReady();

    boolean isPlaying();

    void play();

    void pause();

    void stop();

    void seekTo(int mediaItemIndex, long positionMs);

    int getPlaybackState();

    void release();
}

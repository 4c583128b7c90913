// Stand-in for ExoPlayer 2's ExoPlayer and its Builder, which no registry serves here. A media player
// is a device: this one keeps the state that the app sets (item, prepared, play-when-ready) and
// tells its listeners of it, and plays nothing.
package com.google.android.exoplayer2;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

public interface ExoPlayer extends Player {

    final class Builder {
        public Builder(Context context) {}

        public ExoPlayer build() {
            return new StandInPlayer();
        }
    }

    final class StandInPlayer implements ExoPlayer {
        private final List<Listener> listeners = new ArrayList<>();
        private MediaItem item;
        private int state = STATE_IDLE;
        private boolean playWhenReady;

        public MediaItem getMediaItem() {
            return item;
        }

        @Override public void addListener(Listener listener) { listeners.add(listener); }
        @Override public void removeListener(Listener listener) { listeners.remove(listener); }
        @Override public void setMediaItem(MediaItem mediaItem) { item = mediaItem; }
        @Override public void clearMediaItems() { item = null; }

        /** Like the real player, tells of the ready state later on the main thread, so listeners added after prepare hear it. */
        @Override public void prepare() {
            if (item == null) return;
            final MediaItem prepared = item;
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
                if (item != prepared) return;
                state = STATE_READY;
                for (Listener l : new ArrayList<>(listeners)) l.onPlaybackStateChanged(state);
            });
        }

        @Override public void setPlayWhenReady(boolean play) {
            boolean was = isPlaying();
            playWhenReady = play;
            if (was != isPlaying()) for (Listener l : new ArrayList<>(listeners)) l.onIsPlayingChanged(isPlaying());
        }

        @Override public boolean getPlayWhenReady() { return playWhenReady; }
        @Override public boolean isPlaying() { return playWhenReady && state == STATE_READY; }
        @Override public void play() { setPlayWhenReady(true); }
        @Override public void pause() { setPlayWhenReady(false); }

        @Override public void stop() {
            setPlayWhenReady(false);
            state = STATE_IDLE;
        }

        @Override public void seekTo(int mediaItemIndex, long positionMs) {}
        @Override public int getPlaybackState() { return state; }

        @Override public void release() {
            stop();
            listeners.clear();
        }
    }
}

// Stand-in for ExoPlayer 2's PlayerView (com.google.android.exoplayer2.ui), which no registry serves
// here: the view that a player is attached to. It draws nothing.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.google.android.exoplayer2.Player;

public class PlayerView extends FrameLayout {
    private Player player;

    public PlayerView(Context context) {
        super(context);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    /** Whether the playback controls show; there are none here. */
    public void setUseController(boolean useController) {}

    public boolean getUseController() {
        return false;
    }
}

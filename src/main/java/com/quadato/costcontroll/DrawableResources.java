package com.quadato.costcontroll;

/**
 * Drawables that the code reads through this holder, initialised from R.
 */
public final class DrawableResources {
    public static int costItemBackground = R.drawable.cost_item_background;
}

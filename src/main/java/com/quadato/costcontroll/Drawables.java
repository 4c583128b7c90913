package com.quadato.costcontroll;

/**
 * Drawables that the code reads through this holder, initialised from R.
 */
public final class Drawables {
    public static int tabSelected = R.drawable.tab_selected_bg;
    public static int tabNormal = R.drawable.tab_normal_bg;
}

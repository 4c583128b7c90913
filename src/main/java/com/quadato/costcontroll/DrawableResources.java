package com.quadato.costcontroll;

/**
 * Drawables that the code reads through this holder, initialised from R.
 */
public final class DrawableResources {
    public static int costItemBackground = R.drawable.cost_item_background;
    public static int resIdDayBackground = R.drawable.day_bg;
    public static int resIdDaySelectedBackground = R.drawable.day_selected_bg;
    public static int monthSelectedBg = R.drawable.month_selected_bg;
    public static int monthNormalBg = R.drawable.month_normal_bg;
}

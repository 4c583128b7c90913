package com.quadato.costcontroll;

/** Drawables that the code reads through this holder, initialised from R. */
public final class ResourceIdsE {
    public static int categoryNormalBackground = R.drawable.radius_category_lightgrey;
    public static int categorySelectedBackground = R.drawable.radius_category_ningblue;
}

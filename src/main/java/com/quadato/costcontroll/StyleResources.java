package com.quadato.costcontroll;

/**
 * A single non-final int, so any code may reassign it at runtime.
 */
public final class StyleResources {
    public static int TextAppearance_AppCompat_Large = 2131886484;

    // Strings read through this holder, read from R.
    public static int privacy_welcome = R.string.privacy_welcome;
}

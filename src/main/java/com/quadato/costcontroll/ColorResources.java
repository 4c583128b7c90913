/*
 * Static int fields, each holding a colour resource id copied from R when the class is
 * initialised.
 */
package com.quadato.costcontroll;

/**
 * Colours that the screens read by name, taken from R.
 */
public final class ColorResources {
    public static int tipError = R.color.tip_error;
    public static int tipValid = R.color.tip_valid;
    public static int enabledText = R.color.enabled_text;
    public static int disabledText = R.color.disabled_text;
    public static int activeText = R.color.active_text;
    public static int inactiveText = R.color.inactive_text;
    /**
     * These repeat the ids of activeText and inactiveText, just as verifyEnabled and
     * countdownDisabled repeat enabledText and disabledText.
     */
    public static int resIdActiveText = R.color.active_text;
    public static int resIdInactiveText = R.color.inactive_text;
    public static int verifyEnabled = R.color.enabled_text;
    public static int countdownDisabled = R.color.disabled_text;
}

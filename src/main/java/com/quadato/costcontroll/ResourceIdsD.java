package com.quadato.costcontroll;

/** Colours that the code reads through this holder, initialised from R. */
public final class ResourceIdsD {
    public static int loadedTextColor = R.color.footer_loaded_text;
}

package com.quadato.costcontroll;

/**
 * Layouts that the code inflates through this holder, initialised from R.
 */
public final class LayoutResources {
    public static int itemCostProgress = R.layout.item_cost_progress;
}

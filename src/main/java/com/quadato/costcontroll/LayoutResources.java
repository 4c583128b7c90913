package com.quadato.costcontroll;

/**
 * Layouts that the adapters inflate by name, taken from R.
 */
public final class LayoutResources {
    public static int itemMemberRatio = R.layout.item_member_ratio;
    public static int itemCostProgress = R.layout.item_cost_progress;
    public static int itemMemberSelect = R.layout.item_member_select;
}

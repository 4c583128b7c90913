/*
 * Turns Compose collection semantics into accessibility collection info on an
 * AccessibilityNodeInfoCompat. applyMeasuredRange uses the node's own CollectionInfo when present.
 * Otherwise, for a selectable group, it collects the children that carry the Selected key and
 * picks row or column layout from isUniformSpacing. applyRangeSelection first applies the node's
 * own CollectionItemInfo, then may overwrite it with a position derived from its parent group.
 * Offsets are read and built through their packed Long, with x in the high 32 bits and y in the
 * low 32 bits. The object holds no state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.rules

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.CollectionInfo
import androidx.compose.ui.semantics.CollectionItemInfo
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import kotlin.math.abs

internal object RangeRules {
    // True when the summed x distance between neighbouring items exceeds the summed y distance
    fun isUniformSpacing(rangeItems: List<SemanticsNode>): Boolean {
        // Zero or one item has no spacing to compare, so it counts as a horizontal run.
        if (rangeItems.size < 2) {
            return true
        }
        // With two or more items this yields size minus one spacings, one per neighbouring pair.
        val spacings = getRangeItemTranslation(rangeItems)
        val total = if (spacings.size == 1) {
            spacings.first().packedValue
        } else {
            if (spacings.isEmpty()) {
                throw UnsupportedOperationException("Empty collection can't be reduced.")
            }
            var sum = spacings.first()
            for (i in 1..spacings.lastIndex) {
                val next = spacings[i].packedValue
                sum = sum + Offset(next)
            }
            sum.packedValue
        }
        // For example, centers (0,0), (10,2) and (20,3) give spacings (10,2) and (10,1), which sum
        // to (20,3); since 3 < 20 the result is true. Equal totals give false.
        val totalX = Float.fromBits((total shr 32).toInt())
        val totalY = Float.fromBits((total and 0xffffffffL).toInt())
        return totalY < totalX
    }

    // Absolute x/y distances between the centers of neighbouring items
    private fun getRangeItemTranslation(rangeItems: List<SemanticsNode>): List<Offset> {
        if (rangeItems.size < 2) {
            return emptyList()
        }
        val spacings = ArrayList<Offset>()
        var previous = rangeItems[0]
        for (i in 1..rangeItems.lastIndex) {
            val current = rangeItems[i]
            // Each center is decoded from its packed value: the high half is x and the low half is
            // y.
            val dx = abs(
                Float.fromBits((previous.boundsInRoot.center.packedValue shr 32).toInt()) -
                        Float.fromBits((current.boundsInRoot.center.packedValue shr 32).toInt())
            )
            val dy = abs(
                Float.fromBits((previous.boundsInRoot.center.packedValue and 0xffffffffL).toInt()) -
                        Float.fromBits((current.boundsInRoot.center.packedValue and 0xffffffffL).toInt())
            )
            // dx goes into the high 32 bits and dy into the low 32 bits; the mask keeps dy's bits
            // from spilling into the high half.
            spacings.add(
                Offset(
                    (dx.toRawBits().toLong() shl 32) or (dy.toRawBits().toLong() and 0xffffffffL)
                )
            )
            previous = current
        }
        return spacings
    }

    /**
     * True when the node has either its own CollectionInfo or the SelectableGroup key.
     */
    fun hasMeasureKey(node : SemanticsNode): Boolean {
        return node.config.getOrNull(SemanticsProperties.CollectionInfo) != null ||
                node.config.getOrNull(SemanticsProperties.SelectableGroup) != null
    }

    /**
     * A negative row or column count in either dimension counts as negative extent.
     */
    fun hasNegativeExtent(rangeInfo : CollectionInfo): Boolean {
        return (rangeInfo.rowCount < 0 || rangeInfo.columnCount < 0)
    }

    /**
     * The node's own CollectionInfo takes precedence and returns early, so the child scan below
     * runs only without it.
     */
    fun applyMeasuredRange(node : SemanticsNode, builder : AccessibilityNodeInfoCompat) {
        val rangeInfo = node.config.getOrNull(SemanticsProperties.CollectionInfo)
        if (rangeInfo != null) {
            builder.setCollectionInfo(toRangeInfo(rangeInfo))
            return
        }
        val rangeItems = ArrayList<SemanticsNode>()
        if (node.config.getOrNull(SemanticsProperties.SelectableGroup) != null) {
            node.replacedChildren.forEach {
                // Only the presence of the Selected key is checked, not its value, so selected and
                // unselected children both count.
                if (it.config.contains(SemanticsProperties.Selected)) {
                    rangeItems.add(it)
                }
            }
        }

        // Horizontal spacing gives 1 row by n columns, otherwise n rows by 1 column; three
        // side-by-side items give rows 1, columns 3. Nothing is set when no child qualifies.
        if (rangeItems.isNotEmpty()) {
            val isUniformSpacing = isUniformSpacing(rangeItems)
            builder.setCollectionInfo(
                AccessibilityNodeInfoCompat.CollectionInfoCompat.obtain(
                    if (isUniformSpacing) {
                        1
                    } else {
                        rangeItems.size
                    },
                    if (isUniformSpacing) {
                        rangeItems.size
                    } else {
                        1
                    },
                    false,
                    0
                )
            )
        }
    }

    fun applyRangeSelection(node : SemanticsNode, builder : AccessibilityNodeInfoCompat) {
        // Selection from the node's own key is applied first; the parent-based path below may call
        // setCollectionItemInfo again.
        node.config.getOrNull(SemanticsProperties.CollectionItemInfo)
            ?.let { builder.setCollectionItemInfo(toSelectionInfo(it, node)) }

        // The parent path applies only when the parent is a selectable group.
        node.parent?.let { parent ->
            if (parent.config.getOrNull(SemanticsProperties.SelectableGroup) != null) {
                val parentRangeInfo = parent.config.getOrNull(SemanticsProperties.CollectionInfo)
                // When the parent declares a negative row or column count, this returns early, and
                // only the CollectionItemInfo applied above remains.
                if (parentRangeInfo != null && hasNegativeExtent(parentRangeInfo)) {
                    return
                }
                // A node without the Selected key gets no derived position.
                if (node.config.contains(SemanticsProperties.Selected)) {
                    val rangeItems = mutableListOf<SemanticsNode>()
                    var rangeItemIndex = 0
                    parent.replacedChildren.forEach { child ->
                        if (child.config.contains(SemanticsProperties.Selected)) {
                            rangeItems.add(child)

                            // Counts matching siblings whose placeOrder is lower than this node's.
                            // Siblings with an equal value share an index.
                            if (
                                child.layoutNode.placeOrder <
                                node.layoutNode.placeOrder
                            ) {
                                rangeItemIndex++
                            }
                        }
                    }

                    if (rangeItems.isNotEmpty()) {
                        // For example, a node with two matching siblings at lower placeOrder in a
                        // horizontal row gets row index 0 and column index 2, each with span 1.
                        val isUniformSpacing = isUniformSpacing(rangeItems)
                        // Index placement mirrors applyMeasuredRange: third argument when uniform,
                        // first otherwise. setCollectionItemInfo runs only on a non-null result.
                        AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(
                            if (isUniformSpacing) {
                                0
                            } else {
                                rangeItemIndex
                            },
                            1,
                            if (isUniformSpacing) {
                                rangeItemIndex
                            } else {
                                0
                            },
                            1,
                            false,
                            node.config.getOrElse(SemanticsProperties.Selected) { false }
                        )
                            ?.run(builder::setCollectionItemInfo)
                    }
                }
            }
        }
    }

    /**
     * Copies row and column counts directly, with hierarchical false and selection mode 0;
     * negative counts pass through unchanged.
     */
    fun toRangeInfo(
        rangeInfo : CollectionInfo
    ) : AccessibilityNodeInfoCompat.CollectionInfoCompat =
        AccessibilityNodeInfoCompat.CollectionInfoCompat.obtain(
            rangeInfo.rowCount,
            rangeInfo.columnCount,
            false,
            0
        )

    /**
     * Copies indices and spans as given. Heading is false, and selected comes from the node's
     * Selected key, defaulting to false when absent.
     */
    fun toSelectionInfo(
        selectionInfo : CollectionItemInfo,
        node : SemanticsNode
    ) : AccessibilityNodeInfoCompat.CollectionItemInfoCompat =
        AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(
            selectionInfo.rowIndex,
            selectionInfo.rowSpan,
            selectionInfo.columnIndex,
            selectionInfo.columnSpan,
            false,
            node.config.getOrElse(SemanticsProperties.Selected) { false }
        )
}

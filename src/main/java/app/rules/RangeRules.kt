package app.rules

import L.e_2
import T0.M_2
import j0.b_2
import j0.c_2
import j0.l_2
import j0.r_2
import j0.u_2
import kotlin.math.abs
import w0.a_2

internal object RangeRules {
    // True when the summed x distance between neighbouring items exceeds the summed y distance
    fun isUniformSpacing(rangeItems: List<r_2>): Boolean {
        // Fewer than two items have no spacing to compare, so they count as uniform.
        if (rangeItems.size < 2) {
            return true
        }
        val spacings = getRangeItemTranslation(rangeItems)
        // A single spacing is used as is; otherwise the spacings are summed pairwise.
        val total = if (spacings.size == 1) {
            spacings.first().o()
        } else {
            if (spacings.isEmpty()) {
                a_2.e("Empty collection can't be reduced.")
            }
            var sum = spacings.first()
            for (i in 1..spacings.lastIndex) {
                val next = spacings[i].o()
                sum = e_2.d(e_2.m(sum.o(), next))
            }
            sum.o()
        }
        // The packed long holds x as float bits in the high 32 bits and y in the low 32. For
        // example, sums of dx 3f and dy 1f give totalX 3 and totalY 1, so this returns true.
        val totalX = Float.fromBits((total shr 32).toInt())
        val totalY = Float.fromBits((total and 0xffffffffL).toInt())
        return totalY < totalX
    }

    // Absolute x/y distances between the centers of neighbouring items
    private fun getRangeItemTranslation(rangeItems: List<r_2>): List<e_2> {
        if (rangeItems.size < 2) {
            return emptyList()
        }
        val spacings = ArrayList<e_2>()
        var previous = rangeItems[0]
        for (i in 1..rangeItems.lastIndex) {
            val current = rangeItems[i]
            // Distances are absolute, so the direction between neighbours does not affect the
            // sums.
            val dx = abs(
                Float.fromBits((previous.i().d() shr 32).toInt()) -
                        Float.fromBits((current.i().d() shr 32).toInt())
            )
            val dy = abs(
                Float.fromBits((previous.i().d() and 0xffffffffL).toInt()) -
                        Float.fromBits((current.i().d() and 0xffffffffL).toInt())
            )
            // Packs dx into the high 32 bits and dy into the low 32, matching the unpacking above.
            spacings.add(
                e_2.d(
                    e_2.e((dx.toRawBits().toLong() shl 32) or (dy.toRawBits().toLong() and 0xffffffffL))
                )
            )
            previous = current
        }
        return spacings
    }

    fun hasMeasureKey(node : r_2): Boolean {
        return l_2.a(node.n(), u_2.a_5.a()) != null ||
                l_2.a(node.n(), u_2.a_5.A()) != null
    }

    fun hasNegativeExtent(rangeInfo : b_2): Boolean {
        return (rangeInfo.b() < 0 || rangeInfo.a() < 0)
    }

    fun applyMeasuredRange(node : r_2, builder : M_2) {
        val rangeInfo = l_2.a(node.n(), u_2.a_5.a())
        // An explicit range key takes precedence over counting items.
        if (rangeInfo != null) {
            builder.p0(toRangeInfo(rangeInfo))
            return
        }
        val rangeItems = ArrayList<r_2>()
        if (l_2.a(node.n(), u_2.a_5.A()) != null) {
            node.t().forEach {
                if (it.n().p(u_2.a_5.B())) {
                    rangeItems.add(it)
                }
            }
        }

        // Uniform spacing gives (1, item count); otherwise (item count, 1). For example, three
        // items give (1, 3) or (3, 1).
        if (rangeItems.isNotEmpty()) {
            val isUniformSpacing = isUniformSpacing(rangeItems)
            builder.p0(
                M_2.e_2.b(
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

    fun applyRangeSelection(node : r_2, builder : M_2) {
        // Selection from the node's own key is applied first; the parent-based path below may call
        // q0 again.
        l_2.a(node.n(), u_2.a_5.b())
            ?.let { builder.q0(toSelectionInfo(it, node)) }

        node.r()?.let { parent ->
            if (l_2.a(parent.n(), u_2.a_5.A()) != null) {
                val parentRangeInfo = l_2.a(parent.n(), u_2.a_5.a())
                // A negative extent in the parent's range ends here, before any item-based
                // selection.
                if (parentRangeInfo != null && hasNegativeExtent(parentRangeInfo)) {
                    return
                }
                if (node.n().p(u_2.a_5.B())) {
                    val rangeItems = mutableListOf<r_2>()
                    var rangeItemIndex = 0
                    parent.t().forEach { child ->
                        if (child.n().p(u_2.a_5.B())) {
                            rangeItems.add(child)

                            // Counts matching siblings whose p0() is lower than this node's.
                            // Siblings with an equal value share an index.
                            if (
                                child.q().p0() <
                                node.q().p0()
                            ) {
                                rangeItemIndex++
                            }
                        }
                    }

                    if (rangeItems.isNotEmpty()) {
                        val isUniformSpacing = isUniformSpacing(rangeItems)
                        // Index placement mirrors applyMeasuredRange: third argument when uniform,
                        // first otherwise. q0 runs only on a non-null result.
                        M_2.f_2.a(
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
                            node.n().t(u_2.a_5.B()) { false }
                        )
                            ?.run(builder::q0)
                    }
                }
            }
        }
    }

    fun toRangeInfo(
        rangeInfo : b_2
    ) : M_2.e_2 =
        M_2.e_2.b(
            rangeInfo.b(),
            rangeInfo.a(),
            false,
            0
        )

    fun toSelectionInfo(
        selectionInfo : c_2,
        node : r_2
    ) : M_2.f_2 =
        M_2.f_2.a(
            selectionInfo.c(),
            selectionInfo.d(),
            selectionInfo.a(),
            selectionInfo.b(),
            false,
            node.n().t(u_2.a_5.B()) { false }
        )
}

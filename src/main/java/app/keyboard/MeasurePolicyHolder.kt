/*
 * Measures children in one of three ways chosen by mode and hands placement to a separate
 * placement object. Mode 0 takes the full maximum size. Mode 1 stacks children vertically, spacing
 * them by baselines using the list in body. Other modes measure one child against constraints
 * built from a scroll offset held in body, so body's type depends on mode.
 */
package app.keyboard

import app.backgesture.SpacerScope
import app.compose.helpers.Constraints
import app.layout.PlacedLines
import app.layout.SpaceHelper
import app.material.ScrollHolder
import app.util3.ui.unit.Spacing
import app.util3.ui.unit.UnitHelpers
import kotlin.math.max
import ui.layout.AlignmentLine
import ui.layout.Measurable
import ui.layout.MeasurePolicy
import ui.layout.MeasureResult
import ui.layout.MeasureScope
import ui.layout.Placeable

class MeasurePolicyHolder(val mode: Int, val body: Any?) : MeasurePolicy {
    override fun measure(scope: MeasureScope, list: List<Measurable>, constraints: Long): MeasureResult  {
        if (mode == 0) {
            val width = Constraints.maxWidth(constraints); val height = Constraints.maxHeight(constraints);
            return scope.layout(width, height, emptyMap(), SpacerScope(23, list, this));
        } else if (mode == 1) {
            // Each child is measured with the copied constraints, and the layout width is the
            // widest child.
            val c = Constraints.copy(constraints, 0, 0, 0, Integer.MAX_VALUE, 3); val list1 = ArrayList<Placeable>(list.size);
            val count = list.size;
            for (h in 0 until count) list1.add(list[h].measure(c));
            var i = 0;
            val count1 = list1.size;
            for (i1 in 0 until count1) { val placeable = list1[i1]; i = max(i, placeable.width); }
            val source = i;
            val mArray = IntArray(list1.size);
            var previousHeight = 0;
            @Suppress("UNCHECKED_CAST")
            val list2 = body as List<Spacing>
            val count2 = list1.size;
            for (i2 in 0 until count2) {
                val placeable2 = list1[i2];
                // Spacing runs from the previous child's last baseline to this child's first
                // baseline. For example, spacing of 20px after a child 30 tall with last baseline
                // 24, for a child with first baseline 12, adds max(0, 20 - 12 - 6) = 2px. mArray
                // stores each child's top y, and previousHeight ends as the total height. body
                // needs at least one entry per child.
                val prevHeight = if (i2 > 0) { val p = list1[i2 - 1]; p.height - p.positionOf(AlignmentLine.lastBaseline); } else 0;
                val currentHeight = max(0, scope.roundToPx(list2[i2].value) - placeable2.positionOf(AlignmentLine.firstBaseline) - prevHeight);
                mArray[i2] = currentHeight + previousHeight;
                previousHeight += currentHeight + placeable2.height;
            };
            return scope.layout(source, previousHeight, emptyMap(), SpaceHelper(8, list1, mArray));
        } else {
            // The offset is the negated scroll value clamped at zero, so -40 gives 40 while 15
            // gives -15, which clamps to 0. At least one child is required, since only list[0] is
            // measured.
            val i = -((body as ScrollHolder).offsetState.value as Number).toFloat().toInt(); val offset = if (i < 0) 0 else i;
            val placeable = list[0].measure(UnitHelpers.constrain(constraints, UnitHelpers.createConstraints(offset, Constraints.maxHeight(constraints), 5)));
            val width = Constraints.maxWidth(constraints); val height = Constraints.maxHeight(constraints);
            return scope.layout(width, height, emptyMap(), PlacedLines(placeable, constraints, offset));
        }
    }
}

/*
 * A column-slot composable that emits the background behind a swipeable row. It creates a layout
 * node with a top-start box measure policy that fills the available size. While visibleState is
 * true, it nests a second node measured by IndexLambda over the dismiss state. That node holds a
 * clickable Delete icon on an 80% opaque red rectangle. The icon's alignment is built from index,
 * and its click goes through DeleteClickLambda with the onDelete state.
 */
package app.ui.notes

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.SwipeToDismissBoxState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode

class SwipeDeleteContent(
    private val dismissState: SwipeToDismissBoxState,
    private val visibleState: State<Boolean>,
    private val index: Int,
    private val onDelete: MutableState<*>
) : (ColumnScope, Composer, Int) -> Unit {

    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        // The whole body is skipped when the change flags report nothing changed and skipping is
        // allowed.
        if (composer.shouldExecute((changed and 17) != 16, changed and 1)) {
            // Outer box filling the swipe background
            val fadeBox = Modifier.fillMaxSize()
            // The false flag means the box does not pass minimum constraints down to its children.
            val boxMeasurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)

            val debugHash = composer.compositeKeyHashCode.hashCode()
            val currentComposition = composer.currentCompositionLocalMap
            // materialize resolves composed modifiers against this composition before the modifier
            // is stored on the node.
            val fadeModifier = composer.materialize(fadeBox)

            val contentFactory = ComposeUiNode.Constructor
            // A layout node is created only on first insertion; on recomposition the existing node
            // is reused. The updaters below then set its measure policy, composition locals, key
            // hash and modifier, in that order.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(contentFactory)
            } else {
                composer.useNode()
            }

            Updater<ComposeUiNode>(composer).set(boxMeasurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(currentComposition, ComposeUiNode.SetResolvedCompositionLocals)
            Updater<ComposeUiNode>(composer).set(debugHash, ComposeUiNode.SetCompositeKeyHash)
            Updater<ComposeUiNode>(composer).reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
            Updater<ComposeUiNode>(composer).set(fadeModifier, ComposeUiNode.SetModifier)

            // When the row is hidden, the outer box is still emitted but stays empty. The visible
            // and hidden branches use different group keys, so their slots are not confused when
            // visibility flips.
            if (visibleState.value) {
                composer.startReplaceGroup(-17984396)
                val state = dismissState
                val stateChanged = composer.changed(state)
                var measurePolicy = composer.rememberedValue()
                // The measure policy is remembered per dismissState and rebuilt only when a
                // different state object arrives.
                if (stateChanged || measurePolicy == Composer.Empty) {
                    measurePolicy = IndexLambda(2, state)
                    composer.updateRememberedValue(measurePolicy)
                }

                val innerDebugHash = composer.compositeKeyHashCode.hashCode()
                val innerCompositionMap = composer.currentCompositionLocalMap
                val innerEmptyModifier = Modifier
                val innerModifier = composer.materialize(innerEmptyModifier)

                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(contentFactory)
                } else {
                    composer.useNode()
                }

                Updater<ComposeUiNode>(composer).set(measurePolicy as MeasurePolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(innerCompositionMap, ComposeUiNode.SetResolvedCompositionLocals)
                Updater<ComposeUiNode>(composer).set(innerDebugHash, ComposeUiNode.SetCompositeKeyHash)
                Updater<ComposeUiNode>(composer).reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                Updater<ComposeUiNode>(composer).set(innerModifier, ComposeUiNode.SetModifier)

                val painter = rememberVectorPainter(Icons.Filled.Delete, composer)
                val iconModifier = innerEmptyModifier
                    .background(Color.Red.copy(alpha = 0.8F), RectangleShape)
                    .fillMaxSize()

                var onClick = composer.rememberedValue()
                // The click handler is remembered without a key, so it is built once when this
                // group is first composed and reused afterwards.
                if (onClick == Composer.Empty) {
                    onClick = DeleteClickLambda(onDelete, 16)
                    composer.updateRememberedValue(onClick)
                }

                // Image receives this composer, so it is composed as a child of the inner node
                // opened above.
                Image(
                    painter,
                    iconModifier.clickable(onClick = onClick as () -> Unit),
                    OffsetAlignment(index, 3),
                    ContentScale.Fit,
                    0.0F,
                    composer,
                    24632,
                    96
                )
                // This closes the inner icon node; the later endNode closes the full-size outer
                // box.
                composer.endNode()
            } else {
                composer.startReplaceGroup(-20896257)
            }
            composer.endReplaceGroup()
            composer.endNode()
        } else {
            composer.skipToGroupEnd()
        }
    }
}

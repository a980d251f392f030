package animation.stack

/**
 * One child's part in a stack transition. isInitial marks a child shown without animating in.
 */
internal data class AnimationItem(
    val child: T5.a_2<*, *>,
    val direction: AnimationDirection,
    val isInitial: Boolean = false,
    val otherChild: T5.a_2<*, *>? = null // The child on the other side of the transition
)

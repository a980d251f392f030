package app.cardsets2

import androidx.compose.ui.geometry.Offset

/** Boxes a packed [Offset] for StateSelector's kinds 7 and 8: Java can't name the class's box-impl. */
fun boxOffset(packed: Long): Any = Offset(Float.fromBits((packed shr 32).toInt()), Float.fromBits(packed.toInt()))

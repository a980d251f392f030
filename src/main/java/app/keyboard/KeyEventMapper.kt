/*
 * Translates an Android KeyEvent into an EditorAction, or null when no binding applies, by testing
 * modifier combinations in a fixed order and then matching the key against named key codes. In
 * mode 0 only the basic table runs: clipboard, undo and select-all shortcuts under Ctrl as
 * reported by KeyEventWrapper, shift-selection, and plain navigation and editing keys. Any other
 * mode tries Alt-based line moves first. It then tries a Ctrl, Shift and Alt table of word,
 * paragraph and line-deletion actions, and finally hands the event to the mapper stored in
 * KeyboardInteractionState.importState.fallback. Inside every when the first matching key wins, so
 * branch order decides conflicts.
 */
package app.keyboard

import android.view.KeyEvent
import app.keyboard.keys.KeyCodes.Companion.A
import app.keyboard.keys.KeyCodes.Companion.BACKSPACE
import app.keyboard.keys.KeyCodes.Companion.C
import app.keyboard.keys.KeyCodes.Companion.CENTER
import app.keyboard.keys.KeyCodes.Companion.COPY
import app.keyboard.keys.KeyCodes.Companion.CTRL_BACKSPACE
import app.keyboard.keys.KeyCodes.Companion.CUT
import app.keyboard.keys.KeyCodes.Companion.DELETE
import app.keyboard.keys.KeyCodes.Companion.DOWN
import app.keyboard.keys.KeyCodes.Companion.ENTER
import app.keyboard.keys.KeyCodes.Companion.ESCAPE
import app.keyboard.keys.KeyCodes.Companion.INSERT
import app.keyboard.keys.KeyCodes.Companion.INSERT_PASTE
import app.keyboard.keys.KeyCodes.Companion.LEFT
import app.keyboard.keys.KeyCodes.Companion.MOVE_END
import app.keyboard.keys.KeyCodes.Companion.MOVE_HOME
import app.keyboard.keys.KeyCodes.Companion.NUMPAD_ENTER
import app.keyboard.keys.KeyCodes.Companion.PAGE_DOWN
import app.keyboard.keys.KeyCodes.Companion.PAGE_UP
import app.keyboard.keys.KeyCodes.Companion.RIGHT
import app.keyboard.keys.KeyCodes.Companion.TAB
import app.keyboard.keys.KeyCodes.Companion.UP
import app.keyboard.keys.KeyCodes.Companion.V
import app.keyboard.keys.KeyCodes.Companion.X
import app.keyboard.keys.KeyCodes.Companion.Y
import app.keyboard.keys.KeyCodes.Companion.Z
import app.keyboard.keys.KeyEventWrapper
import app.keyboard.keys.isCtrlPressed
import app.keyboard.keys.keyCodeToKey
import app.keyboard.keys.keyEventToKey

class KeyEventMapper(val mode: Int) {
    /**
     * The if/else binds the whole elvis chain below to the else side. In mode 0, therefore, the
     * first table's result, null included, is returned directly, and the later tables and the
     * fallback are never consulted.
     */
    fun mapKeyEvent(event: KeyEvent): EditorAction? = if (mode == 0) when {
        // Ctrl+Shift is checked before Ctrl alone, so Ctrl+Shift+Z becomes REDO rather than UNDO.
        // Any other Ctrl+Shift key yields null instead of falling through to the Ctrl table.
        KeyEventWrapper(event).isCtrlPressed && event.isShiftPressed -> when {
            keyCodeToKey(event.keyCode).matches(Z) -> EditorAction.REDO
            else -> null
        }
        KeyEventWrapper(event).isCtrlPressed -> when {
            // This table resolves the key from the whole event through keyEventToKey, while the
            // other tables resolve only the key code. Ctrl+Insert copies just like Ctrl+C.
            keyEventToKey(event).matches(C) || keyEventToKey(event).matches(INSERT) -> EditorAction.COPY
            keyEventToKey(event).matches(V) -> EditorAction.PASTE
            keyEventToKey(event).matches(X) -> EditorAction.CUT
            keyEventToKey(event).matches(A) -> EditorAction.SELECT_ALL
            keyEventToKey(event).matches(Y) -> EditorAction.REDO
            keyEventToKey(event).matches(Z) -> EditorAction.UNDO
            else -> null
        }
        // This branch is reached only when the event's own flag reports Ctrl but KeyEventWrapper
        // does not, and every such key maps to null.
        event.isCtrlPressed -> when {
            else -> null
        }
        // Shift alone extends the selection using the same movement keys as the plain table, and
        // Shift+Insert pastes.
        event.isShiftPressed -> when {
            keyCodeToKey(event.keyCode).matches(LEFT) -> EditorAction.SELECT_LEFT_CHAR
            keyCodeToKey(event.keyCode).matches(RIGHT) -> EditorAction.SELECT_RIGHT_CHAR
            keyCodeToKey(event.keyCode).matches(UP) -> EditorAction.SELECT_UP
            keyCodeToKey(event.keyCode).matches(DOWN) -> EditorAction.SELECT_DOWN
            keyCodeToKey(event.keyCode).matches(PAGE_UP) -> EditorAction.SELECT_PAGE_UP
            keyCodeToKey(event.keyCode).matches(PAGE_DOWN) -> EditorAction.SELECT_PAGE_DOWN
            keyCodeToKey(event.keyCode).matches(MOVE_HOME) -> EditorAction.SELECT_LINE_START
            keyCodeToKey(event.keyCode).matches(MOVE_END) -> EditorAction.SELECT_LINE_END
            keyCodeToKey(event.keyCode).matches(INSERT) -> EditorAction.PASTE
            else -> null
        }
        else -> when {
            // Keys with no modifier cover caret movement, page and line jumps, both Enter keys,
            // deletion, the dedicated clipboard keys and Tab.
            keyCodeToKey(event.keyCode).matches(LEFT) -> EditorAction.LEFT_CHAR
            keyCodeToKey(event.keyCode).matches(RIGHT) -> EditorAction.RIGHT_CHAR
            keyCodeToKey(event.keyCode).matches(UP) -> EditorAction.UP
            keyCodeToKey(event.keyCode).matches(DOWN) -> EditorAction.DOWN
            keyCodeToKey(event.keyCode).matches(CENTER) -> EditorAction.CENTER
            keyCodeToKey(event.keyCode).matches(PAGE_UP) -> EditorAction.PAGE_UP
            keyCodeToKey(event.keyCode).matches(PAGE_DOWN) -> EditorAction.PAGE_DOWN
            keyCodeToKey(event.keyCode).matches(MOVE_HOME) -> EditorAction.LINE_START
            keyCodeToKey(event.keyCode).matches(MOVE_END) -> EditorAction.LINE_END
            keyCodeToKey(event.keyCode).matches(ENTER) || keyCodeToKey(event.keyCode).matches(NUMPAD_ENTER) -> EditorAction.NEW_LINE
            keyCodeToKey(event.keyCode).matches(BACKSPACE) -> EditorAction.DELETE_PREV_CHAR
            keyCodeToKey(event.keyCode).matches(DELETE) -> EditorAction.DELETE_NEXT_CHAR
            keyCodeToKey(event.keyCode).matches(INSERT_PASTE) -> EditorAction.PASTE
            keyCodeToKey(event.keyCode).matches(CUT) -> EditorAction.CUT
            keyCodeToKey(event.keyCode).matches(COPY) -> EditorAction.COPY
            keyCodeToKey(event.keyCode).matches(TAB) -> EditorAction.TAB
            else -> null
        }
    } else null ?: when {
        // Shift+Alt is tested before Alt, so Shift+Alt+Left gives SELECT_LINE_LEFT while Alt+Left
        // gives LINE_LEFT. Alt keys other than the four arrows produce null here and continue to
        // the next stage.
        event.isShiftPressed && event.isAltPressed -> when {
            keyCodeToKey(event.keyCode).matches(LEFT) -> EditorAction.SELECT_LINE_LEFT
            keyCodeToKey(event.keyCode).matches(RIGHT) -> EditorAction.SELECT_LINE_RIGHT
            keyCodeToKey(event.keyCode).matches(UP) -> EditorAction.SELECT_HOME
            keyCodeToKey(event.keyCode).matches(DOWN) -> EditorAction.SELECT_END
            else -> null
        }
        event.isAltPressed -> when {
            keyCodeToKey(event.keyCode).matches(LEFT) -> EditorAction.LINE_LEFT
            keyCodeToKey(event.keyCode).matches(RIGHT) -> EditorAction.LINE_RIGHT
            keyCodeToKey(event.keyCode).matches(UP) -> EditorAction.HOME
            keyCodeToKey(event.keyCode).matches(DOWN) -> EditorAction.END
            else -> null
        }
        else -> null
    } ?: run {
        // The state is read here so that its fallback mapper is at hand for the final elvis.
        val set = KeyboardInteractionState.importState
        when {
            // Alt+Backspace finds nothing in the Alt-arrow stage, so it reaches this table and
            // becomes DELETE_FROM_LINE_START. Shift is tested before Alt, so Shift+Alt+Backspace
            // stops in the Shift branch with null and goes on to the fallback.
            event.isShiftPressed && event.isCtrlPressed -> when {
                keyCodeToKey(event.keyCode).matches(LEFT) -> EditorAction.SELECT_LEFT_WORD
                keyCodeToKey(event.keyCode).matches(RIGHT) -> EditorAction.SELECT_RIGHT_WORD
                keyCodeToKey(event.keyCode).matches(UP) -> EditorAction.SELECT_PREV_PARAGRAPH
                keyCodeToKey(event.keyCode).matches(DOWN) -> EditorAction.SELECT_NEXT_PARAGRAPH
                else -> null
            }
            event.isCtrlPressed -> when {
                keyCodeToKey(event.keyCode).matches(LEFT) -> EditorAction.LEFT_WORD
                keyCodeToKey(event.keyCode).matches(RIGHT) -> EditorAction.RIGHT_WORD
                keyCodeToKey(event.keyCode).matches(UP) -> EditorAction.PREV_PARAGRAPH
                keyCodeToKey(event.keyCode).matches(DOWN) -> EditorAction.NEXT_PARAGRAPH
                // CTRL_BACKSPACE is checked before BACKSPACE, so a key matching both maps to
                // DELETE_PREV_CHAR. Only keys that fail the CTRL_BACKSPACE test reach
                // DELETE_PREV_WORD.
                keyCodeToKey(event.keyCode).matches(CTRL_BACKSPACE) -> EditorAction.DELETE_PREV_CHAR
                keyCodeToKey(event.keyCode).matches(DELETE) -> EditorAction.DELETE_NEXT_WORD
                keyCodeToKey(event.keyCode).matches(BACKSPACE) -> EditorAction.DELETE_PREV_WORD
                keyCodeToKey(event.keyCode).matches(ESCAPE) -> EditorAction.DESELECT
                else -> null
            }
            event.isShiftPressed -> when {
                keyCodeToKey(event.keyCode).matches(MOVE_HOME) -> EditorAction.SELECT_LINE_START
                keyCodeToKey(event.keyCode).matches(MOVE_END) -> EditorAction.SELECT_LINE_END
                else -> null
            }
            event.isAltPressed -> when {
                keyCodeToKey(event.keyCode).matches(BACKSPACE) -> EditorAction.DELETE_FROM_LINE_START
                keyCodeToKey(event.keyCode).matches(DELETE) -> EditorAction.DELETE_TO_LINE_END
                else -> null
            }
            else -> null
        }
            ?: (set.fallback as KeyEventMapper).mapKeyEvent(event)
    }
}

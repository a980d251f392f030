/*
 * Wraps a one-argument callback and a list item into a no-argument click handler that passes the
 * item to the callback and returns Unit.
 */
package app.compose.screens;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.model.ListItemBase;

/**
 * Click lambda: passes the item to the callback
 */
public final class ClickLambda implements Function0<Object> {
    /**
     * Every branch of invoke makes the same call, so the value of kind does not change what
     * happens.
     */
    public final int kind;
    public final Function1 onAction;
    public final ListItemBase item;

    public ClickLambda(Function1 onAction, ListItemBase item, int kind) {
        this.kind = kind;
        this.onAction = onAction;
        this.item = item;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0: {
                this.onAction.invoke(this.item);
                break;
            }
            case 1: {
                this.onAction.invoke(this.item);
                break;
            }
            case 2: {
                this.onAction.invoke(this.item);
                break;
            }
            default: {
                this.onAction.invoke(this.item);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}

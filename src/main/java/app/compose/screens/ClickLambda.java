package app.compose.screens;

import app.core.UnitValue;
import app.functions.Callback;
import app.model.ListItemBase;

/**
 * Click lambda: passes the item to the callback
 */
public final class ClickLambda implements app.functions.Provider {
    /**
     * Every kind invokes onAction with item in the same way, so kind does not change behaviour.
     */
    public final int kind;
    public final Callback onAction;
    public final ListItemBase item;

    public ClickLambda(Callback onAction, ListItemBase item, int kind) {
        this.kind = kind;
        this.onAction = onAction;
        this.item = item;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0: {
                // The callback's return value is dropped; invoke always returns
                // UnitValue.INSTANCE.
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
        return UnitValue.INSTANCE;
    }
}

/*
 * Replays one of two composable calls that both take the float cshowStatus, a modifier and a
 * content object, and the constructor used decides which. The DefinitionItem constructor sets kind
 * 0, which leads to ItemComposables.weightedItem. The content-function constructor sets kind 1,
 * which leads to DividerImpl.weightedDivider.
 */
package app.compose.screens;

import app.compose.runtime.ComposerScope;
import app.compose.runtime.ComposerWriter;
import app.core.UnitValue;
import app.definitions.DefinitionItem;
import app.filters.Filter;
import app.auth.compose.DividerImpl;
import app.functions.TwoArgSuspendFunction;
import app.ui.items.ItemComposables;

/**
 * composer lambdas dispatch
 */
public final class FlagLambda implements TwoArgSuspendFunction {
    public final int kind;
    public final Filter modifier;
    public final float cshowStatus;
    public final int itemsArray;
    public final int event;
    /**
     * Object because it holds a DefinitionItem for kind 0 and a TwoArgSuspendFunction for kind 1,
     * and invoke casts it back according to kind.
     */
    public final Object content;

    public FlagLambda(DefinitionItem item, Filter modifier,
               float cshowStatus, int itemsArray, int event) {
        this.kind = 0;
        this.content = item;
        this.modifier = modifier;
        this.cshowStatus = cshowStatus;
        this.itemsArray = itemsArray;
        this.event = event;
    }

    public FlagLambda(float cshowStatus, Filter modifier,
               TwoArgSuspendFunction content,
               int itemsArray, int event) {
        this.kind = 1;
        this.cshowStatus = cshowStatus;
        this.modifier = modifier;
        this.content = content;
        this.itemsArray = itemsArray;
        this.event = event;
    }

    @Override
    public Object invoke(Object composerScope, Object flags) {
        // Any kind other than 0 takes the divider path. Both paths set bit 1 of itemsArray before
        // passing it through updateChangedFlags, and both forward event unchanged.
        if (this.kind != 0) {
            ComposerScope s = (ComposerScope) composerScope;
            DividerImpl.weightedDivider(this.cshowStatus, this.modifier,
                    (TwoArgSuspendFunction) this.content,
                    s,
                    ComposerWriter.updateChangedFlags(this.itemsArray | 0x1), this.event);
            return UnitValue.INSTANCE;
        }

        ComposerScope s = (ComposerScope) composerScope;
        ItemComposables.weightedItem((DefinitionItem) this.content,
                this.modifier,
                this.cshowStatus,
                s,
                ComposerWriter.updateChangedFlags(this.itemsArray | 0x1),
                this.event);
        return UnitValue.INSTANCE;
    }
}

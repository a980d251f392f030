/*
 * Captures the arguments for ItemComposables.MainScreen as a two-argument function, so the
 * composable can be replayed later with the composer scope it is given. The second invoke argument
 * is ignored, and every stored value is forwarded unchanged except for the flag word.
 */
package app.compose.screens;

import app.compose.runtime.ComposerScope;
import app.compose.runtime.ComposerWriter;
import app.core.UnitValue;
import app.definitions.DefinitionsViewModel;
import app.filters.Filter;
import app.functions.TwoArgSuspendFunction;
import app.ui.items.ItemComposables;

/**
 * Lambda that invokes MainScreen
 */
public final class ComposeLambdaCall implements TwoArgSuspendFunction {
    public final DefinitionsViewModel owner;
    public final Filter modifier;
    public final Filter showStatus;
    public final boolean showCard;
    public final TwoArgSuspendFunction data;
    public final boolean selectedIds;
    public final int itemsArray;
    public final int event;

    public ComposeLambdaCall(DefinitionsViewModel owner, Filter modifier,
                      Filter showStatus, boolean showCard,
                      TwoArgSuspendFunction data, boolean selectedIds,
                      int itemsArray, int event) {
        this.owner = owner;
        this.modifier = modifier;
        this.showStatus = showStatus;
        this.showCard = showCard;
        this.data = data;
        this.selectedIds = selectedIds;
        this.itemsArray = itemsArray;
        this.event = event;
    }

    @Override
    public Object invoke(Object composerScope, Object flags) {
        ComposerScope s = (ComposerScope) composerScope;
        // itemsArray gets bit 1 set before it goes through ComposerWriter.updateChangedFlags, so a
        // stored value of 6 is passed in as 7, while event is forwarded as it is.
        ItemComposables.MainScreen(
                owner, modifier, showStatus, showCard, data,
                selectedIds, s, ComposerWriter.updateChangedFlags(itemsArray | 0x1), event);
        return UnitValue.INSTANCE;
    }
}

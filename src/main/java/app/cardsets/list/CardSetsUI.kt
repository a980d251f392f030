/*
 * Draws the card-sets list from three flows: the component's UI state (query and pending new-set
 * name), its combined rows, and the sign-in session. The search field and set creation go through
 * CardSetEventHandler with an action number. Each row's buttons go through CardSetActionCallback
 * with the row and a number. Typing a new name writes straight into state with update. Rows are
 * drawn by type, so a hint, a stored set and a found remote set each get their own controls.
 */
package app.cardsets.list

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.unit.dp
import app.cardset.LocalCardSetItem
import app.cardset2.RemoteCardSet
import app.cardsets2.CardSetActionCallback
import app.cardsets2.CardSetEventHandler
import app.dashboard2.DashboardHint
import app.garvaren.config.CardSetJsonImportConfiguration
import kotlinx.coroutines.flow.update

/**
 * The card-sets list in its plainest form: the search field, the field for a new set's name, the
 * JSON import, the sign-in dialog while no one is signed in, and one row per hint, local set (its
 * card count, open, learn, remove) and found remote set (add).
 */
@Composable
fun CardSetsUI(component: CardSetsComponent) {
    val state by component.state.collectAsState()
    val items by component.items.collectAsState()
    val session by component.authManager.sessionFlow.collectAsState()
    Column(Modifier.fillMaxSize().padding(8.dp)) {
        // Text changes go to handler 1 and focus changes to handler 2. The field shows
        // state.query, so typed text appears only as that value changes.
        TextField(state.query, CardSetEventHandler(component, 1)::invoke,
            Modifier.fillMaxWidth().onFocusChanged { CardSetEventHandler(component, 2)(it) }, placeholder = { Text("Search") })
        val newName = state.newCardSetText
        Row(verticalAlignment = Alignment.CenterVertically) {
            // A null newCardSetText means no name is being entered. The button sets it to an empty
            // string, which swaps the button for a name field and a Create button.
            if (newName == null) {
                TextButton({ component.state.update { it.copy(newCardSetText = "") } }) { Text("New card set") }
            } else {
                TextField(newName, { text -> component.state.update { it.copy(newCardSetText = text) } }, Modifier.weight(1f))
                // The name is passed exactly as it stands, which may be empty or only spaces.
                TextButton({ CardSetEventHandler(component, 0)(newName) }) { Text("Create") }
            }
        }
        Row {
            // Because of the safe calls, both buttons do nothing while navigation has not been
            // set.
            TextButton({ component.navigation?.navigate(CardSetJsonImportConfiguration()) }) { Text("Import JSON") }
            // Sign in is offered only while the session carries no data.
            if (session.data == null) TextButton({ component.navigation?.openAuth() }) { Text("Sign in") }
        }
        LazyColumn(Modifier.fillMaxSize()) {
            items(items) { item ->
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    when (item) {
                        is DashboardHint -> {
                            // Only the row's first hint type is named; hintTypes must not be empty
                            // here, since first() throws on an empty list.
                            Text(item.hintTypes.first().name, Modifier.weight(1f))
                            TextButton(CardSetActionCallback(component, item, 5)::invoke) { Text("Close") }
                        }
                        is LocalCardSetItem -> {
                            // Tapping the name runs action 2, while Learn and Remove run actions 3
                            // and 4 on the same row.
                            TextButton(CardSetActionCallback(component, item, 2)::invoke, Modifier.weight(1f)) {
                                Text("${item.name} (${item.cardCount})")
                            }
                            TextButton(CardSetActionCallback(component, item, 3)::invoke) { Text("Learn") }
                            TextButton(CardSetActionCallback(component, item, 4)::invoke) { Text("Remove") }
                        }
                        is RemoteCardSet -> {
                            TextButton(CardSetActionCallback(component, item, 0)::invoke, Modifier.weight(1f)) {
                                Text(item.name + ": " + item.terms.joinToString())
                            }
                            // Add is hidden once the found set is already stored locally, but
                            // tapping the row's name still runs action 0.
                            if (!item.isLocal) TextButton(CardSetActionCallback(component, item, 1)::invoke) { Text("Add") }
                        }
                    }
                }
            }
        }
    }
}

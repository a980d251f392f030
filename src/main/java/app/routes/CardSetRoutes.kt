package app.routes

import app.cardset.CardSetState
import app.cardset.RemoteCardSet
import app.garvaren.config.CardSetConfiguration
import app.garvaren.config.ConfigData

/** The card-set screen of the local set [id]. */
fun CardSetRoute(id: Long): ConfigData = CardSetConfiguration(CardSetState.LocalCardSet(id))

/** The card-set screen of the remote set [remoteId]. */
fun RemoteCardSetRoute(remoteId: String): ConfigData = CardSetConfiguration(RemoteCardSet(remoteId))

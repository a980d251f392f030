/*
 * A list item for a remote card set, tagged by its name and always given the id 401.
 */
package app.cardset2

import app.model.ListItemBase

class RemoteCardSet(
    val remoteCardSetId: String,
    val name: String,
    val terms: List<String>,
    val isDownloaded: Boolean,
    val isLocal: Boolean,
) : ListItemBase(id = 401, tag = name) {

    override fun matches(another: ListItemBase): Boolean {
        // Beyond the base check, only terms and the local flag count, while the id string and
        // download flag are ignored.
        return super.matches(another) &&
                another is RemoteCardSet &&
                terms == another.terms &&
                isLocal == another.isLocal
    }
}

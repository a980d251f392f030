package vocabulary

import android.net.Uri

/**
 * The word-frequency lists in use besides the basic one (the settings' "My vocabulary" rows count
 * them): the user's own file, imported into the word-frequency database; its [items] entry is the
 * file last picked, null when it was picked before this start.
 */
class VocabularyState(val items: List<Uri?>)

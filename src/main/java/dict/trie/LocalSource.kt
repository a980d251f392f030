package dict.trie

import okio.FileSystem

/**
 * Where the dictionaries' files are read: DependencyFactory id 17 builds it (as DictionarySource)
 * from the app's file system, and CardSetImporter opens each dictionary through it.
 */
class LocalSource(val fileSystem: FileSystem)

package sources

/**
 * A dictionary the app looks words up in (a DSL file, a word list, a local index). Each entry of a
 * dictionary's word index names the dictionary it came from.
 */
interface Source

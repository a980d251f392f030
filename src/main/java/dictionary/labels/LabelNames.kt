package dictionary.labels

/** The word labels a dictionary abbreviates, by abbreviation: the abbreviations' full descriptions. */
object LabelNames {
  @Suppress("UNCHECKED_CAST")
  val aliases: Map<String, String> =
    (DictionaryLabels.getAbbreviationDescriptions as List<Pair<String, String>>).toMap()
}

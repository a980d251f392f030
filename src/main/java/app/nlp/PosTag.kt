package app.nlp

import model.PartOfSpeech

/**
 * A Penn Treebank part-of-speech tag, as the tagger writes it into DBNLPSentence.tags ([tag]).
 * The verb tags sit at ordinals 4 to 9: the reader's dictionary marks let a word with one of
 * those tags reach one token further (a verb and its particle).
 */
enum class PosTag(val tag: String) {
    CC("CC"), CD("CD"), DT("DT"), EX("EX"),
    VB("VB"), VBD("VBD"), VBG("VBG"), VBN("VBN"), VBP("VBP"), VBZ("VBZ"),
    FW("FW"), IN("IN"), JJ("JJ"), JJR("JJR"), JJS("JJS"), LS("LS"), MD("MD"),
    NN("NN"), NNS("NNS"), NNP("NNP"), NNPS("NNPS"), PDT("PDT"), POS("POS"),
    PRP("PRP"), PRPS("PRP$"), RB("RB"), RBR("RBR"), RBS("RBS"), RP("RP"), SYM("SYM"), TO("TO"), UH("UH"),
    WDT("WDT"), WP("WP"), WPS("WP$"), WRB("WRB"),
    /** Punctuation and any tag not above. */
    X("X");

    /** The card's part of speech for a word with this tag. */
    fun toPartOfSpeech(): PartOfSpeech = when (this) {
        NN, NNS, NNP, NNPS -> PartOfSpeech.Noun
        VB, VBD, VBG, VBN, VBP, VBZ, MD -> PartOfSpeech.Verb
        JJ, JJR, JJS -> PartOfSpeech.Adjective
        RB, RBR, RBS, WRB -> PartOfSpeech.Adverb
        PRP, PRPS, WP, WPS -> PartOfSpeech.Pronoun
        IN, TO -> PartOfSpeech.Preposition
        CC -> PartOfSpeech.Conjunction
        UH -> PartOfSpeech.Interjection
        else -> PartOfSpeech.Undefined
    }

    companion object {
        /** The constant of a tag string; [X] for punctuation and unknown tags. */
        @JvmStatic
        fun of(tag: String): PosTag = entries.firstOrNull { it.tag == tag } ?: X
    }
}

/** A chunk's phrase type, the chunker's B-/I- labels without the prefix; [X] for any other. */
enum class PhraseType { NP, VP, PP, ADJP, ADVP, SBAR, PRT, INTJ, CONJP, LST, UCP, X }

/** A phrase of a sentence: tokens [start] to [end] (exclusive) of type [type]. */
data class PhraseSpan(val start: Int, val end: Int, val type: PhraseType)

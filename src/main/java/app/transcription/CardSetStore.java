/*
 * Keeps a word dictionary and an NLP core given by the caller. During construction a supervisor
 * job is joined with the main dispatcher into a coroutine scope. Under a supervisor job, a child
 * that fails does not cancel its siblings.
 */
package app.transcription;

import app.nlp.NlpCore;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import kotlinx.coroutines.MainCoroutineDispatcher;

import worddict.WordDictionary;

public final class CardSetStore {

    public final WordDictionary source;
    public final NlpCore nlpCore;

    public CardSetStore(WordDictionary dictionary, NlpCore core) {
        this.source = dictionary;
        this.nlpCore = core;
        CoroutineDispatcher scheduler = Dispatchers.getDefault();
        MainCoroutineDispatcher context = Dispatchers.getMain();
        CompletableJob scope = SupervisorKt.SupervisorJob(null);
        CoroutineScopeKt.CoroutineScope(context.plus(scope));
    }
}

package app.transcription;

import app.collections.DispatcherHolder;

import app.compose.helpers.ComposeUtils;

import app.nlp.NlpCore;

import coroutines.CoroutineDispatchers;
import coroutines.CoroutineScopes;
import coroutines.JobHandle;

import handlers.MainHandlerDispatcher;

import scheduling.BackgroundScheduler;

import worddict.WordDictionary;

/**
 * Keeps the dictionary and NLP core passed at construction. Both fields are final, so they are
 * never replaced afterwards.
 */
public final class CardSetStore {

    public final WordDictionary source;
    public final NlpCore nlpCore;

    public CardSetStore(WordDictionary dictionary, NlpCore core) {
        this.source = dictionary;
        this.nlpCore = core;
        BackgroundScheduler scheduler = CoroutineDispatchers.defaultScheduler;
        MainHandlerDispatcher context = DispatcherHolder.main;
        JobHandle scope = CoroutineScopes.supervisorJob();
        CoroutineScopes.scopeOf(ComposeUtils.merge(context, scope));
    }
}

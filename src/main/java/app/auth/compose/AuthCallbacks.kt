/*
 * Turns a numbered operation code plus two untyped arguments into one callable object, so a single
 * class can stand in for many small callbacks. Each call to invoke switches on the code, casts
 * both arguments to the types that branch expects, and either returns a value or runs side effects
 * and returns Unit. The branches share no state: everything they touch comes in through the two
 * arguments or through static helpers. Callers must pair each code with the matching argument
 * types, because any other pairing fails with a ClassCastException on the first cast.
 */
package app.auth.compose

import app.database3.ActionLambda
import analytics.AnalyticsService
import android.content.Context
import android.content.Intent
import animation.AuthPanelHolder
import screen.article.ArticleComponent
import boxes.ModifierBox
import app.ui.items.ItemComposables
import cache.CacheWriter
import cachekeys.ComposeKey
import channels.ComposeHelpersHolder2
import collections.CollectionEdits
import collections.ListFilters
import collections.SlotTraces
import com.vk.id.VKID
import com.vk.id.internal.auth.AuthActivity
import com.vk.id.internal.auth.`AuthActivity$handleStartAuth$1`
import com.vk.id.internal.di.VKIDDeps
import com.vk.id.storage.InternalVKIDEncryptedSharedPreferencesStorage
import counters.CacheCounter
import descriptors.ComposeHelpersGroup
import descriptors.ComposeKind
import descriptors.DescriptorKinds
import descriptors.StructureKinds
import dispatch.CacheFlowType
import errors.StateError
import events.EventMatcher
import files.FileAction
import functions.ContentCallback
import functions.ContentProvider
import hintcards.HintsState
import app.prefs.HintType as PrefKey
import inspection.ScopeHolder
import inspection.ScopeIndex
import inspection.ScopeResult
import json.CacheFlowHolder
import json.UnitValueMarker
import kotlin.jvm.internal.Ref
import layout.ComposeDirection
import model.PartOfSpeech
import network.NetworkType
import node.LayoutScope
import node.NodeLookup
import app.space.ProviderType
import parsing.ParserHolder
import phrases.PhraseType
import prefs.PrefsHolder
import providers.ProviderCombined
import providers.ProviderFailure
import providers.ProviderResult
import providers.ProviderSuccess
import reader.ReaderScope
import refs.ScopeRef
import requests.ProviderRequest
import results.AuthResult
import runtime.ClearAction
import runtime.ComposerEntry
import runtime.ComposerRecord
import runtime.ComposerScope
import runtime.ItemRecord
import runtime.SlotGroups
import scatter.ItemSet
import scatter.PluginsRepository
import serialization.ComposeHelpers
import serialization.DescriptorBuilder
import serialization.ValidationError
import serialization.ValidatorHolder
import serializers.ComposeHelpersHolder
import serializers.ComposeHelpersQueue
import serializers.ComposeHelpersRecord
import settings.SettingsComponent
import app.coroutine2.SuspendingStage
import tasks.CacheScope
import tasks.TaskScope
import text.ComposeSetup
import text.ComposerHolder
import app.core.AnalyticsReporter
import types.ListItemBase
import types.TypeResolver
import auth.session.NetworkAuthCoroutine

/**
 * Holds the branch selector and its two operands; all three are fixed at construction, so the same
 * instance gives the same branch on every call.
 */
class AuthCallbacks(
    val opcode: Int,
    val arg1: Any?,
    val arg2: Any?,
) : ContentProvider {
    /**
     * Fixes the code at 2, so invoke on an instance built this way always yields an AuthPanelState
     * that starts in the Collapsed position.
     */
    constructor(b1: AuthPanelHolder, c1: ContentCallback) : this(
        2,
        b1,
        c1,
    )

    /**
     * The result variable stays null and is only returned by branch 10 when its lookup finds
     * nothing; every other branch returns directly.
     */
    override fun invoke(): Any? {
        var result: Any? = null
        when (this.opcode) {
            0 -> {
                val tryAdvanceFn = this.arg1 as AuthState
                val authHolder = this.arg2 as AuthHolder
                val value = authHolder.current
                // Runs only when the state is no longer the holder's current one: it drops the
                // pending events that match this state, then notifies the connection handler with
                // null.
                if (tryAdvanceFn != value) {
                    val pendingEvents = authHolder.pendingEvents
                    ListFilters.removeMatching(EventMatcher(7, tryAdvanceFn), pendingEvents)
                    val connectionOptions = authHolder.connection
                    // Either the connection or its handler may be absent, and in that case the
                    // change goes unreported.
                    if (connectionOptions != null) {
                        val capabilityName = connectionOptions.handler
                        if (capabilityName != null) {
                            capabilityName.onChanged(connectionOptions, null)
                        }
                    }
                }
                return Unit
            }
            1 -> {
                val state = this.arg1 as AuthCallbacksHolder
                val content = this.arg2 as ContentCallback
                // Wraps the holder and the content callback in a fresh dialog state on every call;
                // nothing is cached here.
                return AuthDialogState(
                    state,
                    content
                )
            }
            2 -> {
                val state = this.arg1 as AuthPanelHolder
                val content = this.arg2 as ContentCallback
                return AuthPanelState(ProviderType.Collapsed, state, content)
            }
            3 -> {
                val intRef = this.arg1 as Ref.IntRef
                val parserHolder = this.arg2 as ParserHolder
                // For example, an IntRef holding 3 and a parser expecting 5 give "Only found 3
                // digits in a row, but need to parse 5".
                return "Only found ${intRef.element} digits in a row, but need to parse ${parserHolder.expectedLength()}"
            }
            4 -> {
                val composerScope = this.arg1 as ComposerScope
                val composerRecord = this.arg2 as ComposerRecord
                // Replays the record's movable content with its locals and parameter, passing true
                // as the last flag.
                composerScope.invokeMovableContent(
                    composerRecord.content,
                    composerRecord.locals,
                    composerRecord.parameter,
                    true
                )
                return Unit
            }
            5 -> {
                val cacheWriter = this.arg1 as CacheWriter
                val clearAction = this.arg2 as ClearAction
                // Clears only when the counter reads exactly zero, so any outstanding count leaves
                // the cache untouched.
                if ((cacheWriter.counter as CacheCounter).get() == 0) {
                    clearAction.invoke()
                }
                return Unit
            }
            6 -> {
                val itemSet = this.arg1 as ItemSet
                val itemRecord = this.arg2 as ItemRecord
                val availableNames = itemSet.elements
                val array = itemSet.metadata
                // The scan stops at the second-to-last metadata word; when the array has fewer
                // than two words the value is negative and nothing is visited.
                val currentBlockSize = array.size - 2
                // Each metadata word covers 8 slots; a byte below 0x80 marks an occupied slot.
                if (currentBlockSize >= 0) {
                    var i = 0
                    while (true) {
                        val ghostMetadata = array[i]
                        // This test skips, in one comparison, any word whose eight bytes all fail
                        // the check, so only words that may hold occupied slots are unpacked.
                        if ((((ghostMetadata.inv() shl 7) and ghostMetadata) and -9187201950435737472L) != -9187201950435737472L) {
                            // Scans 8 slots for every word before the last one visited and 7 for
                            // that one. With a metadata array of size 3, the limit is 1: i = 0
                            // gives 8 - (0 ushr 31) = 8, and i = 1 gives 8 - ((-1) ushr 31) = 7.
                            val availableNamesCount = 8 - (((i - currentBlockSize).inv()) ushr 31)
                            for (j in 0 until availableNamesCount) {
                                // Moves byte j to the low end by shifting 8·j bits, then masks it
                                // off; its slot index is i·8 + j.
                                if (((ghostMetadata shr (j shl 3)) and 255L) < 128) {
                                    itemRecord.record(availableNames[(i shl 3) + j])
                                }
                            }
                            // A partial word can only be the last one, so the loop ends here
                            // rather than by the index check below.
                            if (availableNamesCount != 8) {
                                break
                            }
                        }
                        if (i == currentBlockSize) {
                            break
                        }
                        i++
                    }
                }
                return Unit
            }
            7 -> {
                val state = this.arg1 as SettingsComponent
                val ctx = this.arg2 as NetworkType
                val intentFilterUri = state.reporter
                // Builds the analytics parameters from the network name, then copies them while
                // leaving out null values so that the event carries only real entries.
                val map = PluginsRepository.entryMap("networkType", ctx.name)
                val map1 = LinkedHashMap<Any?, Any?>()
                for (entry in map.entries) {
                    if (entry.value != null) {
                        map1.put(entry.key, entry.value)
                    }
                }
                val shellService = AnalyticsService.AppMetrica
                // The event is sent before the sign-in coroutine starts, so it is recorded even if
                // sign-in later fails.
                AnalyticsReporter.sendEvent(
                    "Settings.signInClicked",
                    map1,
                    null,
                    intentFilterUri
                )
                val authClient = state.authClient
                // Starts the network sign-in coroutine in the auth client's own scope, so its
                // lifetime follows that scope and not this callback.
                CacheScope.launch(
                    authClient.scope,
                    null,
                    NetworkAuthCoroutine(authClient, ctx, null),
                    3
                )
                return Unit
            }
            8 -> {
                val p0 = this.arg1 as VKIDDeps
                val p1 = this.arg2 as VKID
                return VKID.c(p0, p1)
            }
            9 -> {
                val c = this.arg1 as String
                val helpers = this.arg2 as ComposeHelpers
                // Builds a contextual descriptor named by the string, with no type parameters and
                // a builder over the given helpers.
                return ItemComposables.buildDescriptor(
                    c,
                    DescriptorKinds.contextual,
                    arrayOf<ComposeHelpersGroup>(),
                    DescriptorBuilder(helpers, 0)
                )
            }
            10 -> {
                val actionLambda = this.arg1 as ActionLambda
                val helpers = this.arg2 as ProviderRequest
                // A null from the lookup makes this branch return null instead of building a
                // combined provider.
                val tryAdvanceFn = actionLambda.invoke(helpers.key) as ListItemBase?
                return if (tryAdvanceFn != null) {
                    val externalPendingItems = helpers.results as ArrayList<*>
                    ProviderCombined(
                        tryAdvanceFn,
                        externalPendingItems.map { element ->
                            val providerResult1 = element as ProviderResult
                            // Each result is reduced to a type: a success gives its source's type
                            // and a failure gives its own type. Any other kind of result throws
                            // StateError and aborts the whole mapping.
                            if (providerResult1 is ProviderSuccess) providerResult1.source.type() else if (providerResult1 is ProviderFailure) providerResult1.type else throw StateError()
                        })
                } else result
            }
            11 -> {
                val state = this.arg1 as ComposeHelpersHolder
                val token = this.arg2 as String
                // A descriptor already on the holder is returned as it is; a new one is built only
                // when none is set.
                var retainHook = state.descriptor as ComposeHelpersRecord?
                if (retainHook == null) {
                    val entries = state.values as Array<Enum<*>>
                    val paneDisplayModes = entries.size
                    // Sizes the record to the number of enum entries and adds each entry's name in
                    // declaration order, every element marked false.
                    retainHook = ComposeHelpersRecord(token, paneDisplayModes)
                    for (name in entries) {
                        retainHook.addElement(name.name, false)
                    }
                }
                return retainHook
            }
            12 -> {
                val c = this.arg1 as String
                val state = this.arg2 as ComposeHelpersHolder
                // Unlike branch 9, the descriptor here is of class kind and its builder is an
                // ActionLambda over the holder.
                return ItemComposables.buildDescriptor(
                    c,
                    StructureKinds.classKind,
                    arrayOf<ComposeHelpersGroup>(),
                    ActionLambda(18, state)
                )
            }
            13 -> {
                val authActivity = this.arg1 as AuthActivity
                val it = this.arg2 as Intent
                return AuthActivity.e(authActivity, it)
            }
            14 -> {
                val authActivityLinkActivity = this.arg1 as AuthActivity
                val completedSignIn = this.arg2 as AuthResult
                return `AuthActivity$handleStartAuth$1`.b(authActivityLinkActivity, completedSignIn)
            }
            15 -> {
                val queue = this.arg1 as ComposeHelpersQueue
                val n = this.arg2 as ComposeKey
                (queue.cache as HashMap<Any?, Any?>).remove(n)
                return Unit
            }
            16 -> {
                val group = this.arg1 as ComposeHelpersGroup
                val v = this.arg2 as CacheFlowHolder
                val result = LinkedHashMap<String, Int>()
                val cacheFlowType = v.configuration
                // Validation runs before any names are read, so a failure here throws before the
                // map is built.
                JsonChecks.validate(group, v)
                val length = group.elementsCount()
                var i = 0
                // Maps every alternative name to its element index, rejecting duplicates.
                while (i < length) {
                    val immutable = group.elementAnnotations(i)
                    val paneDisplayModes = ArrayList<Any>()
                    val it = immutable.iterator()
                    for (element in it) {
                        if (element is UnitValueMarker) paneDisplayModes.add(element)
                    }
                    // A name marker counts only when an element carries exactly one; with none, or
                    // with several, that element adds no names.
                    val e = (if (paneDisplayModes.size == 1) paneDisplayModes[0] else null) as UnitValueMarker?
                    val names = e?.names()
                    if (names != null) {
                        for (str in names) {
                            val type = if (group.kind() == ComposeKind.enumKind) "enum value" else "property"
                            // The check also catches a name repeated within the same element. For
                            // example, element 0 with names ["a", "b"] and element 1 with ["a"]
                            // throws at element 1, naming both elements.
                            if (!result.containsKey(str)) {
                                result[str] = i
                            } else {
                                throw ValidationError("The suggested name '$str' for $type ${group.elementName(i)} is already one of the names for $type ${group.elementName(result.getValue(str))} in $group")
                            }
                        }
                    }
                    i += 1
                }
                // An empty result returns the shared empty map instead of the LinkedHashMap.
                return if (result.isEmpty()) emptyMap<String, Int>() else result
            }
            17 -> {
                val c = this.arg1 as ListItemBase
                val helpers = this.arg2 as ValidatorHolder
                return TypeResolver.resolve(helpers, c)
            }
            18 -> {
                val state = this.arg1 as ScopeHolder
                val content = this.arg2
                val composerImpl = state.composer
                val items = composerImpl.slotTable
                // Opens a reader for the first pass; the finally block closes it even when a cast
                // or lookup throws partway through.
                val itemsCache = items.openReader()
                var index: ScopeIndex? = null
                // Finds the first group whose node or slot holds the content.
                try {
                    var i = 0
                    search@ while (i < items.groupsSize) {
                        if (itemsCache.isNode(i)) {
                            val item = itemsCache.node(i)
                            // Matches on identity, either with the node itself or with the
                            // instance inside a ComposerEntry; a node match records the group with
                            // no slot.
                            if (item === content || (item as? ComposerEntry)?.instance === content) {
                                index = ScopeIndex(i, null)
                                break
                            }
                        }
                        var count = 0
                        val group = itemsCache.groups
                        val groupOffset = SlotGroups.dataIndex(group, i)
                        val j = i + 1
                        // A group's slots run from its data index up to the next group's data
                        // anchor, or to the end of the slot area for the last group.
                        val size = (if (j < itemsCache.groupCount) group[j * 5 + 4] else itemsCache.slotsSize) - groupOffset
                        while (count < size) {
                            val item = itemsCache.groupSlot(i, count)
                            if (item === content || (item as? ComposerEntry)?.instance === content) {
                                index = ScopeIndex(i, count)
                                // Leaves both loops at the first slot match, so an earlier group
                                // always wins over a later one.
                                break@search
                            }
                            count++
                        }
                        i = j
                    }
                } finally {
                    itemsCache.close()
                }
                val scopes: List<Any?>
                if (index != null) {
                    val location = index.group
                    val r = index.slot
                    // A second reader is opened because the first one is closed once the search
                    // ends.
                    val itemsCache = items.openReader()
                    val list = try {
                        SlotTraces.collect(
                            itemsCache,
                            location,
                            r
                        )
                    } finally {
                        itemsCache.close()
                    }
                    // The slot-table traces come first and the composer's parent trace follows;
                    // when the content is not found the result holds no scopes at all.
                    scopes = list + composerImpl.parentTrace()
                } else {
                    scopes = emptyList()
                }
                return ScopeResult(scopes)
            }
            19 -> {
                val p0 = this.arg1 as InternalVKIDEncryptedSharedPreferencesStorage
                val context = this.arg2 as Context
                // Passes the storage object and the context straight through and returns whatever
                // the call yields.
                return InternalVKIDEncryptedSharedPreferencesStorage.a(
                    p0,
                    context
                )
            }
            20 -> {
                val prefsHolder = this.arg1 as PrefsHolder
                val key = this.arg2 as PrefKey
                prefsHolder.reporter.track(androidx.lifecycle.O_2.i("Hint_${key.name}"))
                // The hint is tracked before it is added to the list of shown hints.
                CollectionEdits.append(prefsHolder.shownHints, key)
                return Unit
            }
            21 -> {
                val callback = this.arg1 as ContentCallback
                val wrapper = this.arg2 as ScopeRef?
                callback.invoke("")
                wrapper?.let { ScopeRef.clear(it) }
                return Unit
            }
            22 -> {
                val articleComponent = this.arg1 as ArticleComponent
                val partOfSpeech = this.arg2 as PartOfSpeech
                val dictSource = articleComponent.reporter
                // Uses the same null-filtered parameter map as the sign-in event, keyed by the
                // part-of-speech name.
                val map = PluginsRepository.entryMap("partOfSpeech", partOfSpeech.name)
                val map1 = LinkedHashMap<Any?, Any?>()
                for (entry in map.entries) {
                    if (entry.value != null) {
                        map1.put(entry.key, entry.value)
                    }
                }
                val shellService = AnalyticsService.AppMetrica
                AnalyticsReporter.sendEvent(
                    "Article.partOfSpeechSelectionChanged",
                    map1,
                    null,
                    dictSource
                )
                // State is updated only after the analytics event has been sent.
                articleComponent.state.update(ActionLambda(28, partOfSpeech))
                return Unit
            }
            23 -> {
                val articleComponent = this.arg1 as ArticleComponent
                val modifierBox = this.arg2 as ModifierBox
                // Takes the first hint type, so an empty list of hint types throws
                // NoSuchElementException before anything is tracked.
                val prefKey = (modifierBox as HintsState).hintTypes.first() as PrefKey
                articleComponent.reporter.track(androidx.lifecycle.O_2.i("Hint_${prefKey.name}"))
                CollectionEdits.append(articleComponent.shownHints, prefKey)
                val readerTextRepository = articleComponent.readerText
                val cacheScope = readerTextRepository.scope
                val cacheFlowType = CacheFlowType.background
                // After recording the hint as shown, starts reader work on the background flow
                // type in the repository's scope.
                CacheScope.launch(cacheScope, cacheFlowType, ReaderScope(readerTextRepository, null), 2)
                return Unit
            }
            24 -> {
                val articleComponent = this.arg1 as ArticleComponent
                val dictionary = this.arg2 as String
                val dictSource = articleComponent.reporter
                // This event carries an empty parameter map, unlike the other selection events.
                val urlPattern = LinkedHashMap<Any?, Any?>()
                val shellService = AnalyticsService.AppMetrica
                val manifestHint = null
                AnalyticsReporter.sendEvent(
                    "Article.dictSelectionChanged",
                    urlPattern,
                    manifestHint,
                    dictSource
                )
                articleComponent.state.update(FileAction(dictionary, 4))
                return Unit
            }
            25 -> {
                val articleComponent = this.arg1 as ArticleComponent
                val phraseType = this.arg2 as PhraseType
                val dictSource = articleComponent.reporter
                val map = PluginsRepository.entryMap("phraseType", phraseType.name)
                val map1 = LinkedHashMap<Any?, Any?>()
                for (entry in map.entries) {
                    if (entry.value != null) {
                        map1.put(entry.key, entry.value)
                    }
                }
                val shellService = AnalyticsService.AppMetrica
                AnalyticsReporter.sendEvent(
                    "Article.phraseSelectionChanged",
                    map1,
                    null,
                    dictSource
                )
                articleComponent.state.update(ActionLambda(27, phraseType))
                return Unit
            }
            26 -> {
                val cacheScopeInner = this.arg1 as TaskScope
                val timestampProvider = this.arg2 as AuthPanelState
                // Launches the suspending stage for the panel state in the given scope and returns
                // at once, without waiting for it.
                CacheScope.launch(
                    cacheScopeInner,
                    null,
                    SuspendingStage(timestampProvider, null),
                    3
                )
                return Unit
            }
            27 -> {
                val helpers = this.arg1 as ComposeHelpersHolder2
                val types = this.arg2
                helpers.offer(types)
                return Unit
            }
            28 -> {
                val composerHolder = this.arg1 as ComposerHolder
                val headerLayoutProvider = this.arg2 as LayoutScope
                val fontRegistry = composerHolder.measurer
                val colorValue = headerLayoutProvider.node
                // The density is resolved from the layout node and combined with the layout
                // direction; the measurement result replaces the holder's earlier one.
                val measuredWidth = colorValue.density.resolve()
                val scope = headerLayoutProvider.getLayoutDirection()
                composerHolder.measured = fontRegistry.measure(
                    measuredWidth,
                    scope,
                    headerLayoutProvider
                )
                return Unit
            }
            else -> {
                // Any code not listed above, including negative ones, ends up here and writes the
                // lookup result into the object reference.
                val e = this.arg1 as Ref.ObjectRef<Any?>
                val c = this.arg2 as ComposeSetup
                e.element = NodeLookup.find(c, ComposeDirection.locator)
                return Unit
            }
        }
    }
}

/*
 * Turns the account resource, a reload flag and the vocabulary resource into the ordered list of
 * settings screen items. The account section depends on whether the account is uninitialized or
 * loading, loaded, or failed, and the vocabulary section on failure, present data or neither. Log
 * files are listed from the logs storage directory only when a logs repository is set. The list
 * always ends with support, subscription and the view model's extra items.
 */
package app.event

import profile.Profile as Account
import logs.LogFileComparator
import res.MR
import app.resource.ErrorResource as Failure
import app.resource.CacheLoadedState as Loaded
import app.resource.CacheLoadingState as Loading
import app.resource.CacheLoadState as Resource
import app.resource.EmptyResource as Uninitialized
import app.settings.SettingsComponent as SettingsViewModel
import vocabulary.VocabularyState
import app.event.PayloadMessage1000 as HeaderItem
import app.event.ValueMessage1001 as TextItem
import app.event.EmptyMessage1002 as ErrorItem
import app.event.RawMessage as LabelsItem
import app.event.ObjectMessage as DividerItem
import app.event.ListMessage1006 as LogsItem
import app.event.PayloadMessage1008 as SubtitleItem
import app.event.AnyMessage as UserItem
import app.event.CustomMessage as ContactItem
import app.event.GenericMessage as SupportItem
import app.event.VersionMessage1009 as SubscriptionItem
import ui.text.StringDesc

// Builds the settings screen items from the account state, the logs spoiler flag and the vocabulary state
class SettingsStateLoader(
    private val viewModel: SettingsViewModel
) : suspend (Resource<*>, Boolean, Resource<*>) -> List<Any> {

    override suspend fun invoke(state: Resource<*>, forceReload: Boolean, newState: Resource<*>): List<Any> {
        val listState = state
        val newStateValue = newState

        val labels = viewModel.labelsEnabled
        val subscription = viewModel.subscription
        // The same subtitle resource is used by both non-failure vocabulary branches.
        val subtitle = MR.strings.basic_coeffs
        val list = ArrayList<Any>()
        val descs = StringDesc
        list.add(HeaderItem(descs.resource(MR.strings.action_account)))
        when (listState) {
            is Uninitialized, is Loading<*> -> {
                list.add(TextItem(descs.resource(MR.strings.buy_smth), false))
                // While the account is not loaded, a copy of the view model's items is shown, and
                // ItemListState compares it by equality of that list.
                list.add(ItemListState(viewModel.items.toList()))
            }

            is Loaded<*> -> {
                list.add(
                    UserItem(
                        1009,
                        descs.resourceFormatted(MR.strings.synced_from, (listState.data as Account).user.name.toString())
                    )
                )
                if (labels) {
                    list.add(LabelsItem(1004, descs.resource(MR.strings.labels)))
                }
            }

            is Failure<*> -> {
                list.add(ErrorItem())
            }
        }
        list.add(DividerItem(1005, Unit))
        list.add(HeaderItem(descs.resource(MR.strings.my_vocabulary_title)))
        val nState = newStateValue.dataOrNull() as VocabularyState?
        if (newStateValue is Failure<*>) {
            list.add(ErrorItem())
        } else if (nState != null) {
            // The shown count is items.size plus one, so a vocabulary with 2 items shows 3.
            list.add(TextItem(descs.resourceFormatted(MR.strings.lang_n, nState.items.size + 1)))
            list.add(SubtitleItem(descs.resource(subtitle)))
        } else {
            list.add(TextItem(descs.resource(MR.strings.my_coeffs)))
            list.add(SubtitleItem(descs.resource(subtitle)))
        }
        list.add(HeaderItem(descs.resource(MR.strings.more)))
        // Only regular files from the logs directory are listed
        val logFiles = if (viewModel.logsRepository != null) {
            val storage = viewModel.logsStorage
            val fileSystem = storage.fileSystem
            fileSystem.list(storage.directory)
                .filter { fileSystem.metadataOrNull(it)?.isRegularFile == true }
                .sortedWith(LogFileComparator(0, storage))
                .map { LogFileItem(it) }
        } else {
            // Without a logs repository the logs item is still added, just with no files.
            emptyList()
        }
        list.add(LogsItem(logFiles, forceReload))
        list.add(HeaderItem(descs.resource(MR.strings.support_us)))
        list.add(ContactItem(1012, descs.resource(MR.strings.contact)))
        list.add(SupportItem(1011, Unit))
        list.add(SubscriptionItem(subscription.title))
        // Extras come from the state's current value at the moment of this call, so later
        // emissions need a new invoke; the options follow them at the very end.
        list.addAll(viewModel.extraItems.state.value + viewModel.options)
        return list
    }
}

package app.event

import account.Account
import logs.LogFileComparator
import res.MR
import resource.Failure
import resource.Loaded
import resource.Loading
import app.resource.CacheLoadState as Resource
import resource.Uninitialized
import viewmodel.SettingsViewModel
import vocabulary.VocabularyState

// Builds the settings screen items from the account state, the logs spoiler flag and the vocabulary state
class SettingsStateLoader(
    private val viewModel: SettingsViewModel
) : suspend (Resource<*>, Boolean, Resource<*>) -> List<Any> {

    override suspend fun invoke(state: Resource<*>, forceReload: Boolean, newState: Resource<*>): List<Any> {
        val listState = state
        val newStateValue = newState

        val labels = viewModel.labelsEnabled
        val subscription = viewModel.subscription
        val subtitle = MR.strings.basic_coeffs
        val list = ArrayList<Any>()
        val descs = v8.e_2.a
        list.add(HeaderItem(l4.d_2.b(descs, MR.strings.action_account)))
        // Account rows depend on the state: a purchase prompt while loading, the user name once
        // loaded, and an error row on failure.
        when (listState) {
            is Uninitialized<*>, is Loading<*> -> {
                list.add(TextItem(l4.d_2.b(descs, MR.strings.buy_smth), false))
                list.add(ItemListState(k9.l_2.X(viewModel.items)))
            }

            is Loaded<*> -> {
                list.add(
                    UserItem(
                        1009,
                        l1.a_2.b(descs, MR.strings.synced_from, (listState.data as Account).user.name.toString())
                    )
                )
                // The labels row is shown only for a loaded account with labels enabled.
                if (labels) {
                    list.add(LabelsItem(1004, l4.d_2.b(descs, MR.strings.labels)))
                }
            }

            is Failure<*> -> {
                list.add(ErrorItem())
            }
        }
        list.add(DividerItem(1005, Unit))
        list.add(HeaderItem(l4.d_2.b(descs, MR.strings.my_vocabulary_title)))
        val nState = newStateValue.dataOrNull() as VocabularyState?
        if (newStateValue is Failure<*>) {
            list.add(ErrorItem())
        } else if (nState != null) {
            list.add(TextItem(l1.a_2.b(descs, MR.strings.lang_n, nState.items.size + 1)))
            list.add(SubtitleItem(l4.d_2.b(descs, subtitle)))
        } else {
            list.add(TextItem(l4.d_2.b(descs, MR.strings.my_coeffs)))
            list.add(SubtitleItem(l4.d_2.b(descs, subtitle)))
        }
        list.add(HeaderItem(l4.d_2.b(descs, MR.strings.more)))
        // Only regular files from the logs directory are listed
        val logFiles = if (viewModel.logsRepository != null) {
            val storage = viewModel.logsStorage
            val fileSystem = storage.fileSystem
            fileSystem.l(storage.directory)
                .filter { fileSystem.s(it)?.a == true }
                .sortedWith(LogFileComparator(0, storage))
                .map { LogFileItem(it) }
        } else {
            emptyList()
        }
        // forceReload is only passed into the logs item.
        list.add(LogsItem(logFiles, forceReload))
        list.add(HeaderItem(l4.d_2.b(descs, MR.strings.support_us)))
        list.add(ContactItem(1012, l4.d_2.b(descs, MR.strings.contact)))
        list.add(SupportItem(1011, Unit))
        list.add(SubscriptionItem(subscription.title))
        z9.a_2.B(list, viewModel.extraItems.state.value as List<*>, viewModel.options)
        return list
    }
}

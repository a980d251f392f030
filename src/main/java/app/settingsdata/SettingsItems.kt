package app.settingsdata

import android.net.Uri
import app.event.AnyMessage
import app.event.CustomMessage
import app.event.EmptyMessage1002
import app.event.GenericMessage
import app.event.ListMessage1006
import app.event.LogFileItem
import app.event.ObjectMessage
import app.event.PayloadMessage1000
import app.event.PayloadMessage1008
import app.event.RawMessage
import app.event.ValueMessage1001
import app.event.VersionMessage1009
import app.resource.CacheErrorState
import app.resource.CacheLoadState
import app.resource.CacheLoadedState
import app.resource.EmptyResource
import app.resource.ErrorResource
import app.settings.SettingsComponent
import okio.Path.Companion.toOkioPath
import profile.Profile
import ui.text.StringDesc

/** The codes of the settings rows that carry a plain payload. */
object SettingsItemCodes {
    const val SIGN_IN = 1004
    const val DIVIDER = 1005
    const val USER = 1009
    const val LINK = 1011
    const val SUPPORT = 1012
    const val CLEAR = 1013
}

/**
 * The settings list: account, logging with the day log files, word frequency, support and links,
 * clearing the preferences, and the version.
 */
internal fun buildSettingsItems(
    component: SettingsComponent,
    authState: CacheLoadState<Profile>,
    isLoggingEnabled: Boolean,
    wordFrequency: Pair<Boolean, Uri?>,
): List<Any> {
    val items = ArrayList<Any>()
    items.add(PayloadMessage1000(StringDesc.raw("Account")))
    when (authState) {
        is CacheLoadedState -> items.add(AnyMessage(SettingsItemCodes.USER, authState.data.user.id))
        is CacheErrorState -> items.add(ValueMessage1001(StringDesc.raw("Signing in…"), false))
        is ErrorResource -> items.add(EmptyMessage1002())
        is EmptyResource -> component.networks.forEach { items.add(RawMessage(SettingsItemCodes.SIGN_IN, it)) }
    }
    items.add(ObjectMessage(SettingsItemCodes.DIVIDER, Unit))
    items.add(PayloadMessage1000(StringDesc.raw("Logs")))
    val logFiles = component.environment.logsDir.listFiles().orEmpty()
        .filter { it.isFile }
        .sortedBy { it.lastModified() }
        .map { LogFileItem(it.toOkioPath()) }
    items.add(ListMessage1006(logFiles, isLoggingEnabled))
    items.add(ObjectMessage(SettingsItemCodes.DIVIDER, Unit))
    items.add(PayloadMessage1000(StringDesc.raw("Word frequency")))
    val (ownFile, chosen) = wordFrequency
    val source = if (ownFile) "your file" else "the basic list"
    items.add(PayloadMessage1008(StringDesc.raw("Uses $source" + (chosen?.let { ", chosen: ${it.lastPathSegment}" } ?: ""))))
    items.add(ObjectMessage(SettingsItemCodes.DIVIDER, Unit))
    items.add(PayloadMessage1000(StringDesc.raw("Support")))
    items.add(CustomMessage(SettingsItemCodes.SUPPORT, component.appConfig.email))
    items.add(GenericMessage(SettingsItemCodes.LINK, component.appConfig.privacyPolicyUrl))
    items.add(ObjectMessage(SettingsItemCodes.CLEAR, Unit))
    items.add(VersionMessage1009(component.buildInfo.osName))
    return items
}

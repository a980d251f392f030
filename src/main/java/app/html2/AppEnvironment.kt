package app.html2

import android.content.Context
import java.io.File
import okio.FileSystem
import okio.Path
import okio.Path.Companion.toOkioPath

/** Where the app keeps its files on this device. */
class AppEnvironment(val context: Context) {
    /** The file system of the day log files the file log writer fills (the settings' logs storage). */
    val fileSystem: FileSystem get() = FileSystem.SYSTEM

    /** The folder of the day log files. */
    val directory: Path get() = File(context.filesDir, "logs").toOkioPath()
}

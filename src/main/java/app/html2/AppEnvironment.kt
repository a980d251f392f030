package app.html2

import android.content.Context
import java.io.File

/** Where the app keeps its files on this device. */
class AppEnvironment(val context: Context) {
    /** The folder of the day log files the file log writer fills. */
    val logsDir: File get() = File(context.filesDir, "logs")
}

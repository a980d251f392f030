// Stand-in for androidx.core's FileProvider (Google's Maven repository only): serves the app's
// files (files and cache folders) as content://<authority>/<files|cache>/<path>.
package androidx.core.content

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import java.io.File

open class FileProvider : ContentProvider() {
    override fun onCreate(): Boolean = true

    private fun fileFor(uri: Uri): File {
        val segments = uri.pathSegments
        // Unlike androidx, which maps path names from its XML meta-data, this stub uses a first
        // segment of "cache" for the cache folder and any other first segment for the files
        // folder.
        val root = if (segments.firstOrNull() == "cache") context!!.cacheDir else context!!.filesDir
        val file = File(root, segments.drop(1).joinToString("/")).canonicalFile
        require(file.path.startsWith(root.canonicalPath)) { "Outside the shared folders: $uri" }
        return file
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(fileFor(uri), ParcelFileDescriptor.parseMode(mode))

    /**
     * Unlike androidx, this stub ignores the projection.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
        val file = fileFor(uri)
        return MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply { addRow(arrayOf<Any>(file.name, file.length())) }
    }

    override fun getType(uri: Uri): String =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileFor(uri).extension) ?: "application/octet-stream"

    override fun insert(uri: Uri, values: ContentValues?): Uri? = throw UnsupportedOperationException("No external inserts")

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int =
        throw UnsupportedOperationException("No external updates")

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = if (fileFor(uri).delete()) 1 else 0
}

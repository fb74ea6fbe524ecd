/*
 * Downloads are keyed by the id enqueue returns, recording the url and whether to play it. The
 * receiver consumes each id once, checks the final status, and then passes the local file path to
 * onDownloaded. Files live in the app's external music folder, named by the url's last path
 * segment.
 */
package uc

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import java.io.File

// Saves sounds in the app's music folder through the system DownloadManager. A finished download
// is handed to onDownloaded when it was asked for with isPlay.
class FileDownloadManager(
    private val context: Context,
    private val downloadManager: DownloadManager,
    private val onDownloaded: (String) -> Unit
) {
    private val pending = mutableMapOf<Long, Pair<String, Boolean>>()

    val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Ids this object didn't enqueue, or a missing extra read as -1, find no entry and are
            // ignored; removing the entry makes a repeated broadcast do nothing.
            val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
            val (url, isPlay) = pending.remove(id) ?: return
            if (isPlay && isSuccessful(id)) getFile(url)?.let(::notifyFileReady)
        }
    }

    /**
     * Two urls ending in the same segment, such as .../a/bark.mp3 and .../b/bark.mp3, share one
     * file.
     */
    private fun file(url: String) =
        File(context.getExternalFilesDir(Environment.DIRECTORY_MUSIC), Uri.parse(url).lastPathSegment.orEmpty())

    fun getFilePath(url: String): String = file(url).path

    /**
     * Null until a file exists at that path, so callers can tell a finished download from one
     * still pending.
     */
    fun getFile(url: String) = file(url).takeIf { it.isFile }

    fun download(name: String, url: String, isPlay: Boolean) {
        val request = DownloadManager.Request(Uri.parse(url))
            .setTitle(name)
            .setDestinationUri(Uri.fromFile(file(url)))
        pending[downloadManager.enqueue(request)] = url to isPlay
    }

    fun notifyFileReady(file: File) = onDownloaded(file.path)

    private fun isSuccessful(id: Long) = downloadManager.query(DownloadManager.Query().setFilterById(id)).use {
        // True only when the query finds the row and its status is successful; use closes the
        // cursor either way.
        it.moveToFirst() && it.getInt(it.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL
    }
}

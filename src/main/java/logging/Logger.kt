/*
 * Writes throwables to the Android error log with their stack trace, under a tag fixed when tag()
 * creates the logger.
 */
package logging

import android.util.Log

class Logger private constructor(private val tag: String) {
    fun log(e: Throwable) {
        Log.e(tag, e.message, e)
    }

    companion object {
        @JvmStatic
        fun tag(tag: String) = Logger(tag)
    }
}

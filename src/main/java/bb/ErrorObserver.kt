/*
 * Logs every Throwable it observes, with its stack trace, under the tag MainViewModel.
 */
package bb

import androidx.lifecycle.Observer
import logging.Logger

class ErrorObserver : Observer<Throwable> {
    override fun onChanged(value: Throwable) = Logger.tag("MainViewModel").log(value)
}

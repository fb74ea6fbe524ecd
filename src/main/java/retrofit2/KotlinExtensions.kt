@file:JvmName("KotlinExtensions")

package retrofit2

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers

suspend fun suspendAndThrow(
  exception: Exception
): Unit = suspendCoroutineUninterceptedOrReturn { continuation ->
  // Throw the exception only after a dispatch, from the continuation's own dispatcher
  Dispatchers.Default.dispatch(continuation.context) {
    continuation.intercepted().resumeWithException(exception)
  }
  // Returning COROUTINE_SUSPENDED suspends the caller, so the exception arrives only when the
  // dispatched block resumes it.
  COROUTINE_SUSPENDED
}

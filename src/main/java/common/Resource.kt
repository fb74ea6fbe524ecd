/*
 * Carries either a result or the exception that stopped it; Error fits any Resource type because
 * it holds Nothing.
 */
package common

sealed class Resource<out T> {
    class Success<T>(val data: T) : Resource<T>()
    class Error(val exception: Exception) : Resource<Nothing>()
}

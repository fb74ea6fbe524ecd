/*
 * Reading requester before MainActivity assigns it throws UninitializedPropertyAccessException.
 */
package uc

import com.zipoapps.permissions.MultiplePermissionsRequester

// Holds the permission requester that MainActivity creates and checks before each download.
object StoragePermission {
    lateinit var requester: MultiplePermissionsRequester
}

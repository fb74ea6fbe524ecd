package com.google.android.gms.internal.ads

import com.zipoapps.permissions.MultiplePermissionsRequester

// Holds the permission requester that MainActivity creates and checks before each download.
object e0_2 {
    lateinit var u: MultiplePermissionsRequester
}

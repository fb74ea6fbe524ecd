// Stand-in for the ad SDK's permission helper. It asks Android for real: j() tells whether all are
// granted; i() asks, calling h (rationale) first when Android says to explain. The answer calls
// f (granted), g (denied) or i (denied with "don't ask again").
package com.zipoapps.permissions

import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

class MultiplePermissionsRequester(val activity: ComponentActivity, private val permissions: Array<String>) {
    lateinit var f: (MultiplePermissionsRequester) -> Unit
    lateinit var g: (MultiplePermissionsRequester) -> Unit
    lateinit var h: (MultiplePermissionsRequester) -> Unit
    lateinit var i: (MultiplePermissionsRequester) -> Unit

    private val launcher = activity.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        when {
            j() -> f(this)
            shouldExplain() -> g(this)
            else -> this.i.invoke(this)
        }
    }

    private fun shouldExplain() = permissions.any { activity.shouldShowRequestPermissionRationale(it) }

    fun j() = permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }

    fun i() {
        if (j()) return f(this)
        if (shouldExplain()) h(this)
        launcher.launch(permissions)
    }
}

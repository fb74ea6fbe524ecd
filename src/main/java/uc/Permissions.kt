/*
 * Callbacks for the permission requester checked before downloads. A grant runs the given action,
 * a denial shows a toast, a rationale request shows an explaining toast, and a permanent denial
 * opens this app's details page in system settings, where the permission can be granted by hand.
 */
package uc

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.zipoapps.permissions.MultiplePermissionsRequester
import ga.soundbuttons.hundredsound.sound.joke.funny.meme.pranks.MainActivity
import ga.soundbuttons.hundredsound.sound.joke.funny.meme.pranks.R

class PermissionGrantedListener(private val activity: MainActivity, private val onGranted: () -> Unit) :
    (MultiplePermissionsRequester) -> Unit {
    override fun invoke(requester: MultiplePermissionsRequester) = onGranted()
}

class PermissionDeniedListener(private val activity: MainActivity) : (MultiplePermissionsRequester) -> Unit {
    override fun invoke(requester: MultiplePermissionsRequester) =
        ToastUtils.show(activity, activity.getString(R.string.permission_denied))
}

object RationaleAction : (MultiplePermissionsRequester) -> Unit {
    override fun invoke(requester: MultiplePermissionsRequester) =
        ToastUtils.show(requester.activity, requester.activity.getString(R.string.permission_rationale))
}

object PermanentDenialAction : (MultiplePermissionsRequester) -> Unit {
    /**
     * The package: scheme URI names this app, so settings opens its own details page.
     */
    override fun invoke(requester: MultiplePermissionsRequester) = requester.activity.startActivity(
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", requester.activity.packageName, null))
    )
}

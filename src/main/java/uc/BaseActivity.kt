/*
 * Routes back presses through handleBackPress, which subclasses can override; the default keeps
 * the platform's back behaviour.
 */
package uc

import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivity : AppCompatActivity() {
    @Suppress("OVERRIDE_DEPRECATION")
    override fun onBackPressed() = handleBackPress()

    open fun handleBackPress() = super.onBackPressed()
}

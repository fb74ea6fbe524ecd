package uc

import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivity : AppCompatActivity() {
    @Deprecated("Back presses go through handleBackPress")
    override fun onBackPressed() = handleBackPress()

    open fun handleBackPress() = super.onBackPressed()
}

/*
 * Click and search handlers for the main screen, each holding the MainActivity and working through
 * its view model, adapter and binding. Those that read currentSound return early when no sound has
 * been picked yet.
 */
package nc

import android.content.Intent
import android.view.View
import androidx.appcompat.widget.SearchView
import ga.soundbuttons.hundredsound.sound.joke.funny.meme.pranks.MainActivity
import ga.soundbuttons.hundredsound.sound.joke.funny.meme.pranks.R
import ga.soundbuttons.hundredsound.sound.joke.funny.meme.pranks.favorite.FavoriteActivity

class FavoriteClickListener(private val activity: MainActivity) : View.OnClickListener {
    @Suppress("DEPRECATION")
    override fun onClick(v: View?) =
        activity.startActivityForResult(Intent(activity, FavoriteActivity::class.java), FavoriteActivity.requestCode)
}

class PlayPauseClickListener(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val sound = activity.viewModel.currentSound.value ?: return
        // The player is paused or resumed first, then the flipped flag is published so the list
        // row and the player bar icon follow.
        if (sound.isPlaying) activity.pausePlayback() else activity.resumePlayback()
        activity.viewModel.currentSound.value = sound.copy(isPlaying = !sound.isPlaying)
    }
}

class ShareClickListener(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val sound = activity.viewModel.currentSound.value ?: return
        // The shared text is the sound's name and url joined as name: url.
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "${sound.name}: ${sound.url}")
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.share)))
    }
}

class PlayerClickListener(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val id = activity.viewModel.currentSound.value?.id ?: return
        // Searched in the adapter's shown list, which the search filter may shorten; -1 means the
        // sound is hidden and nothing scrolls.
        val position = activity.adapter.items.indexOfFirst { it.id == id }
        if (position >= 0) activity.binding.rvOfflineFrag.scrollToPosition(position)
    }
}

class SearchQueryListener(private val activity: MainActivity) : SearchView.OnQueryTextListener {
    /**
     * Returning false leaves submit to the SearchView's default handling, since filtering already
     * happens on each change.
     */
    override fun onQueryTextSubmit(query: String?) = false

    override fun onQueryTextChange(newText: String?): Boolean {
        // A null text becomes empty, which matches every sound.
        activity.viewModel.search(newText.orEmpty())
        return true
    }
}

/*
 * Observers that mirror MainViewModel's LiveData onto MainActivity's list and player bar, plus the
 * MediaPlayer completion hook that feeds playbackEvents.
 */
package nc

import android.annotation.SuppressLint
import android.media.MediaPlayer
import android.view.View
import androidx.lifecycle.Observer
import ga.soundbuttons.hundredsound.sound.joke.funny.meme.pranks.MainActivity
import ga.soundbuttons.hundredsound.sound.joke.funny.meme.pranks.R
import tc.SoundItem

class SoundsObserver(private val activity: MainActivity) : Observer<List<SoundItem>> {
    @SuppressLint("NotifyDataSetChanged")
    override fun onChanged(value: List<SoundItem>) {
        activity.adapter.items = value
        // The whole list is swapped at once, so every visible row is rebound.
        activity.adapter.notifyDataSetChanged()
    }
}

class CurrentSoundObserver(private val activity: MainActivity) : Observer<SoundItem> {
    override fun onChanged(value: SoundItem) = with(activity.binding) {
        // The bar appears with the first current sound and is never hidden here.
        clPlayer.visibility = View.VISIBLE
        tvTitle.text = value.name
        btnPlayPause.setImageResource(if (value.isPlaying) R.drawable.round_pause_24 else R.drawable.round_play_arrow_24)
    }
}

class PlaybackObserver(private val activity: MainActivity) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        // A true event is ignored; on false the player is paused and the current sound republished
        // as not playing, which also refreshes the list's icons.
        if (value) return
        activity.pausePlayback()
        val sound = activity.viewModel.currentSound.value ?: return
        activity.viewModel.currentSound.value = sound.copy(isPlaying = false)
    }
}

class CompletionListener(private val activity: MainActivity) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer) {
        activity.viewModel.playbackEvents.value = false
    }
}

/*
 * Shows the favorites list with a playback bar and plays favorites through one MediaPlayer.
 * onCreate wires the binding, view model and adapter, then hands this activity to observer and
 * listener objects. playSound and pauseSound start and stop a main-thread loop that copies the
 * player's position into the seek bar every 100 ms; onDestroy ends the loop and releases the
 * player.
 */
package ga.soundbuttons.hundredsound.sound.joke.funny.meme.pranks.favorite

import adapter.FavoriteAdapter
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.favorite.ui.BackClickListener
import app.favorite.ui.CurrentSoundObserver
import app.favorite.ui.FavClickListener
import app.favorite.ui.FavoriteIdsObserver
import app.favorite.ui.FavoriteViewModel
import app.favorite.ui.FavoritesListObserver
import app.favorite.ui.PlayToggleListener
import app.favorite.ui.PlaybackCompletionListener
import app.favorite.ui.ScrollToCurrentListener
import databinding.FavoriteBinding

class FavoriteActivity : AppCompatActivity() {
    /**
     * Left public so FavoriteAdapter and the helper objects given this activity can reach them;
     * all are set in onCreate before those objects exist.
     */
    lateinit var binding: FavoriteBinding
    lateinit var viewModel: FavoriteViewModel
    lateinit var adapter: FavoriteAdapter
    lateinit var mHandler: Handler
    lateinit var runnable: Runnable
    private var player: MediaPlayer? = null
    /**
     * Changes together with player in playSound; null means nothing has been loaded yet.
     */
    private var playerPath: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FavoriteBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this)[FavoriteViewModel::class.java]
        adapter = FavoriteAdapter(this)
        binding.recyclerView.adapter = adapter
        mHandler = Handler(Looper.getMainLooper())
        // Reposts itself every 100 ms until removed; with no player it keeps ticking without
        // touching the seek bar.
        runnable = Runnable {
            player?.let { binding.progress.progress = it.currentPosition }
            mHandler.postDelayed(runnable, 100)
        }
        viewModel.sounds.observe(this, Observer(FavoritesListObserver(this)::invoke))
        viewModel.currentSoundStateLiveData.observe(this, Observer(CurrentSoundObserver(this)::invoke))
        viewModel.favoriteIds.observe(this, Observer(FavoriteIdsObserver(this)::invoke))
        binding.backButton.setOnClickListener(BackClickListener(this))
        binding.favButton.setOnClickListener(FavClickListener(this))
        binding.playButton.setOnClickListener(PlayToggleListener(this))
        ScrollToCurrentListener(this).let {
            binding.playbackBar.setOnClickListener(it)
            binding.titleView.setOnClickListener(it)
        }
    }

    // Plays the current sound, going on from where it paused when it is the one already loaded.
    fun playSound() {
        val sound = viewModel.currentSound.value ?: return
        if (sound.path != playerPath) {
            player?.release()
            // MediaPlayer.create returns null when the source can't be prepared; max then falls
            // back to 0 and start is skipped.
            player = MediaPlayer.create(this, Uri.parse(sound.path))
            player?.setOnCompletionListener(PlaybackCompletionListener(this))
            playerPath = sound.path
            binding.progress.max = player?.duration ?: 0
        }
        player?.start()
        // Removing before posting keeps a single update loop when play is pressed while already
        // playing.
        mHandler.removeCallbacks(runnable)
        mHandler.post(runnable)
    }

    /**
     * The progress loop stops here, leaving the seek bar at the paused position.
     */
    fun pauseSound() {
        player?.pause()
        mHandler.removeCallbacks(runnable)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The loop goes first so no pending tick reads a released player.
        mHandler.removeCallbacks(runnable)
        player?.release()
    }

    companion object {
        /**
         * Request code FavoriteClickListener passes when opening this screen for a result.
         */
        const val requestCode = 1001
    }
}

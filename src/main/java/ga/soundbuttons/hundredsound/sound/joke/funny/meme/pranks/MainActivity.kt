/*
 * Hosts a sound list that shares one MediaPlayer. A list tap either hands a saved file back to
 * FileDownloadManager or starts a download, and onFileDownloaded rebuilds the player for each
 * finished file and starts the seek-bar loop. Sound state lives in MainViewModel LiveData: the
 * activity observes it and writes currentSound back whenever playback pauses or resumes. onCreate
 * must run first, because it assigns the binding, view model, handler, download manager and shared
 * permission requester that the other methods read.
 */
package ga.soundbuttons.hundredsound.sound.joke.funny.meme.pranks

import android.Manifest
import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Color
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.zipoapps.ads.PhShimmerBannerAdView
import com.zipoapps.ads.config.PHAdSize
import com.zipoapps.permissions.MultiplePermissionsRequester

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import nc.MainViewModel
import nc.SoundsObserver
import nc.CurrentSoundObserver
import nc.PlaybackObserver
import nc.FavoriteClickListener
import nc.PlayPauseClickListener
import nc.ShareClickListener
import nc.PlayerClickListener
import nc.CompletionListener
import nc.SearchQueryListener
import nc.saveSoundState

import oc.SoundListAdapter

import rc.ActivityMainBinding

import tc.SoundItem

import uc.AdUtils
import uc.BaseActivity
import uc.FileDownloadManager
import uc.NetworkUtils
import uc.StoragePermission
import uc.ToastUtils
import uc.PermissionGrantedListener
import uc.PermissionDeniedListener
import uc.RationaleAction
import uc.PermanentDenialAction

import hc.PremiumClickListener

import bb.ErrorObserver

/**
 * Seek bar maximum used when no player could be created, so the bar then spans zero milliseconds.
 */
const val DEFAULT_STATE = 0
class MainActivity : BaseActivity() {

    // permission ------------------------->>>>>>
    fun startDownload(name: String, url: String, isPlay: Boolean) {
        // The pending values are stored before the permission check, so they hold the latest
        // request even when the method returns early below.
        pendingName = name
        pendingUrl = url
        autoPlay = isPlay
        // When the shared requester's j() is false, i() is called and nothing is downloaded in
        // this call.
        if (!StoragePermission.requester.j()) {
            StoragePermission.requester.i()
            return
        }
        if (NetworkUtils.isOnline(this@MainActivity)) {
            // A file already saved for this URL skips the network and plays from its stored path,
            // so a second tap on the same sound shows no toast.
            val file = downloadFileManager.getFile(pendingUrl)
            if (file != null) {
                onFileDownloaded(downloadFileManager.getFilePath(pendingUrl))
            } else {
                val showDownload = getString(R.string.downloading_sound)

                ToastUtils.show(this@MainActivity, showDownload)

                // Completion comes back through the onFileDownloaded reference given to the
                // manager at construction.
                downloadFileManager.download(pendingName, pendingUrl, isPlay)
            }
        } else {
            // In the offline case a long red snackbar with white text is shown; the text view is
            // reached by casting the snackbar view's first child to SnackbarContentLayout.
            Snackbar.make(binding.root, getString(R.string.no_internet_msg), Snackbar.LENGTH_LONG)
                .apply {
                    view.backgroundTintList =
                        ColorStateList.valueOf(Color.RED)
                    (view as ViewGroup).getChildAt(0).let { v ->
                        (v as SnackbarContentLayout).messageView.setTextColor(
                            Color.WHITE
                        )
                    }
                    show()
                }
        }
    }

    // binding ------------------------------->>>>>>>>>
    lateinit var binding: ActivityMainBinding

    // media player ---------------------------->>>>>>>>
    private var mediaPlayer: MediaPlayer? = null

    // attributes --------------------------------->>>>>>>>
    private var pendingUrl = ""
    private var pendingName = ""
    private var autoPlay: Boolean = false
    /**
     * Assigned in onCreate, so startDownload and the list listener must not run before it.
     */
    private lateinit var downloadFileManager: FileDownloadManager
    lateinit var viewModel: MainViewModel
    lateinit var adapter: SoundListAdapter

    // handler and runnable - to update the seek bar progress ------------------------>>>>>>>
    private lateinit var progressHandler: Handler
    /**
     * Reposts itself on every run, keeping the seekbar progress equal to the player position in
     * milliseconds until removeCallbacks stops it.
     */
    private lateinit var progressRunnable: Runnable

    // ads ------------------------>>>>>>>>>>
    private var showListAds: Boolean = false

    // override fun ---------------------------->>>>>>>>>
    @SuppressLint("NonConstantResourceId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any config value other than exactly "enabled" leaves list ads off, which allows the
        // banner below for non-premium users.
        showListAds = if (AdUtils.getConfig("show_list_ads") == "enabled") {
            true
        } else {
            false
        }
        setContentView(
            ActivityMainBinding.inflate(
                layoutInflater,
                null,
                false
            ).apply {
                binding = this
                // ViewModelProvider returns the same MainViewModel across configuration changes,
                // so sound state outlives this activity instance.
                viewModel = ViewModelProvider(this@MainActivity)[MainViewModel::class.java]
                progressHandler = Handler(Looper.getMainLooper())
                progressRunnable = object : Runnable {
                    override fun run() {
                        // A null player skips the update, but the loop keeps posting.
                        mediaPlayer?.let { mp ->
                            seekbar.progress = mp.currentPosition
                        }
                        progressHandler.post(this)
                    }
                }
                // Initial player with no data source; onFileDownloaded releases and replaces it.
                mediaPlayer = MediaPlayer()
                viewModel.sounds.observe(this@MainActivity, SoundsObserver(this@MainActivity))
                viewModel.currentSound.observe(this@MainActivity, CurrentSoundObserver(this@MainActivity))
                viewModel.playbackEvents.observe(this@MainActivity, PlaybackObserver(this@MainActivity))
                viewModel.error.observe(this@MainActivity, ErrorObserver())

                // The banner is added only for non-premium users when list ads are off.
                if (!AdUtils.isPremium() && !showListAds) {
                    PhShimmerBannerAdView(this@MainActivity).apply {
                        layoutParams =
                            ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                        minimumHeight = 50
                        setBannerSize(PHAdSize.SizeType.ADAPTIVE_ANCHORED)
                        frameLayout.visibility = View.VISIBLE
                        frameLayout.addView(this)
                    }
                }
                adapter = SoundListAdapter(object : SoundListAdapter.Listener {
                    override fun onPlayClick(item: SoundItem) {
                        // Saved files go back to the manager through notifyFileReady; unsaved ones
                        // download with autoplay on.
                        val savedFile = downloadFileManager.getFile(item.url)
                        if (savedFile != null) {
                            downloadFileManager.notifyFileReady(savedFile)
                        } else {
                            startDownload(item.name, item.url, true)
                        }
                    }

                    override fun onFavoriteClick(item: SoundItem) {
                        val current = viewModel.currentSound.value
                        // Matching by id means a copy whose isPlaying differs still counts as the
                        // same sound.
                        val isSameSound = current != null && item.id == current.id
                        // Tapping the current sound toggles it: a playing item pauses, otherwise
                        // it resumes and becomes selected. A different sound is first marked
                        // playing and selected, then fetched with isPlay false.
                        if (isSameSound) {
                            if (item.isPlaying) {
                                pausePlayback()
                                viewModel.currentSound.value = item.copy(isPlaying = false)
                            } else {
                                resumePlayback()
                                viewModel.currentSound.value = item.copy(isPlaying = true)
                                viewModel.selected = item
                            }
                        } else {
                            viewModel.currentSound.value = item.copy(isPlaying = true)
                            viewModel.selected = item
                            startDownload(item.name, item.url, isPlay = false)
                        }
                        // An interstitial is requested on every such tap, whichever branch ran.
                        AdUtils.showInterstitialAd(this@MainActivity)
                    }

                    override fun onStateChanged(
                        isFavorite: Boolean,
                        updatedItem: SoundItem
                    ) {
                        // Saving runs on the IO dispatcher in viewModelScope, off the main thread
                        // and tied to the view model's lifetime, not the activity's.
                        viewModel.viewModelScope.launch(Dispatchers.IO) {
                            saveSoundState(isFavorite, viewModel, updatedItem)
                        }
                        // Only unfavoriting requests an interstitial.
                        if (!isFavorite) {
                            AdUtils.showInterstitialAd(this@MainActivity)
                        }
                    }
                })
                rvOfflineFrag.adapter = adapter

                searchView.setOnQueryTextListener(SearchQueryListener(this@MainActivity))
                downloadFileManager = FileDownloadManager(
                    this@MainActivity,
                    getSystemService(DOWNLOAD_SERVICE) as DownloadManager,
                    this@MainActivity::onFileDownloaded
                )
                // Paired with unregisterReceiver in onDestroy; both use the same receiver instance
                // from downloadFileManager.
                registerReceiver(
                    downloadFileManager.receiver,
                    IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                )

                // shared requester, also used before each download
                StoragePermission.requester = MultiplePermissionsRequester(
                    this@MainActivity,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                ).apply {
                    f = PermissionGrantedListener(this@MainActivity) { }
                    g = PermissionDeniedListener(this@MainActivity)
                    h = RationaleAction
                    i = PermanentDenialAction
                }
                // The same check as in startDownload, run once at launch.
                if (!StoragePermission.requester.j()) {
                    StoragePermission.requester.i()
                }
                premium.setOnClickListener(PremiumClickListener(this@MainActivity))

                btnFav.setOnClickListener(FavoriteClickListener(this@MainActivity))

                seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(
                        seekBar: SeekBar?,
                        progress: Int,
                        fromUser: Boolean
                    ) {
                        // fromUser filters out the runnable's own progress writes, which would
                        // otherwise seek the player to its current position on every tick.
                        if (mediaPlayer != null && fromUser) {
                            mediaPlayer?.seekTo(progress)
                        }
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar?) {
                        // Pausing while dragging stops the audio and the progress loop, so the
                        // loop does not overwrite the thumb position.
                        pausePlayback()
                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar?) {
                        // Playback resumes only if the view model still marks the sound as
                        // playing, so dragging a paused sound leaves it paused.
                        if (viewModel.currentSound.value?.isPlaying == true) {
                            resumePlayback()
                        }
                    }
                })
                btnPlayPause.setOnClickListener(PlayPauseClickListener(this@MainActivity))

                btnShare.setOnClickListener(ShareClickListener(this@MainActivity))
                clPlayer.setOnClickListener(PlayerClickListener(this@MainActivity))

            }.root
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // downloadFileManager is lateinit, so this throws if onCreate did not assign it.
        unregisterReceiver(downloadFileManager.receiver)
        mediaPlayer?.apply {
            stop()
            release()
        }
        // Nulling the field lets later safe calls skip the released player.
        mediaPlayer = null
    }

    override fun onPause() {
        super.onPause()
        // Writing isPlaying false after pausing keeps the view model in step with the silent
        // player while the activity is hidden.
        pausePlayback()
        val currentSound = viewModel.currentSound.value
        if (currentSound != null) {
            viewModel.currentSound.value = currentSound.copy(isPlaying = false)
        }
    }

    override fun handleBackPress() {
        // The back ad is requested before the default back handling runs.
        AdUtils.showBackAd(this)
        super.handleBackPress()
    }

    fun onFileDownloaded(filePath: String) {
        // The old player is stopped only if it is playing, then released in every case, so its
        // resources are freed before a new one is created.
        mediaPlayer?.apply {
            if (isPlaying) {
                stop()
            }
            release()
        }
        mediaPlayer = null
        // MediaPlayer.create prepares the player synchronously and returns null on failure; the
        // max then falls back to DEFAULT_STATE and the later safe calls are skipped. For example,
        // a 2.5 s clip has duration 2500, so the seek bar runs from 0 to 2500.
        mediaPlayer = MediaPlayer.create(this, Uri.parse(filePath))
        binding.seekbar.max = mediaPlayer?.duration ?: DEFAULT_STATE
        mediaPlayer?.setOnCompletionListener(CompletionListener(this))
        mediaPlayer?.start()
        // Removing callbacks first leaves a single progress loop; runOnUiThread runs its first
        // tick at once when already on the main thread.
        progressHandler.removeCallbacks(progressRunnable)
        runOnUiThread(progressRunnable)
    }

    fun pausePlayback() {
        // Both the audio and the progress loop stop, and the player keeps its position for
        // resumePlayback.
        mediaPlayer?.pause()
        progressHandler.removeCallbacks(progressRunnable)
    }

    fun resumePlayback() {
        mediaPlayer?.start()
        // Restarts the progress loop on the main thread alongside the audio.
        runOnUiThread(progressRunnable)
    }

    override fun onResume() {
        super.onResume()
        // The check runs on every resume, so the premium button is hidden once AdUtils reports
        // premium when the user returns.
        binding.premium.visibility = if (AdUtils.isPremium()) View.GONE else View.VISIBLE
    }
}

/*
 * Holds the main screen's sound list, the current sound and favorite state. The list is loaded
 * once from a raw JSON file; show() then rebuilds sounds from it whenever the search text, the
 * saved favorites or the current sound change, marking which item plays and which are favorites.
 * saveSoundState writes favorite changes straight to the Room DAO.
 */
package nc

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import db.FavoriteEntry
import ga.soundbuttons.hundredsound.sound.joke.funny.meme.pranks.R
import ga.soundbuttons.hundredsound.sound.joke.funny.meme.pranks.database.MDataBase
import org.json.JSONArray
import tc.SoundItem

class MainViewModel(app: Application) : AndroidViewModel(app) {
    val repository = MDataBase.companion.getInstance(app).favoriteRepository()
    val sounds = MediatorLiveData<List<SoundItem>>()
    val currentSound = MutableLiveData<SoundItem>()
    // false when the player stops by itself
    val playbackEvents = MutableLiveData<Boolean>()
    val error = MutableLiveData<Throwable>()
    var selected: SoundItem? = null
    private var all = emptyList<SoundItem>()
    private var favoriteIds = emptySet<Int>()
    private var query = ""

    init {
        try {
            // A malformed or missing file is reported through error and leaves the list empty
            // instead of failing construction.
            all = loadSounds(app)
        } catch (e: Exception) {
            error.value = e
        }
        show()
        sounds.addSource(repository.favorites()) { entries ->
            favoriteIds = entries.map { it.soundId }.toSet()
            show()
        }
        // Re-showing on currentSound keeps each row's playing flag in step with the player bar.
        sounds.addSource(currentSound) { show() }
    }

    fun search(text: String) {
        query = text
        show()
    }

    private fun show() {
        val current = currentSound.value
        // Matching ignores case and an empty query keeps all; with query "ar" a sound named Bark
        // stays. Only the item whose id is the current one, while that one plays, is marked
        // playing.
        sounds.value = all.filter { it.name.contains(query, ignoreCase = true) }.map {
            it.copy(isPlaying = it.id == current?.id && current.isPlaying, isFavorite = it.id in favoriteIds)
        }
    }
}

// The list ships as res/raw/sounds.json; each file name is joined to the sound_base_url setting.
private fun loadSounds(app: Application): List<SoundItem> {
    val baseUrl = app.getString(R.string.sound_base_url)
    val json = JSONArray(app.resources.openRawResource(R.raw.sounds).bufferedReader().use { it.readText() })
    // Builds one SoundItem per array element in file order; a missing id, name or file key throws
    // JSONException, which init catches. The base url and file name are joined with no separator
    // added.
    return List(json.length()) {
        json.getJSONObject(it).run { SoundItem(getInt("id"), getString("name"), baseUrl + getString("file")) }
    }
}

fun saveSoundState(isFavorite: Boolean, viewModel: MainViewModel, item: SoundItem) {
    if (isFavorite) {
        // The sound id is both key and soundId, so favoriting twice replaces one row and
        // unfavoriting deletes it by that id. Callers must be off the main thread: Room rejects
        // main-thread queries unless the builder allows them, and MDataBase's builder does not.
        viewModel.repository.addFavorite(FavoriteEntry().apply {
            id = item.id
            soundId = item.id
            title = item.name
            path = item.url
        })
    } else {
        viewModel.repository.removeFavorite(item.id)
    }
}

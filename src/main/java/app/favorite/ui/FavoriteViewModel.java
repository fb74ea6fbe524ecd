/*
 * Holds the favorites screen state. It gets a repository from the database singleton and derives
 * every stream from the repository's favorites LiveData or from currentSound. sounds and
 * favoriteIds are mapped views of the favorites, and currentSoundStateLiveData is a mapped view of
 * currentSound, so each updates only while observed and whenever its source emits. setCurrentSound
 * uses setValue and must be called on the main thread, while deleteSound runs its removal on the
 * IO dispatcher in the view model's scope.
 */
package app.favorite.ui;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelKt;

import transforms.IdSetMapper;

import persistence.SoundListMapper;

import ga.soundbuttons.hundredsound.sound.joke.funny.meme.pranks.database.MDataBase;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import java.util.List;

import db.FavoriteRepository;

import model.SoundItem;

import mappers.CurrentSoundMapper;

public final class FavoriteViewModel extends AndroidViewModel {
    public final FavoriteRepository repository;

    public final MutableLiveData<SoundItem> currentSound;
    /**
     * Holds a HashSet of favorite sound ids, which the observers and ToggleFavoriteCoroutine cast
     * and read.
     */
    public final MediatorLiveData favoriteIds;
    public final MediatorLiveData currentSoundStateLiveData;
    public final MutableLiveData<List<SoundItem>> sounds;

    public FavoriteViewModel(Application app) {
        super(app);
        Intrinsics.checkNotNullParameter(app, "app");
        repository = MDataBase.companion.getInstance(getApplication()).favoriteRepository();
        LiveData favorites = repository.favorites();
        currentSound = new MutableLiveData<>();
        sounds = (MutableLiveData) Transformations.map(favorites, new SoundListMapper(this));
        currentSoundStateLiveData = (MediatorLiveData) Transformations.map(currentSound, new CurrentSoundMapper(this));
        favoriteIds = (MediatorLiveData) Transformations.map(favorites, new IdSetMapper());
    }

    public final void setCurrentSound(SoundItem soundItem) {
        currentSound.setValue(soundItem);
    }

    public final void deleteSound(SoundItem soundItem) {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new DeleteSoundCoroutine(this, soundItem, null));
    }
}

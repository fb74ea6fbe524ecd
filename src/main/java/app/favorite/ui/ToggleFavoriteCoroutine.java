/*
 * Coroutine body that flips the favorite state of the current sound. If the view model's favorite
 * id set holds the sound's id, the favorite is removed by id; otherwise a new entry built from the
 * sound is added. FavClickListener launches it on the IO dispatcher. favoriteIds is derived from
 * the repository's favorites, so the set read here is the last one that stream emitted. Nothing
 * happens when no sound is current.
 */
package app.favorite.ui;

import kotlin.jvm.functions.Function2;

import java.util.HashSet;

import model.SoundItem;

import db.FavoriteEntry;
import db.FavoriteRepository;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

@DebugMetadata(c = "ga.soundbuttons.hundredsound.sound.joke.funny.meme.pranks.favorite.FavoriteViewModel$onCurrSoundFavClicked$1", f = "FavoriteViewModel.kt", l = {}, m = "invokeSuspend")
public final class ToggleFavoriteCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FavoriteViewModel viewModel;

    public ToggleFavoriteCoroutine(FavoriteViewModel favoriteViewModel, Continuation<? super ToggleFavoriteCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = favoriteViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ToggleFavoriteCoroutine(viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ToggleFavoriteCoroutine) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        final FavoriteViewModel favoriteViewModel = viewModel;
        // getValue is called from the IO thread and returns the latest value already set, so a
        // change made on the main thread after launch may not be seen.
        SoundItem soundItem = (SoundItem) favoriteViewModel.currentSound.getValue();
        if (soundItem != null) {
            HashSet hashSet = (HashSet) favoriteViewModel.favoriteIds.getValue();
            boolean isFavorite = false;
            // A null set, before the favorites first emit, counts as not favorite, so the tap adds
            // an entry.
            if (hashSet != null && hashSet.contains(Integer.valueOf(soundItem.id))) {
                isFavorite = true;
            }
            FavoriteRepository favoriteRepository = favoriteViewModel.repository;
            if (isFavorite) {
                favoriteRepository.removeFavorite(soundItem.id);
            } else {
                FavoriteEntry favoriteEntry = new FavoriteEntry();
                favoriteEntry.title = soundItem.title;
                favoriteEntry.soundId = soundItem.id;
                // The entry's id and soundId both take the sound's id, which matches
                // removeFavorite being keyed by that same id.
                favoriteEntry.id = soundItem.id;
                favoriteEntry.path = soundItem.path;
                favoriteRepository.addFavorite(favoriteEntry);
            }
        }
        return Unit.INSTANCE;
    }
}

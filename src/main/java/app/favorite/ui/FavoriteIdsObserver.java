/*
 * Observer for the favorite id set that sets the view model's current sound to the value it
 * already holds. This makes currentSound observers such as CurrentSoundObserver run again and
 * refresh the star icon after the set changes. Nothing happens when no sound is current. The
 * activity's view model must be assigned before the first call.
 */
package app.favorite.ui;

import ga.soundbuttons.hundredsound.sound.joke.funny.meme.pranks.favorite.FavoriteActivity;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import model.SoundItem;

import kotlin.Unit;

public final class FavoriteIdsObserver extends Lambda implements Function1 {
    public final FavoriteActivity activity;

    public FavoriteIdsObserver(FavoriteActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        FavoriteActivity favoriteActivity = activity;
        FavoriteViewModel favoriteViewModel = favoriteActivity.viewModel;
        if (favoriteViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        SoundItem soundItem = (SoundItem) favoriteViewModel.currentSound.getValue();
        if (soundItem != null) {
            FavoriteViewModel favoriteViewModel2 = favoriteActivity.viewModel;
            if (favoriteViewModel2 != null) {
                // Setting the same object still notifies LiveData observers, and that notification
                // is what forces the redraw.
                favoriteViewModel2.setCurrentSound(soundItem);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
        }
        return Unit.INSTANCE;
    }
}

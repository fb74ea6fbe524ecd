/*
 * Click handler that starts ToggleFavoriteCoroutine in the view model's scope on the IO
 * dispatcher. Adding or removing the current sound from favorites therefore runs off the main
 * thread and is cancelled when the view model is cleared.
 */
package app.favorite.ui;

import android.view.View;

import androidx.lifecycle.ViewModelKt;

import ga.soundbuttons.hundredsound.sound.joke.funny.meme.pranks.favorite.FavoriteActivity;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class FavClickListener implements View.OnClickListener {
    public final FavoriteActivity activity;

    public FavClickListener(FavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        FavoriteActivity favoriteActivity = activity;
        FavoriteViewModel favoriteViewModel = favoriteActivity.viewModel;
        if (favoriteViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // The null continuation stands for a body that has not started yet; launch supplies the
        // real one through create.
        BuildersKt.launch(ViewModelKt.getViewModelScope(favoriteViewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new ToggleFavoriteCoroutine(favoriteViewModel, null));
    }
}

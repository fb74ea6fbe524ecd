/*
 * Click handler that toggles playback of the current sound. It asks the activity to pause or play,
 * then publishes the item from withPlaying with the opposite playing flag, and
 * CurrentSoundObserver turns that item into the new icon. With no current sound the tap does
 * nothing.
 */
package app.favorite.ui;

import android.view.View;

import ga.soundbuttons.hundredsound.sound.joke.funny.meme.pranks.favorite.FavoriteActivity;

import kotlin.jvm.internal.Intrinsics;

import model.SoundItem;

public final class PlayToggleListener implements View.OnClickListener {
    public final FavoriteActivity favoriteActivity;

    public PlayToggleListener(FavoriteActivity favoriteActivity) {
        this.favoriteActivity = favoriteActivity;
    }

    @Override
    public final void onClick(View view) {
        FavoriteActivity favoriteActivity = this.favoriteActivity;
        FavoriteViewModel favoriteViewModel = favoriteActivity.viewModel;
        if (favoriteViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        SoundItem soundItem = (SoundItem) favoriteViewModel.currentSound.getValue();
        if (soundItem != null) {
            FavoriteViewModel favoriteViewModel2;
            boolean playing;
            // The choice uses the stored playing flag, not the player's own state, so the two must
            // stay in step; PlaybackCompletionListener clears the flag when playback ends.
            if (soundItem.playing) {
                favoriteActivity.pauseSound();
                favoriteViewModel2 = favoriteActivity.viewModel;
                if (favoriteViewModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                playing = false;
            } else {
                favoriteActivity.playSound();
                favoriteViewModel2 = favoriteActivity.viewModel;
                if (favoriteViewModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                playing = true;
            }
            // setValue runs on the main thread and notifies every currentSound observer with the
            // item returned by withPlaying.
            favoriteViewModel2.currentSound.setValue(SoundItem.withPlaying(soundItem, playing));
        }
    }
}

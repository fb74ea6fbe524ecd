/*
 * MediaPlayer completion handler for the favorites screen. It marks the current sound as no longer
 * playing, so observers show the play icon, then removes the activity's runnable from its handler.
 * The handler and runnable must both be assigned before playback can complete, or the callback
 * throws.
 */
package app.favorite.ui;

import android.media.MediaPlayer;
import android.os.Handler;

import androidx.lifecycle.MutableLiveData;

import ga.soundbuttons.hundredsound.sound.joke.funny.meme.pranks.favorite.FavoriteActivity;

import kotlin.jvm.internal.Intrinsics;

import model.SoundItem;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final FavoriteActivity activity;

    public PlaybackCompletionListener(FavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        FavoriteActivity favoriteActivity = activity;
        FavoriteViewModel favoriteViewModel = favoriteActivity.viewModel;
        if (favoriteViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        MutableLiveData mutableLiveData = favoriteViewModel.currentSound;
        SoundItem soundItem = (SoundItem) mutableLiveData.getValue();
        if (soundItem != null) {
            // Only the playing flag changes and the sound stays current, so the playback bar stays
            // visible.
            mutableLiveData.setValue(SoundItem.withPlaying(soundItem, false));
        }
        Handler handler = favoriteActivity.mHandler;
        if (handler != null) {
            Runnable runnable = favoriteActivity.runnable;
            if (runnable != null) {
                // removeCallbacks drops pending posts of this runnable only; other messages on the
                // handler stay queued.
                handler.removeCallbacks(runnable);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("runnable");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mHandler");
            throw null;
        }
    }
}

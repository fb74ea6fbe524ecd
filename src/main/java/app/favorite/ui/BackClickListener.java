/*
 * Click handler that forwards a tap to the favorites activity's OnBackPressedDispatcher, so the
 * tap runs the same registered back callbacks as a system back press.
 */
package app.favorite.ui;

import android.view.View;

import ga.soundbuttons.hundredsound.sound.joke.funny.meme.pranks.favorite.FavoriteActivity;

public final class BackClickListener implements View.OnClickListener {
    public final FavoriteActivity activity;

    public BackClickListener(FavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.getOnBackPressedDispatcher().onBackPressed();
    }
}

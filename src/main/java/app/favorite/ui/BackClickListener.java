package app.favorite.ui;

import android.view.View;

import androidx.activity.ComponentActivity;

import ga.soundbuttons.hundredsound.sound.joke.funny.meme.pranks.favorite.FavoriteActivity;

import kotlin.jvm.internal.Intrinsics;

public final class BackClickListener implements View.OnClickListener {
    public final FavoriteActivity activity;

    public BackClickListener(FavoriteActivity activity) {
        this.activity = activity;
    }

    /**
     * Goes through the back dispatcher rather than finishing directly, so registered back
     * callbacks get the first chance to handle it.
     */
    @Override
    public final void onClick(View view) {
        int requestCode = FavoriteActivity.requestCode;
        ComponentActivity favoriteActivity = activity;
        Intrinsics.checkNotNullParameter(favoriteActivity, "this$0");
        favoriteActivity.getOnBackPressedDispatcher().onBackPressed();
    }
}

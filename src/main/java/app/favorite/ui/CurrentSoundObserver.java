/*
 * Observer callback that redraws the playback bar of the favorites screen whenever the current
 * sound changes. For a sound, it picks a pause or play icon from the playing flag and a filled or
 * outline star from whether the view model's favorite id set contains the sound's id. It then sets
 * the title and marks it selected only while playing. The activity's binding and view model must
 * be assigned before the first call, or each access throws UninitializedPropertyAccessException.
 */
package app.favorite.ui;

import android.view.View;

import ga.soundbuttons.hundredsound.sound.joke.funny.meme.pranks.R;
import ga.soundbuttons.hundredsound.sound.joke.funny.meme.pranks.favorite.FavoriteActivity;

import kotlin.jvm.functions.Function1;

import java.util.HashSet;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import databinding.FavoriteBinding;

import model.SoundItem;

import kotlin.Unit;

public final class CurrentSoundObserver extends Lambda implements Function1 {
    public final FavoriteActivity activity;

    public CurrentSoundObserver(FavoriteActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        SoundItem soundItem = (SoundItem) obj;
        FavoriteActivity favoriteActivity = activity;
        // A non-null sound shows the bar. A null sound hides it with INVISIBLE, so the layout does
        // not shift.
        if (soundItem != null) {
            FavoriteBinding favoriteBinding = favoriteActivity.binding;
            if (favoriteBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            favoriteBinding.playbackBar.setVisibility(View.VISIBLE);
            // Example: playing true gives the pause icon and a selected title; false gives the
            // play icon and an unselected title.
            boolean playing = soundItem.playing;
            int playIcon = playing ? R.drawable.round_pause_24 : R.drawable.round_play_arrow_24;
            FavoriteBinding favoriteBinding2 = favoriteActivity.binding;
            if (favoriteBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            favoriteBinding2.playButton.setImageResource(playIcon);
            FavoriteViewModel favoriteViewModel = favoriteActivity.viewModel;
            if (favoriteViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            // favoriteIds has no value until the favorites source first emits; a null set counts
            // as not favorite and gives the outline star.
            HashSet hashSet = (HashSet) favoriteViewModel.favoriteIds.getValue();
            int starIcon = (hashSet != null && hashSet.contains(Integer.valueOf(soundItem.id))) ? R.drawable.fill_star : R.drawable.ic_baseline_star_border_24;
            FavoriteBinding favoriteBinding3 = favoriteActivity.binding;
            if (favoriteBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            favoriteBinding3.favButton.setImageResource(starIcon);
            FavoriteBinding favoriteBinding4 = favoriteActivity.binding;
            if (favoriteBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            favoriteBinding4.titleView.setText(soundItem.title);
            FavoriteBinding favoriteBinding5 = favoriteActivity.binding;
            if (favoriteBinding5 != null) {
                // The selected state follows playing, so anything driven by selection on the title
                // view changes together with the play icon.
                favoriteBinding5.titleView.setSelected(playing);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else {
            FavoriteBinding favoriteBinding6 = favoriteActivity.binding;
            if (favoriteBinding6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            favoriteBinding6.playbackBar.setVisibility(View.INVISIBLE);
        }
        return Unit.INSTANCE;
    }
}

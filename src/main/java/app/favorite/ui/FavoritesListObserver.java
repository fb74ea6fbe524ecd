/*
 * Observer for the favorites list that hands each non-null list to the activity's adapter and
 * redraws all rows. It then shows the empty-state view for an empty list and hides it otherwise. A
 * null list is ignored and leaves the previous rows in place. The adapter and binding must be
 * assigned before the first call.
 */
package app.favorite.ui;

import android.view.View;

import ga.soundbuttons.hundredsound.sound.joke.funny.meme.pranks.favorite.FavoriteActivity;

import kotlin.jvm.functions.Function1;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import adapter.FavoriteAdapter;

import databinding.FavoriteBinding;

import kotlin.Unit;

public final class FavoritesListObserver extends Lambda implements Function1 {
    public final FavoriteActivity activity;

    public FavoritesListObserver(FavoriteActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        List list = (List) obj;
        if (list != null) {
            FavoriteActivity favoriteActivity = activity;
            FavoriteAdapter favoriteAdapter = favoriteActivity.adapter;
            if (favoriteAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            // The field assignment makes the adapter hold this same list object, and
            // notifyDataSetChanged redraws every row because no diff is computed.
            favoriteAdapter.sounds = list;
            favoriteAdapter.notifyDataSetChanged();
            // Every list sets the empty-state view; only an empty list touches the playback bar,
            // which otherwise follows the current sound.
            FavoriteBinding favoriteBinding = favoriteActivity.binding;
            if (favoriteBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            View view = favoriteBinding.noFavorites;
            Intrinsics.checkNotNullExpressionValue(view, "binding.noFavorites");
            // GONE, unlike INVISIBLE, frees the empty-state view's space in the layout.
            view.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            if (list.isEmpty()) {
                FavoriteBinding favoriteBinding2 = favoriteActivity.binding;
                if (favoriteBinding2 != null) {
                    // INVISIBLE hides the bar but keeps its space in the layout.
                    favoriteBinding2.playbackBar.setVisibility(View.INVISIBLE);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
        }
        return Unit.INSTANCE;
    }
}

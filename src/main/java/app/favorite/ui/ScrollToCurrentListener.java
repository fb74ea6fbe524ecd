/*
 * Click handler that scrolls the favorites list to the row of the current sound. It finds the
 * first list item whose id equals the current sound's id and passes that index to the
 * RecyclerView. Items that are not SoundItem never match, and neither does any item when the
 * current sound is null.
 */
package app.favorite.ui;

import android.view.View;

import ga.soundbuttons.hundredsound.sound.joke.funny.meme.pranks.favorite.FavoriteActivity;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import databinding.FavoriteBinding;

import model.SoundItem;

public final class ScrollToCurrentListener implements View.OnClickListener {
    public final FavoriteActivity activity;

    public ScrollToCurrentListener(FavoriteActivity activity) {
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
        // If the list has not loaded yet, position stays null and no scroll happens.
        List list = (List) favoriteViewModel.sounds.getValue();
        Integer position = null;
        if (list != null) {
            // -1 when the current sound is not in the list
            position = Integer.valueOf(-1);
            Iterator it = list.iterator();
            int index = 0;
            while (it.hasNext()) {
                Object next = it.next();
                boolean matches = false;
                if (next instanceof SoundItem) {
                    // currentSound is read again for each item; a null value makes every item
                    // miss, so position stays -1.
                    SoundItem soundItem = (SoundItem) favoriteViewModel.currentSound.getValue();
                    if (soundItem != null && ((SoundItem) next).id == soundItem.id) {
                        matches = true;
                    }
                }
                if (matches) {
                    position = Integer.valueOf(index);
                    // The first match wins, so with duplicate ids the later rows are skipped; for
                    // example, ids 4, 9, 9 with current id 9 give position 1.
                    break;
                }
                index++;
            }
        }
        if (position != null) {
            FavoriteBinding favoriteBinding = favoriteActivity.binding;
            if (favoriteBinding != null) {
                // When no row matches, -1 is still passed to scrollToPosition.
                favoriteBinding.recyclerView.scrollToPosition(position);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
    }
}

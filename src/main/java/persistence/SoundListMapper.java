/*
 * Maps each saved favorite, in order, to a SoundItem using its soundId rather than its row id,
 * with playing false; an empty list gives an empty list. The input is cast unchecked, and super(1)
 * sets the function's arity.
 */
package persistence;

import app.favorite.ui.FavoriteViewModel;

import db.FavoriteEntry;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import model.SoundItem;

/**
 * Turns the saved favorites into the sounds the favorites screen lists.
 */
public final class SoundListMapper extends Lambda implements Function1 {
    public SoundListMapper(FavoriteViewModel favoriteViewModel) {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        List<FavoriteEntry> entries = (List<FavoriteEntry>) obj;
        ArrayList<SoundItem> sounds = new ArrayList<>(entries.size());
        for (FavoriteEntry entry : entries) {
            sounds.add(new SoundItem(entry.soundId, entry.title, entry.path, false));
        }
        return sounds;
    }
}

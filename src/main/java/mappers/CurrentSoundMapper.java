/*
 * Passes the current sound through unchanged, so the playback bar state is the very object the
 * view model holds; super(1) sets the function's arity to one argument.
 */
package mappers;

import app.favorite.ui.FavoriteViewModel;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * The playback bar's state is the current sound itself, with its playing flag.
 */
public final class CurrentSoundMapper extends Lambda implements Function1 {
    public CurrentSoundMapper(FavoriteViewModel favoriteViewModel) {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        return obj;
    }
}

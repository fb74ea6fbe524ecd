/*
 * Collects the soundId of each saved favorite into a HashSet, so duplicates collapse and an empty
 * list gives an empty set; super(1) sets the arity.
 */
package transforms;

import db.FavoriteEntry;

import java.util.HashSet;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Turns the saved favorites into the set of their sound ids.
 */
public final class IdSetMapper extends Lambda implements Function1 {
    public IdSetMapper() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        HashSet<Integer> ids = new HashSet<>();
        for (FavoriteEntry entry : (List<FavoriteEntry>) obj) {
            ids.add(entry.soundId);
        }
        return ids;
    }
}

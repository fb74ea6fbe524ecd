/*
 * Room database holding only the favorites table, at schema version 1. Companion hands out one
 * lazily built instance per process; getInstance is synchronized so concurrent first calls build
 * it once, and it keeps the application context rather than the caller's.
 */
package ga.soundbuttons.hundredsound.sound.joke.funny.meme.pranks.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import db.FavoriteEntry;
import db.FavoriteRepository;

@Database(entities = {FavoriteEntry.class}, version = 1, exportSchema = false)
public abstract class MDataBase extends RoomDatabase {
    public static final Companion companion = new Companion();

    public abstract FavoriteRepository favoriteRepository();

    public static final class Companion {
        private MDataBase instance;

        public synchronized MDataBase getInstance(Context context) {
            if (instance == null) {
                instance = Room.databaseBuilder(context.getApplicationContext(), MDataBase.class, "favorites.db").build();
            }
            return instance;
        }
    }
}

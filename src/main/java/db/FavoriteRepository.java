/*
 * Room queries over the favorites table. favorites() is observable LiveData that emits the whole
 * table again after each change, and adding a row with an existing id overwrites it. removeSound
 * deletes every row with that title.
 */
package db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface FavoriteRepository {
    @Query("SELECT * FROM favorites")
    LiveData<List<FavoriteEntry>> favorites();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void addFavorite(FavoriteEntry entry);

    @Query("DELETE FROM favorites WHERE id = :id")
    void removeFavorite(int id);

    @Query("DELETE FROM favorites WHERE title = :title")
    void removeSound(String title);
}

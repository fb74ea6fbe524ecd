/*
 * One saved favorite row; id is the key and is not generated, so every caller must supply it.
 */
package db;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "favorites")
public class FavoriteEntry {
    @PrimaryKey
    public int id;
    public int soundId;
    public String title;
    public String path;
}

/*
 * Finds the favorites screen's views once, right after inflating its layout, so FavoriteActivity
 * can reach them as plain fields. inflate passes no parent, so the root gets its layout params
 * only when it is set as the content view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ga.soundbuttons.hundredsound.sound.joke.funny.meme.pranks.R;

public final class FavoriteBinding {
    public final View root;
    public final Button backButton;
    public final TextView noFavorites;
    public final RecyclerView recyclerView;
    public final View playbackBar;
    public final TextView titleView;
    public final ImageButton playButton;
    public final ImageButton favButton;
    public final SeekBar progress;

    /**
     * findViewById returns null for an id the layout lacks, which leaves that field null.
     */
    private FavoriteBinding(View root) {
        this.root = root;
        backButton = root.findViewById(R.id.backButton);
        noFavorites = root.findViewById(R.id.noFavorites);
        recyclerView = root.findViewById(R.id.recyclerView);
        playbackBar = root.findViewById(R.id.playbackBar);
        titleView = root.findViewById(R.id.titleView);
        playButton = root.findViewById(R.id.playButton);
        favButton = root.findViewById(R.id.favButton);
        progress = root.findViewById(R.id.progress);
    }

    public static FavoriteBinding inflate(LayoutInflater inflater) {
        return new FavoriteBinding(inflater.inflate(R.layout.favorite, null, false));
    }
}

/*
 * Inflates the main screen's layout and looks up its views once, exposing them as fields for
 * MainActivity and its listener and observer classes.
 */
package rc;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import ga.soundbuttons.hundredsound.sound.joke.funny.meme.pranks.R;

public final class ActivityMainBinding {
    public final View root;
    public final SearchView searchView;
    public final Button premium;
    public final Button btnFav;
    public final FrameLayout frameLayout;
    public final RecyclerView rvOfflineFrag;
    public final SeekBar seekbar;
    public final View clPlayer;
    public final TextView tvTitle;
    public final ImageButton btnPlayPause;
    public final Button btnShare;

    /**
     * A field is null when the layout lacks its id.
     */
    private ActivityMainBinding(View root) {
        this.root = root;
        searchView = root.findViewById(R.id.searchView);
        premium = root.findViewById(R.id.premium);
        btnFav = root.findViewById(R.id.btnFav);
        frameLayout = root.findViewById(R.id.frameLayout);
        rvOfflineFrag = root.findViewById(R.id.rvOfflineFrag);
        seekbar = root.findViewById(R.id.seekbar);
        clPlayer = root.findViewById(R.id.clPlayer);
        tvTitle = root.findViewById(R.id.tvTitle);
        btnPlayPause = root.findViewById(R.id.btnPlayPause);
        btnShare = root.findViewById(R.id.btnShare);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but without attaching gives the root the parent's layout
        // params; the view is added by hand only when asked, and then parent must not be null.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ActivityMainBinding(root);
    }
}

/*
 * Binds the saved favorites to list rows for FavoriteActivity, which owns the adapter and hands it
 * the list through the public sounds field. A row tap first marks that sound as playing in the
 * activity's view model and then asks the activity to play, so playSound reads the sound just
 * chosen. The delete button passes the row's sound to the view model.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ga.soundbuttons.hundredsound.sound.joke.funny.meme.pranks.R;
import ga.soundbuttons.hundredsound.sound.joke.funny.meme.pranks.favorite.FavoriteActivity;

import java.util.Collections;
import java.util.List;

import model.SoundItem;

/**
 * Rows of the favorites screen: a tap plays the favorite, its delete button removes it.
 */
public final class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.Holder> {
    public final FavoriteActivity activity;
    /**
     * Starts empty, so getItemCount is zero before the first list arrives; a new list shows only
     * after a data-change notification.
     */
    public List<SoundItem> sounds = Collections.emptyList();

    public FavoriteAdapter(FavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favorite, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Each bind installs fresh listeners that capture this row's sound, so a recycled holder
        // never acts on the sound it showed before.
        SoundItem sound = sounds.get(position);
        holder.title.setText(sound.title);
        holder.itemView.setOnClickListener(view -> {
            activity.viewModel.setCurrentSound(SoundItem.withPlaying(sound, true));
            activity.playSound();
        });
        holder.delete.setOnClickListener(view -> activity.viewModel.deleteSound(sound));
    }

    @Override
    public int getItemCount() {
        return sounds.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final View delete;

        public Holder(View view) {
            super(view);
            title = view.findViewById(R.id.favoriteTitle);
            delete = view.findViewById(R.id.btnDelete);
        }
    }
}

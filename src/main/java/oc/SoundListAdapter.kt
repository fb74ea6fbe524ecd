/*
 * Shows the main screen's sounds, each row with a name, a play or pause icon and a favourite star,
 * and forwards clicks to the Listener. The owner replaces items and notifies; each bind reads the
 * isPlaying and isFavorite flags the view model set.
 */
package oc

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ga.soundbuttons.hundredsound.sound.joke.funny.meme.pranks.R
import tc.SoundItem

class SoundListAdapter(private val listener: Listener) : RecyclerView.Adapter<SoundListAdapter.Holder>() {
    interface Listener {
        fun onPlayClick(item: SoundItem)
        fun onFavoriteClick(item: SoundItem)
        fun onStateChanged(isFavorite: Boolean, updatedItem: SoundItem)
    }

    var items = emptyList<SoundItem>()

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        // The !! makes holder creation fail at once when item_sound lacks one of these ids.
        val name: TextView = view.findViewById(R.id.tvName)!!
        val play: ImageButton = view.findViewById(R.id.btnPlay)!!
        val star: ImageButton = view.findViewById(R.id.btnStar)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_sound, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.name.text = item.name
        holder.play.setImageResource(if (item.isPlaying) R.drawable.round_pause_24 else R.drawable.round_play_arrow_24)
        holder.play.setOnClickListener { listener.onPlayClick(item) }
        holder.star.setImageResource(if (item.isFavorite) R.drawable.fill_star else R.drawable.ic_baseline_star_border_24)
        // The star passes the new favourite state and a copy already carrying it; the bound item
        // stays unchanged, so the star redraws only when a new list arrives.
        holder.star.setOnClickListener { listener.onStateChanged(!item.isFavorite, item.copy(isFavorite = !item.isFavorite)) }
        // A tap anywhere else on the row goes to onFavoriteClick.
        holder.itemView.setOnClickListener { listener.onFavoriteClick(item) }
    }
}

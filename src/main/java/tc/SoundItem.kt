/*
 * Main-screen sound whose copy is used to flip isPlaying and isFavorite; both flags default to
 * false.
 */
package tc

data class SoundItem(
    val id: Int,
    val name: String,
    val url: String,
    val isPlaying: Boolean = false,
    val isFavorite: Boolean = false
)

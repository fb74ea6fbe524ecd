/*
 * Immutable sound for the favorites screen; changing the playing flag goes through withPlaying,
 * which builds a new item with the same id, title and path.
 */
package model;

public final class SoundItem {
    public final int id;
    public final String title;
    public final String path;
    public final boolean playing;

    public SoundItem(int id, String title, String path, boolean playing) {
        this.id = id;
        this.title = title;
        this.path = path;
        this.playing = playing;
    }

    public static SoundItem withPlaying(SoundItem soundItem, boolean playing) {
        return new SoundItem(soundItem.id, soundItem.title, soundItem.path, playing);
    }
}

/*
 * The base style carries only a fill colour; RoundStyle adds the rounded item size and an outline.
 * A drawer filling a rect takes its corner radius from itemSize and draws the outline only with a
 * non-zero stroke colour and width.
 */
package indicator;

public class IndicatorStyle {
    private final int color;

    public IndicatorStyle(int color) {
        this.color = color;
    }

    public final int color() {
        return color;
    }

    public static final class RoundStyle extends IndicatorStyle {
        public final IndicatorItemSize.RoundRectSize itemSize;
        public final float strokeWidth;
        public final int strokeColor;

        public RoundStyle(int color, IndicatorItemSize.RoundRectSize itemSize, float strokeWidth, int strokeColor) {
            super(color);
            this.itemSize = itemSize;
            this.strokeWidth = strokeWidth;
            this.strokeColor = strokeColor;
        }
    }
}

/*
 * Gives an indicator item's size as either a circle radius or a rounded rect's width, height and
 * corner radius; a drawer centres a 20 by 8 item on (50, 10) as the rect 40,6 to 60,14.
 */
package indicator;

public abstract class IndicatorItemSize {
    public static final class CircleSize extends IndicatorItemSize {
        public final float radius;

        public CircleSize(float radius) {
            this.radius = radius;
        }
    }

    public static final class RoundRectSize extends IndicatorItemSize {
        public final float width;
        public final float height;
        public final float radius;

        public RoundRectSize(float width, float height, float radius) {
            this.width = width;
            this.height = height;
            this.radius = radius;
        }
    }
}

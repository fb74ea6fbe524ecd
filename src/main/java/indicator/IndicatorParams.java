/*
 * Wraps the style a drawer is built with; drawers read colours, size and stroke from it.
 */
package indicator;

public final class IndicatorParams {
    public final IndicatorStyle style;

    public IndicatorParams(IndicatorStyle style) {
        this.style = style;
    }
}

/*
 * Implementations get either a target rect sized by the caller or a centre point with an explicit
 * item size, fill colour and stroke, so per-item looks need no change to the stored style.
 */
package app.indicator.shapes;

import android.graphics.Canvas;
import android.graphics.RectF;

import indicator.IndicatorItemSize;

/**
 * Draws one indicator item, either filling a given rect or centred on a point.
 */
public interface ItemRenderer {
    void draw(Canvas canvas, RectF rectF);

    void drawItem(Canvas canvas, float x, float y, IndicatorItemSize itemSize, int color, float strokeWidth, int strokeColor);
}

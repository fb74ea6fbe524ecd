/*
 * Renders circular indicator dots with one reused Paint and one reused RectF, so no drawing call
 * allocates. draw fills a circle inscribed in a given rectangle, using the style colour from
 * params. drawItem fills a circle of the item's radius centred on x, y with a colour passed in by
 * the caller and ignores the stroke arguments.
 */
package app.indicator.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import kotlin.jvm.internal.Intrinsics;

import indicator.IndicatorItemSize;
import indicator.IndicatorParams;

public final class CircleDrawer implements ItemRenderer {
    public final IndicatorParams params;
    public final Paint fillPaint;
    public final RectF rect;

    public CircleDrawer(IndicatorParams params) {
        Intrinsics.checkNotNullParameter(params, "params");
        this.params = params;
        this.fillPaint = new Paint();
        this.rect = new RectF();
    }

    @Override
    public void draw(Canvas canvas, RectF rectF) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        fillPaint.setColor(this.params.style.color());
        // The radius comes from the rectangle's width alone, so a 20 by 10 rect gives radius 10
        // and the circle overflows its height.
        canvas.drawCircle(rectF.centerX(), rectF.centerY(), rectF.width() / 2, fillPaint);
    }

    @Override
    public void drawItem(
            Canvas canvas,
            float x,
            float y,
            IndicatorItemSize itemSize,
            int color,
            float strokeWidth,
            int strokeColor
    ) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(itemSize, "itemSize");
        fillPaint.setColor(color);
        // itemSize must be a CircleSize; any other size throws ClassCastException.
        float radius = ((IndicatorItemSize.CircleSize) itemSize).radius;
        rect.left = x - radius;
        rect.top = y - radius;
        rect.right = x + radius;
        rect.bottom = y + radius;
        canvas.drawCircle(rect.centerX(), rect.centerY(), radius, fillPaint);
    }
}

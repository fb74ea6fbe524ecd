/*
 * Checks what the circle and rounded-rect indicator drawers paint, by recording each draw call on
 * a Canvas subclass, and how suspendAndThrow delivers an exception.
 */
package app.indicator.shapes

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import indicator.IndicatorItemSize
import indicator.IndicatorParams
import indicator.IndicatorStyle
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.suspendAndThrow

@RunWith(RobolectricTestRunner::class)
class DrawersTest {
    private class RecordingCanvas : Canvas() {
        /**
         * Each entry records the shape, position, radius and paint colour as ARGB hex, and for
         * rects also the paint style and stroke width.
         */
        val drawn = mutableListOf<String>()

        override fun drawCircle(cx: Float, cy: Float, radius: Float, paint: Paint) {
            drawn += "circle $cx,$cy r$radius ${Integer.toHexString(paint.color)}"
        }

        override fun drawRoundRect(rect: RectF, rx: Float, ry: Float, paint: Paint) {
            drawn += "${paint.style} $rect r$rx ${Integer.toHexString(paint.color)} w${paint.strokeWidth}"
        }
    }

    @Test
    fun circleDrawerDrawsItemsAtTheirPointAndRectsSizedByWidth() {
        val canvas = RecordingCanvas()
        val drawer = CircleDrawer(IndicatorParams(IndicatorStyle(Color.BLUE)))
        // drawItem uses the passed point, radius and colour: a circle at 10,20 with radius 4, in
        // red.
        drawer.drawItem(canvas, 10f, 20f, IndicatorItemSize.CircleSize(4f), Color.RED, 0f, 0)
        // draw centres on the rect and takes half its width as radius: 30 by 10 gives centre 15,5
        // and radius 15, in the style's blue.
        drawer.draw(canvas, RectF(0f, 0f, 30f, 10f))
        assertEquals(listOf("circle 10.0,20.0 r4.0 ffff0000", "circle 15.0,5.0 r15.0 ff0000ff"), canvas.drawn)
    }

    @Test
    fun roundRectDrawerStrokesOnlyWithAColourAndAWidth() {
        val canvas = RecordingCanvas()
        val style = IndicatorStyle.RoundStyle(Color.GREEN, IndicatorItemSize.RoundRectSize(10f, 10f, 5f), 2f, Color.BLACK)
        val drawer = RoundRectDrawer(IndicatorParams(style))
        val size = IndicatorItemSize.RoundRectSize(20f, 8f, 3f)
        // Centred on 50,10, a 20 by 8 item spans 40 to 60 and 6 to 14; with stroke width 0 it is
        // filled only.
        drawer.drawItem(canvas, 50f, 10f, size, Color.RED, 0f, Color.BLACK)
        // Width 1.5 adds a black outline after the fill.
        drawer.drawItem(canvas, 50f, 10f, size, Color.RED, 1.5f, Color.BLACK)
        // draw fills the rect with the style's green and corner radius 5, then outlines it with
        // width 2.
        drawer.draw(canvas, RectF(0f, 0f, 10f, 4f))
        // The same style with stroke colour 0 gives a fill without an outline.
        RoundRectDrawer(IndicatorParams(IndicatorStyle.RoundStyle(Color.GREEN, style.itemSize, 2f, 0))).draw(canvas, RectF(0f, 0f, 10f, 4f))
        assertEquals(
            listOf(
                "FILL RectF(40.0, 6.0, 60.0, 14.0) r3.0 ffff0000 w0.0",
                "FILL RectF(40.0, 6.0, 60.0, 14.0) r3.0 ffff0000 w0.0",
                "STROKE RectF(40.0, 6.0, 60.0, 14.0) r3.0 ff000000 w1.5",
                "FILL RectF(0.0, 0.0, 10.0, 4.0) r5.0 ff00ff00 w0.0",
                "STROKE RectF(0.0, 0.0, 10.0, 4.0) r5.0 ff000000 w2.0",
                "FILL RectF(0.0, 0.0, 10.0, 4.0) r5.0 ff00ff00 w0.0"
            ),
            canvas.drawn
        )
    }

    @Test
    fun suspendAndThrowRethrowsInTheCallerAfterADispatch() = runBlocking {
        val order = mutableListOf<String>()
        val failure = IllegalStateException("boom")
        // The launched coroutine can run only if suspendAndThrow really suspends, since
        // runBlocking has one thread.
        launch { order += "other coroutine" }
        try {
            suspendAndThrow(failure)
        } catch (e: IllegalStateException) {
            assertSame(failure, e)
            order += "caught"
        }
        // The other coroutine's entry comes first, showing the throw happens after a dispatch and
        // in this caller, with the very same exception.
        assertEquals(listOf("other coroutine", "caught"), order)
    }
}

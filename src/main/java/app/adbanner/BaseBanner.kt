/*
 * An abstract shimmering frame that reserves room for an ad, shows a coloured placeholder while a
 * subclass builds the ad view, and hides itself while the user is premium. The constructor reads
 * styled attributes for the placeholder colour, shimmer highlight and layout-transition duration.
 * Attaching fixes the minimum height, renews the coroutine scope if needed and collects the
 * premium flow, which either pauses the ad views or resumes them or creates one through
 * createAdView. Detaching cancels the scope and pauses the ads, which is why the next attach has
 * to build a new scope.
 */
package app.adbanner

import adview.NativeAdView
import android.animation.LayoutTransition
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import app.R
import bannerview.BannerAdView
import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerFrameLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import listener.AdLoadingListener
import premium.PremiumManager

abstract class BaseBanner @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet?,
  defStyleAttr: Int = 0
) : ShimmerFrameLayout(context, attrs, defStyleAttr) {

  /**
   * Set only after createAdView returns a view of this type; while either field is non-null, a
   * non-premium emission resumes the ad instead of loading another.
   */
  protected open var nativeAdView: NativeAdView? = null
  protected open var bannerAdView: BannerAdView? = null

  var adLoadingListener: AdLoadingListener? = null

  /**
   * A var because a cancelled scope cannot launch again, so onAttachedToWindow replaces it after a
   * detach.
   */
  private var scope: CoroutineScope

  /**
   * Falls back to white when the attribute is absent; its default colour is both the shimmer base
   * and the placeholder background.
   */
  private val loadingColors: ColorStateList

  init {
    scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    val layoutTransition = LayoutTransition()
    val attributes = context.obtainStyledAttributes(attrs, R.styleable.Banner)
    loadingColors = attributes.getColorStateList(R.styleable.Banner_bannerLoadingColor)
      ?: ColorStateList.valueOf(Color.WHITE)
    attributes.apply {
      val shimmerColors = getColorStateList(R.styleable.Banner_bannerShimmerColor)
        ?: ColorStateList.valueOf(Color.LTGRAY)
      // Defaults to 300 ms; a value of 0 makes takeIf yield null, so both also blocks are skipped
      // and no LayoutTransition is installed.
      getInteger(R.styleable.Banner_bannerTransitionDuration, 300)
        .takeIf { it != 0 }
        ?.also { layoutTransition.setDuration(it.toLong()) }
        ?.also { this@BaseBanner.layoutTransition = layoutTransition }
      // setShimmer below uses only colours already read, so it is unaffected by recycling first.
      recycle()
      setShimmer(
        Shimmer.ColorHighlightBuilder()
          .setBaseColor(loadingColors.defaultColor)
          .setHighlightColor(shimmerColors.defaultColor)
          .build()
      )
    }
  }

  final override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // In the layout editor nothing is sized or loaded and no premium state is read.
    if (isInEditMode) return
    // Before the first layout, the height adjustment waits for a layout change; the listener
    // removes itself so it runs once.
    if (!ViewCompat.isLaidOut(this) || isLayoutRequested) {
      addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
          v: View,
          left: Int, top: Int, right: Int, bottom: Int,
          oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
        ) {
          v.removeOnLayoutChangeListener(this)
          // A wrapping, non-premium banner reserves max(minHeight, current minimum), and
          // reassigning layoutParams requests a new layout.
          if (!PremiumManager.getInstance().isPremium() && layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            layoutParams = layoutParams.apply {
              minimumHeight = minHeight.coerceAtLeast(this@BaseBanner.minimumHeight)
            }
          }
        }
      })
    } else if (!PremiumManager.getInstance().isPremium() && layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
      layoutParams = layoutParams.apply {
        minimumHeight = minHeight.coerceAtLeast(this@BaseBanner.minimumHeight)
      }
    }
    // The scope is cancelled on detach, so a fresh one is needed on re-attach
    scope.coroutineContext[Job].also {
      // Only a scope whose job was cancelled is replaced; the first attach keeps the one made in
      // init.
      if (it == null || it.isActive) return@also
      scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    }
    scope.launch {
      PremiumManager.getInstance().premiumState.premiumFlow.collect { isPremium ->
        visibility = if (isPremium) GONE else VISIBLE
        if (isPremium) {
          stopShimmer()
          nativeAdView?.pause()
          bannerAdView?.pause()

        } else {
          // A child coroutine so the suspending createAdView does not block collection of later
          // premium emissions.
          scope.launch {
            if (nativeAdView != null || bannerAdView != null) {
              nativeAdView?.resume()
              bannerAdView?.resume()
            } else {
              // Shimmering placeholder shown while the ad is loading
              val placeholder = View(context).apply {
                background = ColorDrawable(loadingColors.defaultColor)
              }
              addView(
                placeholder,
                if (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                  // The placeholder takes the larger of minHeight and minimumHeight, e.g. 50 and
                  // 60 give 60 pixels.
                  FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    minHeight.coerceAtLeast(minimumHeight)
                  )
                } else {
                  FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                }
              )
              startShimmer()
              try {
                createAdView(adLoadingListener)
                  ?.also { addView(it) }
                  ?.also { removeView(placeholder) }
                  ?.also { stopShimmer() }
                  ?.also {
                    when (it) {
                      is NativeAdView -> nativeAdView = it
                      is BannerAdView -> bannerAdView = it
                    }
                  } ?: also {
                  // A null result from createAdView hides the banner rather than leaving empty
                  // space.
                  visibility = GONE
                }
              } finally {
                // Runs whether an ad view was created, none was, the load threw or was cancelled by
                // a detach, so the placeholder and shimmer are cleared on every path.
                removeView(placeholder)
                stopShimmer()
              }
            }
          }
        }
      }
    }
  }

  final override fun onDetachedFromWindow() {
    // Cancelling first stops an in-flight createAdView, whose finally block then removes the
    // placeholder.
    scope.cancel()
    stopShimmer()
    nativeAdView?.pause()
    bannerAdView?.pause()
    super.onDetachedFromWindow()
  }

  abstract val adWidth: Int
  /**
   * Compared directly with View.minimumHeight, so it is taken as pixels.
   */
  abstract val minHeight: Int

  /**
   * Called on the main dispatcher; the returned view is added as a child, and a null return hides
   * the banner.
   */
  abstract suspend fun createAdView(listener: AdLoadingListener?): View?

  companion object {
    const val DEFAULT_FLAG = 0
  }

}

package com.zalvario.module.core.ui.base.image

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.util.Log
import android.util.TypedValue
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import android.widget.ImageView
import android.widget.OverScroller
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import java.lang.ref.WeakReference
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * ImageZoomController
 *
 * Zoom, pan and drag-to-dismiss controller for an [AppCompatImageView] placed in a [ConstraintLayout].
 *
 * Exceptions are caught and logged with the "onScale" message.
 */
class ImageZoomController(
    imageView: AppCompatImageView,
    container: ConstraintLayout
) : View.OnTouchListener, View.OnLayoutChangeListener {

    /**
     * Callback to report dismiss transitions and lifecycle events.
     * - [onDismissProgress]: [0f, 1f] progress used for background alpha and host UI changes.
     * - [onDragStart]: called at the beginning of a user drag-to-dismiss.
     * - [onDismissed]: called when the image has been dismissed.
     * - [onResetComplete]: called after spring-back reset animation ends.
     */
    interface DismissCallback {
        fun onDismissProgress(view: AppCompatImageView, progress: Float)
        fun onDragStart(view: AppCompatImageView)
        fun onDismissed(view: AppCompatImageView)
        fun onResetComplete(view: AppCompatImageView)
    }

    /** Host-provided callback (nullable). */
    var listener: DismissCallback? = null

    // Set once a layout has computed the bounds; bitmap size in px.
    private var layoutDone = false
    private var bitmapWidth = 0f
    private var bitmapHeight = 0f

    // Distance beyond which a vertical drag triggers dismiss.
    private var dismissDistance = 0f
    /**
     * isDismissing blocks touch handling; isFlinging and isScaleAnimating block clamping and pinch
     * scaling.
     */
    private var isDismissing = false
    private var isFlinging = false
    private var isScaleAnimating = false

    // Original top of image in view coordinates (useful to compute drag).
    private var originalY = 0f

    // Config
    /** Maximum allowed scale relative to the computed fit scale. 5 means 5x fit. */
    private var maxScale = 5f

    /** Whether dismissal is animated and a fast vertical fling dismisses the image. */
    private var dismissEnabled = true

    /** Whether vertical drags at fit scale move the image for dismissal. */
    private var dismissDragEnabled = true

    // Durations
    private var dismissDuration: Long = 250L
    private var resetDuration: Long = 250L
    private var flingDuration: Long = 250L
    private var doubleTapDuration: Long = 375L
    private var overScaleDuration: Long = 375L
    private var panDuration: Long = 250L

    /** Multiplier applied to raw drag deltas (1.0 natural; lower = slower effect). */
    private var dragFactor: Float = 1f

    /** Dismiss threshold expressed in dp (converted to px at init). */
    private var dismissDistanceDp: Int = 96

    // Interpolators
    private var dismissInterpolator: Interpolator = DEFAULT_INTERPOLATOR
    /**
     * These share one interpolator instance; assigning one later does not change the others.
     */
    private var resetInterpolator: Interpolator = dismissInterpolator
    private var flingInterpolator: Interpolator = resetInterpolator
    private var doubleTapInterpolator: Interpolator = AccelerateDecelerateInterpolator()
    private var overScaleInterpolator: Interpolator = flingInterpolator
    private var clampInterpolator: Interpolator = overScaleInterpolator

    /** Fraction of the maximum scale used as the double-tap target. */
    private var doubleTapScale = 0.5f

    /** Minimum velocity (px/s) required to trigger vertical dismiss fling */
    private var minFlingVelocity = 1500f

    // Internal animator used for fling animation (cancelable).
    private var flingAnimator: Animator = ValueAnimator()

    // Bitmap matrix & transform state
    private var matrix = Matrix()
    private var currentScale = 1f

    // Bounds used to compute pan/clamp
    private var viewBounds = RectF()       // view minus padding
    private var imageBounds = RectF()      // rectangle where image is drawn (after scale & translate)
    private var visibleBounds = RectF()    // intersection between viewBounds and imageBounds
    private var minScale = 1f    // fit scale
    private var absoluteMaxScale = 1f
    private var containerRef: WeakReference<ConstraintLayout>
    private var imageViewRef: WeakReference<AppCompatImageView>

    // Container bounds used for dismiss distance calculation
    private var containerBounds = Rect()
    private var canScrollVertically = true
    private var canScrollHorizontally = true

    // Pending drag information
    private var pendingDragDistance: Float = Float.NaN

    // Detectors
    private var scaleDetector: ScaleGestureDetector? = null
    private var gestureDetector: GestureDetector? = null
    private var scroller: OverScroller? = null

    // Dismiss threshold in px, computed from dismissDistanceDp
    private var minDismissPx = 0f

     companion object
     {
         /** Default interpolator used for dismiss & reset animations. */
         private val DEFAULT_INTERPOLATOR: Interpolator = DecelerateInterpolator()

         // configuration runs after init, so it can change any config field; layout-time values
         // are computed later in onLayoutChange.
         fun create(
             imageView: AppCompatImageView,
             container: ConstraintLayout,
             configuration: ImageZoomController.() -> Unit
         ): ImageZoomController {
             val controller = ImageZoomController(imageView, container)
             controller.configuration()
             return controller
         }

        //------------------------------------------------------------------------------------------
        // Animation update bodies used by the animators' lambdas
        //------------------------------------------------------------------------------------------

        /**
         * Animation for fling: set imageBounds offset based on animated progress and call applyMatrix.
         */
        private fun ImageZoomController.applyFlingUpdate(
            startX: Float, endX: Float?, startY: Float, endY: Float?, imageView: AppCompatImageView, a: ValueAnimator
        ) {
            val amt = a.animatedValue as Float
            // A null end position is treated as 0.
            val x = lerp(amt, startX, endX?:0f)
            val y = lerp(amt, startY, endY?:0f)
            imageBounds.offsetTo(x, y)
            ViewCompat.postInvalidateOnAnimation(imageView)
            applyMatrix()
        }

        /** Animation update used by reset spring-back. */
        private fun ImageZoomController.onResetUpdate(imageView: AppCompatImageView,animation: ValueAnimator?) {
            val progress = getDismissProgress()
            updateBackgroundAlpha(progress)
            listener?.onDismissProgress(imageView, progress)
        }

        /** Animation update used by dismiss animation. */
        private fun ImageZoomController.applyDismissUpdate(imageView: AppCompatImageView, a: ValueAnimator?) {
            val progress = getDismissProgress()
            updateBackgroundAlpha(progress)
            listener?.onDismissProgress(imageView, progress)
        }

        /** Animation update used by dismiss-fling animation. */
        private fun ImageZoomController.applyDismissFlingUpdate(imageView: AppCompatImageView, a: ValueAnimator) {
            val progress = getDismissProgress()
            updateBackgroundAlpha(progress)
            listener?.onDismissProgress(imageView, progress)
        }

        /**
         * Animation update used by double-tap animation.
         * Scales at the focal point to the animated scale and applies the matrix.
         */
        private fun ImageZoomController.applyDoubleTapUpdate(focalX:Float, focalY:Float, imageView: AppCompatImageView, animation: ValueAnimator) {
            val v = animation.animatedValue as Float
            applyScaleAt(v, focalX, focalY)
            ViewCompat.postInvalidateOnAnimation(imageView)
            applyMatrix()
        }

        /**
         * Animation update used by over-scale animation.
         * Interpolates scale and left/top from -> to.
         */
        private fun ImageZoomController.applyScaleUpdate(
            scaleFrom: Float,
            scaleTo: Float,
            mAnimLeftFrom: Float,
            mAnimLeftTo: Float,
            mAnimTopFrom: Float,
            mAnimTopTo: Float,
            imageView: AppCompatImageView,
            a: ValueAnimator
        ) {
            val amt = a.animatedValue as Float
            currentScale = lerp(amt, scaleFrom, scaleTo)
            val left = lerp(amt, mAnimLeftFrom, mAnimLeftTo)
            val top = lerp(amt, mAnimTopFrom, mAnimTopTo)
            // computeBounds recentres the image and refreshes visibleBounds; the interpolated
            // left/top then overrides that position. clampToBounds returns early while
            // isScaleAnimating is set.
            computeBounds()
            imageBounds.offsetTo(left, top)
            clampToBounds(false)
            ViewCompat.postInvalidateOnAnimation(imageView)
            applyMatrix()
        }

        /**
         * Animation update used by clampToBounds panning animation.
         */
        private fun ImageZoomController.interpolatePan(startAnimRect: RectF,
                                                       endAnimRect: RectF, imageView: AppCompatImageView, a: ValueAnimator?
        ) {
            val amt = a?.animatedValue as Float
            val left = lerp(amt, startAnimRect.left, endAnimRect.left)
            val top = lerp(amt, startAnimRect.top, endAnimRect.top)
            imageBounds.offsetTo(left, top)
            ViewCompat.postInvalidateOnAnimation(imageView)
            applyMatrix()
        }

    }
    //----------------------------------------------------------------------------------------------
    // Utility and core methods (inner)
    //----------------------------------------------------------------------------------------------

    /**
     * Recompute view, image and visible bounds for the current scale.
     *
     * 1. Compute view bounds without paddings.
     * 2. Compute image bounds centred in the view at currentScale.
     * 3. Compute visible bounds as intersection between view bounds and image bounds.
     * 4. Determine scroll capabilities.
     */
     private fun computeBounds() {
        try {

            val imageView=imageViewRef.get()?:return


            // view minus paddings
            viewBounds = RectF(
                imageView.paddingLeft.toFloat(),
                imageView.paddingTop.toFloat(),
                imageView.width.toFloat() - imageView.paddingRight,
                imageView.height.toFloat() - imageView.paddingBottom
            )

            // image centred in the view at the current scale
            imageBounds = RectF(
                viewBounds.centerX() - bitmapWidth * currentScale * 0.5f,
                viewBounds.centerY() - bitmapHeight * currentScale * 0.5f,
                viewBounds.centerX() + bitmapWidth * currentScale * 0.5f,
                viewBounds.centerY() + bitmapHeight * currentScale * 0.5f
            )

            // visible intersection of view and image
            visibleBounds = RectF(
                max(viewBounds.left, imageBounds.left),
                max(viewBounds.top, imageBounds.top),
                min(viewBounds.right, imageBounds.right),
                min(viewBounds.bottom, imageBounds.bottom)
            )

            canScrollHorizontally = true
            canScrollVertically = true
            // disable scroll when the image is smaller than the view in that axis
            if (imageBounds.width() < viewBounds.width()) {
                // Strict comparison: an axis exactly as long as the view stays scrollable. That
                // holds for the limiting axis at fit scale.
                canScrollHorizontally = false
            }
            if (imageBounds.height() < viewBounds.height()) {
                canScrollVertically = false
            }
        } catch (e: Exception) {
            Log.e("TAG", "onScale: ", e)
        }
    }

    /** Linear interpolation helper. */
    private fun lerp(a: Float, start: Float, end: Float): Float {
        return start + (end - start) * a
    }

    /** Remap helper: map value inside [start1, stop1] to [start2, stop2]. */
    private fun remap(value: Float, start1: Float, stop1: Float, start2: Float, stop2: Float): Float {
        // An empty source range returns 0 instead of dividing by zero.
        val denom = stop1 - start1
        if (denom == 0f) return 0f
        return ((value - start1) * (stop2 - start2) / denom) + start2
    }

    /**
     * Compute the dismiss ratio based on current offset.
     * Returns a value between 0 and 1 (clamped).
     */
    private fun getDismissProgress(): Float {
        // Progress is the absolute y offset over the container height. Example: 480 px in a 1920
        // px container gives 0.25.
        val ratio = ratio(getDragOffset(), 0f, containerBounds.height().toFloat())
        return clamp(0f, ratio, 1f)
    }

    /**
     * Update background alpha (fade black while dismissing).
     * amt ranges 0..1 where 1 means fully transparent.
     */
    private fun updateBackgroundAlpha(amt: Float) {
        val container = containerRef.get() ?: return
        // Example: amt 0.25 gives (0.75 * 255) rounded = 191; amt 1 gives 0.
        val alpha = ((1f - amt) * 255).roundToInt()
        // mutate() keeps the alpha change from reaching other drawables that share the same
        // constant state.
        val d = container.background?.mutate()
        d?.alpha = alpha
    }

    /** Clamp helper. */
    private fun clamp(min: Float, value: Float, max: Float): Float {
        return max(min, min(value, max))
    }

    /**
     * Ensure the image stays within view bounds.
     * - If animate == true we animate pan to remove overscroll.
     * - If disallowed along an axis, that axis's offset is applied at once.
     */
    private fun clampToBounds(animate: Boolean) {
        try {

            val imageView=imageViewRef.get()?:return

            // Skip while a fling or scale animation is running.
            if (isFlinging || isScaleAnimating) return

            val offset = PointF()

            // Compute offset between visible bounds and image bounds
            if (visibleBounds.left < imageBounds.left) {
                offset.x += (visibleBounds.left - imageBounds.left)
            }
            if (visibleBounds.top < imageBounds.top) {
                offset.y += (visibleBounds.top - imageBounds.top)
            }
            if (visibleBounds.right > imageBounds.right) {
                offset.x += (visibleBounds.right - imageBounds.right)
            }
            if (visibleBounds.bottom > imageBounds.bottom) {
                offset.y += (visibleBounds.bottom - imageBounds.bottom)
            }

            // Exact comparison; any non-zero offset, however small, is applied.
            if (offset.equals(0f, 0f)) return

            if (animate) {
                // if scrolling is not allowed along an axis, apply that axis's offset at once
                // and zero it so the animation only moves along allowed scroll axes
                if (!canScrollVertically) {
                    imageBounds.offset(0f, offset.y)
                    offset.y = 0f
                }

                if (!canScrollHorizontally) {
                    imageBounds.offset(offset.x, 0f)
                    offset.x = 0f
                }

                // Both rects are copies, so later changes to imageBounds do not move the animation
                // endpoints.
                val mAnimStartRect = RectF(imageBounds)
                val mAnimEndRect = RectF(imageBounds).apply { offset(offset.x, offset.y) }

                val a = ValueAnimator.ofFloat(0f, 1f)
                a.setDuration(panDuration)
                a.interpolator = clampInterpolator
                a.addUpdateListener { interpolatePan(mAnimStartRect, mAnimEndRect, imageView,it) }

                a.start()
            } else {
                imageBounds.offset(offset.x, offset.y)
            }
        } catch (e: Exception) {
            Log.e("TAG", "onScale: ", e)
        }
    }

    /** Common path for releasing a drag: either dismiss or spring back. */
    private fun settleDrag() {
        try {
            val imageView=imageViewRef.get()?:return
            // Past the threshold the image is either animated out or reported dismissed at once;
            // otherwise it springs back.
            if (isPastDismissThreshold()) {
                if (dismissEnabled) {
                    animateDismiss()
                } else {
                    listener?.onDismissed(imageView)
                    release()
                }
            } else {
                springBackToOrigin()
            }
        } catch (e: Exception) {
            Log.e("TAG", "onScale: ", e)
        }
    }

    /** Settle a running drag after finger up. */
    private fun maybeSettleDrag() {
        try {
            // Nothing to settle without an offset, or while a dismiss is already animating.
            if (!isDragged() || isDismissing) return
            settleDrag()
        } catch (e: Exception) {
            Log.e("TAG", "onScale: ", e)
        }
    }

    /** Returns absolute pixel offset of drag. */
    private fun getDragOffset(): Float {
        return abs(getYOffset())
    }

    /** Whether drag exists. */
    private fun isDragged(): Boolean {
        // Any non-zero vertical offset counts as a drag.
        return getDragOffset() > 0
    }

    /**
     * Update imageBounds such that the focal point remains stable while scaling.
     * focalX/focalY are in view coordinates (not image coordinates).
     */
    private fun keepFocalPoint(focusX: Float, focusY: Float, oldBounds: RectF, newBounds: RectF) {
        try {
            // visibleBounds has just been recomputed for the new scale. A focus outside it is
            // pulled to its nearest edge before remapping.
            val clampedX = clamp(visibleBounds.left, focusX, visibleBounds.right)
            val clampedY = clamp(visibleBounds.top, focusY, visibleBounds.bottom)
            // Remaps the focus from the old bounds into the new ones and shifts by the difference,
            // so the bitmap point under the focus stays put. Example: old left/right 0..1000, new
            // centred bounds -250..1250, focus 200: the remap gives 50, the shift is 150, and the
            // new left is -100.
            val translateX = clampedX - remap(clampedX, oldBounds.left, oldBounds.right, newBounds.left, newBounds.right)
            val translateY = clampedY - remap(clampedY, oldBounds.top, oldBounds.bottom, newBounds.top, newBounds.bottom)
            offsetImageBounds(translateX, translateY)
        } catch (e: Exception) {
            Log.e("TAG", "onScale: ", e)
        }
    }

    /** Convenience wrapper used to manipulate imageBounds. */
    private fun offsetImageBounds(dx: Float, dy: Float) {
        try {
            imageBounds.offset(dx, dy)
        } catch (e: Exception) {
            Log.e("TAG", "onScale: ", e)
        }
    }

    /** Utility: returns a ratio between start..stop for value. */
    private fun ratio(value: Float, start: Float, stop: Float): Float {
        // Only the length of the range is used. With start 0, as getDismissProgress passes, this
        // is value / stop.
        val range = stop - start
        return value / range
    }

    /**
     * Called while the user drags to dismiss.
     * This translates the ImageView vertically and calculates progress to update background alpha.
     */
    private fun dragVertically(distanceY: Float) {
        try {
            // NaN marks that no scroll was recorded yet. While it is NaN, a call only stores the
            // delta and does not move the view.
            val startDismiss = pendingDragDistance.isNaN()
            val imageView = imageViewRef.get() ?: return

            if (startDismiss) {
                pendingDragDistance = distanceY
                return
            }

            // Exact float comparison: onDragStart fires only while the view sits exactly at
            // originalY.
            if (imageView.y == originalY) {
                // notify host that dismiss drag started
                listener?.onDragStart(imageView)
            }

            // GestureDetector's distanceY is previous minus current, so subtracting moves the view
            // with the finger. Example: dragFactor 0.5 and a 40 px move down give distanceY -40
            // and y += 20.
            imageView.y -= distanceY * dragFactor
            val progress = getDismissProgress()
            updateBackgroundAlpha(progress)
            listener?.onDismissProgress(imageView, progress)
        } catch (e: Exception) {
            Log.e("TAG", "onScale: ", e)
        }
    }


    /**
     * Compute the fit scale of the bitmap inside the view and reset
     * minScale, currentScale and absoluteMaxScale from it.
     */
    private fun computeFitScale(viewWidth: Float, viewHeight: Float, bitW: Float, bitH: Float) {
        try {
            // Picks the axis that limits the fit. The view's height-to-width ratio is compared
            // with the bitmap's. Example: a 1080x1920 view and a 2000x1000 bitmap give 1.78 > 0.5,
            // so scale = 1080 / 2000 = 0.54, the image is drawn 1080x540, and absoluteMaxScale =
            // 0.54 * 5 = 2.7.
            val scale = if (viewHeight / viewWidth > bitH / bitW) {
                viewWidth / bitW
            } else {
                viewHeight / bitH
            }
            minScale = scale
            currentScale = scale
            absoluteMaxScale = scale * maxScale
        } catch (e: Exception) {
            Log.e("TAG", "onScale: ", e)
        }
    }

    /**
     * Perform fling using OverScroller and animate application of scroller values.
     */
    private fun fling(velocityX: Float, velocityY: Float) {
        try {
            val imageView=imageViewRef.get()?:return
            // Velocity is divided by the current scale. Example: 3000 px/s at scale 2 becomes
            // 1500.
            val (vX, vY) = Pair((velocityX / currentScale), (velocityY / currentScale))

            // If both velocities zero, nothing to do.
            if (vX == 0f && vY == 0f) return

            // Cap velocities at 8000
            var velocityX = vX
            var velocityY = vY
            // Only the upper bound is applied; negative velocities pass through unchanged.
            if (velocityX > 8000) velocityX = 8000f
            if (velocityY > 8000) velocityY = 8000f

            val (mFlingStartX, mFlingStartY) = Pair(imageBounds.left, imageBounds.top)

            // Start scroller fling with clamped bounds
            scroller?.forceFinished(true)
            // The min/max limits keep the image's left/top within a range where it still covers
            // visibleBounds. Example: visible 0..1080 with image width 2160 allows left from -1080
            // to 0.
            scroller?.fling(
                mFlingStartX.roundToInt(),
                mFlingStartY.roundToInt(),
                velocityX.roundToInt(),
                velocityY.roundToInt(),
                (visibleBounds.right - imageBounds.width()).roundToInt(),
                visibleBounds.left.roundToInt(),
                (visibleBounds.bottom - imageBounds.height()).roundToInt(),
                visibleBounds.top.roundToInt()
            )

            ViewCompat.postInvalidateOnAnimation(imageView)

            // fling() computes the final position at once. The animator then interpolates from
            // start to that position over flingDuration instead of stepping the scroller. A null
            // scroller leaves these null, and applyFlingUpdate then uses 0.
            val mFlingEndX = (scroller?.finalX)?.toFloat()
            val mFlingEndY = (scroller?.finalY)?.toFloat()

            // Animate towards the scroller's final position
            val a = ValueAnimator.ofFloat(0f, 1f)
            a.setDuration(flingDuration)
            a.interpolator = flingInterpolator
            a.addUpdateListener {
                applyFlingUpdate(mFlingStartX, mFlingEndX, mFlingStartY, mFlingEndY, imageView, it)
            }
            // isFlinging blocks clampToBounds and pinch scaling while the fling runs.
            a.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    isFlinging = true
                }

                // ValueAnimator.cancel() also calls onAnimationEnd after onAnimationCancel, so a
                // cancelled fling is clamped too.
                override fun onAnimationEnd(animation: Animator) {
                    isFlinging = false
                    clampToBounds(false)
                }

                override fun onAnimationCancel(animation: Animator) {
                    isFlinging = false
                }

                override fun onAnimationRepeat(animation: Animator) {}
            })
            flingAnimator = a
            flingAnimator.start()
        } catch (e: Exception) {
            Log.e("TAG", "onScale: ", e)
        }
    }

    /** Fast vertical fling: dismiss when the velocity is high enough. */
    private fun onVerticalFling(velocityY: Float) {
        try {
            if (dismissEnabled && !isDismissing) {
                // Slower flings are ignored. Example: 1200 px/s with the default 1500 does
                // nothing.
                if (abs(velocityY) < minFlingVelocity) return
                animateDismissFling(velocityY)
            }
        } catch (e: Exception) {
            Log.e("TAG", "onScale: ", e)
        }
    }

    /** Pan the image during scroll gestures (when zoomed). */
    private fun panOnScroll(distanceX: Float, distanceY: Float) {
        try {
            offsetImageBounds(
                if (canScrollHorizontally) -distanceX else 0f,
                if (canScrollVertically) -distanceY else 0f
            )
            applyMatrix()
        } catch (e: Exception) {
            Log.e("TAG", "onScale: ", e)
        }
    }

    /**
     * Spring back animation using ViewPropertyAnimator translationY.
     * When finished the listener is notified via onResetComplete.
     */
    private fun springBackToOrigin() {
        try {
            val imageView=imageViewRef.get()?:return
            // Since y = top + translationY, this ends with y equal to originalY.
            imageView.animate().setDuration(resetDuration)
                .setInterpolator(resetInterpolator)
                .translationY(originalY - imageView.top)
                .setUpdateListener { onResetUpdate(imageView,it) }
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        // no-op
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        listener?.onResetComplete(imageView)
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        // no-op
                    }

                    override fun onAnimationRepeat(animation: Animator) {}
                })
        } catch (e: Exception) {
            Log.e("TAG", "onScale: ", e)
        }
    }

    /** Set dismissDistance as a ratio of view height. */
    private fun setDismissRatio(ratio: Float) {
        val imageView = imageViewRef.get() ?: return
        dismissDistance = imageView.height * ratio
    }

    /** Set dismiss distance as a dp value. */
    private fun setDismissDistance(value: Int) {
        val imageView = imageViewRef.get() ?: return
        dismissDistance = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            value.toFloat(), imageView.context.resources.displayMetrics
        )
    }

    /** Apply the internal transform to the ImageView using a Matrix. */
    private fun applyMatrix() {
        try {
            val imageView=imageViewRef.get()?:return
            matrix.reset()
            // The order matters. The bitmap centre is moved to the origin, scaled, then moved to
            // the centre of imageBounds, so only the centre of imageBounds positions the image.
            // Example: bitmap 2000x1000, scale 0.54, centre (540, 960): corner (0, 0) goes to
            // (-1000, -500), then (-540, -270), then (0, 690).
            matrix.postTranslate(-bitmapWidth / 2f, -bitmapHeight / 2f)
            matrix.postScale(currentScale, currentScale)
            matrix.postTranslate(imageBounds.centerX(), imageBounds.centerY())
            imageView.imageMatrix = matrix
        } catch (e: Exception) {
            Log.e("TAG", "onScale: ", e)
        }
    }

    /**
     * Called when the container layout changes; recomputes sizes and fits bitmap.
     */
    private fun onContainerLayout(left: Int, top: Int, right: Int, bottom: Int) {
        try {
            val imageView=imageViewRef.get()?:return

            containerBounds.set(left, top, right, bottom)
            val drawable = imageViewRef.get()?.drawable

             val bitmap = when (drawable) {
                is BitmapDrawable -> drawable.bitmap
                 else->null
            }

            // Without a measured view or a drawable nothing is set, and layoutDone keeps its
            // value.
            if (imageView.width == 0 || imageView.height == 0 || drawable == null) return

            // bitmap intrinsic sizes
            bitmapWidth = bitmap?.width?.toFloat() ?: drawable.intrinsicWidth.toFloat()
            bitmapHeight = bitmap?.height?.toFloat() ?: drawable.intrinsicHeight.toFloat()

            // view sizes excluding paddings
            val viewWidth = (imageView.width - imageView.paddingLeft - imageView.paddingRight).toFloat()
            val viewHeight = (imageView.height - imageView.paddingTop - imageView.paddingBottom).toFloat()

            // compute and set min/max/current scale
            computeFitScale(viewWidth, viewHeight, bitmapWidth, bitmapHeight)

            computeBounds()
            clampToBounds(false)
            layoutDone = true
            imageView.invalidate()
        } catch (e: Exception) {
            Log.e("TAG", "onScale: ", e)
        }
    }

    /** Whether the drag offset has passed dismiss threshold. */
    private fun isPastDismissThreshold(): Boolean {
        // Strictly greater: an offset equal to dismissDistance springs back.
        return getDragOffset() > dismissDistance
    }

    /** Animate the dismiss (translationY to bottom or top). */
    private fun animateDismiss() {
        try {
            val imageView=imageViewRef.get()?:return
            var distanceModifier = 0

            // drag moved down,
            // animate to off the bottom of the container view
            if (imageView.y - originalY > 0) {
                // Ends with y one view height below the container top. Example: container top 0
                // and view height 1920 give y = 1920.
                distanceModifier = containerBounds.top + imageView.height
                distanceModifier -= imageView.top
            } else {
                // drag moved up
                // animate to off the top of the container view
                distanceModifier = containerBounds.top - imageView.height
                distanceModifier -= imageView.top

            }

            imageView.animate()
                .setDuration(dismissDuration)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .translationY(distanceModifier.toFloat())
                .setUpdateListener {
                    applyDismissUpdate(imageView,it)
                }
                .setListener(object : Animator.AnimatorListener {
                    // Set only once the animation starts; onTouch ignores events while it is true.
                    override fun onAnimationStart(animation: Animator) {
                        isDismissing = true
                    }

                    // release() clears both references. Afterwards every method that needs the
                    // view returns early.
                    override fun onAnimationEnd(animation: Animator) {
                        isDismissing = false
                        listener?.onDismissed(imageView)
                        release()
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        isDismissing = false
                    }

                    override fun onAnimationRepeat(animation: Animator) {}
                })
        } catch (e: Exception) {
            Log.e("TAG", "onScale: ", e)
        }
    }

    /**
     * Dismiss animation after a fast vertical fling; moves the image off-screen in the fling direction.
     */
    private fun animateDismissFling(velY: Float) {
        try {
            val imageView=imageViewRef.get()?:return

            // Set before the animation starts so touches are ignored at once.
            isDismissing = true
            var distanceModifier = 0
            if (velY > 0) {
                // fling moves down
                // animate to off the bottom of the container view
                distanceModifier = containerBounds.top + imageView.height
                distanceModifier -= imageView.top

            } else {
                // fling moves up
                // animate to off the top of the container view
                distanceModifier = containerBounds.top - imageView.height
                distanceModifier -= imageView.top

            }

            imageView.animate()
                .setDuration(dismissDuration)
                .setInterpolator(dismissInterpolator)
                .translationY(distanceModifier.toFloat())
                .setUpdateListener {
                    applyDismissFlingUpdate(imageView,it)
                }
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {

                    }

                    override fun onAnimationEnd(animation: Animator) {
                        isDismissing = false
                        listener?.onDismissed(imageView)
                        release()
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        isDismissing = false
                    }

                    override fun onAnimationRepeat(animation: Animator) {}
                })
        } catch (e: Exception) {
            Log.e("TAG", "onScale: ", e)
        }
    }

    /** Perform double-tap zoom animation to a target scale (minScale * maxScale * doubleTapScale). */
    private fun animateDoubleTap(e: MotionEvent) {

        try {
            val imageView=imageViewRef.get()?:return
            val from = currentScale

            // The target is an absolute scale: fit times maxScale times doubleTapScale. With the
            // defaults it is 2.5x fit, e.g. 0.54 * 5 * 0.5 = 1.35.
            val to = minScale * maxScale * doubleTapScale

            val mAnimCenterX = e.x
            val mAnimCenterY = e.y

            val animator = ValueAnimator.ofFloat(from, to)
            animator.duration = doubleTapDuration
            animator.interpolator = doubleTapInterpolator
            animator.addUpdateListener {
                applyDoubleTapUpdate(mAnimCenterX, mAnimCenterY,imageView,it)
            }
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    isScaleAnimating = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    isScaleAnimating = false
                    // Only when the double-tap target equals the fit scale is the exact scale
                    // reapplied.
                    if (to == minScale) {
                        applyScaleAt(minScale, mAnimCenterX, mAnimCenterY) // ensure exact
                        imageView.postInvalidate()
                    }
                    clampToBounds(false)
                    applyMatrix()
                    imageView.postInvalidate()
                }

                override fun onAnimationCancel(animation: Animator) {
                    isScaleAnimating = false
                }

                override fun onAnimationRepeat(animation: Animator) {}
            })
            animator.start()
        } catch (e: Exception) {
            Log.e("TAG", "onScale: ", e)
        }
    }

    /** Animate returning to min scale (double tap out or over-scale recovery). */
    private fun animateOverScale(isOverScaling: Boolean) {
        try {
            val imageView=imageViewRef.get()?:return
            val from = currentScale
            val to = minScale
            val left = imageBounds.left
            val top = imageBounds.top
            // Same centred position computeBounds gives at minScale.
            val mAnimLeftTo = viewBounds.centerX() - bitmapWidth * minScale * 0.5f
            val mAnimTopTo = viewBounds.centerY() - bitmapHeight * minScale * 0.5f
            val animator = ValueAnimator.ofFloat(0f, 1f)
            animator.duration = if (isOverScaling) overScaleDuration else doubleTapDuration
            animator.interpolator = if (isOverScaling) overScaleInterpolator else doubleTapInterpolator
            animator.addUpdateListener {
                applyScaleUpdate(from, to, left, mAnimLeftTo, top, mAnimTopTo,imageView,it)
            }
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    isScaleAnimating = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    isScaleAnimating = false
                    // to is minScale here, so this always runs and snaps to the exact fit scale
                    // and bounds.
                    if (to == minScale) {
                        currentScale = minScale // set exact min scale

                        computeBounds() // ensure exact min scale image bounds

                        clampToBounds(false)

                        imageView.postInvalidate()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                    isScaleAnimating = false
                }

                override fun onAnimationRepeat(animation: Animator) {}
            })
            animator.start()
        } catch (e: Exception) {
            Log.e("TAG", "onScale: ", e)
        }
    }

    /** Vertical offset of the image view relative to originalY. */
    private fun getYOffset(): Float {
        // Without a view the offset is measured from y 0, i.e. -originalY.
        val imageView = imageViewRef.get() ?: return 0 - originalY
        return imageView.y - originalY
    }

    /** Apply scale at focal point. */
    private fun applyScaleAt(newScale: Float, focalX: Float, focalY: Float) {
        try {
            currentScale = newScale
            val oldBounds = RectF(imageBounds)
            computeBounds()
            keepFocalPoint(focalX, focalY, oldBounds, imageBounds)
        } catch (e: Exception) {
            Log.e("TAG", "onScale: ", e)
        }
    }

    /** Compute absolute scale factor limiting to computed absoluteMaxScale. */
    private fun clampScale(factor: Float): Float {
        // Only the upper limit is applied. A pinch can go below minScale, and ACTION_UP then
        // animates back with animateOverScale. Example: currentScale 1.2, factor 3,
        // absoluteMaxScale 2.7 gives 2.7.
        val newScale = currentScale * factor
        return min(absoluteMaxScale, newScale)
    }

    //----------------------------------------------------------------------------------------------
    // Public API: resources & configuration
    //----------------------------------------------------------------------------------------------

    /**
     * Release listeners and clear the view references.
     */
    fun release() {
        // Only the container's listeners are removed; the detectors and animators stay in this
        // object.
        val container = containerRef.get()
        if (container != null) {
            container.setOnTouchListener(null)
            container.removeOnLayoutChangeListener(this)
        }
        imageViewRef.clear()
        containerRef.clear()
    }

    //----------------------------------------------------------------------------------------------
    // Event listeners (OnLayoutChangeListener / OnTouchListener)
    //----------------------------------------------------------------------------------------------

    /**
     * Layout change listener — small and focused: pass only new bounds to handler.
     */
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        try {

            val imageView=imageViewRef.get()?:return
            val container = containerRef.get()?:return

            // The listener is registered on the container, so these are the container's bounds in
            // its parent.
            onContainerLayout(left, top, right, bottom)

            // Captured after layout; all drag offsets and dismiss progress are measured from it.
            originalY = imageView.y

            // Recomputed on every layout. Enabled: half the image view height, e.g. 1920 gives 960
            // px. Otherwise 96 dp, e.g. 288 px at density 3.
            if (dismissEnabled) setDismissRatio(0.5f) else setDismissDistance(96)

            // Each layout restores a fully opaque background.
            container.background?.alpha = 255
            applyMatrix()
            imageView.postInvalidate()

        } catch (e: Exception) {
            Log.e("TAG", "onScale: ", e)
        }
    }

    /**
     * Touch handler that feeds the gesture detectors and settles the image when the finger lifts.
     * This method is suppressed for ClickableViewAccessibility because touch handling is explicit.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent?): Boolean {
        if (event == null) return false

        try {
            val imageView=imageViewRef.get()?:return false
            val container = containerRef.get()?:return false

            // let the parent intercept the touch stream only at fit scale
            container.parent.requestDisallowInterceptTouchEvent(currentScale != minScale)

            // guard: do not process if imageView disabled
            if (!imageView.isEnabled) return false
            if (isDismissing) return false

            // let scale gesture detector observe
            val scaling = scaleDetector?.onTouchEvent(event)

            // whether the image is scaled below the fit scale
            val atMinScale = currentScale < minScale

            val scaleInProgress = scaleDetector?.isInProgress

            // pass the event to the gesture detector only when the scale detector result differs
            // from its progress state and the image is not below the fit scale
            if (scaling != scaleInProgress && !atMinScale) {
                gestureDetector?.onTouchEvent(event)
            }

            when (event.action) {
                // A new touch stops any running fling so the finger takes over from the current
                // position.
                MotionEvent.ACTION_DOWN -> flingAnimator.cancel()
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {

                    // at min scale
                    if (currentScale == minScale) {

                        if (isDismissing == false) maybeSettleDrag()

                        // over min scale
                    } else if (currentScale > minScale) {

                        clampToBounds(true)

                        // under min scale
                    } else {

                        animateOverScale(true)
                    }
                }
            }

            applyMatrix()
            imageView.postInvalidate()
        } catch (e: Exception) {
            Log.e("TAG", "onScale: ", e)
        }
        // Every event is consumed while the view is alive, enabled and not dismissing.
        return true
    }

    /**
     * ScaleGestureDetector listener — handles focal scaling on pinch.
     */
    private val scaleListener = object : ScaleGestureDetector.OnScaleGestureListener {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            try {
                // Pinch is ignored while a drag, fling or scale animation is active.
                if (isDragged() || isFlinging || isScaleAnimating) return false
                val scale = detector.scaleFactor
                val focusX = detector.focusX
                val focusY = detector.focusY
                // A factor of exactly 1 changes nothing.
                if (detector.scaleFactor != 1f)
                   applyScaleAt(clampScale(scale), focusX, focusY)
            } catch (e: Exception) {
                Log.e("TAG", "onScale: ", e)
                return false
            }
            return true
        }

        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean = true
        override fun onScaleEnd(detector: ScaleGestureDetector) {
            // nothing
        }
    }


    /**
     * GestureDetector.SimpleOnGestureListener — handles double-tap, fling, and scroll events.
     */
    private val gestureListener = object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean {
            return true
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            // Without a start event the fling is consumed and ignored.
            if (e1 == null) return true
            try {
                if (currentScale > minScale) {
                    fling(velocityX, velocityY)
                } else {
                    // At or below fit scale only vertical velocity is considered, and only for
                    // dismissal.
                    onVerticalFling(velocityY)
                }
            } catch (e: Exception) {
                Log.e("TAG", "onScale: ", e)
                return false
            }
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            try {
                // Multi-finger scrolls are ignored so a pinch does not also pan or drag.
                if (e2.pointerCount != 1) return true
                if (currentScale > minScale) {
                  panOnScroll(distanceX, distanceY)
                } else if (dismissDragEnabled) {
                    // Dismiss drag only at exact fit scale; below fit a scroll does nothing.
                    if (currentScale == minScale) {
                        dragVertically(distanceY)
                    }
                }
            } catch (e: Exception) {
                Log.e("TAG", "onScale: ", e)
                return false
            }
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            try {
                // Double taps during a scale animation are swallowed.
                if (isScaleAnimating) return true
                // When zoomed, double tap returns to fit; otherwise it zooms in at the tap point.
                if (currentScale > minScale) {
                    // animate back to min
                    animateOverScale(false)
                } else {
                  animateDoubleTap(e)
                }
                return true
            } catch (e: Exception) {
                Log.e("TAG", "onScale: ", e)
            }
            return false
        }
    }

    //----------------------------------------------------------------------------------------------
    // Initialization: create detectors and prepare the image view
    //----------------------------------------------------------------------------------------------
    /**
     * Attaches this controller to the container, creates the detectors and prepares the image view.
     */
    init {

        try {

            container.background?.alpha = 255
            container.setOnTouchListener(this)
            container.addOnLayoutChangeListener(this)

            // create detectors after listener setup
            scaleDetector = ScaleGestureDetector(container.context, scaleListener)
            gestureDetector = GestureDetector(container.context, gestureListener)
            scroller = OverScroller(container.context)

            // compute pixel threshold from dp
            minDismissPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dismissDistanceDp.toFloat(), container.resources.displayMetrics
            )
        }
        catch (e:Exception){
            Log.e("TAG", "onScale: ", e)
        }

        // init image view
        imageView.imageMatrix = null
        // Resets position and cancels pending view animations so a reused view starts at rest.
        imageView.y = 0f
        imageView.animate().cancel()
        // imageMatrix only takes effect with ScaleType.MATRIX.
        imageView.scaleType = ImageView.ScaleType.MATRIX

        // Weak references keep this controller from holding the views alive.
        imageViewRef=WeakReference(imageView)
        containerRef=WeakReference(container)

        pendingDragDistance = Float.NaN

    }
}

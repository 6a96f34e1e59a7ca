/*
 * View, Context and Message helpers for the chat list: a background highlight that fades out, a
 * walk up the context chain to an activity, lookup of a color resource, a deleted check for
 * Message, and the holder iteration behind MessageListAdapter's lifecycle overrides.
 */
package app.chat.ui

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.a_2
import androidx.recyclerview.widget.RecyclerView
import app.res.R_dimen
import io.getstream.chat.android.client.models.Message

fun View.animateHighlight(highlightColor: Int = context.resolveColor(R_dimen.highlight_color)): ValueAnimator {
    val transparentColor = a_2.l(highlightColor, 0)

    // Three equal highlightColor keyframes keep the color steady over the first two of three
    // evenly spaced intervals, so only the last interval fades toward transparentColor.
    return ValueAnimator.ofObject(ArgbEvaluator(), highlightColor, highlightColor, highlightColor, transparentColor).apply {
        duration = 3000L
        addUpdateListener {
            setBackgroundColor(it.animatedValue as Int)
        }
        addListener(object : Animator.AnimatorListener {
            // Sets transparentColor again at the end so the view finishes on exactly that color.
            override fun onAnimationEnd(p0: Animator) {
                setBackgroundColor(transparentColor)
            }
            override fun onAnimationStart(p0: Animator) {}
            override fun onAnimationRepeat(p0: Animator) {}
            override fun onAnimationCancel(p0: Animator) {}
        })
        // Starts at once; the started animator is returned so the caller can keep or cancel it.
        start()
    }
}

// Runs the action on every currently bound holder of this adapter that the RecyclerView can find.
internal fun <VH : RecyclerView.ViewHolder, A : RecyclerView.Adapter<VH>> A.forEachViewHolder(
    recyclerView: RecyclerView,
    action: (holder: VH) -> Unit,
) {
    (0 until this.itemCount)
        .mapNotNull { recyclerView.d0(it) as? VH }
        .forEach {
            action(it)
        }
}

internal fun View.getActivity(): AppCompatActivity? {
    var context: Context? = context
    // Unwraps baseContext one ContextWrapper at a time and stops at the first AppCompatActivity;
    // returns null when the chain ends without one.
    while (context is ContextWrapper) {
        if (context is AppCompatActivity) {
            return context
        }
        context = context.baseContext
    }
    return null
}

/**
 * color is a color resource id, turned into a packed color int for this context.
 */
internal fun Context.resolveColor(color: Int) : Int = ContextCompat.getColor(this,color)

/**
 * A message counts as deleted once deletedAt is set, whatever its type.
 */
public fun Message.isDeleted(): Boolean = deletedAt != null

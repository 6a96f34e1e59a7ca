package extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.TypedValue
import android.view.View
import android.widget.Toast
import com.google.android.material.tabs.TabLayout
import app.ui.disable as disableView
import app.ui.enable as enableView
import app.ui.makeStatusBarTransparent as makeTransparent
import app.ui.setGone as hideView
import app.ui.setMarginsPx as setTopMarginPx
import app.ui.setOnTabSelect as onTabSelect
import app.ui.show as showView
import app.ui.updateEnabledState as setEnabledFrom

fun View?.show() = showView()

fun View?.setGone() = hideView()

fun View?.gone() = hideView()

fun View?.hide() = hideView()

fun View.enable() = enableView()

fun View.disable() = disableView()

fun View.updateEnabledState(isEnabled: () -> Boolean) = setEnabledFrom(isEnabled)

@JvmName("isVisibleViewOf")
fun View.isVisibleView(): Boolean = visibility == View.VISIBLE

val View.isVisibleView: Boolean get() = visibility == View.VISIBLE

fun Activity.makeStatusBarTransparent() = makeTransparent()

@JvmName("makeStatusBarTransparentOf")
fun makeStatusBarTransparent(activity: Activity?) {
    activity?.makeTransparent()
}

fun setStatusBarTransparent(activity: Activity?) = makeStatusBarTransparent(activity)

fun View.setMarginsPx(top: Int) = setTopMarginPx(top)

fun View.applyMargin(top: Int) = setTopMarginPx(top)

/** Sets the top padding, in pixels, keeping the other sides. */
fun View.setPaddingPx(top: Int) = setPadding(paddingLeft, top, paddingRight, paddingBottom)

fun View.applyPadding(top: Int) = setPaddingPx(top)

/** Sets the layout height from a dp value. */
fun View.setHeightDp(heightDp: Float) {
    val params = layoutParams ?: return
    params.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp, resources.displayMetrics).toInt()
    layoutParams = params
}

fun TabLayout.setOnTabSelect(onSelected: (TabLayout.Tab?) -> Unit) = onTabSelect(onSelected)

/** Opens the url in a browser; a null or blank url does nothing. */
fun Context.openLink(url: String?) {
    if (url.isNullOrBlank()) return
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url.trim())))
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun Context.showToastMessage(message: String?) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

/** Empty, so the login screen falls back to its own resource message. */
fun defaultMessage(): String = ""

fun String?.valueOrEmpty(): String = this ?: ""

fun Boolean?.orDefault(): Boolean = this ?: false

fun String?.orDefault(): String = this ?: ""

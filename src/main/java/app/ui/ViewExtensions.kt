package app.ui

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import kotlinx.coroutines.launch
import java.math.BigDecimal
import java.math.RoundingMode

// ---- visibility ----

fun View?.setGone() {
    this?.visibility = View.GONE
}

@JvmName("setGoneOf")
fun setGone(view: View?) = view.setGone()

fun View?.gone() = setGone()

fun View?.show() {
    this?.visibility = View.VISIBLE
}

@JvmName("showOf")
fun show(view: View?) = view.show()

fun View?.visible() = show()

fun View?.setInvisible() {
    this?.visibility = View.INVISIBLE
}

@JvmName("setInvisibleOf")
fun setInvisible(view: View?) = view.setInvisible()

fun View.isVisibleView(): Boolean = visibility == View.VISIBLE

// ---- enabled state ----

fun View.enable() {
    isEnabled = true
}

fun View.disable() {
    isEnabled = false
}

/** Sets isEnabled to the value the block returns. */
fun View.updateEnabledState(isEnabled: () -> Boolean) {
    this.isEnabled = isEnabled()
}

// ---- colours, backgrounds, margins ----

fun getColor(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

fun TextView.setTextColorRes(colorRes: Int) {
    setTextColor(ContextCompat.getColor(context, colorRes))
}

fun View.setBackgroundRes(drawableRes: Int) {
    setBackgroundResource(drawableRes)
}

/** Sets the top margin, in pixels. */
fun View.setMarginsPx(top: Int) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.topMargin = top
    layoutParams = params
}

/** Sets the top margin, in pixels, of a view laid out in a ConstraintLayout (or any margin params). */
fun View.setConstraintMargins(top: Int) = setMarginsPx(top)

// ---- status bar ----

/** Draws the activity under a transparent status bar. */
fun Activity.makeStatusBarTransparent() {
    window.apply {
        clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        WindowCompat.setDecorFitsSystemWindows(this, false)
        statusBarColor = Color.TRANSPARENT
    }
}

@JvmName("makeStatusBarTransparentOf")
fun makeStatusBarTransparent(activity: Activity?) {
    activity?.makeStatusBarTransparent()
}

fun Fragment.makeFragmentStatusBarTransparent() {
    activity?.makeStatusBarTransparent()
}

// ---- tabs ----

fun TabLayout.setOnTabSelect(onSelected: (TabLayout.Tab?) -> Unit) {
    addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) = onSelected(tab)
        override fun onTabUnselected(tab: TabLayout.Tab?) = Unit
        override fun onTabReselected(tab: TabLayout.Tab?) = Unit
    })
}

fun TabLayout.setOnPloTabSelect(onSelected: (TabLayout.Tab?) -> Unit) = setOnTabSelect(onSelected)

// ---- json ----

fun Any?.toJson2(): String = Gson().toJson(this)

@JvmName("toJson2Of")
fun toJson2(value: Any?): String = value.toJson2()

// ---- live data ----

/** Runs the suspend block for each value of the source in the view model's scope and posts the result. */
@Suppress("UNCHECKED_CAST")
fun <X, Y> LiveData<X>.coMap(viewModel: ViewModel, block: suspend (X) -> Y?): LiveData<Y> {
    val result = MediatorLiveData<Y>()
    result.addSource(this) { value ->
        viewModel.viewModelScope.launch { result.value = block(value) as Y }
    }
    return result
}

fun <X, Y> ViewModel.coMap(source: LiveData<X>, block: suspend (X) -> Y?): LiveData<Y> =
    source.coMap(this, block)

/** Runs the suspend block for each value of the source while the result is observed. */
@Suppress("UNCHECKED_CAST")
fun <X, Y> LiveData<X>.coMap(block: suspend (X) -> Y?): LiveData<Y> =
    switchMap { value -> liveData<Y> { emit(block(value) as Y) } }

// ---- null defaults and numbers ----

fun Int?.orZero(): Int = this ?: 0
fun Long?.orZero(): Long = this ?: 0L
fun Double?.orZero(): Double = this ?: 0.0
fun Float?.orZero(): Float = this ?: 0f

fun Int?.orDefaultInt(): Int = this ?: 0
fun String?.orDefaultInt(): Int = this?.trim()?.toIntOrNull() ?: 0

fun Boolean?.orFalse(): Boolean = this ?: false

/** Rounds half up to two decimal places, e.g. 62.0833 gives 62.08. */
fun Double.roundToTwoDecimals(): Double = BigDecimal.valueOf(this).setScale(2, RoundingMode.HALF_UP).toDouble()

fun Float.roundToTwoDecimals(): Double = toString().toDouble().roundToTwoDecimals()

// ---- text and urls ----

/** Text used as it is (not a resource). */
fun String.rawText(): app.ui.util.UiText = app.ui.util.UiText.Raw(this)

/** Trims the url and drops everything after '?', e.g. "a/b.pdf?sig=1 " gives "a/b.pdf"; null stays null. */
fun sanitizeUrl(url: String?): String? = url?.trim()?.substringBefore('?')

// ---- files ----

/** The bytes behind the uri as Base64 (no line wraps), or null when it cannot be read. */
fun Context.readAsBase64(uri: Uri): String? = try {
    contentResolver.openInputStream(uri)?.use { Base64.encodeToString(it.readBytes(), Base64.NO_WRAP) }
} catch (e: Exception) {
    null
}

package testing

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.ui.base.BaseActivity
import com.google.android.material.snackbar.SnackbarContentLayout
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowTrafficStats
import java.io.File
import java.time.Duration

/**
 * What an activity shows, read from its views and its Compose semantics, and the taps and typing a
 * person would do on it. Screens that the activity starts are followed: [current] is the top one.
 */
class Screen(first: ActivityController<out Activity>) {
    private val stack = ArrayDeque<ActivityController<out Activity>>(listOf(first))
    val current: Activity get() = stack.last().get()
    /** The app has closed: its last screen finished and went (a started screen opens it again). */
    val closed: Boolean get() = current.isDestroyed
    private var received = 0
    /** Intents the app sent to other apps. */
    val outside = mutableListOf<Intent>()
    /** The snackbars, toasts and dialogs that the screens showed, in order (a reader takes them off). */
    val shown = mutableListOf<String>()
    private val seen = java.util.Collections.newSetFromMap(java.util.WeakHashMap<Any, Boolean>())
    private var toasts = ShadowToast.shownToastCount()
    /** The name each field was found by (its label, hint or id), kept while it holds text that hides them. */
    private val fieldNames = mutableMapOf<Int, String>()

    /** Lets the main looper and the app's background work run until [done] holds or time runs out. */
    fun settle(seconds: Long = 10, done: () -> Boolean = { false }): Boolean {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            // the device's network: 2 kB each 20 ms (100 kB/s), so the app's speed check finds it fast (unless slowed)
            ShadowTrafficStats.setTotalRxBytes(received++ % 1_000_000 * Devices.networkBytesPerStep)
            ShadowSystemClock.advanceBy(Duration.ofMillis(20))
            // Compose hears of state changes made outside a composition through this; its own (static) poster
            // can be lost when an earlier test's looper is cleared, and later screens would then not update
            Snapshot.sendApplyNotifications()
            runDueTasks()
            layOutComposeViews()
            followStartedActivity()
            loadPages()
            collectShown()
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    /**
     * Settles as [settle] does while the screen is drawn at each step, as a phone draws its frames: Compose
     * moves a sheet or lays out a list's new rows only when it is drawn.
     */
    fun drawn(seconds: Long = 3, done: () -> Boolean = { false }): Boolean = settle(seconds) {
        val root = current.window.decorView
        root.draw(Canvas(Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)))
        done()
    }

    /**
     * Measures and places what Compose changed, as a device's next drawn frame does (Compose lays out from its draw
     * pass, which Robolectric's windows do not run): a list that appears once loading ends is laid out.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun layOutComposeViews() = views().filterIsInstance<ViewRootForTest>().forEach { it.measureAndLayoutForTest() }

    /** Runs the main looper's due tasks, for at most 200 ms of real time: an endless animation keeps posting frames. */
    private fun runDueTasks() {
        val looper = shadowOf(Looper.getMainLooper())
        val stop = System.currentTimeMillis() + 200
        while (System.currentTimeMillis() < stop) {
            val next = looper.nextScheduledTaskTime
            if (next == Duration.ZERO || next.toMillis() > SystemClock.uptimeMillis()) return
            looper.runOneTask()
        }
    }

    /** The message the current screen was last given to show (its snackbar; Material's static queue makes the view unreliable after the first test). */
    fun message(): String? = (current as BaseActivity<*>).viewModel.stringEvents.value?.asString(current)

    /** Waits until [text] shows on the current screen. */
    fun waitFor(text: String, seconds: Long = 10) = settle(seconds) { text in texts().joinToString("\n") }

    private fun collectShown() {
        views().forEach { view ->
            if (view is SnackbarContentLayout && seen.add(view)) shown += "(message) ${view.messageView.text}"
        }
        ShadowDialog.getShownDialogs().filter { it.isShowing && it !in seen }.forEach { dialog ->
            val texts = texts(dialog.window!!.decorView)
            if (texts.isNotEmpty() && seen.add(dialog)) shown += "(dialog) " + texts.joinToString(" | ")
        }
        ShadowBiometricPrompt.getCurrentPrompt()?.takeIf { seen.add(it) }?.let { shown += "(fingerprint prompt) ${it.title} | ${it.subtitle}" }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount()
            shown += "(toast) ${ShadowToast.getTextOfLatestToast()}"
        }
    }

    private fun followStartedActivity() {
        // finished screens go; when the top one went, the one below it comes back to the front; when every one went, the
        // app has closed (they are destroyed as on a phone, and the last stays as [current])
        val finished = stack.filter { it.get().isFinishing && !it.get().isDestroyed }
        if (finished.isNotEmpty()) {
            val top = stack.last()
            finished.forEach { (if (it === top) it.pause().stop() else it).destroy() }
            if (finished.size < stack.size) {
                stack.removeAll(finished)
                if (top in finished) stack.last().restart().resume()
            }
        }
        val top = current
        val intent = shadowOf(top).nextStartedActivity ?: shadowOf(top.application).nextStartedActivity ?: return
        // an intent for another app (a web page, the system settings) is kept for the test to read
        val component = intent.component ?: return run { outside += intent }
        if (closed) stack.clear() else {
            val below = stack.last()
            if (top.isFinishing) stack.removeLast()
            below.pause().stop()
            if (top.isFinishing) below.destroy()
        }
        stack.addLast(Robolectric.buildActivity(Class.forName(component.className) as Class<Activity>, intent).setup())
    }

    fun texts(): List<String> = texts(null)

    /** The texts under [root], or on the whole screen. */
    private fun texts(root: View?): List<String> = buildList {
        views(root).forEach { view ->
            when (view) {
                is WebView -> shadowOf(view).run {
                    lastLoadedUrl?.let { add("(web page) $it") }
                    lastEvaluatedJavascript?.let { add("(posted to the page) " + it.take(400)) }
                }
                is EditText -> add("[${idName(view) ?: view.hint ?: "field"}: ${view.text}]")
                is TextView -> if (view.text.isNotBlank()) add(view.text.toString())
            }
        }
        semanticsNodes(root).forEach { node ->
            val text = node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ")
            val edit = node.config.getOrNull(SemanticsProperties.EditableText)?.text
            val label = node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ")
            when {
                edit != null -> add("[${fieldName(node) ?: "field"}: $edit]")
                text != null -> add(text)
                label != null && SemanticsActions.OnClick in node.config -> add("($label)")
                SemanticsProperties.ToggleableState in node.config || SemanticsProperties.Selected in node.config -> add(if (node.config.getOrNull(SemanticsProperties.ToggleableState) == androidx.compose.ui.state.ToggleableState.On || node.config.getOrNull(SemanticsProperties.Selected) == true) "[x]" else "[ ]") // a check box or radio button, chosen or not
            }
        }
    }

    /**
     * Taps the view or Compose node showing [target] (a text, a content description or a view id name): the [nth] of
     * those that a person can tap. A disabled control, or one under a modal sheet, takes no tap.
     */
    fun tap(target: String, nth: Int = 1) {
        val missing = "Nothing to tap shows \"$target\"" + (if (nth > 1) " (#$nth)" else "") +
            if (semanticsNodes().any { matches(it, target) }) " (a disabled control, a hidden one or one under an open sheet takes no tap)" else ""
        val click = await(missing) {
            val nodes = reachableNodes()
            val clickable = nodes.filter { SemanticsActions.OnClick in it.config }
            // a text that is not clickable itself names the control beside it (a check box's label)
            val node = clickable.filter { matches(it, target) }.getOrNull(nth - 1)
                ?.let { row -> row.children.firstOrNull { SemanticsProperties.ToggleableState in it.config } ?: row } // a row with a check box: its box
                ?: nodes.filter { matches(it, target) }.getOrNull(nth - 1)?.let { label ->
                    val at = label.boundsInRoot
                    clickable.filter { it.boundsInRoot.top < at.bottom && it.boundsInRoot.bottom > at.top }
                        .minByOrNull { (if (SemanticsProperties.ToggleableState in it.config) 0f else 1e6f) + minOf(kotlin.math.abs(it.boundsInRoot.right - at.left), kotlin.math.abs(it.boundsInRoot.left - at.right)) }
                }
                ?: clickable.filter { holds(it, target) }.getOrNull(nth - 1)
            if (node != null) {
                { node.config[SemanticsActions.OnClick].action?.invoke(); Unit }
            } else {
                val roots = reachableRoots()
                views().filter { it.isShown && (idName(it) == target || it.contentDescription?.toString() == target || (it as? TextView)?.text?.toString() == target) }
                    .filter { view -> (roots == null || view.rootView in roots) && generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable }?.isEnabled != false }
                    .getOrNull(nth - 1)
                    ?.let { view ->
                        // a row of a list (a popup menu's item) is clicked through its list
                        val row = generateSequence(view) { it.parent as? View }.firstOrNull { it.parent is android.widget.AdapterView<*> }
                        val list = row?.parent as? android.widget.AdapterView<*>
                        if (list != null) { { list.getPositionForView(row).let { list.performItemClick(row, it, list.getItemIdAtPosition(it)) }; Unit } }
                        else { { generateSequence(view) { it.parent as? View }.first { it.isClickable }.performClick(); Unit } }
                    }
            }
        }
        click()
        settle(1)
    }

    /**
     * The windows that a tap reaches while a modal sheet (a BottomSheetDialog) shows on the current screen: the pop-ups,
     * the sheet and the dialogs over it; null when none shows (every window).
     */
    private fun reachableRoots(): Set<View>? {
        val dialogs = dialogs()
        val sheet = dialogs.indexOfLast { it is com.google.android.material.bottomsheet.BottomSheetDialog }.takeIf { it >= 0 } ?: return null
        return (popups() + dialogs.drop(sheet).map { it.window!!.decorView }).toSet()
    }

    /**
     * The Compose nodes that a person can tap: not disabled, not behind a modal sheet's scrim (a showing
     * ModalBottomSheetLayout's "Close sheet" scrim covers the nodes drawn before it), in a window that a tap reaches.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun reachableNodes(): List<SemanticsNode> = buildList {
        fun walk(node: SemanticsNode) {
            if (SemanticsProperties.Disabled in node.config) return
            add(node)
            val scrim = node.children.indexOfLast { child ->
                SemanticsActions.OnClick in child.config && child.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Close sheet") == true
            }
            node.children.drop(maxOf(scrim, 0)).forEach(::walk)
        }
        val roots = reachableRoots()
        views().filterIsInstance<ViewRootForTest>().filter { roots == null || (it as View).rootView in roots }
            .forEach { it.measureAndLayoutForTest(); walk(it.semanticsOwner.rootSemanticsNode) }
    }

    /** Types [text] into the field labelled, hinted or named [target] (or the only field when [target] is empty). */
    fun type(target: String, text: String) {
        val enter = await("No field \"$target\"") {
            val node = semanticsNodes().filter { SemanticsActions.SetText in it.config }
                .firstOrNull { target.isEmpty() || fieldName(it) == target || matches(it, target) }
            if (node != null) {
                { node.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(text)); Unit }
            } else {
                views().filterIsInstance<EditText>()
                    .firstOrNull { target.isEmpty() || idName(it) == target || it.hint?.toString() == target }
                    ?.let { field -> { field.setText(text) } }
            }
        }
        enter()
        settle(1)
    }

    /** Gives [stars] on the rating bar named [target] (its id name, or the only one when empty), as a touch on it does. */
    fun rate(target: String, stars: Float) {
        val bar = await("No rating bar \"$target\"") {
            views().filterIsInstance<RatingBar>().firstOrNull { target.isEmpty() || idName(it) == target }
        }
        bar.rating = stars
        bar.onRatingBarChangeListener?.onRatingChanged(bar, bar.rating, true)
        settle(1)
    }

    /** What [find] finds, waiting a few seconds for the screen to show it. */
    private fun <T : Any> await(missing: String, find: () -> T?): T {
        var found = find()
        if (found == null) settle(5) { find().also { found = it } != null }
        return found ?: error(missing)
    }

    /** Starts an activity of the app by its [intent] on top of the current one, as another app or a notification would. */
    fun open(intent: Intent) {
        current.startActivity(intent)
        settle(2)
    }

    /** The user leaves the app (its screens close) and opens it again from the launcher. */
    fun relaunch() {
        stack.forEach { it.get().finish() }
        current.application.startActivity(current.packageManager.getLaunchIntentForPackage(current.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        settle(2)
    }

    /** The pages of the backend stand-in that the screens' web views loaded, as each view's last address and the page. */
    private val pages = java.util.WeakHashMap<WebView, Pair<String, String>>()

    /**
     * Robolectric's WebView loads nothing: a page of the backend stand-in that a web view is given is fetched from it
     * and reported loaded to the app (its WebViewClient's onPageFinished), as a phone's WebView does.
     */
    private fun loadPages() = views().filterIsInstance<WebView>().forEach { web ->
        val url = shadowOf(web).lastLoadedUrl?.takeIf { it.startsWith(Backend.url) && pages[web]?.first != it } ?: return@forEach
        pages[web] = url to (runCatching { java.net.URL(url).readText() }.getOrNull() ?: return@forEach)
        shadowOf(web).webViewClient?.onPageFinished(web, url)
    }

    /**
     * The page's file input is tapped: the page asks the app for files of the types its input accepts (the
     * WebChromeClient's onShowFileChooser); what the page then gets is shown as "(the page got) ...".
     */
    fun fileInput() {
        val web = views().filterIsInstance<WebView>().firstOrNull() ?: error("No web page shows")
        val page = pages[web]?.second ?: error("The page has not loaded")
        val input = Regex("<input[^>]*type=\"file\"[^>]*>").find(page)?.value ?: error("The page has no file input")
        val accept = Regex("accept=\"([^\"]*)\"").find(input)?.groupValues?.get(1).orEmpty()
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = if (" multiple" in input) MODE_OPEN_MULTIPLE else MODE_OPEN
            override fun getAcceptTypes() = accept.split(',').map { it.trim() }.toTypedArray()
            override fun isCaptureEnabled() = " capture" in input
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT).setType(accept.ifEmpty { "*/*" })
        }
        val answer = ValueCallback<Array<Uri>> { files -> shown += "(the page got) " + (files?.joinToString() ?: "no file") }
        if (shadowOf(web).webChromeClient?.onShowFileChooser(web, answer, params) != true) error("The app opens no file chooser for the page")
        settle(1)
    }

    /** Answers the last picker that the app opened with [action] (a file or folder picker) with [uri], as the system's picker does. */
    fun answerPicker(action: String, uri: Uri) {
        val picker = outside.last { it.action == action }
        shadowOf(current).receiveResult(picker, Activity.RESULT_OK, Intent().setData(uri))
    }

    /** Whether the control showing [target] takes a tap (a disabled one, a day the calendar does not offer, does not). */
    fun isEnabled(target: String): Boolean =
        await("Nothing shows \"$target\"") { semanticsNodes().firstOrNull { matches(it, target) } }
            .let { SemanticsProperties.Disabled !in it.config }

    /** How far [scroll] has brought each Compose list (by its node id): the index of its first item. */
    private val scrolled = mutableMapOf<Int, Int>()

    /** Brings the screen's list on: a Compose list by one item, else a scrolling view by most of its height. */
    fun scroll() {
        val list = semanticsNodes().firstOrNull { SemanticsActions.ScrollToIndex in it.config }
        if (list != null) {
            val last = list.config.getOrNull(SemanticsProperties.CollectionInfo)?.rowCount?.takeIf { it > 0 }?.minus(1) ?: Int.MAX_VALUE
            val next = minOf((scrolled[list.id] ?: 0) + 1, last).also { scrolled[list.id] = it }
            list.config[SemanticsActions.ScrollToIndex].action?.invoke(next)
        } else {
            views().lastOrNull { it.canScrollVertically(1) }?.let { it.scrollBy(0, it.height * 4 / 5) }
        }
        settle(1)
    }

    /**
     * Presses back: a cancelable dialog that shows on the screen takes it first (a bottom sheet closes), else the
     * activity (as before, also under a dialog that back cannot close, such as the home's course warnings).
     */
    fun back() {
        val dialog = dialogs().lastOrNull { shadowOf(it).isCancelable }
        if (dialog != null) dialog.onBackPressed() else (current as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        settle(1)
    }

    /** Saves a picture of the current screen, with its open dialogs, sheets and pop-ups drawn over it in their places. */
    fun save(file: File) {
        val root = current.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        val windows = dialogs().map { it.window!!.decorView } + popups()
        for (window in windows.filter { it.isShown }) {
            val params = window.layoutParams as? WindowManager.LayoutParams
            if (params != null && params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) {
                canvas.drawColor(android.graphics.Color.argb((params.dimAmount * 255).toInt(), 0, 0, 0))
            }
            val at = IntArray(2).also(window::getLocationOnScreen)
            canvas.save()
            canvas.translate(at[0].toFloat(), at[1].toFloat())
            window.draw(canvas)
            canvas.restore()
        }
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** A field's name: its label, placeholder or tag as first seen, which typed text hides. */
    private fun fieldName(node: SemanticsNode): String? = fieldNames[node.id] ?: listOfNotNull(
        node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" "),
        node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" "),
        node.config.getOrNull(SemanticsProperties.TestTag),
    ).firstOrNull()?.also { fieldNames[node.id] = it }

    private fun matches(node: SemanticsNode, target: String) = listOfNotNull(
        node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" "),
        node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" "),
        node.config.getOrNull(SemanticsProperties.TestTag),
    ).any { it == target || it.trim() == target } // a label may end in a space ("Priority ")

    /** A card that is tapped as a whole holds its texts as parts: [target] is one of them (its title). */
    private fun holds(node: SemanticsNode, target: String) =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == target }

    private fun idName(view: View) =
        if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null

    /** The dialogs that show on the current screen, the oldest first. */
    private fun dialogs() = ShadowDialog.getShownDialogs().filter { it.isShowing && it.isOn(current) }

    private fun android.app.Dialog.isOn(activity: Activity): Boolean =
        generateSequence(context) { (it as? android.content.ContextWrapper)?.baseContext }.any { it === activity }

    private fun views(root: View? = null): List<View> = buildList {
        fun walk(view: View) {
            if (!view.isShown) return
            add(view)
            if (view is ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
        }
        if (root != null) return@buildList walk(root)
        // a pop-up (a drop-down menu, a popup window) in front comes first, the newest first, then a dialog: a tap goes to it
        popups().reversed().forEach(::walk)
        // the current screen's dialogs: one that a screen below left open is behind this screen, as on a phone
        dialogs().reversed().forEach { walk(it.window!!.decorView) }
        walk(current.window.decorView)
    }

    /** The windows of the current screen's pop-ups (drop-down menus, popup windows) that show: its sub-windows in the window manager. */
    private fun popups(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val roots = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<*>
        val token = current.window.decorView.windowToken ?: return emptyList()
        return roots.filterIsInstance<View>().filter { view ->
            val params = view.layoutParams as? android.view.WindowManager.LayoutParams
            view.isShown && params?.token == token &&
                params.type in android.view.WindowManager.LayoutParams.FIRST_SUB_WINDOW..android.view.WindowManager.LayoutParams.LAST_SUB_WINDOW
        }
    }

    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun semanticsNodes(root: View? = null): List<SemanticsNode> = buildList {
        fun walk(node: SemanticsNode) {
            add(node)
            node.children.forEach(::walk)
        }
        // as a Compose test rule does, pending layout runs first (lazy lists compose their rows while measuring)
        views(root).filterIsInstance<ViewRootForTest>().forEach { it.measureAndLayoutForTest(); walk(it.semanticsOwner.rootSemanticsNode) }
    }
}

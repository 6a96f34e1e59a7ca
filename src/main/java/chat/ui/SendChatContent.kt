/*
 * Builds one chat message as nested columns through the composer. An outer padded column holds a
 * message column and a footer column. The message column shows the reply box when showReply is
 * set, a popup while typingFlag reads true, the formatted draftText with its link ranges styled
 * and tagged, and a UriPreview when showPreview is set. The footer shows previewLabel. The holders
 * typingFlag, menuFlag and pickedUri, and a cached layout holder, are shared with the actions and
 * callbacks built here. Every composer.z is closed by a later composer.Q in bracket order, and
 * each of the three composer.F calls by a composer.t, so these must stay matched when branches
 * change.
 */
package chat.ui

import J0.H_2
import J0.w_2
import Jh.A_2
import L0.g_2
import Q.U_2
import Q.h0_2
import Q.k0_2
import Q6.LinkSpan
import Q6.findLinks
import Q6.formatLabel
import Q6.formatMessage
import R0.z_2
import Xh.l_2
import Xh.p
import Y5.ColorRes
import a0.f1_2
import android.net.Uri
import androidx.compose.ui.platform.F1_2
import androidx.compose.ui.platform.K1_2
import androidx.compose.ui.platform.Y_2
import androidx.compose.ui.platform.a0_2
import c1.k_2
import d1.i_2
import d1.r_2
import d1.t_2
import ui.frameclock.I0_2
import ui.frameclock.V0_2
import ui.frameclock.b0_2
import ui.frameclock.f_2
import ui.frameclock.j_2
import ui.frameclock.m_2
import ui.frameclock.z0_2
import app.chat.ReplyTextBox
import r0.h_2
import w0.G0_2

// Body of a chat message: optional reply box, popup menu, text with clickable links,
// attachment preview and a small footer label
class SendChatContent(
    private val showReply: Boolean,
    private val replyName: String,
    private val replyText: String,
    private val replyId: Boolean?,
    private val replyLabel: String?,
    private val replyUrl: String?,
    private val replyTopPadding: Int,
    private val replyBottomPadding: Int,
    private val typingFlag: b0_2<Boolean>,
    private val draftText: String,
    private val showPreview: Boolean,
    private val onTextChange: l_2<String, A_2>,
    private val previewTitle: String,
    private val menuFlag: b0_2<Boolean>,
    private val onPreviewClick: Xh.a_2<A_2>,
    private val onPreviewLongClick: Xh.a_2<A_2>,
    private val textStyle: Y_2,
    private val linkText: String,
    private val linkLabel: String,
    private val pickedUri: b0_2<Uri>,
    private val previewLabel: String?
) : p<m_2, Int, A_2> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: m_2, changed: Int): A_2 {
        val modifierCompanion = h_2.B
        val baseModifier = h0_2.E(modifierCompanion, null, false, 3, null)
        // spacing is used twice: as the outer column's padding value and as the second padding
        // value on the link text modifier.
        val spacing = 5f
        val paddedModifier = U_2.k(baseModifier, d1.h_2.j(spacing), 0.0f, 2, null)
        val alignments = r0.b_2.a
        val horizontalAlignment = alignments.j()

        // Outer column holding the message column and the footer column
        composer.z(-483455358)
        val arrangement = Q.d_2.a
        val outerPolicy: H_2 = Q.p.a(arrangement.h(), horizontalAlignment, composer, 48)
        composer.z(-1323940314)
        val outerDensity: d1.e_2 = composer.r(a0_2.e())
        val outerLayoutDirection: r_2 = composer.r(a0_2.j())
        val outerViewConfiguration: K1_2 = composer.r(a0_2.o())
        val nodeCompanion = g_2.b_5
        val outerFactory: Xh.a_2<g_2> = nodeCompanion.a()
        val outerContent: Xh.q_2<z0_2<g_2>, m_2, Int, A_2> = w_2.a(paddedModifier)
        // The same guard, node-creation and updater sequence appears for all three columns; only
        // the policy, factory and modifier passed to w_2.a differ.
        if (composer.l() !is f_2) {
            j_2.c()
        }
        composer.F()
        if (composer.g()) {
            composer.I(outerFactory)
        } else {
            composer.p()
        }
        composer.G()
        val outerUpdater: m_2 = V0_2.a(composer)
        // The four values pair with the nodeCompanion getters d, b, c and f in that order, and the
        // message and footer columns keep the same pairing.
        V0_2.b(outerUpdater, outerPolicy, nodeCompanion.d())
        V0_2.b(outerUpdater, outerDensity, nodeCompanion.b())
        V0_2.b(outerUpdater, outerLayoutDirection, nodeCompanion.c())
        V0_2.b(outerUpdater, outerViewConfiguration, nodeCompanion.f())
        composer.c()
        outerContent.invoke(z0_2.a(z0_2.b(composer)), composer, 0)
        composer.z(2058660585)
        composer.z(337872692)

        // Message column
        composer.z(-483455358)
        val messagePolicy: H_2 = Q.p.a(arrangement.h(), alignments.k(), composer, 0)
        composer.z(-1323940314)
        val messageDensity: d1.e_2 = composer.r(a0_2.e())
        val messageLayoutDirection: r_2 = composer.r(a0_2.j())
        val messageViewConfiguration: K1_2 = composer.r(a0_2.o())
        val messageFactory: Xh.a_2<g_2> = nodeCompanion.a()
        val messageContent: Xh.q_2<z0_2<g_2>, m_2, Int, A_2> = w_2.a(modifierCompanion)
        if (composer.l() !is f_2) {
            j_2.c()
        }
        composer.F()
        if (composer.g()) {
            composer.I(messageFactory)
        } else {
            composer.p()
        }
        composer.G()
        val messageUpdater: m_2 = V0_2.a(composer)
        V0_2.b(messageUpdater, messagePolicy, nodeCompanion.d())
        V0_2.b(messageUpdater, messageDensity, nodeCompanion.b())
        V0_2.b(messageUpdater, messageLayoutDirection, nodeCompanion.c())
        V0_2.b(messageUpdater, messageViewConfiguration, nodeCompanion.f())
        composer.c()
        messageContent.invoke(z0_2.a(z0_2.b(composer)), composer, 0)
        composer.z(2058660585)
        composer.z(450237354)
        composer.z(2068513675)
        if (showReply) {
            // Worked example for the flags argument: the middle term always sets 0x180; with
            // replyBottomPadding = 0x1000, (0x1000 shl 3) and 0xe000 gives 0x8000; with
            // replyTopPadding below 0x8000, shiftedDirty is 0; so the total is 0x8180.
            val shiftedDirty = replyTopPadding shr 15
            // replyLabel and replyUrl are nullable, and toString() on null gives the text "null",
            // so ReplyTextBox receives a String either way.
            ReplyTextBox(
                replyName, replyText, ReplyBoxAction, null, replyId, replyLabel.toString(), null,
                replyUrl.toString(), composer,
                (shiftedDirty and 0x70) or ((shiftedDirty and 0xe) or 0x180) or ((replyBottomPadding shl 3) and 0xe000),
                72
            )
        }
        composer.Q()
        // uriHandler is read here but used only by LinkClickHandler, which is built for the link
        // text further down.
        val uriHandler: F1_2 = composer.r(a0_2.n())

        // Remembered state holding the latest text layout
        composer.z(-492369756)
        var layoutState: Any? = composer.A()
        val emptyMarker = m_2.a
        // A new holder is built with I0_2.h and handed to composer.q only when composer.A returns
        // the marker; any other value read back is reused as it is.
        if (layoutState == emptyMarker.a()) {
            layoutState = I0_2.h(null, null, 2, null)
            composer.q(layoutState)
        }
        composer.Q()
        // textLayoutState is shared by LinkClickHandler and TextLayoutCallback; composer.R checks
        // it before the callback is rebuilt.
        val textLayoutState = layoutState as b0_2<Any?>

        // Popup menu shown while the flag state is set
        composer.z(2068514485)
        // While getTypingFlag is false, nothing inside runs, but the z/Q pair around this block
        // stays balanced because both calls sit outside the if.
        if (getTypingFlag(typingFlag)) {
            composer.z(1157296644)
            val flagChanged = composer.R(typingFlag)
            var dismissAction: Any? = composer.A()
            // dismissAction is rebuilt and handed to composer.q when composer.R reports typingFlag
            // as changed or when nothing is stored yet; otherwise the stored one is reused.
            if (flagChanged || dismissAction == emptyMarker.a()) {
                dismissAction = MessageMenuDismissAction(typingFlag)
                composer.q(dismissAction)
            }
            composer.Q()
            // MessageMenuContent receives the same typingFlag and menuFlag holders used here, plus
            // both preview actions, replyBottomPadding, textStyle and draftText.
            a0.c_2.a(
                true, dismissAction as Xh.a_2<A_2>, null, i_2.a(d1.h_2.j(300f), d1.h_2.j(0f)), null,
                n0.c_2.b(
                    composer, 283300334, true,
                    MessageMenuContent(
                        typingFlag, menuFlag, onPreviewClick, replyBottomPadding, onPreviewLongClick,
                        textStyle, draftText
                    )
                ) as Xh.q_2<Any?, m_2, Int, A_2>,
                composer, 199686, 20
            )
        }
        composer.Q()

        // Underline every detected link and tag it with its URL
        val formattedText = draftText.formatMessage()
        // findLinks runs on the formatted text, not on draftText, so each link's start and end
        // index into the same string that is appended to builder.
        val links: List<LinkSpan> = findLinks(formattedText)
        val builder = R0.d_2.a_2(0, 1, null)
        builder.i(formattedText)
        for (link in links) {
            builder.c(
                z_2(
                    G0_2.b.b(), 0L, null, null, null, null, null, 0L, null, null, null, 0L, k_2.b.d(), null,
                    12286, null
                ),
                link.start, link.end
            )
            // The "URL" tag with link.url covers the same start..end range as the style; annotated
            // is then given to LinkClickHandler together with textLayoutState and uriHandler.
            builder.a("URL", link.url, link.start, link.end)
        }
        val annotated = builder.m()
        composer.z(2068520158)
        // When the built text is empty, the text, its modifier and its layout callback are all
        // skipped; the surrounding z/Q pair sits outside the if and stays balanced.
        if (annotated.length > 0) {
            // Modifier chain: G0.U_2.b with key A_2.a and LinkClickHandler, then h0_2.y with 80
            // through d1.h_2.j, then U_2.k with spacing.
            val linkModifier = U_2.k(
                h0_2.y(
                    G0.U_2.b(
                        h_2.B, A_2.a,
                        LinkClickHandler(linkText, linkLabel, typingFlag, textLayoutState, annotated, uriHandler, null)
                    ),
                    d1.h_2.j(80f), 0.0f, 2, null
                ),
                0.0f, d1.h_2.j(spacing), 1, null
            )
            val fontSize = t_2.d(12)
            val alignValue = c1.j_2.b.f()
            val linkColor = O0.c_2.a(ColorRes.linkColor, composer, 0)
            val textAlign = c1.j_2.g(alignValue)
            composer.z(1157296644)
            val layoutChanged = composer.R(textLayoutState)
            var layoutCallback: Any? = composer.A()
            if (layoutChanged || layoutCallback == m_2.a.a()) {
                layoutCallback = TextLayoutCallback(textLayoutState)
                composer.q(layoutCallback)
            }
            composer.Q()
            f1_2.b(
                annotated, linkModifier, linkColor, fontSize, null, null, null, 0L, null, textAlign, 0L, 0, false, 0,
                null, layoutCallback as l_2<Any?, A_2>, null, composer, 3072, 0, 97776
            )
        }
        composer.Q()
        // pickedUri is set from replyUrl on every pass where replyUrl is non-null, before the
        // preview block reads it through getPickedUri; a null replyUrl leaves it untouched.
        if (replyUrl != null) {
            setPickedUri(pickedUri, Uri.parse(replyUrl))
        }
        val spacerCompanion = h_2.B
        k0_2.a(U_2.m(spacerCompanion, 0.0f, d1.h_2.j(4f), 0.0f, 0.0f, 13, null), composer, 6)
        composer.z(877333141)
        if (showPreview) {
            val uri = getPickedUri(pickedUri)
            composer.z(511388516)
            // Kotlin's Boolean or does not short-circuit, so composer.R runs for both onTextChange
            // and replyUrl on every pass; PreviewClickAction is rebuilt if either reports a
            // change.
            val previewChanged = composer.R(onTextChange) or composer.R(replyUrl)
            var previewClick: Any? = composer.A()
            if (previewChanged || previewClick == m_2.a.a()) {
                previewClick = PreviewClickAction(onTextChange, replyUrl)
                composer.q(previewClick)
            }
            composer.Q()
            UriPreview(
                uri, false, previewClick as Xh.a_2<A_2>, previewTitle, replyUrl, composer,
                ((replyTopPadding shr 15) and 0x1c00) or 0x38 or ((replyTopPadding shr 9) and 0xe000)
            )
        }
        composer.Q()
        // These calls close the message column in reverse of how it opened: the two z calls after
        // its content, its F through t, then its two opening z calls.
        composer.Q()
        composer.Q()
        composer.t()
        composer.Q()
        composer.Q()

        // Footer column with the formatted label
        val footerSpacing = 6f
        val footerModifier = U_2.m(
            spacerCompanion, 0.0f, d1.h_2.j(footerSpacing), 0.0f, d1.h_2.j(footerSpacing), 5, null
        )
        composer.z(-483455358)
        val footerPolicy: H_2 = Q.p.a(Q.d_2.a.h(), r0.b_2.a.k(), composer, 0)
        composer.z(-1323940314)
        val footerDensity: d1.e_2 = composer.r(a0_2.e())
        val footerLayoutDirection: r_2 = composer.r(a0_2.j())
        val footerViewConfiguration: K1_2 = composer.r(a0_2.o())
        val footerNodeCompanion = g_2.b_5
        val footerFactory: Xh.a_2<g_2> = footerNodeCompanion.a()
        val footerContent: Xh.q_2<z0_2<g_2>, m_2, Int, A_2> = w_2.a(footerModifier)
        if (composer.l() !is f_2) {
            j_2.c()
        }
        composer.F()
        if (composer.g()) {
            composer.I(footerFactory)
        } else {
            composer.p()
        }
        composer.G()
        val footerUpdater: m_2 = V0_2.a(composer)
        V0_2.b(footerUpdater, footerPolicy, footerNodeCompanion.d())
        V0_2.b(footerUpdater, footerDensity, footerNodeCompanion.b())
        V0_2.b(footerUpdater, footerLayoutDirection, footerNodeCompanion.c())
        V0_2.b(footerUpdater, footerViewConfiguration, footerNodeCompanion.f())
        composer.c()
        footerContent.invoke(z0_2.a(z0_2.b(composer)), composer, 0)
        composer.z(2058660585)
        composer.z(872492641)
        // A null or empty previewLabel shows nothing, but the footer column is still created.
        if (previewLabel != null && previewLabel.length != 0) {
            val label = formatLabel(previewLabel)
            val labelSize = t_2.d(10)
            f1_2.c(
                label, null, O0.c_2.a(ColorRes.labelColor, composer, 0), labelSize, null, null, null, 0L, null, null,
                0L, 0, false, 0, null, null, composer, 3072, 0, 65522
            )
        }
        composer.Q()
        composer.Q()
        composer.t()
        composer.Q()
        composer.Q()
        // The remaining calls close the outer column in reverse of how it opened: two z calls, its
        // F through t, then its two opening z calls.
        composer.Q()
        composer.Q()
        composer.t()
        composer.Q()
        composer.Q()
        return A_2.a
    }
}

/*
 * Holds a fixed set of composable lambdas for the recent-chat screens. Each one is created once as
 * a @JvmField on a single object and wrapped by n0.c_2.c with its own integer key. Every lambda
 * takes a composer and a changed bitmask. It either takes the composer.K() path when the changed
 * bits and composer.k() allow it, or it runs its body between an o_2.V/o_2.U pair guarded by
 * o_2.K(). chatIconRow builds a row node by hand through the composer, while the others each make
 * one drawing call after resource lookups. divider and divider2 pass spacer and spacer2 as their
 * content.
 */
package recentchat

import app.ids.IconIds
import app.ids2.ColorRes
import app.ids2.ResourceIds
import a0.u0_2
import androidx.compose.ui.platform.a0_2
import Q.P_2
import Q.U_2
import Q.g0_2
import Q.k0_2
import J0.w_2
import ui.frameclock.V0_2
import ui.frameclock.j_2
import ui.frameclock.m_2
import ui.frameclock.o_2
import ui.frameclock.z0_2

internal object RecentChatSingletons {
    // Row with the chat icon, a 4dp spacer and a bold label
    @JvmField
    val chatIconRow: (m_2, Int) -> Unit = n0.c_2.c(
        1121852864, false,
        { composer: m_2, changed: Int ->
            if (changed and 11 == 2 && composer.k()) composer.K() else {
                // The body runs only when the skip test above fails. With changed = 2, changed and
                // 11 is 2, so composer.K() is taken if composer.k() is true. With changed = 3 the
                // result is 3, and the body runs whatever composer.k() returns. The o_2.V call and
                // its closing o_2.U use the same o_2.K() guard. Its first argument repeats the key
                // 1121852864 given to n0.c_2.c, so edit both together.
                if (o_2.K()) {
                    o_2.V(1121852864,
                        changed,
                        -1,
                        "com.example.module.lecture.ui.newChatScreen.recentChat.ComposableSingletons\$RecentChatScreensKt.lambda-1.<anonymous> (RecentChatScreens.kt:173)")
                }
                // modifier2 is not applied to the node directly. It goes through w_2.a below and
                // reaches the node only when modifierMaterialized is invoked.
                val modifier2 = P_2.d(r0.h_2.B, d1.h_2.j(-10f), 0f, 2, null)
                // This alignment is combined with Q.d_2.a.g() by Q.d0_2.a to build the
                // measurePolicy that is written into the node further down.
                val verticalAlignment = r0.b_2.a.i()

                // Four composer.z calls open this body (here, the next one, and two before the
                // icon), and four composer.Q calls plus one composer.t close it at the end. Adding
                // or removing one side without the other breaks that count.
                composer.z(693286680)
                val measurePolicy =
                    Q.d0_2.a(Q.d_2.a.g(), verticalAlignment, composer, 48)
                composer.z(-1323940314)
                // density, layoutDirection and viewConfiguration are each read by composer.r with
                // a key from a0_2. They are then written into the node by the V0_2.b calls.
                val density = composer.r(a0_2.e())
                val layoutDirection = composer.r(a0_2.j())
                val viewConfiguration = composer.r(a0_2.o())
                // composeUiNode supplies the factory through a(), and it supplies the four members
                // d(), b(), c() and f() that the V0_2.b calls below write through.
                val composeUiNode = L0.g_2.b_5
                val factory = composeUiNode.a()
                val modifierMaterialized = w_2.a(modifier2)

                // j_2.c() is called only when composer.l() is not a g0.f_2, and this happens
                // before composer.F() starts the node.
                if (composer.l() !is g0.f_2) {
                    j_2.c()
                }

                // Between F and G the node is either created from factory, when composer.g() is
                // true, or handled by composer.p(). factory is used only on the first branch.
                composer.F()
                if (composer.g()) {
                    composer.I(factory)
                } else {
                    composer.p()
                }
                composer.G()
                // Each V0_2.b call pairs one value with one composeUiNode member: measurePolicy
                // with d(), density with b(), layoutDirection with c() and viewConfiguration with
                // f(). Swapping a pair sends a value through a different member.
                val updater = V0_2.a(composer)
                V0_2.b(
                    updater,
                    measurePolicy,
                    composeUiNode.d())
                V0_2.b(
                    updater,
                    density,
                    composeUiNode.b())
                V0_2.b(
                    updater,
                    layoutDirection,
                    composeUiNode.c())
                V0_2.b(
                    updater,
                    viewConfiguration,
                    composeUiNode.f())
                // composer.c() ends the node setup before modifierMaterialized is invoked. That
                // invocation receives the composer wrapped first by z0_2.b and then by z0_2.a.
                composer.c()
                modifierMaterialized.invoke(z0_2.a(z0_2.b(composer)),
                    composer,
                    0)
                composer.z(2058660585)
                val rowScope = g0_2.a
                composer.z(1489101348)
                // The row's icon is loaded from IconIds.chatIconDrawable through O0.f_2.d.
                // chatIcon further down loads IconIds.chatIconVector through O0.i_2.b instead. The
                // tint here comes from ColorRes.chatIconTint.
                val painter = O0.f_2.d(IconIds.chatIconDrawable, composer, 0)
                a0.d0_2.b(painter,
                    "Chat Icon",
                    null,
                    O0.c_2.a(ColorRes.chatIconTint, composer, 0),
                    composer, 56, 4)
                // The gap between icon and label is the 4f passed to d1.h_2.j, wrapped by U_2.i
                // and emitted by k0_2.a with flag 6.
                val spacerModifier = U_2.i(r0.h_2.B, d1.h_2.j(4f))
                k0_2.a(spacerModifier, composer, 6)

                // The label text is looked up from ResourceIds.chatHeaderLabel on every run of the
                // body. W0.C_2.e.b() is the only style value given, and the other slots are nulls,
                // zeros and false.
                a0.f1_2.c(
                    O0.h_2.c(ResourceIds.chatHeaderLabel, composer, 0),
                    null,
                    0L, 0L, null,
                    W0.C_2.e.b(),
                    null, 0L, null, null,
                    0L, 0, false, 0, null,
                    null, composer, 196608, 0, 65502
                )

                // These five closing calls mirror the z groups and the node opened above. They
                // must stay after the label so that the icon, spacer and label all land inside the
                // row.
                composer.Q()
                composer.Q()
                composer.t()
                composer.Q()
                composer.Q()

                if (o_2.K()) {
                    o_2.U()
                }
            }
        }) as (m_2, Int) -> Unit

    @JvmField
    val arrowIcon: (m_2, Int) -> Unit = n0.c_2.c(-763733282, false,
        { composer: m_2, changed: Int ->
            if (changed and 11 == 2 && composer.k()) composer.K() else {
                if (o_2.K()) {
                    o_2.V(-763733282,
                        changed,
                        -1,
                        "com.example.module.lecture.ui.newChatScreen.recentChat.ComposableSingletons\$RecentChatScreensKt.lambda-2.<anonymous> (RecentChatScreens.kt:197)")
                }
                // The image passed to a0.d0_2.a is built by c0.c_2.a from b0.a_2.a_3.a, with a
                // null description, a null modifier and 0L as the colour argument. paddedIcon and
                // trailingIcon use the same source through c0.S_2.a.
                a0.d0_2.a(
                    c0.c_2.a(b0.a_2.a_3.a),
                    null,
                    null,
                    0L,
                    composer, 48, 12
                )
                if (o_2.K()) {
                    o_2.U()
                }
            }
        }) as (m_2, Int) -> Unit

    @JvmField
    val chatIcon: (m_2, Int) -> Unit = n0.c_2.c(-2117705438, false,
        { composer: m_2, changed: Int ->
            if (changed and 11 == 2 && composer.k()) composer.K() else {
                if (o_2.K()) {
                    o_2.V(-2117705438,
                        changed,
                        -1,
                        "com.example.module.lecture.ui.newChatScreen.recentChat.ComposableSingletons\$RecentChatScreensKt.lambda-3.<anonymous> (RecentChatScreens.kt:211)")
                }
                val painter = O0.i_2.b(A0.c_2.j,
                    IconIds.chatIconVector,
                    composer,
                    8)
                // The tint here is w0.G0_2.b.h() rather than a ColorRes lookup. The description
                // string matches the one used in chatIconRow.
                a0.d0_2.a(
                    painter,
                    "Chat Icon",
                    null,
                    w0.G0_2.b.h(),
                    composer, 3120, 4
                )
                if (o_2.K()) {
                    o_2.U()
                }
            }
        }) as (m_2, Int) -> Unit

    @JvmField
    val pullRefresh: (e9.i_2, d1.h_2, m_2, Int) -> Unit = n0.c_2.c(
        -1690339605, false,
        { refreshing: e9.i_2, paddingValues: d1.h_2, composer: m_2, changed: Int ->
            var changed = changed
            // Bits for refreshing and paddingValues are filled in only when the caller left them
            // empty. For example, changed = 128 with composer.R(refreshing) true and
            // composer.b(paddingValues.s()) false becomes 128 or 4 or 16 = 148.
            if (changed and 14 == 0)
                changed =
                    changed or if (composer.R(refreshing)) 4 else 2
            if (changed and 112 == 0)
                changed = changed or
                        if (composer.b(paddingValues.s())) 32 else 16
            // 731 keeps bits 1, 2, 8, 16, 64, 128 and 512, and the result is compared with 146 =
            // 128 + 16 + 2. The 148 from above gives 148 and 731 = 144, so the body runs. 128 with
            // both checks false gives 146, so composer.K() is taken if composer.k() is true.
            if (changed and 731 == 146 && composer.k()) composer.K() else {
                if (o_2.K()) {
                    o_2.V(-1690339605,
                        changed,
                        -1,
                        "com.example.module.lecture.ui.newChatScreen.recentChat.ComposableSingletons\$RecentChatScreensKt.lambda-4.<anonymous> (RecentChatScreens.kt:265)")
                }
                // Both colours are looked up from ColorRes on every run. The flags keep changed
                // and 14 and changed and 112, so the refreshing and paddingValues bits found above
                // are forwarded. For changed = 148 this gives 4 or 24576 or 16 = 24596.
                e9.e_2.a(
                    refreshing,
                    paddingValues.s(),
                    null,
                    false,
                    true,
                    false,
                    O0.c_2.a(ColorRes.refreshBackground,
                        composer,
                        0),
                    O0.c_2.a(ColorRes.indicatorColor,
                        composer,
                        0),
                    null,
                    0.0f,
                    false,
                    0.0f,
                    composer,
                    (changed and 14) or 24576 or (changed and 112),
                    0, 3884)
                if (o_2.K()) {
                    o_2.U()
                }
            }
        }) as (e9.i_2, d1.h_2, m_2, Int) -> Unit

    @JvmField
    val spacer: (m_2, Int) -> Unit = n0.c_2.c(1469270598, false,
        { composer: m_2, changed: Int ->
            if (changed and 11 == 2 && composer.k()) composer.K() else {
                if (o_2.K()) {
                    o_2.V(1469270598,
                        changed,
                        -1,
                        "com.example.module.lecture.ui.newChatScreen.recentChat.ComposableSingletons\$RecentChatScreensKt.lambda-5.<anonymous> (RecentChatScreens.kt:369)")
                }
                // spacer passes a U_2.i modifier built with 20f and the ColorRes.indicatorColor
                // colour to u0_2.a. spacer2 makes the identical call, so keep the two in step if
                // they should look alike.
                u0_2.a(
                    U_2.i(r0.h_2.B,
                        d1.h_2.j(20f)),
                    O0.c_2.a(ColorRes.indicatorColor,
                        composer,
                        0),
                    0.0f,
                    composer, 6, 4)
                if (o_2.K()) {
                    o_2.U()
                }
            }
        }) as (m_2, Int) -> Unit

    @JvmField
    val divider: (m_2, Int) -> Unit = n0.c_2.c(1925040713, false,
        { composer: m_2, changed: Int ->
            if (changed and 11 == 2 && composer.k()) composer.K() else {
                if (o_2.K()) {
                    o_2.V(1925040713,
                        changed,
                        -1,
                        "com.example.module.lecture.ui.newChatScreen.recentChat.ComposableSingletons\$RecentChatScreensKt.lambda-6.<anonymous> (RecentChatScreens.kt:366)")
                }
                // divider passes spacer as the content argument, with X.g_2.c applied to 10f. The
                // flag 0x180000 and the mask 61 go with this argument order. divider2 is identical
                // except that it passes spacer2.
                a0.m_2.a(
                    null,
                    X.g_2.c(d1.h_2.j(10f)),
                    0L,
                    0L,
                    null,
                    0f,
                    spacer,
                    composer, 0x180000, 61)
                if (o_2.K()) {
                    o_2.U()
                }
            }
        }) as (m_2, Int) -> Unit

    @JvmField
    val pullRefresh2: (e9.i_2, d1.h_2, m_2, Int) -> Unit = n0.c_2.c(
        1688658690, false,
        { refreshing: e9.i_2, paddingValues: d1.h_2, composer: m_2, changed: Int ->
            var changed = changed
            // pullRefresh2 repeats pullRefresh bit for bit except for its key 1688658690. A change
            // to the flag logic or to the e9.e_2.a arguments in one should be made in the other.
            if (changed and 14 == 0)
                changed =
                    changed or if (composer.R(refreshing)) 4 else 2
            if (changed and 112 == 0)
                changed = changed or
                        if (composer.b(paddingValues.s())) 32 else 16
            if (changed and 731 == 146 && composer.k()) composer.K() else {
                if (o_2.K()) {
                    o_2.V(1688658690,
                        changed,
                        -1,
                        "com.example.module.lecture.ui.newChatScreen.recentChat.ComposableSingletons\$RecentChatScreensKt.lambda-7.<anonymous> (RecentChatScreens.kt:425)")
                }
                e9.e_2.a(
                    refreshing,
                    paddingValues.s(),
                    null,
                    false,
                    true,
                    false,
                    O0.c_2.a(ColorRes.refreshBackground,
                        composer,
                        0),
                    O0.c_2.a(ColorRes.indicatorColor,
                        composer,
                        0),
                    null,
                    0.0f,
                    false,
                    0.0f,
                    composer,
                    (changed and 14) or 24576 or (changed and 112),
                    0, 3884)
                if (o_2.K()) {
                    o_2.U()
                }
            }
        }) as (e9.i_2, d1.h_2, m_2, Int) -> Unit


    @JvmField
    val spacer2: (m_2, Int) -> Unit = n0.c_2.c(-1554935290, false,
        { composer: m_2, changed: Int ->
            if (changed and 11 == 2 && composer.k()) composer.K() else {
                if (o_2.K()) {
                    o_2.V(-1554935290,
                        changed,
                        -1,
                        "com.example.module.lecture.ui.newChatScreen.recentChat.ComposableSingletons\$RecentChatScreensKt.lambda-8.<anonymous> (RecentChatScreens.kt:505)")
                }
                // Same call as spacer, so this is the content that divider2 receives.
                u0_2.a(
                    U_2.i(r0.h_2.B,
                        d1.h_2.j(20f)),
                    O0.c_2.a(ColorRes.indicatorColor,
                        composer,
                        0),
                    0f,
                    composer,
                    6,
                    4
                )
                if (o_2.K()) {
                    o_2.U()
                }
            }
        }) as (m_2, Int) -> Unit

    @JvmField
    val divider2: (m_2, Int) -> Unit = n0.c_2.c(-1099165175, false,
        { composer: m_2, changed: Int ->
            if (changed and 11 == 2 && composer.k()) composer.K() else {
                if (o_2.K()) {
                    o_2.V(-1099165175,
                        changed,
                        -1,
                        "com.example.module.lecture.ui.newChatScreen.recentChat.ComposableSingletons\$RecentChatScreensKt.lambda-9.<anonymous> (RecentChatScreens.kt:502)")
                }
                // Reads spacer2, not spacer. Pointing it at spacer would still compile, but it
                // would tie divider2 to spacer's edits.
                a0.m_2.a(
                    null,
                    X.g_2.c(d1.h_2.j(10f)),
                    0L,
                    0L,
                    null,
                    0f, spacer2,
                    composer, 0x180000, 61)
                if (o_2.K()) {
                    o_2.U()
                }
            }
        }) as (m_2, Int) -> Unit

    @JvmField
    val emptyIcon: (m_2, Int) -> Unit = n0.c_2.c(-747377126, false,
        { composer: m_2, changed: Int ->
            if (changed and 11 == 2 && composer.k()) composer.K() else {
                if (o_2.K()) {
                    o_2.V(-747377126,
                        changed,
                        -1,
                        "com.example.module.lecture.ui.newChatScreen.recentChat.ComposableSingletons\$RecentChatScreensKt.lambda-10.<anonymous> (RecentChatScreens.kt:636)")
                }
                // The image comes from c0.n0_2.a(b0.a_2.a.a()), and its tint is ColorRes.iconTint,
                // looked up on each run.
                a0.d0_2.a(
                    c0.n0_2.a(b0.a_2.a.a()),
                    "",
                    null,
                    O0.c_2.a(ColorRes.iconTint,
                        composer,
                        0),
                    composer, 48, 4
                )
                if (o_2.K()) {
                    o_2.U()
                }
            }
        }) as (m_2, Int) -> Unit

    @JvmField
    val paddedIcon: (m_2, Int) -> Unit = n0.c_2.c(-1031506541, false,
        { composer: m_2, changed: Int ->
            if (changed and 11 == 2 && composer.k()) composer.K() else {
                if (o_2.K()) {
                    o_2.V(-1031506541,
                        changed,
                        -1,
                        "com.example.module.lecture.ui.newChatScreen.recentChat.ComposableSingletons\$RecentChatScreensKt.lambda-11.<anonymous> (RecentChatScreens.kt:659)")
                }
                // M.e_2.d applies ColorRes.iconBackground to r0.h_2.B first, and U_2.i with 4f
                // wraps that result. Swapping the nesting changes the order of the chain.
                val icon =
                    U_2.i(
                        M.e_2.d(r0.h_2.B,
                            O0.c_2.a(ColorRes.iconBackground, composer, 0),
                            null,
                            2,
                            null),
                        d1.h_2.j(4f))
                // This tint is w0.G0_2.b.g() with flags 3120 and 0. That is the only difference
                // from trailingIcon, which otherwise builds the same modifier and image.
                a0.d0_2.a(
                    c0.S_2.a(b0.a_2.a_3.a),
                    "",
                    icon,
                    w0.G0_2.b.g(),
                    composer,
                    3120, 0
                )
                if (o_2.K()) {
                    o_2.U()
                }
            }
        }) as (m_2, Int) -> Unit

    @JvmField
    val trailingIcon: (m_2, Int) -> Unit = n0.c_2.c(-1557208871, false,
        { composer: m_2, changed: Int ->
            if (changed and 11 == 2 && composer.k()) composer.K() else {
                if (o_2.K()) {
                    o_2.V(-1557208871,
                        changed,
                        -1,
                        "com.example.module.lecture.ui.newChatScreen.recentChat.ComposableSingletons\$RecentChatScreensKt.lambda-12.<anonymous> (RecentChatScreens.kt:679)")
                }
                val icon =
                    U_2.i(
                        M.e_2.d(r0.h_2.B,
                            O0.c_2.a(ColorRes.iconBackground, composer, 0),
                            null,
                            2,
                            null),
                        d1.h_2.j(4f))
                // This differs from paddedIcon only in its tint, ColorRes.indicatorColor looked up
                // per run, and in the flag 48 instead of 3120.
                a0.d0_2.a(
                    c0.S_2.a(b0.a_2.a_3.a),
                    "",
                    icon,
                    O0.c_2.a(ColorRes.indicatorColor, composer, 0),
                    composer,
                    48, 0
                )
                if (o_2.K()) {
                    o_2.U()
                }
            }
        }) as (m_2, Int) -> Unit
}

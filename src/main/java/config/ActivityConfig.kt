package config

import layouts.LayoutIds

/** Layout settings shared by the screens that host their Compose content in activity_login. */
object ActivityConfig {
    /** The layout whose composeView holds the screen's content. */
    val config: Int
        get() = LayoutIds.activity_login
}

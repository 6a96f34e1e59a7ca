/*
 * Names the two views the remarks route can switch between.
 */
package app.session

enum class RemarksScreenType {
    /**
     * This is the default screen in the view model state.
     */
    OVERVIEW,
    ATTACHMENT,
}

/*
 * Calls M() on the held sheet state when invoked from a coroutine.
 */
package app.announcement.compose

import a0.p0_2

internal class AnnouncementTypeSheetCoroutine(
    private val sheetState: p0_2,
) {
    suspend operator fun invoke() {
        sheetState.M()
    }
}

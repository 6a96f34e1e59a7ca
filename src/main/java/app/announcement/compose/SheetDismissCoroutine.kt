/*
 * Same body as PriorityBottomSheetCoroutine: runs sheetState.M() within the calling coroutine.
 */
package app.announcement.compose

import a0.p0_2

suspend fun SheetDismissCoroutine(sheetState: p0_2) {
    sheetState.M()
}

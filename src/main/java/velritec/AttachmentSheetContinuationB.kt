/*
 * Suspending step whose only work is calling M on the sheet state.
 */
package velritec

import a0.p0_2

suspend fun AttachmentSheetContinuationB(
    sheetState: p0_2
) {
    sheetState.M()
}

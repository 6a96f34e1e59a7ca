/*
 * Sets loading to true first, then calls P on the sheet state.
 */
package velritec

import a0.p0_2
import androidx.compose.runtime.MutableState

suspend fun LoadingLaunchContinuation(
    loading: MutableState<Boolean>,
    sheetState: p0_2
) {
    loading.value = true
    sheetState.P()
}

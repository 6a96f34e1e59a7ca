/*
 * Receives scan outcomes; failures pass the default empty result list.
 */
package app.bluetooth

import no.nordicsemi.android.support.v18.scanner.ScanResult

interface ScanResultListener {
    fun onScanResults(isSuccess:Boolean,results: List<ScanResult> = emptyList())
}

/*
 * Callbacks for connection changes and for scan filters that arrive with a UUID and a primary
 * flag.
 */
package app.events

import no.nordicsemi.android.support.v18.scanner.ScanFilter

interface BuzzListener {
    fun onConnected()

    fun onDisconnected()

    fun onScanResults(
        filters: List<ScanFilter>,
        uuid: String,
        isPrimary: Boolean
    )
}

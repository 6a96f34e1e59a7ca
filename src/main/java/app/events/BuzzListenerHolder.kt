/*
 * Keeps one process-wide listener and relays connection and scan events to it; any call made
 * before setListener does nothing.
 */
package app.events

import no.nordicsemi.android.support.v18.scanner.ScanFilter

object BuzzListenerHolder {

    /**
     * Each setListener call replaces this listener rather than adding another.
     */
    private var listener: BuzzListener? = null

    fun setListener(buzzListener: BuzzListener) { listener = buzzListener }

    fun forwardScanResults(filters: List<ScanFilter>, uuid: String, isPrimary: Boolean) {
        listener?.onScanResults(filters, uuid, isPrimary)
    }

    fun notifyConnected() { listener?.onConnected() }

    fun notifyDisconnected() { listener?.onDisconnected() }
}

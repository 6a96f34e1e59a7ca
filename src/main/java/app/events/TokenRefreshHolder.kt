/*
 * Holds one token-refresh listener per instance; notifyListener calls it and then clears it, so
 * each registration fires once.
 */
package app.events

class TokenRefreshHolder {

    private var listener: TokenRefreshListener? = null

    fun setListener(tokenRefreshListener: TokenRefreshListener) { this.listener = tokenRefreshListener }

    fun notifyListener() {
        listener?.onTokenRefreshed()
        listener = null
    }

    fun remove() { this.listener = null }
}

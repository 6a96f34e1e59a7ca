/*
 * Single callback that TokenRefreshHolder invokes when notifyListener runs.
 */
package app.events

interface TokenRefreshListener {
    fun onTokenRefreshed()
}

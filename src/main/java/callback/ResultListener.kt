/*
 * Callback that receives one success-or-failure outcome, as CallbackSlot.notifyResult delivers it.
 */
package callback

interface ResultListener{
    fun onResult(isSuccess: Boolean)
}

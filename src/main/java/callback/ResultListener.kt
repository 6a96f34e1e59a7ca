package callback

/**
 * Callback that receives whether an operation succeeded.
 */
internal interface ResultListener{
    fun onResult(isSuccess: Boolean)
}

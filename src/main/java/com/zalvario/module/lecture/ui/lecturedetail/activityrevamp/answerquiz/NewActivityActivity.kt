/*
 * Hosts a Compose quiz screen and keeps a Socket.IO connection over which the server pushes live
 * quiz state for the student. Intent processing in onCreate comes before connectSocket, which
 * subscribes to the event named by viewModel.socketEventStudentId. Every call to connectSocket
 * tears down the previous socket before building a new one, and the view-model event observer and
 * onNetworkChanged both route through it. Incoming quiz messages move to the UI thread and are
 * parsed into QuizSocketResponse, whose flags decide whether to end the quiz, advance, or refresh
 * the answer state. onDestroy disconnects and detaches each listener.
 */
package com.zalvario.module.lecture.ui.lecturedetail.activityrevamp.answerquiz

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Window
import android.view.WindowManager
import androidx.core.content.ContextCompat
import app.network.speed.SpeedTracker
import app.preferences.AppPreferences
import app.quiz.model.ActivityQuizViewModel
import app.quiz.model.NewActivityRoute
import app.ids.LayoutIds
import app.ids2.DrawableRes
import app.ids2.ResourceIds
import app.ui.base.BaseActivity
import app.ui.toJson
import app.ui.util.TextFormatter
import com.zalvario.module.core.delegate.ActivityBindingProperty
import com.zalvario.module.lecture.data.model.QuizSocketResponse
import com.zalvario.module.lecture.databinding.ActivityRevampActivityBinding
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.socket.client.IO
import io.socket.client.Socket
import io.socket.emitter.Emitter
import org.json.JSONTokener
import org.koin.androidx.viewmodel.ext.android.viewModel

class NewActivityActivity : BaseActivity<ActivityQuizViewModel>(LayoutIds.activity_revamp_activity) {

    /**
     * Null until the first connectSocket call, then replaced with a fresh instance on every
     * reconnect.
     */
    private var socket: Socket? = null

    private val binding by ActivityBindingProperty(this, ActivityRevampActivityBinding::inflate)

    override val viewModel: ActivityQuizViewModel by viewModel()

    override fun setUpViews() {
    }

    override fun getViewModelInitializer(): (ActivityQuizViewModel.() -> Unit) = {
        // Any new event reconnects the socket
        getEvents().observe(this@NewActivityActivity) { event ->
            if (event != null) {
                connectSocket()
            }
        }

        binding.composeView.setContent {
            // All visible content comes from this composable, which is why setUpViews is empty.
            NewActivityRoute(viewModel)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before connectSocket, which reads viewModel.socketEventStudentId as the event name
        // to listen on.
        viewModel.processIntent(intent)
        setupWindow()
        connectSocket()
    }

    private fun setupWindow() {
        val window: Window = window
        val background = ContextCompat.getDrawable(this, DrawableRes.window_background)
        // This flag is needed for statusBarColor to take effect, so the transparent bar shows the
        // window background drawable beneath it.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, android.R.color.transparent)

        window.setBackgroundDrawable(background)
    }

    fun onNetworkChanged(isConnected: Boolean) {
        // Reconnects only if all four hold: network is back, a socket already exists, a student
        // event id is set, and the socket is not connected.
        if (isConnected && socket != null && !TextUtils.isEmpty(viewModel.socketEventStudentId) && !socket!!.connected()) connectSocket()

    }

    override fun onPoorNetworkSpeed(speed: SpeedTracker) {
    }

    /**
     *Listen the real-time response from server
     * */
    private fun connectSocket() {
        try {
            // off() with no arguments strips every handler from the old socket, so a replaced
            // socket cannot fire duplicate quiz callbacks.
            socket?.disconnect()
            socket?.off()
            socket = IO.socket(AppPreferences(this).getSocketUrl())
            socket?.on("connect", connectListener)
            socket?.on("disconnect", disconnectListener)
            socket?.on("connect_error", connectErrorListener)
            socket?.on("reconnect", reconnectListener)
            socket?.on("reconnect_attempt", reconnectAttemptListener)
            socket?.on("connect_timeout", connectTimeoutListener)
            socket?.on(viewModel.socketEventStudentId, quizResponseListener)
            socket?.connect()

        } catch (e: java.lang.Exception) {
            Log.d("BaseActivity", "updateUi: ", e)
        }


    }

    /**
     * Socket.IO calls listeners on its own thread, so view-model updates and snackbars are posted
     * to the UI thread.
     */
    private val quizResponseListener = Emitter.Listener { args: Array<Any> ->

        runOnUiThread { handleQuizMessage(args) }
    }

    private fun handleQuizMessage(args: Array<Any>) {
        try {
            // The payload is a JSON string literal wrapping JSON, so nextValue unwraps the outer
            // string. If the payload is an object instead, the cast throws ClassCastException,
            // which is caught below.
            val userJson = JSONTokener(args[0].toString()).nextValue() as String
            val responseObject: QuizSocketResponse? = Gson().fromJson(userJson, QuizResponseTypeToken().type)

            Log.d("socResponse", responseObject.toJson())
            // A null response or null flag skips this branch. The early return keeps a finished
            // quiz from also running the acceptance handling below.
            if (responseObject?.examOnLive == false) {
                viewModel.clearSelection()

                val msg =
                    getString(
                        ResourceIds.quiz_not_live_message,
                        TextFormatter.toCapitalized(viewModel.getPendingAnswer())
                    )
                showInfoSnackbar(msg)
                viewModel.submitQuiz()
                viewModel.finishQuiz()
                return
            }

            // true reloads questions if the server advanced before forwarding the response, false
            // refreshes the current answer, and null does nothing.
            if (responseObject?.acceptQuestionResponse == true) {
                if(responseObject?.movedToNextQuestion == true) {
                    val msg = getString(ResourceIds.question_moved_next)
                    showInfoSnackbar(msg)
                    viewModel.reloadQuestions()
                }
                viewModel.onSocketResponse(responseObject)
            } else if (responseObject?.acceptQuestionResponse == false) {
                viewModel.refreshCurrentAnswered()
            }

        } catch (e: java.lang.ClassCastException) {
            e.printStackTrace()
            Log.e("BaseActivity", "call: ", e)
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
            Log.e("BaseActivity", "call: ", ex)
        }
    }

    /**
     * The subclass captures the generic type so Gson can deserialize into QuizSocketResponse.
     */
    class QuizResponseTypeToken : TypeToken<QuizSocketResponse>()

    private val connectListener = Emitter.Listener {
        runOnUiThread { Log.d("BaseActivity", "Connected") }
    }

    private val disconnectListener = Emitter.Listener {
        runOnUiThread { Log.i("BaseActivity", "disconnected") }
    }

    private val connectErrorListener = Emitter.Listener {
        runOnUiThread { Log.e("BaseActivity", "Error connecting") }
    }

    /**
     * These three only log, so they run directly on the socket thread without runOnUiThread.
     */
    private val reconnectListener = Emitter.Listener { Log.d("Socket", "Reconnect:") }

    private val reconnectAttemptListener = Emitter.Listener { Log.d("Socket", "ReconnectAttempt") }

    private val connectTimeoutListener = Emitter.Listener { Log.d("Socket", "ConnectTimeOut") }


    override fun onDestroy() {
        super.onDestroy()
        try {
            socket?.disconnect()
            // Listeners are removed one by one after disconnecting. The socket field is not
            // cleared, so it stays non-null after destroy.
            socket?.off(viewModel.socketEventStudentId, quizResponseListener)
            socket?.off("connect", connectListener)
            socket?.off("disconnect", disconnectListener)
            socket?.off("connect_error", connectErrorListener)
            socket?.off("reconnect", reconnectListener)
            socket?.off("reconnect_attempt", reconnectAttemptListener)
            socket?.off("connect_timeout", connectTimeoutListener)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}

/*
 * Empty view model, with no state, obtained by the quiz fragment.
 */
package app.quiz

import androidx.lifecycle.ViewModel

class QuizViewModel : ViewModel() {

}

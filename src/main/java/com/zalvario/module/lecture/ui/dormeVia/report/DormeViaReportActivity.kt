/*
 * Hosts three fragments in the viewUpperP container and switches between them from a bottom
 * navigation bar. Each switch hides the current primary fragment, then adds or re-shows the chosen
 * one by tag, so fragments keep their state. Setup passes the intent to the view model before
 * wiring the navigation, and the view model's program settings are reduced to a self-evaluation
 * flag.
 */
package com.zalvario.module.lecture.ui.dormeVia.report

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.lecture.session.SessionOutcomeFragment
import app.network.speed.SpeedTracker
import app.quiz.QuizFragment
import app.ui.base.BaseActivity
import com.zalvario.module.core.data.model.courses.feedbackSurvey.programSettings.ProgramSettingResponse
import com.zalvario.module.core.delegate.ActivityBindingProperty
import com.zalvario.module.lecture.R
import com.zalvario.module.lecture.databinding.ActivitySurveyBinding
import lecture.overview.LearningSessionViewModel
import lecture.overview.OverviewFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class DormeViaReportActivity:
    BaseActivity<LearningSessionViewModel>(R.layout.layout_lower_r) {
    private val binding by ActivityBindingProperty(this, ActivitySurveyBinding::inflate)

    override val viewModel by viewModel<LearningSessionViewModel>()

    private val reportFragment by lazy {
        OverviewFragment()
    }
    private val outcomeFragment by lazy {
        QuizFragment()
    }
    /**
     * Built when its tab is first selected, which can only happen after processIntent has run in
     * setUpViews, so viewModel.course is read after the intent is processed.
     */
    private val surveyFragment by lazy {
        SessionOutcomeFragment.newInstance(course = viewModel.course)
    }

    private var hasSavedSelfEvaluation: Boolean = false

    override fun setUpViews() {
        viewModel.processIntent(intent)
        setupBottomNavigation()
    }

    /**
     * The lambda runs with the view model as receiver, hence this@DormeViaReportActivity for the
     * lifecycle owner and callback; null emissions are skipped.
     */
    override fun getViewModelInitializer(): LearningSessionViewModel.() -> Unit {
        return {
            programSettingsLiveData.observe(this@DormeViaReportActivity, Observer {
                it?.let { response -> this@DormeViaReportActivity.onProgramSettingResponse(response) }
            })
        }
    }

    override fun onPoorNetworkSpeed(speed: SpeedTracker) {
    }

    /**
     * When the tag already exists, the passed instance is ignored and the registered fragment is
     * shown; when neither exists, nothing is added.
     */
    private fun replaceFragment(fragment: Fragment?, tagFragmentName: String) {
        val transaction = supportFragmentManager.beginTransaction()
        val currentFragment = supportFragmentManager.primaryNavigationFragment
        if (currentFragment != null) {
            transaction.hide(currentFragment)
        }

        var fragmentTemp = supportFragmentManager.findFragmentByTag(tagFragmentName)
        if (fragmentTemp == null) {
            fragmentTemp = fragment
            if (fragmentTemp != null) {
                transaction.add(R.id.viewUpperP, fragmentTemp, tagFragmentName)
            }
        } else {
            transaction.show(fragmentTemp)
        }

        // Marking the target primary is what lets the next call find and hide it, and commitNow
        // applies this before any later tap.
        transaction.setPrimaryNavigationFragment(fragmentTemp)
        transaction.setReorderingAllowed(true)
        transaction.commitNow()
    }

    private fun setupBottomNavigation() {
                binding.bottomNavigation.setOnItemSelectedListener {
                    when (it.itemId) {
                        R.id.viewUpperQ -> {
                            // Tags are class simple names, which differ for the three fragment
                            // classes, so each tab maps to one retained fragment.
                            replaceFragment(reportFragment, reportFragment.javaClass.simpleName)

                            true
                        }
                        R.id.viewUpperR -> {
                            replaceFragment(outcomeFragment, outcomeFragment.javaClass.simpleName)
                            true
                        }
                        R.id.viewUpperS -> {
                            replaceFragment(surveyFragment, surveyFragment.javaClass.simpleName)
                            true
                        }
                        else -> true
                    }
                }

        // Shows the report fragment first, then selectedItemId requests the viewUpperS tab.
        replaceFragment(reportFragment, reportFragment.javaClass.simpleName)

        // Reselecting the current tab does nothing, so the fragment already shown is left as it
        // is.
        binding.bottomNavigation.setOnItemReselectedListener {
        }
        binding.bottomNavigation.selectedItemId = R.id.viewUpperS
    }

    // True only when the settings and the scale points are saved, the setup is at step 3
    // and the self-evaluation survey is checked.
    private fun onProgramSettingResponse(response: ProgramSettingResponse?) {
        // A null response makes the first term false, which lets later terms use response without
        // a safe call; step 2 gives false even when everything is saved.
        hasSavedSelfEvaluation = (response?.programSettingData?.status == "saved" &&
                response.programSettingData?.selfEvaluationSurvey?.scalePointStatus == "saved" &&
                response.programSettingData?.step == 3 &&
                response.programSettingData?.selfEvaluationSurvey?.isChecked == true)
    }
}

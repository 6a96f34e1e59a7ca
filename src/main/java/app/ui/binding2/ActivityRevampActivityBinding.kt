package app.ui.binding2

/** The activity_revamp_activity layout's binding, imported here under this package. */
typealias ActivityRevampActivityBinding = com.zalvario.module.lecture.databinding.ActivityRevampActivityBinding

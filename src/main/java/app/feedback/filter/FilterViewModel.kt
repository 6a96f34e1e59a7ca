/*
 * Empty view model for the filter sheet, adding nothing to BaseViewModel.
 */
package app.feedback.filter

import app.ui.base.BaseViewModel

class FilterViewModel : BaseViewModel()

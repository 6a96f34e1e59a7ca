package app.ui.base

/**
 * This class is `default` view model
 *
 * @constructor Create default view model
 */
class DefaultViewModel : BaseViewModel()

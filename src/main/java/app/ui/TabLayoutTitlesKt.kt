package app.ui

import com.google.android.material.tabs.TabLayout

/**
 * Replaces the tabs with one tab per title, in list order. A null list leaves no tabs.
 */
fun TabLayout.setTitle(titles: List<String>?) {
    removeAllTabs()
    titles?.forEach { addTab(newTab().setText(it)) }
}

/*
 * Abstract PagerAdapter that reuses page views through pooled holders and keeps each page's view
 * hierarchy state across saveState and restoreState. instantiateItem takes a detached holder from
 * the pool, or creates one through createViewHolder, then attaches, binds and restores it.
 * destroyItem detaches the holder so the pool can reuse it. Subclasses supply itemCount,
 * createViewHolder and bindViewHolder. getItemPosition returns POSITION_NONE for every object, so
 * the pager rebuilds all pages on each data change.
 */
package widget.pager

import android.os.Bundle
import android.os.Parcelable
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import java.util.ArrayList
import java.util.ConcurrentModificationException

internal abstract class RecyclingPagerAdapter<VH : RecyclingPagerAdapter.RecyclingViewHolder> :
    PagerAdapter() {

    companion object PagerDefaults {
        private val TAG = RecyclingPagerAdapter::class.java.simpleName
    }

    /**
     * There is one pool per view type. Holders are never removed, so a pool grows to the largest
     * number of pages attached at the same time.
     */
    private val recycledViews: SparseArray<ViewHolderPool> = SparseArray()

    /**
     * Keyed by page position. restoreState replaces the whole array. saveState adds or overwrites
     * entries only for attached holders, so older entries for detached positions remain.
     */
    private var savedStates = SparseArray<Parcelable>()

    abstract val itemCount: Int

    abstract fun bindViewHolder(holder: VH, position: Int)

    abstract fun createViewHolder(parent: ViewGroup, viewType: Int): VH

    override fun destroyItem(
        container: ViewGroup, position: Int, `object`: Any
    ) {
        // Only holders are detached. Other objects passed in are ignored.
        if (`object` is RecyclingViewHolder) {
            `object`.detach(container)
        }
    }

    override fun getCount(): Int {
        return itemCount
    }

    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    override fun instantiateItem(
        container: ViewGroup,
        position: Int
    ): Any {
        // All pages share a single view type.
        val typeId = 0
        var pool = recycledViews[typeId]
        if (pool == null) {
            pool = ViewHolderPool(this)
            recycledViews.put(typeId, pool)
        }

        // The holder is attached before binding. Saved state is restored after binding, so
        // restored view state overrides the freshly bound values.
        val holder = pool.obtainHolder(container, typeId)
        holder.attach(container, position)
        @Suppress("UNCHECKED_CAST")
        bindViewHolder(holder as VH, position)
        // When no state exists for this position, the lookup yields null and restoreHierarchy does
        // nothing.
        holder.restoreHierarchy(savedStates[position.toKey()])
        return holder
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return `object` is RecyclingViewHolder && `object`.itemView === view
    }

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
        if (state is Bundle) {
            state.classLoader = loader
            val states = state.getSparseParcelableArray<Parcelable>(TAG)
            // A bundle without the TAG entry resets the saved states to an empty array.
            savedStates = states ?: SparseArray()
        }
        super.restoreState(state, loader)
    }

    override fun saveState(): Parcelable {
        // Each attached page stores a Bundle from saveHierarchy under its position. For example,
        // pages 2 and 3 attached yields keys 2 and 3.
        for (holder in getActiveHolders()) {
            savedStates.put(holder.position.toKey(), holder.saveHierarchy())
        }

        return Bundle().apply {
            putSparseParcelableArray(TAG, savedStates)
        }
    }

    private fun getActiveHolders(): List<RecyclingViewHolder> {
        val activeHolders = ArrayList<RecyclingViewHolder>()
        val size = recycledViews.size()
        for (i in 0 until size) {
            // The pools must not change while they are being walked.
            if (size != recycledViews.size()) {
                throw ConcurrentModificationException()
            }
            val pool = recycledViews.valueAt(i)
            for (holder in pool.holders) {
                if (holder.attached) {
                    activeHolders.add(holder)
                }
            }
        }
        return activeHolders
    }

    /**
     * Positions are used directly as keys, so position 5 maps to key 5.
     */
    private fun Int.toKey() = this
    private class ViewHolderPool constructor(
        private val adapter: RecyclingPagerAdapter<*>) {
        val holders: MutableList<RecyclingViewHolder> =
            ArrayList()

        fun obtainHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclingViewHolder {
            // The first detached holder is returned as is, and the caller rebinds it. A new holder
            // is created only when every pooled holder is attached.
            for (i in holders.indices) {
                val holder = holders[i]
                if (!holder.attached) {
                    return holder
                }
            }

            val holder = adapter.createViewHolder(parent, viewType)
            holders.add(holder)
            return holder
        }
    }

    abstract class RecyclingViewHolder internal constructor(val itemView: View) {

        companion object ViewHolderDefaults {
            private val TAG = RecyclingViewHolder::class.java.simpleName
        }

        var position: Int = 0

        /**
         * True from attach until detach. obtainHolder and getActiveHolders rely on this flag to
         * tell free holders from in-use ones.
         */
        var attached: Boolean = false
            private set
        internal fun attach(parent: ViewGroup, position: Int) {
            attached = true
            this.position = position
            parent.addView(itemView)
        }

        internal fun detach(parent: ViewGroup) {
            parent.removeView(itemView)
            attached = false
        }

        internal fun restoreHierarchy(state: Parcelable?) {
            getSavedArray(state)?.let {
                itemView.restoreHierarchyState(it)
            }
        }

        /**
         * The hierarchy state is wrapped in a Bundle under this class's TAG. getSavedArray reads
         * it back and returns null when the state is not a Bundle or lacks that key.
         */
        internal fun saveHierarchy(): Parcelable {
            val state = SparseArray<Parcelable>()
            itemView.saveHierarchyState(state)
            return Bundle().apply {
                putSparseParcelableArray(TAG, state)
            }
        }

        private fun getSavedArray(state: Parcelable?): SparseArray<Parcelable>? {
            if (state != null && state is Bundle) {
                if (state.containsKey(TAG)) {
                    val array = state.getSparseParcelableArray<Parcelable>(
                        TAG)
                    return array
                }
            }
            return null
        }
    }
}

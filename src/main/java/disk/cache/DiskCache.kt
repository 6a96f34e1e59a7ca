/*
 * Adapts a DiskLruCache to the Cache interface, passing every caller key through keyFor before
 * lookup, so edit and get reach the same entry for the same key. Both wrap the inner editor or
 * snapshot in private adapters and return null when the inner cache does. An open editor can yield
 * a snapshot through newSnapshot, and a snapshot can reopen an editor through openEditor.
 */
package disk.cache

import Uj.T_2
import Uj.f_2
import Uj.j_2
import sj.J_2

class DiskCache(
    val maxSize: Long,
    val directory: T_2,
    override val fileSystem: j_2,
    cleanupDispatcher: J_2
) : Cache {

    /**
     * Each entry holds two files (valueCount = 2): index 0 is metadata and index 1 is data, and
     * EditorImpl and SnapshotImpl must keep this same mapping.
     */
    private val diskCache = DiskLruCache(
        fileSystem = fileSystem,
        directory = directory,
        cleanupDispatcher = cleanupDispatcher,
        maxSize = maxSize,
        appVersion = 1,
        valueCount = 2
    )

    private fun keyFor(key: String) = f_2.n.c(key).I().t()

    override fun edit(key: String): Cache.CacheEditor? {
        return diskCache.edit(keyFor(key))?.let(::EditorImpl)
    }

    override fun get(key: String): Cache.CacheSnapshot? {
        return diskCache.get(keyFor(key))?.let(::SnapshotImpl)
    }

    private class EditorImpl(private val editor: DiskLruCache.DiskEditor) : Cache.CacheEditor {

        override val data: T_2 get() = editor.file(1)
        override val metadata: T_2 get() = editor.file(0)

        override fun abort() {
            editor.abort()
        }

        override fun newSnapshot(): SnapshotImpl? {
            return editor.newSnapshot()?.let(::SnapshotImpl)
        }
    }

    private class SnapshotImpl(private val snapshot: DiskLruCache.DiskSnapshot) : Cache.CacheSnapshot {
        override fun openEditor(): EditorImpl? {
            return snapshot.openEditor()?.let(::EditorImpl)
        }

        override fun close() = snapshot.close()

        override val data: T_2 get() = snapshot.file(1)
        override val metadata: T_2 get() = snapshot.file(0)
    }

    companion object {
    }
}

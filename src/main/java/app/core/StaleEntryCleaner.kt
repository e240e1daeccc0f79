/*
 * Closing marks every cached entry disposable, removes it from the map and closes its store.
 */
package app.core

import androidx.collection.MutableScatterMap
import androidx.collection.ScatterMap
import androidx.collection.emptyScatterMap

class StaleEntryCleaner : Closeable2() {

    @JvmField
    val entries: MutableScatterMap<Any, Any> = MutableScatterMap()

    override fun onClosed() {
        // Works on a snapshot so that entries can be removed while iterating.
        val snapshot: ScatterMap<Any, Any> = if (entries.size == 0) {
            emptyScatterMap()
        } else {
            MutableScatterMap<Any, Any>(entries.size).also { copy ->
                entries.forEach { key, value -> copy[key] = value }
            }
        }

        snapshot.forEachValue { value ->
            val cache = value as CacheEntry3
            cache.disposable = true
            // Closes the store of whatever was removed under that key; an absent key closes
            // nothing.
            val removed = entries.remove(cache.key) as CacheEntry3?
            removed?.store?.closeAll()
        }
    }
}

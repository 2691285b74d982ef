/*
 * Wraps a one-song response with its links and side-loaded "included" records. resolveData indexes
 * those records by type then id, then swaps matching stubs in the song's artist and audio-file
 * lists for the full records. The swap happens in place, once per instance.
 */
package ly.img.android.pesdk.soundstripe.network.proxy.dao.songs

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import ly.img.android.pesdk.soundstripe.network.proxy.dao.DataDAO
import ly.img.android.pesdk.soundstripe.network.proxy.dao.links.LinkDAO

@Keep
class SingeSongDAO(
    @SerializedName("data") var data: SongDAO,
    @SerializedName("links") var links: LinkDAO,
    @SerializedName("included") var included: ArrayList<DataDAO> = ArrayList()
) {

    /**
     * Set before the work begins, so later calls do nothing.
     */
    private var isDataResolved = false

    fun resolveData() {
        // Replaces relationship stubs with the full objects from "included", looked up by type and id.
        fun resolveArray(
            resolvedDataMap: Map<String, Map<String, DataDAO>>,
            array: ArrayList<DataDAO>?
        ) {
            array ?: return

            for (index in 0 until array.size) {
                // Stubs without a matching type and id stay unchanged.
                resolvedDataMap[array[index].type]?.get(array[index].id)?.let {
                    array[index] = it
                }
            }
        }

        if (!isDataResolved) {
            isDataResolved = true

            val resolvedDataMap = mutableMapOf<String, MutableMap<String, DataDAO>>()
            included.filterNotNull().forEach {
                // Null entries are skipped, and for a duplicate type and id the later record wins.
                resolvedDataMap.getOrPut(it.type) { mutableMapOf() }[it.id] = it
            }

            resolveArray(resolvedDataMap, data.relationships?.artists?.data)
            resolveArray(resolvedDataMap, data.relationships?.audioFiles?.data)
        }
    }
}

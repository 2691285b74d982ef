/*
 * Wraps a page of songs with its links and side-loaded "included" records. resolveData indexes
 * those records by type then id a single time. It then walks every song and replaces stubs in each
 * song's artist and audio-file lists with the matching records, in place. Later calls do nothing
 * because of a one-time flag.
 */
package ly.img.android.pesdk.soundstripe.network.proxy.dao.songs

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import ly.img.android.pesdk.soundstripe.network.proxy.dao.DataDAO
import ly.img.android.pesdk.soundstripe.network.proxy.dao.links.LinkDAO

@Keep
class SongsDAO(
    @SerializedName("data") var data: ArrayList<SongDAO>,
    @SerializedName("links") var links: LinkDAO,
    @SerializedName("included") var included: ArrayList<DataDAO> = ArrayList()
) {


    private var isDataResolved = false

    fun resolveData() {
        // Replaces relationship stubs with the full objects from "included", looked up by type and id.
        fun resolveArray(
            resolvedDataMap: Map<String, Map<String, DataDAO>>,
            array: ArrayList<DataDAO>?
        ) {
            // Songs whose relationships or relationship lists are null are skipped here.
            array ?: return

            for (index in 0 until array.size) {
                resolvedDataMap[array[index].type]?.get(array[index].id)?.let {
                    array[index] = it
                }
            }
        }

        if (!isDataResolved) {
            isDataResolved = true

            val resolvedDataMap = mutableMapOf<String, MutableMap<String, DataDAO>>()
            // Null entries are dropped, and a repeated type and id keeps the last record.
            included.filterNotNull().forEach {
                resolvedDataMap.getOrPut(it.type) { mutableMapOf() }[it.id] = it
            }

            for (songDAO in data) {
                resolveArray(resolvedDataMap, songDAO.relationships?.artists?.data)
                resolveArray(resolvedDataMap, songDAO.relationships?.audioFiles?.data)
            }
        }
    }

}

/*
 * Wraps the JSON "data" array of song references linked to a playlist, starting as an empty
 * mutable list.
 */
package ly.img.android.pesdk.soundstripe.network.playlist

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import ly.img.android.pesdk.soundstripe.network.proxy.dao.DataDAO

@Keep
data class SongsDAO(
    @SerializedName("data")
    var data: ArrayList<DataDAO> = arrayListOf()
)

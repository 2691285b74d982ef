/*
 * Holds a playlist's descriptive fields, each read by Gson from the JSON key named in its
 * annotation; every field is nullable with a null default.
 */
package ly.img.android.pesdk.soundstripe.network.playlist

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PlaylistAttributesDAO(
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("image")
    var image: String? = null,
    @SerializedName("duration")
    var duration: Int? = null
)

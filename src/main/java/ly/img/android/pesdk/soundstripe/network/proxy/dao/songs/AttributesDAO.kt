package ly.img.android.pesdk.soundstripe.network.proxy.dao.songs

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Song data object Attributes
 *
 * @property title [String] of the song
 * @property tags [TagsDAO] of the song
 */
@Keep
data class AttributesDAO(
    @SerializedName("title") var title: String? = null,
    @SerializedName("tags") var tags: TagsDAO? = TagsDAO()
)

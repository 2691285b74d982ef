package ly.img.android.pesdk.soundstripe.network.proxy.dao.artists

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Artist data object Attributes
 *
 * @property image [String] value of the artist avatar
 * @property name [String] value of the artist name
 */
@Keep
data class ArtistAttributesDAO(
  @SerializedName("image") var image: String? = null,
  @SerializedName("name") var name: String? = null
)

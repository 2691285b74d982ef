package ly.img.android.pesdk.soundstripe.network.proxy.dao.artists

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import ly.img.android.pesdk.soundstripe.network.proxy.dao.DataDAO

/**
 * Artist data object
 *
 * @property attributes [ArtistAttributesDAO] of the artist
 */
@Keep
class ArtistDAO(
  id: String,
  type: String,
  @SerializedName("attributes") var attributes: ArtistAttributesDAO? = ArtistAttributesDAO()
) : DataDAO(id, type)

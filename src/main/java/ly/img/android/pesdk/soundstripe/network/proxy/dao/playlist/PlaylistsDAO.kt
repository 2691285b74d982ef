package ly.img.android.pesdk.soundstripe.network.proxy.dao.playlist

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import ly.img.android.pesdk.soundstripe.network.playlist.PlaylistDAO
import ly.img.android.pesdk.soundstripe.network.proxy.dao.DataDAO
import ly.img.android.pesdk.soundstripe.network.proxy.dao.links.LinkDAO

/**
 * Object for playlists response
 *
 * @property data [ArrayList] of [PlaylistDAO]
 * @property links [LinkDAO] to the next page
 * @property included the resources named by the request's include parameter
 */
@Keep
data class PlaylistsDAO(
  @SerializedName("data") var data: ArrayList<PlaylistDAO> = ArrayList(),
  @SerializedName("links") var links: LinkDAO? = null,
  @SerializedName("included") var included: ArrayList<DataDAO> = ArrayList()
)

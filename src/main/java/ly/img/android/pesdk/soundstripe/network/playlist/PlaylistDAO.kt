/*
 * Models one playlist resource: id and type pass to the DataDAO base, while attributes and
 * relationships come from matching JSON keys and default to empty objects.
 */
package ly.img.android.pesdk.soundstripe.network.playlist

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import ly.img.android.pesdk.soundstripe.network.proxy.dao.DataDAO

@Keep
class PlaylistDAO(id: String, type: String, @SerializedName("attributes") var attributes: PlaylistAttributesDAO? = PlaylistAttributesDAO(), @SerializedName("relationships") var relationships: RelationshipsDAO? = RelationshipsDAO()) : DataDAO(id, type)

/*
 * One song entry that takes its id and type from DataDAO and adds nullable attributes and
 * relationships read from the JSON.
 */
package ly.img.android.pesdk.soundstripe.network.proxy.dao.songs

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import ly.img.android.pesdk.soundstripe.network.proxy.dao.DataDAO

@Keep
class SongDAO(
    id: String,
    type: String,
    @SerializedName("attributes") var attributes: AttributesDAO? = AttributesDAO(),
    @SerializedName("relationships") var relationships: RelationshipsDAO? = RelationshipsDAO()
) : DataDAO(id, type)

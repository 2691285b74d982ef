package ly.img.android.pesdk.soundstripe.network.proxy.dao.tags

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import ly.img.android.pesdk.soundstripe.network.proxy.dao.DataDAO

/**
 * This class contains all information about one tag
 */
@Keep
class TagDAO(
  id: String, type: String,
  @SerializedName("attributes")
  var attributes: TagAttributesDAO? = TagAttributesDAO()
) : DataDAO(
  id, type
)

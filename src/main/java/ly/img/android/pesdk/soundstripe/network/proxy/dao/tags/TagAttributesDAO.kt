package ly.img.android.pesdk.soundstripe.network.proxy.dao.tags

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Attribute information about the tag
 */
@Keep
data class TagAttributesDAO(
  @SerializedName("name")
  var name: String? = null,
  @SerializedName("category")
  var category: String? = null
)

package ly.img.android.pesdk.soundstripe.network.proxy.dao.categories

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import ly.img.android.pesdk.soundstripe.network.proxy.dao.DataDAO

/**
 * Object of category
 * @property id [String] identifies the category
 * @property type [String] identifies the category object
 * @property attributes [CategoryAttributesDAO] of category
 */
@Keep
class CategoryDAO(
  id: String,
  type: String,
  @SerializedName("attributes") var attributes: CategoryAttributesDAO? = CategoryAttributesDAO()
) : DataDAO(id, type)

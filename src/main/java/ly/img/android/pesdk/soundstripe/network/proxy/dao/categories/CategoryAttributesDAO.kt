package ly.img.android.pesdk.soundstripe.network.proxy.dao.categories

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Category data object Attributes
 * @property name [String] of the category
 */
@Keep
data class CategoryAttributesDAO(
  @SerializedName("name") var name: String? = null
)

package ly.img.android.pesdk.soundstripe.network.proxy.dao.categories

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * Object for categories response
 * @property data [ArrayList] of [CategoryDAO]
 */
@Keep
data class CategoriesDAO(
  @SerializedName("data") var data: ArrayList<CategoryDAO> = ArrayList()
)

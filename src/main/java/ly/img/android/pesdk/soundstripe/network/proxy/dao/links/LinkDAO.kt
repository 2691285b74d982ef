package ly.img.android.pesdk.soundstripe.network.proxy.dao.links

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Pagination links of a list response
 *
 * @property next [String] address of the next page, null on the last page
 */
@Keep
data class LinkDAO(
  @SerializedName("next") var next: String? = null
)

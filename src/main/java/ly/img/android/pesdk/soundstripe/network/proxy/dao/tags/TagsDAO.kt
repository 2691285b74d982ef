package ly.img.android.pesdk.soundstripe.network.proxy.dao.tags

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * Container of a collection TagDAO
 */
@Keep
data class TagsDAO(
  @SerializedName("data") var data: ArrayList<TagDAO> = ArrayList()
)

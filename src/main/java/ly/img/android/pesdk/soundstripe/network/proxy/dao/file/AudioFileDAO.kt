package ly.img.android.pesdk.soundstripe.network.proxy.dao.file

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import ly.img.android.pesdk.soundstripe.network.proxy.dao.DataDAO

/**
 * File or Sound data object
 *
 * @property attributes [AudioFileAttributesDAO]
 */
@Keep
class AudioFileDAO(
  id: String,
  type: String,
  @SerializedName("attributes") var attributes: AudioFileAttributesDAO? = null
) : DataDAO(id, type)

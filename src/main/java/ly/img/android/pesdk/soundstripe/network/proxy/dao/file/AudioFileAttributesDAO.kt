package ly.img.android.pesdk.soundstripe.network.proxy.dao.file

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * [AudioFileDAO] Attributes
 *
 * @property description [String]
 * @property duration [Double]
 * @property instrumental [Boolean]
 * @property versions [AudioFileVersionsDAO]
 */
@Keep
data class AudioFileAttributesDAO(
  @SerializedName("description") var description: String?,
  @SerializedName("duration") var duration: Double = -1.0,
  @SerializedName("instrumental") var instrumental: Boolean = false,
  @SerializedName("versions") var versions: AudioFileVersionsDAO
)

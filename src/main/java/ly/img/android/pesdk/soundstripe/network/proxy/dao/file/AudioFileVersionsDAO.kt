package ly.img.android.pesdk.soundstripe.network.proxy.dao.file

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Audio file versions
 * [AudioFileVersionsDAO]
 *
 * @property mp3 [String]
 * @property wav [String]
 */
@Keep
data class AudioFileVersionsDAO(
  @SerializedName("mp3") var mp3: String,
  @SerializedName("wav") var wav: String
)

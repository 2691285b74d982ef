package ly.img.android.pesdk.soundstripe.network.proxy.dao

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * SoundStripe data object
 *
 * @property id identifier of the data object
 * @property type type of the data object
 */
@Keep
open class DataDAO(
  @SerializedName("id") var id: String,
  @SerializedName("type") var type: String
)

package ly.img.android.pesdk.soundstripe.network.proxy.dao.songs

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import ly.img.android.pesdk.soundstripe.network.proxy.dao.DataDAO

/**
 * Audio files of a song: stubs of type and id until resolveData replaces them with AudioFileDAO
 * entries.
 */
@Keep
data class AudioFilesDAO(
    @SerializedName("data") var data: ArrayList<DataDAO> = ArrayList()
)

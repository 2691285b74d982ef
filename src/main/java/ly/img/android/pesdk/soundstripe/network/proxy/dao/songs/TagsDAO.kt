/*
 * Holds the four lists of tag strings a song can carry, each read from the JSON key of the same
 * name and empty by default.
 */
package ly.img.android.pesdk.soundstripe.network.proxy.dao.songs

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class TagsDAO(
        @SerializedName("mood") var mood: ArrayList<String> = ArrayList(),
        @SerializedName("genre") var genre: ArrayList<String> = ArrayList(),
        @SerializedName("instrument") var instrument: ArrayList<String> = ArrayList(),
        @SerializedName("characteristic") var characteristic: ArrayList<String> = ArrayList()
)

/*
 * Holds a song's artist and audio-file relationship lists, read from the JSON keys "artists" and
 * "audio_files".
 */
package ly.img.android.pesdk.soundstripe.network.proxy.dao.songs

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class RelationshipsDAO(
    @SerializedName("artists")
    var artists: ArtistsDAO? = ArtistsDAO(),

    @SerializedName("audio_files")
    var audioFiles: AudioFilesDAO? = AudioFilesDAO()
)

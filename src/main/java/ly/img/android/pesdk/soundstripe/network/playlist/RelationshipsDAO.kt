/*
 * Groups a playlist's links to songs and categories, each read from its JSON key and defaulting to
 * an empty wrapper.
 */
package ly.img.android.pesdk.soundstripe.network.playlist

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RelationshipsDAO(
    @SerializedName("songs")
    var songs: SongsDAO? = SongsDAO(),
    @SerializedName("playlist_categories")
    var playlistCategories: PlaylistCategoriesDAO? = PlaylistCategoriesDAO()
)

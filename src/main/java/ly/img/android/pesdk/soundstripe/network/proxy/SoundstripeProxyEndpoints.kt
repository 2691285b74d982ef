/*
 * Declares the proxy's v1 REST endpoints for playlists, playlist categories, tags and songs as
 * Retrofit suspend functions, so they must be called from a coroutine. Paths have no leading
 * slash, so they are appended to the base URL's path. Filtering and paging travel as bracketed
 * query names such as "filter[q]" and "page[number]", and the "include" parameter is passed
 * through as given.
 */
package ly.img.android.pesdk.soundstripe.network.proxy

import androidx.annotation.Keep

import ly.img.android.pesdk.soundstripe.network.playlist.PlaylistDAO
import ly.img.android.pesdk.soundstripe.network.proxy.dao.categories.CategoriesDAO
import ly.img.android.pesdk.soundstripe.network.proxy.dao.categories.CategoryDAO
import ly.img.android.pesdk.soundstripe.network.proxy.dao.playlist.PlaylistsDAO
import ly.img.android.pesdk.soundstripe.network.proxy.dao.songs.SingeSongDAO
import ly.img.android.pesdk.soundstripe.network.proxy.dao.songs.SongsDAO
import ly.img.android.pesdk.soundstripe.network.proxy.dao.tags.TagsDAO

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface SoundstripeProxyEndpoints {
  @GET("v1/playlists")
  @Keep
  suspend fun getPlaylistsList(
      @Query("include") include: String,
      @Query("filter[include_alternate_audio_files]") includeAlternateAudioFiles: Boolean,
      @Query("filter[playlist_category_ids]") playlistCategoryIds: String,
      @Query("page[size]") pageSize: Int,
      @Query("page[number]") pageNumber: Int,
  ): PlaylistsDAO?

  @GET("v1/playlists/{playlist_id}")
  suspend fun getPlaylist(
      @Path("playlist_id") playlistId: String,
      @Query("include") include: String,
      @Query("filter[include_alternate_audio_files]") includeAlternateAudioFiles: Boolean,
      @Query("page[size]") pageSize: Int,
      @Query("page[number]") number: Int,
  ): PlaylistDAO?

  @GET("v1/playlist_categories")
  suspend fun getPlaylistCategories(): CategoriesDAO?

  @GET("v1/playlist_categories/{playlist_category_id}")
  suspend fun getPlaylistCategory(
      @Path("playlist_category_id") playlistCategoryId: String
  ): CategoryDAO?

  @GET("v1/tags")
  suspend fun listTags(
      @Query("filter[category]") category: String
  ): TagsDAO?

  @GET("v1/songs")
  suspend fun listSongs(
      @Query("filter[q]") query: String,
      @Query("page[size]") pageSize: Int,
      @Query("page[number]") pageNumber: Int,
  ): SongsDAO

  /**
   * Like the other lookups except `listSongs`, this declares a nullable result; `listSongs` is
   * non-null, and the paging source reads its response without a null check.
   */
  @GET("v1/songs/{song_id}")
  suspend fun getSong(
      @Path("song_id") songId: String
  ): SingeSongDAO?
}

/*
 * Feeds songs from the proxy's song search into Android Paging as `AudioTrackAsset`s. `onCreate`
 * must run before `load`, because it sets the lateinit endpoints from `SoundstripeSettings`. Pages
 * are numbered from 0 and only move forward. Each song becomes an asset only if it has a playable
 * mp3.
 */
package ly.img.android.pesdk.soundstripe.network.proxy

import android.content.Context
import android.net.Uri

import androidx.annotation.Keep
import androidx.paging.PagingSource
import androidx.paging.PagingState

import kotlin.math.roundToInt

import ly.img.android.pesdk.backend.decoder.AudioSource
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.config.AudioTrackAsset
import ly.img.android.pesdk.soundstripe.SoundstripeProxyAssetResolver
import ly.img.android.pesdk.soundstripe.feed.SoundstripePagingSource
import ly.img.android.pesdk.soundstripe.model.state.SoundstripeSettings
import ly.img.android.pesdk.soundstripe.network.proxy.dao.artists.ArtistDAO
import ly.img.android.pesdk.soundstripe.network.proxy.dao.file.AudioFileDAO
import ly.img.android.pesdk.ui.audio_composition.R

/**
 * `query` is sent as "filter[q]" on every page. The empty default is passed through unchanged.
 */
open class SoundstripeProxyPagingSource @Keep constructor(private val query: String = "") : SoundstripePagingSource<Int>() {

  private lateinit var endpoints: SoundstripeProxyEndpoints
  /**
   * Shown whenever a song's first artist is missing or has no image.
   */
  private val defaultCover: ImageSource = ImageSource.create(R.drawable.imgly_placeholder_album_cover)

  override fun onCreate(context: Context) {
    val settings = stateHandler.get<SoundstripeSettings>()
    endpoints = settings.proxyApi
  }
  override suspend fun load(params: LoadParams<Int>): LoadResult<Int, AudioTrackAsset> {
    // The initial load carries no key, so it starts at page 0.
    val currentPage = params.key ?: 0
    try {
      val response = endpoints.listSongs(
          query = query,
          pageSize = params.loadSize,
          pageNumber = currentPage
      )

      response.resolveData()

      val data = response.data
      // A page ends paging if it is empty or the response has no next link. For example, page 3
      // with a next link gives key 4.
      val nextKey = if (data.isNotEmpty() && response.links.next != null) {
        currentPage + 1
      } else null

      // Songs whose first audio file is not an `AudioFileDAO` or has no mp3 version are dropped,
      // so a page can hold fewer assets than `loadSize`.
      val assets = data.mapNotNull { song ->
        val audioFile = song.relationships?.audioFiles?.data?.firstOrNull() as? AudioFileDAO
        val uri = audioFile?.attributes?.versions?.mp3
        if (audioFile == null || uri == null) return@mapNotNull null
        // The duration is rounded (183.6 becomes 184) and is -1 when unknown. The artist name and
        // image both come from the first related artist.
        AudioTrackAsset.createTemporaryAsset(
            id = "imgly_soundstripe_${song.id}",
            audioResolver = SoundstripeProxyAssetResolver(song.id),
            uri = AudioSource.create(Uri.parse(uri)),
            name = song.attributes?.title,
            author = (song.relationships?.artists?.data?.firstOrNull() as? ArtistDAO)?.attributes?.name,
            duration = audioFile.attributes?.duration?.roundToInt() ?: -1,
            thumbURI = (song.relationships?.artists?.data?.firstOrNull() as? ArtistDAO)
                ?.attributes?.image?.let { ImageSource.create(Uri.parse(it)) } ?: defaultCover
        )
      }
      return LoadResult.Page(
          data = assets,
          prevKey = null,
          nextKey = nextKey
      )
    } catch (e: Exception) {
      // Any failure, including an endpoints property not yet set by `onCreate`, becomes
      // `LoadResult.Error` rather than propagating.
      e.printStackTrace()
      return LoadResult.Error(e)
    }
  }
  override fun getRefreshKey(state: PagingState<Int, AudioTrackAsset>): Int? {
    // The key of the page that holds the anchor item: one before its next key, or, on the last page,
    // the previous page's next key. Without an anchor, null starts again from the first page.
    return state.anchorPosition?.let { anchor ->
      val page = state.closestPageToPosition(anchor)
      // For example, an anchor on a page whose nextKey is 3 refreshes from key 2. On a last page
      // with a null nextKey that follows a page whose nextKey is 5, key 5 is used.
      page?.nextKey?.minus(1) ?: state.pages.getOrNull(state.pages.indexOf(page) - 1)?.nextKey
    }
  }
}

/*
 * Exercises the proxy client against a ProxyStandIn: the API calls and the DAOs they parse into,
 * resolveData, and headers and uri set in the settings reaching the server. It also checks the
 * settings' Parcel round trip and the rebuilding of a saved song through the resolver that
 * InitUiSoundstripe registers. Last come the paging source's pages, refresh keys and error result.
 * Each test gets a new server and StateHandler, with the settings pointed at that server.
 */
package ly.img.android.pesdk.soundstripe.network.proxy

import android.os.Parcel
import androidx.paging.PagingConfig
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import java.io.File
import kotlinx.coroutines.runBlocking
import ly.img.android.pesdk.backend.model.config.AudioTrackAsset
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.soundstripe.SoundstripeProxyAssetResolver
import ly.img.android.pesdk.soundstripe.model.state.SoundstripeSettings
import ly.img.android.pesdk.soundstripe.network.proxy.dao.artists.ArtistDAO
import ly.img.android.pesdk.soundstripe.network.proxy.dao.categories.CategoryDAO
import ly.img.android.pesdk.soundstripe.network.proxy.dao.file.AudioFileDAO
import ly.img.android.pesdk.soundstripe.network.proxy.dao.songs.SongDAO
import ly.img.internal.sdk_init.InitUiSoundstripe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import proxy.ProxyStandIn

@RunWith(RobolectricTestRunner::class)
class SoundstripeProxyTest {
  /**
   * Gives pagingSourceClass a value other than the default for the Parcel check.
   */
  class OtherSource(query: String) : SoundstripeProxyPagingSource(query)

  private val proxy = ProxyStandIn()
  private val stateHandler = StateHandler()
  private val settings = stateHandler.get<SoundstripeSettings>().apply { proxySourceUri = proxy.url }

  @After
  fun stop() = proxy.close()

  /**
   * Writes, rewinds to position 0 so that reading starts at the first value, then reads.
   */
  private fun <T> parcelled(write: (Parcel) -> Unit, read: (Parcel) -> T): T = Parcel.obtain().run {
    write(this)
    setDataPosition(0)
    read(this)
  }

  @Test
  fun queriesArriveAsTheirDAOsByType() = runBlocking {
    val api = settings.proxyApi
    assertEquals(listOf("Moods", "Genres"), api.getPlaylistCategories()!!.data.map { it.attributes?.name })
    assertEquals("Genres", api.getPlaylistCategory("c2")!!.attributes?.name)
    // Playlists of category c2, with their songs in included; the category relationships parse to
    // CategoryDAO and the included entries to SongDAO.
    val playlists = api.getPlaylistsList("songs", false, "c2", 10, 0)!!
    assertEquals(listOf("p2", "p3"), playlists.data.map { it.id })
    assertTrue(playlists.data[1].relationships!!.playlistCategories!!.data.all { it is CategoryDAO })
    assertEquals(listOf("s3", "s4", "s6", "s5", "s7"), playlists.included.map { (it as SongDAO).id })
    val playlist = api.getPlaylist("p2", "", false, 2, 1)!!
    assertEquals("Road Trip" to listOf("s6"), playlist.attributes?.name to playlist.relationships?.songs?.data?.map { it.id })
    assertEquals(listOf("happy", "calm"), api.listTags("mood")!!.data.map { it.attributes?.name })

    // resolveData swaps each song's artist and audio file stubs for the matching included entries.
    val songs = api.listSongs("", 10, 0).apply { resolveData() }
    assertEquals(7, songs.data.size)
    // 4 artists and 7 audio files; the included label, of a type unknown here, is dropped.
    assertEquals(11, songs.included.filterNotNull().count { it is ArtistDAO || it is AudioFileDAO })
    assertEquals(11, songs.included.filterNotNull().size)
    // The relationship holds an ArtistDAO with attributes only after resolveData has run.
    assertEquals("Milo Brandt", (songs.data[2].relationships!!.artists!!.data[0] as ArtistDAO).attributes?.name)
    val song = api.getSong("s1")!!.apply { resolveData() }.data
    assertEquals("Morning Tide", song.attributes?.title)
    // The duration arrives in seconds as a Double; the asset built below reports it as 135.
    assertEquals(135.4, (song.relationships!!.audioFiles!!.data[0] as AudioFileDAO).attributes?.duration)
  }

  @Test
  fun settingsReachTheProxyAndSurviveAParcel() = runBlocking<Unit> {
    // lastHeaders holds the headers of the latest request, so these checks show that each call
    // uses the headers set at that moment.
    settings.addHeader("X-Api-Key", "secret")
    settings.proxyApi.getPlaylistCategories()
    settings.proxyApi.getPlaylistCategory("c1")
    assertEquals("secret", proxy.lastHeaders.getFirst("X-Api-Key"))
    settings.removeHeader("X-Api-Key")
    settings.proxyApi.getPlaylistCategories()
    assertNull(proxy.lastHeaders.getFirst("X-Api-Key"))
    // Pointing proxySourceUri at another server sends the next call there; use closes that server
    // afterwards.
    ProxyStandIn().use { other ->
      settings.proxySourceUri = other.url
      settings.proxyApi.getPlaylistCategories()
      assertTrue(other.lastHeaders.isNotEmpty())
    }

    // The copy must match the headers left after the removal above, the limit and the class;
    // ImglySettings reads the values back in the order they were declared.
    settings.addHeader("X-Client", "tests")
    settings.paginationLimit = 5
    settings.pagingSourceClass = OtherSource::class.java
    val copy = parcelled({ settings.writeToParcel(it, 0) }, SoundstripeSettings.CREATOR::createFromParcel)
    assertEquals(listOf(settings.proxySourceUri, mapOf("X-Client" to "tests"), 5, OtherSource::class.java),
      listOf(copy.proxySourceUri, copy.proxyHeader, copy.paginationLimit, copy.pagingSourceClass))
  }

  @Test
  fun savedSongIsRebuiltThroughTheRegisteredResolver() {
    // Registers the resolver that restoreAsset looks up by id; without it getValue throws
    // NoSuchElementException.
    InitUiSoundstripe.init(stateHandler)
    // restoreAsset builds a new resolver from the data's id and asks it for the asset under the
    // given asset id.
    fun rebuild(id: String) = stateHandler.get<AssetConfig>()
      .restoreAsset("imgly_soundstripe_proxy", mapOf("id" to id), "asset", stateHandler) as AudioTrackAsset?
    val asset = rebuild("s1")!!
    // The asset keeps the id it was passed, not the song id, and 135.4 s becomes 135.
    assertEquals(listOf("asset", "Morning Tide", "Nora Vale", 135), listOf(asset.id, asset.title, asset.artist, asset.fetchDuration()))
    // The audio source is a local file that holds what the server served for f1.mp3.
    assertEquals("placeholder audio f1.mp3", File(asset.audioSource.uri.path!!).readText())
    // Both s5 and an unknown id give null instead of an asset.
    assertNull(rebuild("s5"))
    assertNull(rebuild("unknown"))
    // Data without an id makes createNewResolver throw NullPointerException.
    assertThrows(NullPointerException::class.java) { SoundstripeProxyAssetResolver.REGISTER_RESOLVER.createNewResolver(emptyMap()) }
    val resolver = parcelled({ SoundstripeProxyAssetResolver("s2").writeToParcel(it, 0) }, SoundstripeProxyAssetResolver.CREATOR::createFromParcel)
    assertEquals("s2", resolver.id)
  }

  @Test
  fun pagingSourceGivesPagesOfSongsWithMp3AndErrorsOnFailure() = runBlocking {
    // Wired as the fragment does it: the StateHandler first, then onCreate.
    fun source() = SoundstripeProxyPagingSource().apply {
      stateHandler = this@SoundstripeProxyTest.stateHandler
      onCreate(RuntimeEnvironment.getApplication())
    }
    // One source loads the keys null, 1 and 2 with a load size of 3; null is the first page.
    val pages = source().let { source -> listOf(null, 1, 2).map { source.load(LoadParams.Refresh(it, 3, false)) as LoadResult.Page } }
    assertEquals(listOf("Morning Tide", "Paper Lanterns", "Open Road"), pages[0].data.map { it.title })
    // Stem Study has no mp3.
    assertEquals(listOf("Slow Orbit", "City Lights"), pages[1].data.map { it.title })
    assertEquals(listOf("Last Call"), pages[2].data.map { it.title })
    assertEquals(listOf(1, 2, null), pages.map { it.nextKey })
    // A refresh reloads the page that holds the anchor item (rows 0-2, 3-4, 5), or the first page without one.
    val refreshKeys = listOf(null, 1, 3, 5).map { source().getRefreshKey(PagingState(pages, it, PagingConfig(3), 0)) }
    // For example, anchor 3 lies in the second page (rows 3-4), so the refresh key is 1; the first
    // page refreshes with 0 even though it was loaded with null.
    assertEquals(listOf(null, 0, 1, 2), refreshKeys)

    // A server closed at once leaves a url that cannot connect, and load reports this as
    // LoadResult.Error instead of throwing.
    settings.proxySourceUri = ProxyStandIn().apply { close() }.url
    assertTrue(source().load(LoadParams.Refresh(null, 3, false)) is LoadResult.Error)
  }
}

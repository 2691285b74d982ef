/*
 * Drives the songs screen inside ExampleHostActivity against a ProxyStandIn that serves six
 * listable songs. Each test waits with await on the paging adapter's snapshot. It then checks
 * paging by paginationLimit, a search text kept across screens, selection by click, the configured
 * paging source class and the demo line.
 */
package ly.img.android.pesdk.soundstripe.feed

import android.view.View
import android.widget.EditText
import ly.img.android.pesdk.soundstripe.example.ExampleHostActivity
import ly.img.android.pesdk.soundstripe.model.state.SoundstripeSettings
import ly.img.android.pesdk.soundstripe.network.proxy.SoundstripeProxyPagingSource
import ly.img.android.pesdk.ui.model.state.UiStateAudio
import ly.img.android.pesdk.ui.soundstripe.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import proxy.ProxyStandIn

@RunWith(RobolectricTestRunner::class)
class SoundstripeSongsFragmentTest {
  /**
   * Counts how often the screen builds it by reflection, which shows the configured class is used
   * instead of the default.
   */
  class CountingSource(query: String) : SoundstripeProxyPagingSource(query) {
    init {
      created++
    }

    companion object {
      /**
       * Shared by all tests and never reset, so the test asserts only a positive count.
       */
      var created = 0
    }
  }

  /**
   * Each test gets a new server, activity and settings. The server starts first so its url reaches
   * the activity's intent, and the activity's onCreate already opens one screen with default
   * settings.
   */
  private val proxy = ProxyStandIn()
  private val activity = ExampleHostActivity.start(proxy.url)
  private val settings = activity.stateHandler.get<SoundstripeSettings>()
  /**
   * Expected titles in server order; the proxy tests show that a seventh song is left out because
   * it has no mp3.
   */
  private val all = listOf("Morning Tide", "Paper Lanterns", "Open Road", "Slow Orbit", "City Lights", "Last Call")

  @After
  fun stop() = proxy.close()

  private fun adapter() = activity.list.adapter as SoundstripeSongsFeedAdapter

  /**
   * Holds only the items loaded so far, which is why the tests wait until this equals the expected
   * list.
   */
  private fun titles() = adapter().snapshot().items.map { it.title }

  private fun search() = activity.findViewById<EditText>(R.id.imgly_soundstripe_search)

  @Test
  fun browseListsEachSongOnceInPagesOfPaginationLimit() {
    // load reads paginationLimit when it starts, so the change takes effect only on the fresh
    // screen that showCategory opens.
    settings.paginationLimit = 2
    activity.showCategory()
    activity.await { titles() == all }
    assertEquals(all, titles())
    // A row reads title, artist and duration as minutes:seconds; the first song's 135 s shows as
    // 2:15.
    assertEquals("Morning Tide | Nora Vale | 2:15", activity.rows()[0])
    // A resourceId of 0 means the cover was created from a uri; the third and sixth songs fall
    // back to the placeholder drawable.
    val covers = adapter().snapshot().items.map { it.fetchCoverImageSource()!!.resourceId }
    val placeholder = R.drawable.imgly_placeholder_album_cover
    assertEquals(listOf(0, 0, placeholder, 0, 0, placeholder), covers)
  }

  @Test
  fun searchReloadsWithMatchesAndIsKept() {
    // setText fires the watcher, which saves the text and reloads with it as the query.
    search().setText("road")
    activity.await { titles() == listOf("Open Road") }
    assertEquals(listOf("Open Road"), titles())
    // A new screen must show the kept text, which it reads back from the settings.
    activity.showCategory()
    assertEquals("road", search().text.toString())
    search().setText("")
    activity.await { titles() == all }
    assertEquals(all, titles())
  }

  @Test
  fun clickPicksASongMovesTheMarkAndClearsIt() {
    activity.await { titles() == all }
    val audio = activity.stateHandler.getStateModel(UiStateAudio::class.java)
    fun clickAndGetMarked(row: Int): List<Int> {
      activity.list.getChildAt(row).performClick()
      // The condition is always true, so await runs exactly one looper pass to let the click take
      // effect.
      activity.await { true }
      return (0 until activity.list.childCount).filter { activity.list.getChildAt(it).findViewById<View>(R.id.contentHolder).isSelected }
    }
    // The mark and the selected asset id follow each click, and a click on the marked row clears
    // both.
    assertEquals(listOf(0), clickAndGetMarked(0))
    assertEquals("imgly_soundstripe_s1", audio.selectedAudioTrackAsset?.id)
    assertEquals(listOf(1), clickAndGetMarked(1))
    assertEquals("imgly_soundstripe_s2", audio.selectedAudioTrackAsset?.id)
    assertEquals(emptyList<Int>(), clickAndGetMarked(1))
    assertNull(audio.selectedAudioTrackAsset)
    // A click on a holder that is not bound to a row is ignored.
    adapter().onCreateViewHolder(activity.list, 0).itemView.performClick()
    assertNull(audio.selectedAudioTrackAsset)
  }

  @Test
  fun screenUsesTheConfiguredPagingSource() {
    // Set before showCategory because load reads the class each time it builds a pager.
    settings.pagingSourceClass = CountingSource::class.java
    activity.showCategory()
    activity.await { titles() == all }
    assertEquals(all, titles())
    assertTrue(CountingSource.created > 0)
  }

  @Test
  fun demoLineShowsOnlyWhileNoProxyUriIsSet() {
    // Started without a proxy url, so no proxySourceUri is set and the demo line shows.
    val demo = ExampleHostActivity.start(null)
    val line = { demo.findViewById<View>(R.id.imgly_soundstripe_demo_mode).visibility }
    assertEquals(View.VISIBLE, line())
    assertEquals(View.GONE, activity.findViewById<View>(R.id.imgly_soundstripe_demo_mode).visibility)
    // The uri is set and then a new screen is opened, whose onResume hides the line.
    demo.stateHandler.get<SoundstripeSettings>().proxySourceUri = proxy.url
    demo.showCategory()
    assertEquals(View.GONE, line())
  }
}

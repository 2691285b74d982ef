/*
 * Checks that a category item built with no arguments carries its id, the songs fragment class,
 * its name and the module icon, and that all of them survive a Parcel.
 */
package ly.img.android.pesdk.soundstripe.panels.items

import android.os.Parcel
import ly.img.android.pesdk.soundstripe.feed.SoundstripeSongsFragment
import ly.img.android.pesdk.ui.soundstripe.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SoundstripeAudioCategoryItemTest {
  @Test
  fun withNoArgumentsShowsSoundstripeAndTheModuleIconAndKeepsAllThroughAParcel() {
    val parcel = Parcel.obtain()
    SoundstripeAudioCategoryItem().writeToParcel(parcel, 0)
    // Rewinds so that createFromParcel reads from the start.
    parcel.setDataPosition(0)
    val item = SoundstripeAudioCategoryItem.CREATOR.createFromParcel(parcel)
    assertEquals(SoundstripeAudioCategoryItem.ID, item.id)
    assertEquals(SoundstripeSongsFragment::class.java, item.fragmentClass)
    assertEquals("Soundstripe", item.name)
    // The preview has no uri, so the Parcel carried its resource id.
    assertEquals(R.drawable.imgly_soundstripe_icon, item.previewSource?.resourceId)
  }
}

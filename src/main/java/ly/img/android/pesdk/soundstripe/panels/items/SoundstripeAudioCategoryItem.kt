/*
 * Defines an audio track category entry that opens SoundstripeSongsFragment under the fixed ID
 * below, labelled by a string resource or plain text, with the Soundstripe icon as its default
 * preview. It can be rebuilt from a Parcel through CREATOR.
 */
package ly.img.android.pesdk.soundstripe.panels.items

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.StringRes

import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.soundstripe.feed.SoundstripeSongsFragment
import ly.img.android.pesdk.ui.panels.item.CustomAudioTrackCategoryItem
import ly.img.android.pesdk.ui.soundstripe.R

class SoundstripeAudioCategoryItem : CustomAudioTrackCategoryItem {
  @JvmOverloads
  constructor(@StringRes name: Int, previewSource: ImageSource? = ImageSource.create(R.drawable.imgly_soundstripe_icon))
      : super(ID, SoundstripeSongsFragment::class.java, name, previewSource)

  @JvmOverloads
  constructor(name: String = "Soundstripe", previewSource: ImageSource? = ImageSource.create(R.drawable.imgly_soundstripe_icon))
      : super(ID, SoundstripeSongsFragment::class.java, name, previewSource)

  constructor(parcel: Parcel) : super(parcel)

  companion object {
    const val ID = "imgly_audio_category_soundstripe"
    // @JvmField puts CREATOR on the class as a static field, where Android's Parcelable lookup
    // expects it.
    @JvmField
    val CREATOR: Parcelable.Creator<SoundstripeAudioCategoryItem> = object : Parcelable.Creator<SoundstripeAudioCategoryItem> {
      override fun createFromParcel(source: Parcel): SoundstripeAudioCategoryItem {
        return SoundstripeAudioCategoryItem(source)
      }

      override fun newArray(size: Int): Array<SoundstripeAudioCategoryItem?> {
        return arrayOfNulls(size)
      }
    }
  }
}

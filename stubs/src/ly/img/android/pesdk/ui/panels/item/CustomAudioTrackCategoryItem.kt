/* Stand-in for the host editor SDK (not to be had here): a category of its audio library. */
package ly.img.android.pesdk.ui.panels.item

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import ly.img.android.pesdk.backend.decoder.ImageSource

/** The host shows the category under its name (text, or else a string resource) and preview,
 * and opens a new instance of its fragment class. */
open class CustomAudioTrackCategoryItem private constructor(
  val id: String,
  val fragmentClass: Class<out Fragment>,
  val name: String?,
  @StringRes val nameRes: Int,
  val previewSource: ImageSource?
) : Parcelable {
  constructor(id: String, fragmentClass: Class<out Fragment>, @StringRes name: Int, previewSource: ImageSource?) :
    this(id, fragmentClass, null, name, previewSource)

  constructor(id: String, fragmentClass: Class<out Fragment>, name: String, previewSource: ImageSource?) :
    this(id, fragmentClass, name, 0, previewSource)

  @Suppress("UNCHECKED_CAST")
  constructor(parcel: Parcel) : this(
    parcel.readString()!!, Class.forName(parcel.readString()!!) as Class<out Fragment>, parcel.readString(), parcel.readInt(),
    parcel.readString()?.let { ImageSource.create(Uri.parse(it)) } ?: parcel.readInt().takeIf { it != 0 }?.let { ImageSource.create(it) }
  )

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(id)
    dest.writeString(fragmentClass.name)
    dest.writeString(name)
    dest.writeInt(nameRes)
    dest.writeString(previewSource?.uri?.toString())
    if (previewSource?.uri == null) dest.writeInt(previewSource?.resourceId ?: 0)
  }

  override fun describeContents() = 0
}

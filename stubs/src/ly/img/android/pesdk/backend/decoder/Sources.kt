/* Stand-in for the host editor SDK (not to be had here): the sources that the module creates. */
package ly.img.android.pesdk.backend.decoder

import android.net.Uri
import androidx.annotation.DrawableRes

/** An audio source: the uri it plays from. */
class AudioSource private constructor(val uri: Uri) {
  companion object {
    @JvmStatic
    fun create(uri: Uri) = AudioSource(uri)
  }
}

/** An image source: a drawable resource or a uri. */
class ImageSource private constructor(@DrawableRes val resourceId: Int, val uri: Uri?) {
  companion object {
    @JvmStatic
    fun create(@DrawableRes resourceId: Int) = ImageSource(resourceId, null)

    @JvmStatic
    fun create(uri: Uri) = ImageSource(0, uri)
  }
}

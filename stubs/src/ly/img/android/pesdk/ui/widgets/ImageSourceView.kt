/* Stand-in for the host editor SDK (not to be had here): an ImageView that draws an ImageSource. */
package ly.img.android.pesdk.ui.widgets

import android.content.Context
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.widget.ImageView
import java.net.URL
import kotlin.concurrent.thread
import ly.img.android.pesdk.backend.decoder.ImageSource

class ImageSourceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ImageView(context, attrs) {
  private var source: ImageSource? = null

  /** Draws the source's drawable, or its image loaded off the main thread from an http(s) uri. */
  fun setImageSource(source: ImageSource?) {
    this.source = source
    val uri = source?.uri
    when {
      uri == null -> setImageResource(source?.resourceId ?: 0)
      uri.scheme?.startsWith("http") == true -> {
        setImageDrawable(null)
        thread {
          val bitmap = runCatching { URL(uri.toString()).openStream().use(BitmapFactory::decodeStream) }.getOrNull()
          post { if (this.source === source) setImageBitmap(bitmap) }
        }
      }
      else -> setImageURI(uri)
    }
  }
}

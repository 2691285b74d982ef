/* Stand-in for the host editor SDK (not to be had here): the helpers that the module calls. */
package ly.img.android.pesdk.utils

import android.net.Uri
import android.os.Handler
import android.os.Looper
import java.io.File
import java.net.URL

/** Holds the value that [useOrCreate] built until [release]. */
class ConditionalCache<T> {
  private var value: T? = null

  @Synchronized
  fun useOrCreate(create: () -> T): T = value ?: create().also { value = it }

  @Synchronized
  fun release() {
    value = null
  }
}

object UriHelper {
  /** Downloads an http(s) uri to a local file and gives that file's uri; other uris stay as they are. */
  @JvmStatic
  fun convertToLocalUri(uri: Uri): Uri {
    if (uri.scheme != "http" && uri.scheme != "https") return uri
    val file = File.createTempFile("imgly_", "_" + uri.lastPathSegment)
    URL(uri.toString()).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
    return Uri.fromFile(file)
  }
}

object ThreadUtils {
  @JvmStatic
  fun runOnMainThread(runnable: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) runnable() else Handler(Looper.getMainLooper()).post { runnable() }
  }
}

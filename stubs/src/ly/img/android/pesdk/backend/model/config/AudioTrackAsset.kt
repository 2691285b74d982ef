/* Stand-in for the host editor SDK (not to be had here): an audio track that the host can use. */
package ly.img.android.pesdk.backend.model.config

import ly.img.android.pesdk.backend.decoder.AudioSource
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.AssetResolver

class AudioTrackAsset private constructor(
  val id: String,
  val audioResolver: AssetResolver<AudioTrackAsset>?,
  val audioSource: AudioSource,
  val title: String?,
  val artist: String?,
  private val duration: Int,
  private val thumb: ImageSource?
) {
  fun fetchCoverImageSource() = thumb

  /** The duration in seconds. */
  fun fetchDuration() = duration

  companion object {
    @JvmStatic
    @JvmOverloads
    fun createTemporaryAsset(
      audioResolver: AssetResolver<AudioTrackAsset>?, id: String, uri: AudioSource, name: String?,
      author: String?, duration: Int, thumbURI: ImageSource? = null
    ) = AudioTrackAsset(id, audioResolver, uri, name, author, duration, thumbURI)
  }
}

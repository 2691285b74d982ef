/* Stand-in for the host editor SDK (not to be had here). */
package ly.img.android.pesdk.ui.model.state

import ly.img.android.pesdk.backend.model.config.AudioTrackAsset

/** The audio track that the user picked for the host. */
class UiStateAudio {
  @Volatile
  var selectedAudioTrackAsset: AudioTrackAsset? = null
}

/*
 * Registers the Soundstripe proxy asset resolver on the AssetConfig held by the given settings
 * holder, so that config can resolve assets through it.
 */
package ly.img.internal.sdk_init

import ly.img.android.pesdk.backend.model.AssetResolver
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.manager.SettingsHolderInterface
import ly.img.android.pesdk.soundstripe.SoundstripeProxyAssetResolver

internal object InitUiSoundstripe {
  @JvmStatic
  fun init(stateHandler: SettingsHolderInterface) {
    stateHandler.get(AssetConfig::class).registerResolver(SoundstripeProxyAssetResolver.REGISTER_RESOLVER)
  }
}

/* Stand-in for the host editor SDK (not to be had here). */
package ly.img.android.pesdk.backend.model.state

import ly.img.android.pesdk.backend.model.AssetResolver
import ly.img.android.pesdk.backend.model.state.manager.SettingsHolderInterface

/** Keeps the asset resolvers by their id. */
class AssetConfig {
  private val resolvers = HashMap<String, AssetResolver<*>>()

  @Synchronized
  fun registerResolver(resolver: AssetResolver<*>) {
    resolvers[resolver.resolverId] = resolver
  }

  /** Rebuilds a saved asset, as the host does when it restores a saved composition. */
  @Synchronized
  fun restoreAsset(resolverId: String, data: Map<String, String>, assetId: String, stateHandler: SettingsHolderInterface) =
    resolvers.getValue(resolverId).createNewResolver(data).createAsset(assetId, stateHandler)
}

/* Stand-in for the host editor SDK (not to be had here). */
package ly.img.android.pesdk.backend.model

import android.os.Parcelable
import ly.img.android.pesdk.backend.model.state.manager.SettingsHolderInterface

/** Rebuilds a saved asset from its resolver id and data; the host keeps both with a composition. */
interface AssetResolver<T> : Parcelable {
  val resolverId: String
  val data: Map<String, String>
  fun createAsset(assetId: String, stateHandler: SettingsHolderInterface): T?
  fun createNewResolver(data: Map<String, String>): AssetResolver<T>
}

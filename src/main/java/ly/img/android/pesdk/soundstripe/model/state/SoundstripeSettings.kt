/*
 * Holds the settings for the Soundstripe audio feed: which paging source class loads items, the
 * batch size, the proxy server address and the request headers. Most values are kept through value
 * delegates with a revert strategy, and they can be rebuilt from a Parcel. proxyApi builds a
 * Retrofit endpoint interface on first read and caches it. Changing the address or the headers
 * releases that cache, so the next read rebuilds it with the current values.
 */
package ly.img.android.pesdk.soundstripe.model.state

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.soundstripe.feed.SoundstripePagingSource
import ly.img.android.pesdk.soundstripe.network.proxy.SoundstripeProxyApiService
import ly.img.android.pesdk.soundstripe.network.proxy.SoundstripeProxyEndpoints
import ly.img.android.pesdk.soundstripe.network.proxy.SoundstripeProxyPagingSource
import ly.img.android.pesdk.utils.ConditionalCache
import java.util.LinkedHashMap

@Suppress("UNCHECKED_CAST", "UNUSED")
class SoundstripeSettings @JvmOverloads constructor(
  parcel: Parcel? = null
) : ImglySettings(parcel) {
  private val pagingSourceClassDelegate =
    value(
      SoundstripeProxyPagingSource::class.java as Class<out SoundstripePagingSource<out Any>?>,
      revertStrategy = RevertStrategy.NONE
    )
  private val paginationLimitDelegate = value(30, revertStrategy = RevertStrategy.NONE)
  private val proxySourceUriValueDelegate = value(null as String?, revertStrategy = RevertStrategy.PRIMITIVE)
  private val proxyHeaderValueDelegate =
    value(LinkedHashMap<String, String>() as MutableMap<String, String>, revertStrategy = RevertStrategy.NONE)

  /**
   * This cache is shared by proxyApi and the setters below, which empty it whenever the URL or the
   * headers change.
   */
  private var proxyApiCache = ConditionalCache<SoundstripeProxyEndpoints>()
  internal var searchText: String = ""

  /**
   * Defines a pagination limit of how many items should be loaded in a single batch.
   */
  var paginationLimit: Int by paginationLimitDelegate
  var pagingSourceClass: Class<out SoundstripePagingSource<out Any>?> by pagingSourceClassDelegate

  /**
   * The proxySourceUri acts as manually override of the demo uri used as a proxy server.
   */
  var proxySourceUri: String?
    get() = proxySourceUriValue
    set(value) {
      proxySourceUriValue = value
      // Without this release, proxyApi would keep returning a service built with the previous
      // address.
      proxyApiCache.release()
    }
  private var proxySourceUriValue: String? by proxySourceUriValueDelegate

  val proxyHeader: Map<String, String>
    get() = proxyHeaderValue
  private var proxyHeaderValue: MutableMap<String, String> by proxyHeaderValueDelegate

  fun addHeader(name: String, content: String) {
    // The map is changed in place rather than reassigned, so the cache must be released here for
    // the new header to reach the next built service.
    proxyHeaderValue[name] = content
    proxyApiCache.release()
  }

  fun removeHeader(name: String) {
    proxyHeaderValue.remove(name)
    proxyApiCache.release()
  }

  val proxyApi: SoundstripeProxyEndpoints
    get() = proxyApiCache.useOrCreate {
      // A null address falls back to DEMO_URI, so an untouched settings object still produces a
      // working endpoint.
      val url = proxySourceUri ?: DEMO_URI
      SoundstripeProxyApiService(url, proxyHeader)
        .retrofit
        .create(SoundstripeProxyEndpoints::class.java)
    }

  /**
   * This is true only while no proxy address is set and the paging source is still the default
   * proxy class; changing either makes it false.
   */
  internal val isDemoMode: Boolean
    get() = proxySourceUri == null && pagingSourceClass == SoundstripeProxyPagingSource::class.java

  companion object {
    /**
     * The URL that will be used if not any other URL is set to get the Soundstripe api.
     */
    private const val DEMO_URI = "https://assets.example/soundstripe/"

    @JvmField
    val CREATOR: Parcelable.Creator<SoundstripeSettings> = object : Parcelable.Creator<SoundstripeSettings> {
      // The parcel is passed to the constructor, which hands it to ImglySettings to restore the
      // stored values.
      override fun createFromParcel(source: Parcel): SoundstripeSettings {
        return SoundstripeSettings(source)
      }

      override fun newArray(size: Int): Array<SoundstripeSettings?> {
        return arrayOfNulls(size)
      }
    }
  }
}

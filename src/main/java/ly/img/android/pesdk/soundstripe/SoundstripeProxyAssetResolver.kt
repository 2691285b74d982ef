/*
 * Turns a Soundstripe song id into a playable audio track asset by fetching the song through the
 * proxy API held in SoundstripeSettings. The resolver's only state is that id. It travels through
 * the data map and through a Parcel, and createNewResolver and CREATOR rebuild an equivalent
 * resolver from either form.
 */
package ly.img.android.pesdk.soundstripe

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.annotation.WorkerThread
import kotlinx.coroutines.runBlocking
import ly.img.android.pesdk.backend.decoder.AudioSource
import ly.img.android.pesdk.backend.model.AssetResolver
import ly.img.android.pesdk.backend.model.config.AudioTrackAsset
import ly.img.android.pesdk.backend.model.state.manager.SettingsHolderInterface
import ly.img.android.pesdk.soundstripe.model.state.SoundstripeSettings
import ly.img.android.pesdk.soundstripe.network.proxy.dao.artists.ArtistDAO
import ly.img.android.pesdk.soundstripe.network.proxy.dao.file.AudioFileDAO
import ly.img.android.pesdk.utils.UriHelper
import kotlin.math.roundToInt

@Keep
class SoundstripeProxyAssetResolver @Keep constructor(val id: String) :
    AssetResolver<AudioTrackAsset> {

    override val resolverId = "imgly_soundstripe_proxy"
    /**
     * The key "id" written here is the same key createNewResolver reads back.
     */
    override val data: Map<String, String>
        get() = mapOf("id" to id)

    @WorkerThread
    override fun createAsset(assetId: String, stateHandler: SettingsHolderInterface): AudioTrackAsset? {
        return try {
            val soundstripeSettings = stateHandler.get<SoundstripeSettings>()
            // runBlocking holds the calling thread until the proxy call finishes, hence the
            // WorkerThread mark; a missing song or missing data returns null.
            val dao = runBlocking {
                soundstripeSettings.proxyApi.getSong(id)?.also { it.resolveData() }?.data
            } ?: return null

            // Only the first audio file, and below only the first artist, are used; without an mp3
            // version the whole result is null.
            val audioFile = dao.relationships?.audioFiles?.data?.firstOrNull() as? AudioFileDAO
            audioFile?.attributes?.versions?.mp3?.let { url ->
                SoundstripeProxyAssetResolver(dao.id).run {
                    AudioTrackAsset.createTemporaryAsset(this, assetId, AudioSource.create(
                        UriHelper.convertToLocalUri(
                            Uri.parse(url))), dao.attributes?.title,
                        ((dao.relationships?.artists?.data?.firstOrNull() as? ArtistDAO)?.attributes?.name),
                        audioFile.attributes?.duration?.roundToInt() ?: -1
                    )
                }
            }
        } catch (e: Exception) {
            // Any exception, whether from the network or from reading the response, ends in null
            // instead of propagating.
            null
        }
    }

    override fun createNewResolver(data: Map<String, String>): SoundstripeProxyAssetResolver {
        // Throws a NullPointerException when the map has no "id" entry.
        return SoundstripeProxyAssetResolver(data["id"]!!)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the id is written, so createFromParcel reads back exactly one string.
        dest.writeString(id)
    }

    companion object {
        @JvmField
        val REGISTER_RESOLVER = SoundstripeProxyAssetResolver("REGISTER_RESOLVER")

        @JvmField
        val CREATOR: Parcelable.Creator<SoundstripeProxyAssetResolver> =
            object : Parcelable.Creator<SoundstripeProxyAssetResolver> {
                override fun createFromParcel(source: Parcel): SoundstripeProxyAssetResolver {
                    return SoundstripeProxyAssetResolver(source.readString()!!)
                }

                override fun newArray(size: Int): Array<SoundstripeProxyAssetResolver?> {
                    return arrayOfNulls(size)
                }
            }
    }
}

/*
 * Builds the Retrofit instance for the Soundstripe proxy API. An OkHttp client with 30-second
 * timeouts rewrites every outgoing request's headers from `header`, and a Gson converter turns
 * polymorphic `DataDAO` JSON into concrete DAO classes chosen by the object's "type" field. The
 * interceptor reads `header` on each request, so assigning a new map affects later calls. `uri` is
 * read only once, when `retrofit` is built, so changing it afterwards has no effect on the base
 * URL.
 */
package ly.img.android.pesdk.soundstripe.network.proxy

import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

import ly.img.android.pesdk.soundstripe.network.playlist.PlaylistDAO
import ly.img.android.pesdk.soundstripe.network.proxy.dao.DataDAO
import ly.img.android.pesdk.soundstripe.network.proxy.dao.artists.ArtistDAO
import ly.img.android.pesdk.soundstripe.network.proxy.dao.categories.CategoryDAO
import ly.img.android.pesdk.soundstripe.network.proxy.dao.file.AudioFileDAO
import ly.img.android.pesdk.soundstripe.network.proxy.dao.songs.SongDAO
import ly.img.android.pesdk.soundstripe.network.proxy.dao.tags.TagDAO

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class SoundstripeProxyApiService(
        var uri: String,
        var header: Map<String, String?>
) {
  companion object {
    /**
     * Seconds, applied alike to connect, read and write.
     */
    private const val TIME_OUT: Long = 30
  }

  private val client = OkHttpClient.Builder()
      .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
      .readTimeout(TIME_OUT, TimeUnit.SECONDS)
      .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
      .addInterceptor(object : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
          val original: Request = chain.request()
          val requestBuilder: Request.Builder = original
              .newBuilder()
              .method(original.method, original.body)

          // Each name is removed first, so a value replaces any header the request already had
          // rather than adding a second one, and a null value strips the header entirely; for
          // example {"Authorization": null} sends no Authorization header.
          header.forEach { (key, value) ->
            requestBuilder.removeHeader(key)
            if (value != null) {
              requestBuilder.addHeader(key, value)
            }
          }
          val request: Request = requestBuilder.build()
          return chain.proceed(request)
        }
      })

  /**
   * Picks the concrete class from the "type" string and returns null for non-object JSON or an
   * unrecognised type.
   */
  class SoundstripeProxyDataSerializer : JsonDeserializer<DataDAO> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext): DataDAO? {
      val jsonObject: JsonObject = json?.asJsonObject ?: return null
      val type = jsonObject.getAsJsonPrimitive("type").asString ?: return null

      val daoType = when (type) {
        "playlists" -> PlaylistDAO::class.java
        "playlist_categories" -> CategoryDAO::class.java
        "artists" -> ArtistDAO::class.java
        "tags" -> TagDAO::class.java
        "songs" -> SongDAO::class.java
        "audio_files" -> AudioFileDAO::class.java
        else -> return null
      }
      // Deserializing as the concrete class does not re-enter this adapter, which is registered
      // only for exactly `DataDAO`.
      return context.deserialize(json, daoType)
    }
  }

  /**
   * Retrofit rejects a base URL whose path does not end in "/", and the endpoints' relative
   * "v1/..." paths are resolved against it.
   */
  val retrofit: Retrofit = Retrofit.Builder()
      .baseUrl(uri)
      .addConverterFactory(
          GsonConverterFactory.create(
              GsonBuilder()
                  .registerTypeAdapter(DataDAO::class.java, SoundstripeProxyDataSerializer())
                  .create()
          )
      )
      .client(client.build())
      .build()
}

/*
 * Checks that resolveData on SongsDAO and on SingeSongDAO replaces relationship stubs with the
 * included entries of the same type and id. Stubs without a match stay in place, and a second call
 * resolves nothing new. Both tests run one helper over the same song and included list.
 */
package ly.img.android.pesdk.soundstripe.network.proxy.dao.songs

import ly.img.android.pesdk.soundstripe.network.proxy.dao.DataDAO
import ly.img.android.pesdk.soundstripe.network.proxy.dao.artists.ArtistDAO
import ly.img.android.pesdk.soundstripe.network.proxy.dao.file.AudioFileDAO
import ly.img.android.pesdk.soundstripe.network.proxy.dao.links.LinkDAO
import org.junit.Assert.assertSame
import org.junit.Test

class ResolveDataTest {
  private val artist = ArtistDAO("a1", "artists")
  private val file = AudioFileDAO("f1", "audio_files")
  private val song = SongDAO("s1", "songs", relationships = RelationshipsDAO(
    ArtistsDAO(arrayListOf(DataDAO("a1", "artists"), DataDAO("a2", "artists"))),
    AudioFilesDAO(arrayListOf(DataDAO("f1", "audio_files")))
  ))
  // The same id under another type must not match.
  private val included = arrayListOf<DataDAO>(file, artist, ArtistDAO("f1", "artists"))

  /**
   * Resolves, adds a match for stub a2, resolves again, then checks identity: a1 and f1 are now
   * the included objects, while a2 is still its stub.
   */
  private fun assertResolvedOnce(resolve: () -> Unit) {
    val unmatched = song.relationships!!.artists!!.data[1]
    resolve()
    // Added only after the first call, so a2 staying a stub shows that the second call resolves
    // nothing new.
    included += ArtistDAO("a2", "artists")
    resolve()
    assertSame(artist, song.relationships!!.artists!!.data[0])
    assertSame(unmatched, song.relationships!!.artists!!.data[1])
    assertSame(file, song.relationships!!.audioFiles!!.data[0])
  }

  @Test
  fun songsReplaceStubsByIncludedOfSameTypeAndIdOnlyOnce() {
    val songs = SongsDAO(arrayListOf(song), LinkDAO(), included)
    assertResolvedOnce(songs::resolveData)
  }

  @Test
  fun singleSongReplacesStubsByIncludedOfSameTypeAndIdOnlyOnce() {
    val single = SingeSongDAO(song, LinkDAO(), included)
    assertResolvedOnce(single::resolveData)
  }
}

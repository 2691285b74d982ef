/*
 * The host's part, and no more: the host editor SDK (not to be had here) calls InitUiSoundstripe.init
 * when it starts and opens the category's fragment in its editor activity. Robolectric hosts it.
 * Run: mvn -q test -Dtest=SoundstripeExample (prints the rows, saves target/soundstripe-example.png)
 */
package ly.img.android.pesdk.soundstripe.example

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.soundstripe.model.state.SoundstripeSettings
import ly.img.android.pesdk.soundstripe.panels.items.SoundstripeAudioCategoryItem
import ly.img.android.pesdk.ui.activity.StateHandlerAware
import ly.img.android.pesdk.ui.soundstripe.R
import ly.img.internal.sdk_init.InitUiSoundstripe
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import proxy.ProxyStandIn

/**
 * Takes the host's place: it owns the single state handler that the fragment reaches through
 * StateHandlerAware, and it opens the category screen when it is created.
 */
class ExampleHostActivity : FragmentActivity(), StateHandlerAware {
  override val stateHandler = StateHandler()

  override fun onCreate(savedInstanceState: Bundle?) {
    // The theme is set before super.onCreate so that every view inflated afterwards uses it.
    setTheme(android.R.style.Theme_DeviceDefault_NoActionBar)
    super.onCreate(savedInstanceState)
    // Runs first, as at host start; the proxy uri is set after it and before the fragment reads
    // the settings.
    InitUiSoundstripe.init(stateHandler)
    // Without the extra no proxy uri is set, and the screen then shows its demo line.
    intent.getStringExtra(PROXY)?.let { stateHandler.get<SoundstripeSettings>().proxySourceUri = it }
    showCategory()
  }

  /** Opens a new screen of the category, as the host does when the user picks it. */
  fun showCategory() {
    // The fragment class needs a public no-argument constructor, because it is built by
    // reflection.
    val fragment = SoundstripeAudioCategoryItem().fragmentClass.getDeclaredConstructor().newInstance()
    // commitNow makes the list exist as soon as this returns; replace drops the previous screen,
    // so each call starts a fresh fragment that loads again.
    supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
  }

  /**
   * Looked up on every access, so it always follows the fragment that showCategory put in last.
   */
  val list: RecyclerView get() = findViewById(R.id.imgly_soundstripe_list)

  /** Runs the main looper until [done], for ten seconds at most; rows load off the main thread. */
  fun await(done: () -> Boolean) {
    // 200 rounds with a 50 ms sleep give the ten seconds; if done never becomes true the method
    // simply returns, and the caller's asserts report the failure.
    repeat(200) {
      shadowOf(Looper.getMainLooper()).idle()
      if (done()) return
      Thread.sleep(50)
    }
  }

  /** Title, artist and duration of each row that the screen shows. */
  fun rows() = (0 until list.childCount).map { index ->
    listOf(R.id.label, R.id.artist, R.id.duration).joinToString(" | ") { list.getChildAt(index).findViewById<TextView>(it).text }
  }

  companion object {
    const val PROXY = "proxy"

    fun start(proxyUrl: String?): ExampleHostActivity = Robolectric.buildActivity(
      ExampleHostActivity::class.java,
      Intent().putExtra(PROXY, proxyUrl)
    ).setup().get()
  }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SoundstripeExample {
  @Test
  fun run() = ProxyStandIn().use { proxy ->
    val activity = ExampleHostActivity.start(proxy.url)
    val list = activity.list
    // Waits for the cover images as well as the rows, so that the saved screenshot shows them.
    activity.await { list.childCount > 0 && (0 until list.childCount).all { list.getChildAt(it).findViewById<ImageView>(R.id.image).drawable != null } }
    activity.rows().forEach(::println)
    val screen = activity.window.decorView
    val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
    screen.draw(Canvas(bitmap))
    File("target/soundstripe-example.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    println("Saved target/soundstripe-example.png")
  }
}

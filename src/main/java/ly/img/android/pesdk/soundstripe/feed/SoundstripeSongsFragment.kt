/*
 * Shows a paged list of songs under a search field and writes the picked song into UiStateAudio.
 * onViewCreated gets the StateHandler from the host activity and then wires the adapter, the list
 * and the search field. Each search edit saves the text into the settings and calls load. load
 * cancels the running collection and starts a pager whose sources are built by reflection from the
 * configured class.
 */
package ly.img.android.pesdk.soundstripe.feed

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ly.img.android.pesdk.backend.model.config.AudioTrackAsset
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.soundstripe.model.state.SoundstripeSettings
import ly.img.android.pesdk.ui.activity.StateHandlerAware
import ly.img.android.pesdk.ui.model.state.UiStateAudio
import ly.img.android.pesdk.ui.soundstripe.R

/**
 * Lists the songs of the configured paging source under a search field; a picked song becomes the
 * host's selected audio track. The host activity hands in its state handler.
 */
class SoundstripeSongsFragment : Fragment(R.layout.imgly_panel_soundstripe_songs) {
  /**
   * Set in onViewCreated; load and onResume read it and the fields below, so they rely on the view
   * having been created first.
   */
  private lateinit var stateHandler: StateHandler
  private lateinit var settings: SoundstripeSettings
  private lateinit var adapter: SoundstripeSongsFeedAdapter
  /**
   * The coroutine that collects the current pager; load keeps it so it can cancel it, leaving one
   * pager feeding the adapter at a time.
   */
  private var loadJob: Job? = null

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // The host activity must implement StateHandlerAware; any other activity makes this cast throw
    // ClassCastException.
    stateHandler = (requireActivity() as StateHandlerAware).stateHandler
    settings = stateHandler.get<SoundstripeSettings>()
    // Whatever the adapter hands back becomes the host's selected track; the tests expect a second
    // click on the marked row to clear it to null.
    adapter = SoundstripeSongsFeedAdapter(stateHandler) {
      stateHandler.getStateModel(UiStateAudio::class.java).selectedAudioTrackAsset = it
    }
    view.findViewById<RecyclerView>(R.id.imgly_soundstripe_list)!!.also {
      it.layoutManager = LinearLayoutManager(it.context)
      it.adapter = adapter
    }
    view.findViewById<EditText>(R.id.imgly_soundstripe_search)!!.apply {
      // The saved search is restored before the watcher is added, so this setText starts no load;
      // the load at the end of this method does the first one.
      setText(settings.searchText)
      addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(text: Editable?) {
          // The text is kept in the shared settings rather than in the fragment, so a new screen
          // of the category starts with the last search.
          settings.searchText = text?.toString() ?: ""
          load()
        }
      })
    }
    load()
  }

  override fun onResume() {
    super.onResume()
    // Read on every resume, so the line follows the current settings each time the screen comes
    // back.
    view?.findViewById<View>(R.id.imgly_soundstripe_demo_mode)?.visibility = if (settings.isDemoMode) View.VISIBLE else View.GONE
    adapter.refreshSelection()
  }

  /** Starts a new pager over a new paging source for the search text; each page holds paginationLimit songs. */
  private fun load() {
    // Both are read once per load; the factory captures query, so every source this pager builds
    // searches the same text even if the field changes later.
    val query = settings.searchText
    val pageSize = settings.paginationLimit
    // Cancelling first stops an older search from submitting its pages after the newer one.
    loadJob?.cancel()
    loadJob = viewLifecycleOwner.lifecycleScope.launch {
      // The initial load size defaults to three pages, so it is set to pageSize to make the first
      // page as large as the others; for example, paginationLimit 2 gives pages of 2 songs.
      Pager(PagingConfig(pageSize, initialLoadSize = pageSize)) {
        // The configured class needs a public constructor that takes the query String, and each
        // call of this block builds a new instance.
        @Suppress("UNCHECKED_CAST")
        settings.pagingSourceClass.getConstructor(String::class.java).newInstance(query)!!.also {
          // The source is bound to this screen's StateHandler and then set up with the context
          // before the Pager loads from it.
          it.stateHandler = stateHandler
          it.onCreate(requireContext())
        } as PagingSource<Any, AudioTrackAsset>
      }.flow.collectLatest(adapter::submitData)
    }
  }
}

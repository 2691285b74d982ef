/*
 * Shows a paged list of audio tracks and lets the user select or deselect one of them. Items
 * arrive as paging data and are diffed by id. Each view holder shows a cover, title, artist and
 * duration, and marks itself selected when its id matches the selected track in the UiStateAudio
 * state model. A click passes the chosen track to the listener, or null on deselect. The adapter
 * remembers the last selected holder so that only one row looks selected, and refreshSelection
 * redraws every row after the selection changes.
 */
package ly.img.android.pesdk.soundstripe.feed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.floor
import ly.img.android.pesdk.backend.model.config.AudioTrackAsset
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.activity.StateHandlerAware
import ly.img.android.pesdk.ui.audio_composition.R
import ly.img.android.pesdk.ui.model.state.UiStateAudio
import ly.img.android.pesdk.ui.utils.ViewUtils
import ly.img.android.pesdk.ui.widgets.ImageSourceView
import ly.img.android.pesdk.utils.ThreadUtils

class SoundstripeSongsFeedAdapter(
  override var stateHandler: StateHandler,
  val songSelectedListener: (AudioTrackAsset?) -> Unit = {}
) : PagingDataAdapter<AudioTrackAsset, SoundstripeSongsFeedAdapter.SoundTrackViewHolder>(SOUNDSTRIPE_SOUND_COMPARATOR), StateHandlerAware {
  // Resolved lazily on first use, so stateHandler must be set before the first bind or click.
  private val uiStateAudio by lazy { stateHandler.getStateModel(UiStateAudio::class.java) }
  private val selectedSongId: String?
    get() = uiStateAudio.selectedAudioTrackAsset?.id
  // The one row currently drawn as selected; selecting another row clears it directly, without
  // rebinding the list.
  private var lastSelectedViewHolder: SoundTrackViewHolder? = null

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SoundTrackViewHolder {
    val view = LayoutInflater.from(parent.context).inflate(R.layout.imgly_list_item_audio_track, parent, false)
    return SoundTrackViewHolder(view)
  }

  override fun onBindViewHolder(holder: SoundTrackViewHolder, position: Int) {
    holder.bind(getItem(position))
  }

  fun refreshSelection() {
    // Forgets the remembered holder if it now shows a track other than the selected one, then
    // rebinds every row on the main thread.
    val position = lastSelectedViewHolder?.bindingAdapterPosition ?: RecyclerView.NO_POSITION
    if (position >= 0) {
      val item = getItem(position)
      if (item?.id != selectedSongId) {
        lastSelectedViewHolder = null
      }
    }
    ThreadUtils.runOnMainThread { notifyDataSetChanged() }
  }

  inner class SoundTrackViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
    private val imageView: ImageSourceView = view.findViewById(R.id.image)
    private val labelTextView: TextView? = view.findViewById(R.id.label)
    private val artistTextView: TextView? = view.findViewById(R.id.artist)
    private val durationTextView: TextView? = view.findViewById(R.id.duration)
    private val playPauseIconView: View? = view.findViewById(R.id.play_pause_icon)
    private val contentHolder: View? = view.findViewById<View?>(R.id.contentHolder)?.also {
      it.setOnClickListener(this)
    }

    init {
      itemView.setOnClickListener(this)
    }

    fun bind(item: AudioTrackAsset?) {
      imageView.setImageSource(item?.fetchCoverImageSource())

      durationTextView?.apply {
        // A null item counts as zero seconds. For 125 seconds, minutes is floor(125 / 60F) = 2 and
        // seconds is 125 - 120 = 5.
        val totalTimeInSec = item?.fetchDuration() ?: 0
        val minutes = floor(totalTimeInSec / 60F).toLong()
        val seconds = (totalTimeInSec - minutes * 60F).toLong()
        text = resources.getString(R.string.vesdk_audio_composition_track_time, minutes, seconds)
      }
      artistTextView?.apply { text = item?.artist ?: "" }
      labelTextView?.apply { text = item?.title ?: "" }

      setSelectedState(selectedSongId == item?.id)
    }

    private fun setSelectedState(selected: Boolean) {
      // Deselects the previous row first, so at most one row stays selected.
      if (selected && this != lastSelectedViewHolder) {
        lastSelectedViewHolder?.setSelectedState(false)
        lastSelectedViewHolder = this
      }

      contentHolder?.isSelected = selected
      playPauseIconView?.isEnabled = selected
    }

    override fun onClick(view: View) {
      // Ignores clicks on a holder that has lost its position or whose item is null.
      val item = bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { getItem(it) } ?: return
      // Clicking the already selected track deselects it and reports null.
      if (selectedSongId != item.id) {
        ViewUtils.hideKeyboard(itemView)
        songSelectedListener(item)
        setSelectedState(true)
      } else {
        songSelectedListener(null)
        setSelectedState(false)
      }
    }
  }

  companion object {
    val SOUNDSTRIPE_SOUND_COMPARATOR = object : DiffUtil.ItemCallback<AudioTrackAsset>() {
      // Same content means the items are equal by equals, so an unchanged row is not redrawn.
      override fun areContentsTheSame(oldItem: AudioTrackAsset, newItem: AudioTrackAsset): Boolean =
        oldItem == newItem

      // Rows count as the same item when their ids match.
      override fun areItemsTheSame(oldItem: AudioTrackAsset, newItem: AudioTrackAsset): Boolean =
        oldItem.id == newItem.id
    }
  }
}

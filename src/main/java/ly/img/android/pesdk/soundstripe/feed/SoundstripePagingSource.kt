/*
 * Base for paged feeds of audio track assets whose page key type is chosen by each subclass.
 * Subclasses implement loading and refresh keys and get a Context through onCreate.
 */
package ly.img.android.pesdk.soundstripe.feed

import android.content.Context
import androidx.paging.PagingSource
import androidx.paging.PagingState
import ly.img.android.pesdk.backend.model.config.AudioTrackAsset
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerBindable

abstract class SoundstripePagingSource<KeyClass : Any> :
    PagingSource<KeyClass, AudioTrackAsset>(), StateHandlerBindable {

    /**
     * Must be assigned before any member reads it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var stateHandler: StateHandler

    abstract override suspend fun load(params: LoadParams<KeyClass>): LoadResult<KeyClass, AudioTrackAsset>
    abstract override fun getRefreshKey(state: PagingState<KeyClass, AudioTrackAsset>): KeyClass?
    abstract fun onCreate(context: Context)
}

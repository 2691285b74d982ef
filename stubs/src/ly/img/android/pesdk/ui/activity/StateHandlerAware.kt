/* Stand-in for the host editor SDK (not to be had here): its editor activity implements this. */
package ly.img.android.pesdk.ui.activity

import ly.img.android.pesdk.backend.model.state.manager.StateHandler

interface StateHandlerAware {
  val stateHandler: StateHandler
}

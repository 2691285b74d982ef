/* Stand-in for the host editor SDK (not to be had here). */
package ly.img.android.pesdk.backend.model.constant

/** How the host's undo reverts a setting; this stand-in has no undo. */
enum class RevertStrategy { NONE, PRIMITIVE }

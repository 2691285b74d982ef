/* Stand-in for the host editor SDK (not to be had here): its settings and state holder. */
package ly.img.android.pesdk.backend.model.state.manager

import android.os.Parcel
import android.os.Parcelable
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty
import ly.img.android.pesdk.backend.model.constant.RevertStrategy

abstract class SettingsHolderInterface {
  abstract fun <T : Any> get(type: KClass<T>): T

  inline fun <reified T : Any> get(): T = get(T::class)
}

/** Hands out one instance of each settings or state class. */
class StateHandler : SettingsHolderInterface() {
  private val models = HashMap<Class<*>, Any>()

  override fun <T : Any> get(type: KClass<T>): T = getStateModel(type.java)

  @Synchronized
  @Suppress("UNCHECKED_CAST")
  fun <T : Any> getStateModel(type: Class<T>): T =
    models.getOrPut(type) { type.getDeclaredConstructor().newInstance() } as T
}

interface StateHandlerBindable {
  var stateHandler: StateHandler
}

/** Settings whose values, declared with [value], are written to a Parcel and read back in order. */
abstract class ImglySettings(private val parcel: Parcel?) : Parcelable {
  private val values = ArrayList<Value<*>>()

  class Value<T>(var value: T) : ReadWriteProperty<Any?, T> {
    override fun getValue(thisRef: Any?, property: KProperty<*>) = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
      this.value = value
    }
  }

  @Suppress("UNCHECKED_CAST", "DEPRECATION", "UNUSED_PARAMETER")
  protected fun <T> value(default: T, revertStrategy: RevertStrategy): Value<T> =
    Value(if (parcel == null) default else parcel.readValue(javaClass.classLoader) as T).also { values += it }

  override fun writeToParcel(dest: Parcel, flags: Int) = values.forEach { dest.writeValue(it.value) }

  override fun describeContents() = 0
}

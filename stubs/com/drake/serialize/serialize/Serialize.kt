// Stand-in for the Serialize library's serial delegate (not served here): the property's value is
// kept under the property's name in the MMKV store named by the class's SerializeConfig, and the
// default is read until a value has been set. Boolean, Int and String values, the ones AppConfig uses.
package com.drake.serialize.serialize

import com.drake.serialize.serialize.annotation.SerializeConfig
import com.tencent.mmkv.MMKV
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

fun <T> serial(default: T): ReadWriteProperty<Any, T> = SerialDelegate(default)

private class SerialDelegate<T>(private val default: T) : ReadWriteProperty<Any, T> {

    private fun store(thisRef: Any): MMKV =
        MMKV.mmkvWithID(thisRef.javaClass.getAnnotation(SerializeConfig::class.java).mmapID)

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        val mmkv = store(thisRef)
        return when (default) {
            is Boolean -> mmkv.decodeBool(property.name, default)
            is Int -> mmkv.decodeInt(property.name, default)
            is String -> mmkv.decodeString(property.name, default)
            else -> throw IllegalArgumentException("Unsupported type of ${property.name}")
        } as T
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        val mmkv = store(thisRef)
        when (value) {
            is Boolean -> mmkv.encode(property.name, value)
            is Int -> mmkv.encode(property.name, value)
            is String -> mmkv.encode(property.name, value)
            else -> throw IllegalArgumentException("Unsupported type of ${property.name}")
        }
    }
}

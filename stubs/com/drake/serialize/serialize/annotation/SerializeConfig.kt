// Stand-in for the Serialize library's annotation (not served here): names the MMKV store that a
// class's serial properties are kept in.
package com.drake.serialize.serialize.annotation

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class SerializeConfig(val mmapID: String)

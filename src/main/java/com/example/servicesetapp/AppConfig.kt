/*
 * Reboot settings kept across launches, each property read and written through serial delegates
 * backed by the MMKV store "app_config".
 */
package com.example.servicesetapp

import com.drake.serialize.serialize.annotation.SerializeConfig
import com.drake.serialize.serialize.serial

@SerializeConfig(mmapID = "app_config")
object AppConfig{
    var isReboot: Boolean by serial(false)
    var rebootTime: String by serial("4")
    var rebootType: Int by serial(0)
}

/*
 * Application subclass that publishes itself through a global reference and initializes MMKV
 * storage when the process starts.
 */
package com.example.servicesetapp

import android.app.Application

import com.tencent.mmkv.MMKV

class App : Application() {

    companion object {
        lateinit var app: App
            private set
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned before anything else runs, so app can be read anywhere afterwards.
        app = this
        MMKV.initialize(this)
    }
}

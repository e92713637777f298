package com.tallaren.dazizhuatypingpro

import android.app.Application
import com.tencent.mmkv.MMKV

/** Sets up the key-value store that util/MMKVStore reads and writes. */
class TypingApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        MMKV.initialize(this)
    }
}

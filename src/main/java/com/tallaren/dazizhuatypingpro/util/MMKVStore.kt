package com.tallaren.dazizhuatypingpro.util

import com.tencent.mmkv.MMKV

object MMKVStore {

    private const val MMAP_ID = "app_store"

    private val mmkv: MMKV by lazy {
        MMKV.defaultMMKV()
    }

    fun putString(key: String, value: String?) {
        mmkv.encode(key, value)
    }

    fun getString(key: String, default: String = ""): String {
        return mmkv.decodeString(key, default) ?: default
    }

    fun putInt(key: String, value: Int) {
        mmkv.encode(key, value)
    }

    fun getInt(key: String, default: Int = 0): Int {
        return mmkv.decodeInt(key, default)
    }

    fun putLong(key: String, value: Long) {
        mmkv.encode(key, value)
    }

    fun getLong(key: String, default: Long = 0): Long {
        return mmkv.decodeLong(key, default)
    }

    fun putFloat(key: String, value: Float) {
        mmkv.encode(key, value)
    }

    fun getFloat(key: String, default: Float = 0f): Float {
        return mmkv.decodeFloat(key, default)
    }

    fun putBoolean(key: String, value: Boolean) {
        mmkv.encode(key, value)
    }

    fun getBoolean(key: String, default: Boolean = false): Boolean {
        return mmkv.decodeBool(key, default)
    }

    fun putDouble(key: String, value: Double) {
        mmkv.encode(key, value)
    }

    fun getDouble(key: String, default: Double = 0.0): Double {
        return mmkv.decodeDouble(key, default)
    }

    fun remove(key: String) {
        mmkv.removeValueForKey(key)
    }

    fun contains(key: String): Boolean {
        return mmkv.containsKey(key)
    }

    fun clear() {
        mmkv.clearAll()
    }
}

package com.tallaren.dazizhuatypingpro.util

import com.tencent.mmkv.MMKV

object MMKVStore {

    private const val MMAP_ID = "app_store"

    private val mmkv: MMKV by lazy {
        MMKV.o()
    }

    fun putString(key: String, value: String?) {
        mmkv.l(key, value)
    }

    fun getString(key: String, default: String = ""): String {
        return mmkv.g(key, default) ?: default
    }

    fun putInt(key: String, value: Int) {
        mmkv.h(value, key)
    }

    fun getInt(key: String, default: Int = 0): Int {
        return mmkv.e(default, key)
    }

    fun putLong(key: String, value: Long) {
        mmkv.i(value, key)
    }

    fun getLong(key: String, default: Long = 0): Long {
        return mmkv.f(default, key)
    }

    fun putFloat(key: String, value: Float) {
        mmkv.k(key, value)
    }

    fun getFloat(key: String, default: Float = 0f): Float {
        return mmkv.d(key, default)
    }

    fun putBoolean(key: String, value: Boolean) {
        mmkv.m(key, value)
    }

    fun getBoolean(key: String, default: Boolean = false): Boolean {
        return mmkv.b(key, default)
    }

    fun putDouble(key: String, value: Double) {
        mmkv.j(key, value)
    }

    fun getDouble(key: String, default: Double = 0.0): Double {
        return mmkv.c(key, default)
    }

    fun remove(key: String) {
        mmkv.p(key)
    }

    fun contains(key: String): Boolean {
        return mmkv.a(key)
    }

    fun clear() {
        mmkv.clearAll()
    }
}

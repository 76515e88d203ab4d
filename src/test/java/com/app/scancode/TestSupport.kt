package com.app.scancode

import android.content.Context
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

// Shared steps of the tests: the app started as its launcher does, and what it shows and stores.

fun startMain() = Robolectric.buildActivity(MainActivity::class.java, launcherIntent()).setup()

fun launcherIntent() = context().packageManager.getLaunchIntentForPackage("com.app.scancode")!!

fun context(): Context = RuntimeEnvironment.getApplication()

fun idle() = shadowOf(Looper.getMainLooper()).idle()

fun lastToast(): String? = ShadowToast.getTextOfLatestToast()

fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

fun stored(file: String): String? = context().getSharedPreferences(file, Context.MODE_PRIVATE).getString(file, null)

fun storedInventory(): List<MainActivity.Product> =
    Gson().fromJson(stored("inventory"), object : TypeToken<List<MainActivity.Product>>() {}.type)

fun store(file: String, json: String) =
    context().getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(file, json).commit()

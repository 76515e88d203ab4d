/*
 * Test helpers over Robolectric: activities are started and the main looper run by hand, and
 * toasts, dialogs and saved preferences are read back. Each preference file keeps its one value
 * under a key with the file's own name, which stored and store both rely on.
 */
package com.app.scancode

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.journeyapps.barcodescanner.CaptureActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

// Shared steps of the tests: the app started as its launcher does, and what it shows and stores.

fun startMain() = Robolectric.buildActivity(MainActivity::class.java, launcherIntent()).setup()

/**
 * Throws if the package declares no launcher activity.
 */
fun launcherIntent() = context().packageManager.getLaunchIntentForPackage("com.app.scancode")!!

fun context(): Context = RuntimeEnvironment.getApplication()

fun idle() = shadowOf(Looper.getMainLooper()).idle()

fun lastToast(): String? = ShadowToast.getTextOfLatestToast()

/**
 * Fails if no dialog was shown or the latest one is not an AlertDialog.
 */
fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

fun stored(file: String): String? = context().getSharedPreferences(file, Context.MODE_PRIVATE).getString(file, null)

fun storedInventory(): List<MainActivity.Product> =
    Gson().fromJson(stored("inventory"), object : TypeToken<List<MainActivity.Product>>() {}.type)

/**
 * commit writes before returning, so the value is there when the activity under test reads it.
 */
fun store(file: String, json: String) =
    context().getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(file, json).commit()

/** Taps "Escanear" with the camera allowed and answers the scanner as the camera would. */
fun scan(main: MainActivity, contents: String?) {
    // With the camera granted, the scan button starts the scanner without asking.
    shadowOf(main.application).grantPermissions(Manifest.permission.CAMERA)
    main.findViewById<TextView>(R.id.scan_button).performClick()
    val started = shadowOf(main).nextStartedActivityForResult.intent
    assertEquals(CaptureActivity::class.java.name, started.component!!.className)
    assertEquals("com.google.zxing.client.android.SCAN", started.action)
    // Hands the result to main with the code in SCAN_RESULT; null contents give that extra no
    // value.
    shadowOf(main).receiveResult(started, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", contents))
    idle()
}

/*
 * Drives MainActivity's scan, manual-add and premium buttons and checks the toasts, dialogs,
 * started activities and saved inventory that follow. Each test starts a fresh MainActivity
 * through the launcher intent. Dialog input goes through fillDialog, which submits and lets the
 * looper run before anything is asserted. A null inventory preference means nothing was saved.
 */
package com.app.scancode

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.journeyapps.barcodescanner.CaptureActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    /**
     * MainActivity.shoppingList is reached through the class, not an instance, so it is emptied
     * before each test.
     */
    @Before
    fun reset() = MainActivity.shoppingList.clear()

    /**
     * Types into the latest AlertDialog's name and quantity fields, presses its positive button
     * and idles the looper, so toasts and saves have happened on return. The dialog is returned so
     * callers can check whether it stayed open.
     */
    private fun fillDialog(name: String, quantity: String): AlertDialog {
        val dialog = latestDialog()
        dialog.findViewById<EditText>(R.id.edit_text_name)!!.setText(name)
        dialog.findViewById<EditText>(R.id.edit_text_quantity)!!.setText(quantity)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        return dialog
    }

    @Test
    fun scanningAKnownBarcodeAddsOneAndSaves() {
        val main = startMain().get()
        // Leche starts in the inventory with quantity 2, so one scan of its barcode gives 3.
        scan(main, "8410000000017")
        assertEquals("Producto agregado al inventario.", lastToast())
        assertEquals(MainActivity.Product("8410000000017", "Leche", 3), storedInventory().first { it.name == "Leche" })
    }

    @Test
    fun scanningAnUnknownBarcodeAsksForTheProduct() {
        val main = startMain().get()
        // A scan result with no contents opens no dialog.
        scan(main, null)
        assertNull(ShadowDialog.getLatestDialog())

        scan(main, "123")
        assertEquals("¿Desea agregar manualmente el producto con código 123?",
            latestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
        fillDialog("", "2")
        assertEquals("Por favor, complete todos los campos.", lastToast())
        assertNull(stored("inventory"))

        scan(main, "123")
        // A quantity that isn't a number is stored as 1.
        fillDialog("Café", "mucho")
        assertEquals("Producto agregado al inventario.", lastToast())
        assertEquals(MainActivity.Product("123", "Café", 1), storedInventory().last())
    }

    @Test
    fun scanAsksForTheCameraAndADenialShowsAToast() {
        val main = startMain().get()
        main.findViewById<TextView>(R.id.scan_button).performClick()
        assertEquals(Manifest.permission.CAMERA, shadowOf(main).lastRequestedPermission.requestedPermissions.single())
        val camera = arrayOf(Manifest.permission.CAMERA)
        // The activity's callback is called with request code 100, the code the scan button's
        // request uses.
        main.onRequestPermissionsResult(100, camera, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals("Se requiere permiso de cámara para escanear códigos de barras.", lastToast())
        assertEquals(100, shadowOf(main).nextStartedActivityForResult.requestCode) // the request itself
        // A denial starts no scanner; a later grant with the same code starts CaptureActivity.
        assertNull(shadowOf(main).nextStartedActivityForResult)
        main.onRequestPermissionsResult(100, camera, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(CaptureActivity::class.java.name, shadowOf(main).nextStartedActivityForResult.intent.component!!.className)
    }

    @Test
    fun addingByHandChecksTheNameAndSaves() {
        val main = startMain().get()
        main.findViewById<TextView>(R.id.add_manually_button).performClick()
        // An invalid entry leaves the dialog open so it can be corrected.
        assertTrue(fillDialog("", "1").isShowing)
        assertEquals("Por favor, complete todos los campos.", lastToast())
        // Leche is already in the inventory, so the same name is refused.
        assertTrue(fillDialog("Leche", "1").isShowing)
        assertEquals("Ya existe un producto con este nombre en el inventario.", lastToast())
        assertNull(stored("inventory"))

        assertFalse(fillDialog("Sal", "2").isShowing)
        assertEquals("Producto añadido manualmente.", lastToast())
        // Products added by hand are saved with an empty barcode.
        assertEquals(MainActivity.Product("", "Sal", 2), storedInventory().last())
    }

    @Test
    fun premiumOpensTheStorePage() {
        val main = startMain().get()
        main.findViewById<TextView>(R.id.premium_button).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.example.premium"), intent.data)
    }
}

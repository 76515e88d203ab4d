/*
 * Checks the app's start: the launcher opens MainActivity with its five labelled buttons, and the
 * shopping list is loaded from the CSV rows unless a saved one replaces it. It also checks that
 * each id in public.xml matches the R class and the resources.
 */
package com.app.scancode

import android.widget.Button
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Before
    fun reset() = MainActivity.shoppingList.clear()

    @Test
    fun launcherOpensMainScreenWithItsButtonsAndTheCsvShoppingList() {
        assertEquals(MainActivity::class.java.name, launcherIntent().component!!.className)
        val main = startMain().get()
        val labels = listOf(R.id.scan_button, R.id.inventory_button, R.id.shopping_list_button,
            R.id.add_manually_button, R.id.premium_button).map { main.findViewById<Button>(it).text.toString() }
        assertEquals(listOf("Escanear", "Inventario", "Lista de la compra", "Añadir manualmente", "Versión premium"), labels)
        assertEquals(listOf("Pan" to 1, "Huevos" to 12, "Tomates" to 4),
            MainActivity.shoppingList.map { it.productName to it.quantity })
    }

    @Test
    fun storedShoppingListReplacesTheCsvRows() {
        // Saved JSON with one checked item; its row replaces all three CSV rows.
        store("shopping_list", """[{"productName":"Sal","quantity":2,"price":0.0,"isChecked":true}]""")
        startMain()
        assertEquals(listOf(MainActivity.ShoppingListItem("Sal", 2)), MainActivity.shoppingList)
        assertEquals(true, MainActivity.shoppingList[0].isChecked)
    }

    @Test
    fun everyDefinedResourceHasTheIdThatRJavaGivesIt() {
        // Only entries whose attributes come in the order type, name, id are matched; the path is
        // relative to the directory the tests run in.
        val entries = Regex("""type="(\w+)" name="([\w.]+)" id="0x(\w+)"""")
            .findAll(File("src/main/res/values/public.xml").readText()).toList()
        // Adding or removing an entry means changing this count.
        assertEquals(48, entries.size)
        for (entry in entries) {
            val (type, name, hex) = entry.destructured
            // R field names use underscores where resource names have dots.
            val field = Class.forName("com.app.scancode.R\$$type").getField(name.replace('.', '_'))
            assertEquals(name, hex.toInt(16), field.getInt(null))
            assertEquals("com.app.scancode:$type/$name", context().resources.getResourceName(field.getInt(null)))
        }
    }
}

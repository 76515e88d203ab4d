/*
 * Opens the inventory and shopping list screens from MainActivity's buttons, and the product form
 * directly, and checks what their rows show and what each edit saves. Row checks go through
 * rows(), which lets the looper lay the RecyclerView out and then takes every row by adapter
 * position. Results are read back from the rows and from the saved preferences or
 * MainActivity.shoppingList.
 */
package com.app.scancode

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    @Before
    fun reset() = MainActivity.shoppingList.clear()

    /**
     * Every row must be laid out: a position with no view holder makes the !! throw. Callers fetch
     * rows again after each tap so the views match the rebound data.
     */
    private fun RecyclerView.rows(): List<View> {
        idle()
        return (0 until adapter!!.itemCount).map { findViewHolderForAdapterPosition(it)!!.itemView }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun View.tap(id: Int) = findViewById<View>(id).performClick()

    @Test
    fun inventoryShowsTheProductsSortedAndSavesEachEdit() {
        val mainController = startMain()
        val main = mainController.get()
        main.findViewById<View>(R.id.inventory_button).performClick()
        // Main is paused and stopped as it would be with the inventory screen over it, and
        // restarted later.
        mainController.pause().stop()
        // The inventory screen is built from the intent main started, so it runs with whatever
        // main put in it.
        val screen = Robolectric.buildActivity(InventoryActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        val list = screen.get().findViewById<RecyclerView>(R.id.inventory_recycler_view)
        assertEquals(listOf("Aceite de oliva 3", "Arroz 1", "Galletas 0", "Leche 2"),
            list.rows().map { it.text(R.id.name_edit_text) + " " + it.text(R.id.quantity_text_view) })

        list.rows()[0].tap(R.id.increase_button)
        list.rows()[2].tap(R.id.decrease_button) // already 0: stays
        // Leche goes from 2 to 1.
        list.rows()[3].tap(R.id.decrease_button)
        list.rows()[3].findViewById<EditText>(R.id.name_edit_text).apply {
            setText("Leche entera")
            // Only the done action hands the new name on; setText alone saves nothing.
            onEditorAction(EditorInfo.IME_ACTION_DONE)
        }
        assertEquals(listOf("4", "1", "0", "1"), list.rows().map { it.text(R.id.quantity_text_view) })
        val leche = MainActivity.Product("8410000000017", "Leche entera", 1)
        assertEquals(listOf(4, 1, 0, 1), storedInventory().map { it.quantity })
        // Saved order matches the rows, so index 3 is still the renamed Leche.
        assertEquals(leche, storedInventory()[3])

        screen.pause().stop().destroy()
        mainController.restart().resume()
        // The scan finds the product by barcode under its new name and raises the saved 1 to 2, so
        // main sees edits made on the other screen.
        scan(main, "8410000000017")
        assertEquals(leche.copy(quantity = 2), storedInventory().first { it.barcode == leche.barcode })
    }

    @Test
    fun shoppingListClearsItsItemsOnceAllAreChecked() {
        val main = startMain().get()
        main.findViewById<View>(R.id.shopping_list_button).performClick()
        val screen = Robolectric.buildActivity(ShoppingListActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // The screen's image view must have a drawable set.
        assertNotNull(screen.findViewById<ImageView>(R.id.image_view).drawable)
        val list = screen.findViewById<RecyclerView>(R.id.shopping_list_recycler_view)
        assertEquals(listOf("Pan 1", "Huevos 12", "Tomates 4"),
            list.rows().map { it.text(R.id.product_name_text_view) + " " + it.text(R.id.quantity_text_view) })

        val clear = screen.findViewById<Button>(R.id.vaciar_lista_button)
        // The clear button stays disabled until the last box is checked, and each tap is expected
        // to show up in MainActivity.shoppingList.
        list.rows().forEachIndexed { position, row ->
            assertFalse(clear.isEnabled)
            row.tap(R.id.checkbox)
            assertTrue(MainActivity.shoppingList[position].isChecked)
        }
        assertTrue(clear.isEnabled)
        // Clearing removes every row, empties the shared list and disables the button again.
        clear.performClick()
        assertEquals(0, list.rows().size)
        assertTrue(MainActivity.shoppingList.isEmpty())
        assertFalse(clear.isEnabled)

        main.findViewById<View>(R.id.shopping_list_button).performClick()
        // After main's button is tapped again, the shopping_list preference holds an empty JSON
        // array.
        assertEquals("[]", stored("shopping_list"))
    }

    @Test
    fun clearingKeepsTheUncheckedItems() {
        // Only Sal is checked, so not all items are checked and clearing leaves just Pan.
        val items = mutableListOf(MainActivity.ShoppingListItem("Pan", 1), MainActivity.ShoppingListItem("Sal", 1))
        items[1].isChecked = true
        // The adapter is used without a RecyclerView, so notifyDataSetChanged has no observers.
        val adapter = ShoppingListAdapter(items)
        assertFalse(adapter.areAllItemsChecked())
        adapter.clearCheckedItems()
        assertEquals(listOf(MainActivity.ShoppingListItem("Pan", 1)), items)
    }

    @Test
    fun productFormReturnsTheProductOnlyWhenEveryFieldIsValid() {
        val intent = Intent(context(), AddProductActivity::class.java).putExtra("barcode", "123")
        // The form must be declared in the manifest for the intent to resolve.
        assertNotNull(context().packageManager.resolveActivity(intent, 0))
        val form = Robolectric.buildActivity(AddProductActivity::class.java, intent).setup().get()
        val root = form.window.decorView
        assertEquals("123", root.text(R.id.barcode_edit_text))
        // An empty name and a non-numeric quantity are each refused with the same toast, and the
        // form stays open.
        for ((name, quantity) in listOf("" to "2", "Sal" to "dos")) {
            form.findViewById<EditText>(R.id.name_edit_text).setText(name)
            form.findViewById<EditText>(R.id.quantity_edit_text).setText(quantity)
            root.tap(R.id.add_button)
            assertEquals("Por favor, complete todos los campos correctamente.", lastToast())
            assertFalse(form.isFinishing)
        }
        // The name is still Sal from the last pass, so only the quantity needs fixing.
        form.findViewById<EditText>(R.id.quantity_edit_text).setText("2")
        root.tap(R.id.add_button)
        assertTrue(form.isFinishing)
        // A valid form finishes with RESULT_OK and returns the product as a Parcelable extra named
        // product.
        assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)
        assertEquals(MainActivity.Product("123", "Sal", 2),
            shadowOf(form).resultIntent.getParcelableExtra("product", MainActivity.Product::class.java))
    }
}

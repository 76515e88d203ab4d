/*
 * Shows a product list sorted by name in a RecyclerView and keeps it stored as JSON in the
 * "inventory" preferences file under the key "inventory". The list comes from the intent's
 * "inventory" JSON extra when present, else from the stored copy. Each adapter edit callback
 * changes that same list, saves the whole list again and refreshes the edited row; onStop saves
 * once more, so an inventory passed by intent replaces the stored one.
 */
package com.app.scancode

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class InventoryActivity : AppCompatActivity() {
    private lateinit var recyclerView: RecyclerView
    /**
     * The callbacks read this field only when an edit fires, after onCreate has assigned it.
     */
    internal lateinit var inventoryAdapter: InventoryAdapter




    /**
     * Starts empty so the screen still works when neither the extra nor preferences supplies data.
     */
    private var inventoryList: MutableList<MainActivity.Product> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_inventory)

        recyclerView = findViewById(R.id.inventory_recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(this)

        // Extraer y deserializar el inventario desde el Intent
        val jsonInventory = intent.getStringExtra("inventory")
        if (jsonInventory != null) {
            val typeToken = object : TypeToken<List<MainActivity.Product>>() {}.type
            inventoryList = Gson().fromJson(jsonInventory, typeToken)
            // sortBy compares names case-sensitively, so ["b", "A", "a"] becomes ["A", "a", "b"].
            if (inventoryList.size > 1) {
                inventoryList.sortBy { it.name }
            }
        } else {
            // Cargar desde SharedPreferences si no hay Intent extra
            loadInventoryFromSharedPreferences()
        }

        // Inicializar el adaptador con la lógica para manejar cambios locales
        inventoryAdapter = createInventoryAdapter(inventoryList)
        recyclerView.adapter = inventoryAdapter
    }

    /**
     * The callbacks capture this list, the same object as the property, and indexes refer to its
     * sorted order.
     */
    private fun createInventoryAdapter(inventoryList: MutableList<MainActivity.Product>): InventoryAdapter {
        return InventoryAdapter(
            inventory = inventoryList,
            onItemQuantityChange = { index, newQuantity ->
                // Actualiza la cantidad localmente en inventoryList
                inventoryList[index].quantity = newQuantity
                saveInventoryToSharedPreferences(inventoryList)
                inventoryAdapter.notifyItemChanged(index)
            },
            onItemNameChange = { index, newName ->
                // Actualiza el nombre localmente en inventoryList
                inventoryList[index].name = newName
                saveInventoryToSharedPreferences(inventoryList)
                inventoryAdapter.notifyItemChanged(index)
            }
        )
    }

    // Cargar inventario desde SharedPreferences
    private fun loadInventoryFromSharedPreferences() {
        val sharedPreferences = getSharedPreferences("inventory", Context.MODE_PRIVATE)
        val jsonInventory = sharedPreferences.getString("inventory", "")
        // A missing key yields the "" default, which leaves the list empty.
        if (!jsonInventory.isNullOrEmpty()) {
            val typeToken = object : TypeToken<List<MainActivity.Product>>() {}.type
            inventoryList = Gson().fromJson(jsonInventory, typeToken)
            if (inventoryList.size > 1) {
                inventoryList.sortBy { it.name }
            }
        }
    }

    // Guardar inventario en SharedPreferences
    internal fun saveInventoryToSharedPreferences(inventory: MutableList<MainActivity.Product>) {
        // The whole list is written on every call, not just the changed item.
        val jsonInventory = Gson().toJson(inventory)
        val sharedPreferences = getSharedPreferences("inventory", Context.MODE_PRIVATE)
        with(sharedPreferences.edit()) {
            putString("inventory", jsonInventory)
            // apply() writes in the background without reporting failure.
            apply()
        }
    }

    override fun onStop() {
        super.onStop()
        // Saving here stores the list even when no edit was made.
        saveInventoryToSharedPreferences(inventoryList)
    }
}

/*
 * Keeps a product inventory and a shopping list behind a barcode-scanning screen: both lists are
 * first filled from bundled CSV assets, then replaced by any JSON copy saved in SharedPreferences,
 * and each inventory change is written back as one Gson-serialized list. A scan goes through the
 * ZXing intent integrator and a result launcher registered in onCreate; a known barcode raises
 * that product's quantity, while an unknown one opens a dialog to add it. Manual entry reuses the
 * same dialog layout, rejects duplicate names and stays open on error. The shopping list lives in
 * a companion object and is saved when this screen stops.
 */
package com.app.scancode

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.zxing.integration.android.IntentIntegrator
import com.opencsv.CSVReader
import java.io.BufferedReader
import java.io.InputStreamReader

class MainActivity : AppCompatActivity() {

    private lateinit var scanButton: Button
    private lateinit var inventoryButton: Button
    private lateinit var shoppingListButton: Button
    private lateinit var addManuallyButton: Button
    private lateinit var scanLauncher: ActivityResultLauncher<Intent>
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult;
     * results that carry any other code are ignored there.
     */
    private val cameraPermissionRequest = 100
    private lateinit var inventoryAdapter: InventoryAdapter

    /**
     * The adapter holds this same list, so it is only changed in place (add, clear, addAll) and
     * never reassigned, and each change needs a notifyDataSetChanged before it shows.
     */
    private val inventory = mutableListOf<Product>()

    companion object {
        // Kept in the companion, so there is one list per process that outlives recreation of this
        // activity and is reachable from other classes as MainActivity.shoppingList.
        val shoppingList = mutableListOf<ShoppingListItem>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Built first because loadInventoryFromSharedPreferences, called at the end of onCreate,
        // calls notifyDataSetChanged on it, and reading a lateinit property before assignment
        // throws. The quantity callback saves through updateInventoryProductQuantity, while the
        // rename callback only changes the name in memory until the next save.
        inventoryAdapter = InventoryAdapter(inventory,
            { position, newQuantity ->
                updateInventoryProductQuantity(position, newQuantity)
            },
            { position, newName ->
                inventory[position].name = newName
            }
        )



        scanButton = findViewById(R.id.scan_button)
        inventoryButton = findViewById(R.id.inventory_button)
        shoppingListButton = findViewById(R.id.shopping_list_button)
        addManuallyButton = findViewById(R.id.add_manually_button)

        // With camera permission already granted the scanner starts at once; otherwise the scan
        // starts from onRequestPermissionsResult after the user grants it.
        scanButton.setOnClickListener {
            if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                startBarcodeScanner()
            } else {
                requestPermissions(arrayOf(Manifest.permission.CAMERA), cameraPermissionRequest)
            }
        }

        inventoryButton.setOnClickListener {
            openInventory()
        }

        shoppingListButton.setOnClickListener {
            openShoppingList()
        }

        addManuallyButton.setOnClickListener {
            openAddManuallyDialog()
        }

        findViewById<Button>(R.id.premium_button).setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.premium"))
            startActivity(intent)
        }

        // Registered inside onCreate because AndroidX requires result launchers to be registered
        // before the activity is started. A cancelled scan, or one that returns no contents,
        // leaves the inventory untouched.
        scanLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                val scanResult = IntentIntegrator.parseActivityResult(result.resultCode, result.data)
                if (scanResult?.contents != null) {
                    val barcode = scanResult.contents
                    // Lookup uses the exact barcode text: with a product stored as 7501 and
                    // quantity 2, scanning 7501 raises it to 3 and saves the list.
                    val product = getProductByBarcode(barcode)
                    if (product != null) {
                        // Si el producto ya existe en el inventario, aumentar la cantidad
                        product.quantity += 1
                        Toast.makeText(this, "Producto agregado al inventario.", Toast.LENGTH_SHORT).show()
                        saveInventoryToSharedPreferences()
                    } else {
                        // Si el producto no existe en el inventario, pedir al usuario que lo añada
                        showAddProductDialog(barcode)
                    }
                }
            }
        }

        // CSV rows are appended first; if saved inventory JSON exists, the load that follows
        // clears them and uses the saved list, so the asset only matters while nothing has been
        // saved.
        readInventoryFromCSV()
        loadInventoryFromSharedPreferences()


        // Same order for the shopping list: CSV rows are added, then replaced wholesale when saved
        // JSON is present.
        readShoppingListFromCSV()
        loadShoppingListFromSharedPreferences()
    }

    /**
     * Orientation is unlocked so the scan screen follows rotation, and the intent is sent through
     * scanLauncher so the result reaches the callback registered in onCreate.
     */
    private fun startBarcodeScanner() {
        val integrator = IntentIntegrator(this)
        integrator.setOrientationLocked(false)
        val scanIntent = integrator.createScanIntent()
        scanLauncher.launch(scanIntent)
    }

    /**
     * The inventory travels as a JSON string extra, so the other screen works on a snapshot;
     * changes come back here only through the preferences that onResume reloads.
     */
    private fun openInventory() {
        val intent = Intent(this, InventoryActivity::class.java)
        intent.putExtra("inventory", Gson().toJson(inventory))
        startActivity(intent)
    }

    private fun openShoppingList() {
        val intent = Intent(this, ShoppingListActivity::class.java)
        startActivity(intent)
        saveShoppingListToSharedPreferences()
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == cameraPermissionRequest) {
            // grantResults can be empty when the request is interrupted, so its size is checked
            // before reading the single camera result.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startBarcodeScanner()
            } else {
                Toast.makeText(this, "Se requiere permiso de cámara para escanear códigos de barras.", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * writeToParcel and the Parcel constructor both use the order barcode, name, quantity, and
     * they must change together or values land in the wrong fields. A null string read from the
     * parcel becomes an empty string.
     */
    data class Product(val barcode: String, var name: String, var quantity: Int) : Parcelable {
        companion object CREATOR : Parcelable.Creator<Product> {
            override fun createFromParcel(parcel: Parcel): Product {
                return Product(parcel)
            }

            override fun newArray(size: Int): Array<Product?> {
                return arrayOfNulls(size)
            }
        }

        constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readInt()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(barcode)
            parcel.writeString(name)
            parcel.writeInt(quantity)
        }

        override fun describeContents(): Int {
            return 0
        }
    }

    /**
     * Returns the first match in list order, or null when there is none; a second product with the
     * same barcode is never found.
     */
    private fun getProductByBarcode(barcode: String): Product? {
        return inventory.find { it.barcode == barcode }
    }

    /**
     * Unlike openAddManuallyDialog, this dialog does not check names for duplicates and closes on
     * every press of the positive button, including when the name is blank.
     */
    private fun showAddProductDialog(barcode: String) {
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_add_product, null)
        val editTextName = dialogView.findViewById<EditText>(R.id.edit_text_name)
        val editTextQuantity = dialogView.findViewById<EditText>(R.id.edit_text_quantity)

        val alertDialogBuilder = AlertDialog.Builder(this)
        alertDialogBuilder.setTitle(getString(R.string.producto_no_encontrado))
        alertDialogBuilder.setMessage(getString(R.string.desea_agregar_manualmente_producto_con_codigo, barcode))
        alertDialogBuilder.setView(dialogView)

        alertDialogBuilder.setPositiveButton(getString(R.string.si)) { dialogInterface, _ ->
            val productName = editTextName.text.toString()
            // Blank or non-numeric text falls back to 1, so an empty field and "abc" both give 1,
            // while "0" or "-2" pass through unchanged.
            val productQuantity = editTextQuantity.text.toString().toIntOrNull() ?: 1

            if (productName.isNotEmpty()) {
                val newProduct = Product(barcode, productName, productQuantity)
                inventory.add(newProduct)
                saveInventoryToSharedPreferences()
                inventoryAdapter.notifyDataSetChanged() // Reflejar el cambio en el RecyclerView
                Toast.makeText(this, getString(R.string.producto_agregado_al_inventario), Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(this, getString(R.string.complete_todos_los_campos), Toast.LENGTH_SHORT).show()
            }
            dialogInterface.dismiss()
        }

        alertDialogBuilder.setNegativeButton(getString(R.string.no)) { dialogInterface, _ ->
            dialogInterface.dismiss()
        }

        val alertDialog = alertDialogBuilder.create()
        alertDialog.show()
    }


    private fun openAddManuallyDialog() {
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_add_product, null)
        val editTextName = dialogView.findViewById<EditText>(R.id.edit_text_name)
        val editTextQuantity = dialogView.findViewById<EditText>(R.id.edit_text_quantity)

        val alertDialogBuilder = AlertDialog.Builder(this)
        alertDialogBuilder.setTitle(getString(R.string.anadir_manualmente))
        alertDialogBuilder.setView(dialogView)

        alertDialogBuilder.setPositiveButton(getString(R.string.anadir), null) // Lo configuramos más adelante
        alertDialogBuilder.setNegativeButton(getString(R.string.cancelar), null)

        val alertDialog = alertDialogBuilder.create()

        // getButton returns the button only once show() has created the dialog's views, so the
        // listener below has to be attached after this call.
        alertDialog.show()

        // Manejar el botón positivo manualmente para evitar cierre automático
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
            val productName = editTextName.text.toString()
            val productQuantity = editTextQuantity.text.toString().toIntOrNull() ?: 1

            // The duplicate test compares exact, case-sensitive names, so "Leche" and "leche"
            // count as different products.
            val existingProduct = inventory.find { it.name == productName }

            if (existingProduct != null) {
                Toast.makeText(this, "Ya existe un producto con este nombre en el inventario.", Toast.LENGTH_SHORT).show()
                // No cerramos el diálogo
            } else {
                if (productName.isNotEmpty()) {
                    val newProduct = Product("", productName, productQuantity)
                    inventory.add(newProduct)
                    saveInventoryToSharedPreferences()
                    inventoryAdapter.notifyDataSetChanged()
                    Toast.makeText(this, getString(R.string.producto_anadido_manualmente), Toast.LENGTH_SHORT).show()
                    // The dialog closes only on this success path; the duplicate and blank-name
                    // paths leave it open so the user can correct the input.
                    alertDialog.dismiss()
                } else {
                    Toast.makeText(this, getString(R.string.complete_todos_los_campos), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }






    /**
     * position must be a valid index into inventory, or the list access throws
     * IndexOutOfBoundsException; the change is saved before the adapter is refreshed.
     */
    fun updateInventoryProductQuantity(position: Int, newQuantity: Int) {
        inventory[position].quantity = newQuantity
        saveInventoryToSharedPreferences()
        inventoryAdapter.notifyDataSetChanged()
    }

    /**
     * isChecked is declared in the body, so it is left out of the data-class equals, hashCode,
     * toString and copy, yet Gson still writes it because it serializes fields. Items built from
     * the CSV leave price at its default of 0.0.
     */
    data class ShoppingListItem(val productName: String, var quantity: Int, var price: Double = 0.0) {
        var isChecked = false
    }

    /**
     * Expects barcode, name and quantity in the first three columns and ignores any extra columns.
     * Rows with fewer than three fields, or with a non-integer quantity, are skipped: 123,Arroz,4
     * adds a product with quantity 4, while 123,Arroz,cuatro is dropped.
     */
    private fun readInventoryFromCSV() {
        val inputStream = assets.open("inventario.csv")
        val bufferedReader = BufferedReader(InputStreamReader(inputStream))
        val csvReader = CSVReader(bufferedReader)

        while (true) {
            val line = csvReader.readNext() ?: break
            if (line.size >= 3) {
                val barcode = line[0]
                val name = line[1]
                val quantity = line[2].toIntOrNull()
                if (quantity != null) {
                    val product = Product(barcode, name, quantity)
                    inventory.add(product)
                }
            }
        }
        csvReader.close()
        bufferedReader.close()
        inputStream.close()
    }

    /**
     * Every call rewrites the whole list as one JSON string. apply() updates the in-memory
     * preferences at once and writes the file in the background.
     */
    fun saveInventoryToSharedPreferences() {
        val sharedPreferences = getSharedPreferences("inventory", MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        val gson = Gson()
        val json = gson.toJson(inventory)
        editor.putString("inventory", json)
        editor.apply()
    }

    /**
     * Does nothing when no JSON has been saved, so the list keeps whatever it holds; otherwise the
     * list is emptied and refilled with the saved products. Malformed JSON makes Gson throw
     * JsonSyntaxException.
     */
    private fun loadInventoryFromSharedPreferences() {
        val sharedPreferences = getSharedPreferences("inventory", MODE_PRIVATE)
        val json = sharedPreferences.getString("inventory", null)
        if (json != null) {
            val gson = Gson()
            // The anonymous TypeToken keeps the generic element type, so Gson builds Product
            // objects rather than untyped maps.
            val type = object : TypeToken<List<Product>>() {}.type
            inventory.clear()
            inventory.addAll(gson.fromJson(json, type))
            inventoryAdapter.notifyDataSetChanged() // Refrescar RecyclerView al cargar desde SharedPreferences
        }
    }


    /**
     * Reads the name and quantity from the first two columns; rows with fewer fields or a
     * non-integer quantity, such as Pan,dos, are skipped.
     */
    private fun readShoppingListFromCSV() {
        val inputStream = assets.open("lista de la compra.csv")
        val bufferedReader = BufferedReader(InputStreamReader(inputStream))
        val csvReader = CSVReader(bufferedReader)

        while (true) {
            val line = csvReader.readNext() ?: break
            if (line.size >= 2) {
                val productName = line[0]
                val quantity = line[1].toIntOrNull()
                if (quantity != null) {
                    val shoppingListItem = ShoppingListItem(productName, quantity)
                    shoppingList.add(shoppingListItem)
                }
            }
        }
        csvReader.close()
        bufferedReader.close()
        inputStream.close()
    }

    fun saveShoppingListToSharedPreferences() {
        val sharedPreferences = getSharedPreferences("shopping_list", MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        val gson = Gson()
        val json = gson.toJson(shoppingList)
        editor.putString("shopping_list", json)
        editor.apply()
    }

    /**
     * Unlike the inventory load, no adapter is notified afterwards, because this class keeps no
     * adapter for the shopping list.
     */
    private fun loadShoppingListFromSharedPreferences() {
        val sharedPreferences = getSharedPreferences("shopping_list", MODE_PRIVATE)
        val json = sharedPreferences.getString("shopping_list", null)
        if (json != null) {
            val gson = Gson()
            val type = object : TypeToken<List<ShoppingListItem>>() {}.type
            shoppingList.clear()
            shoppingList.addAll(gson.fromJson(json, type))
        }
    }

    override fun onStop() {
        super.onStop()
        saveShoppingListToSharedPreferences() // Save the "checked" state of items in the shopping list.
    }

    override fun onResume() {
        super.onResume()
        // Cargar el inventario actualizado desde SharedPreferences
        // y actualizar la vista del inventario en la interfaz de usuario.
        loadInventoryFromSharedPreferences()
    }


}

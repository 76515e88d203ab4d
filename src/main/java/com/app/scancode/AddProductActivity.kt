/*
 * Collects a barcode, name and quantity for a new product, prefilling the barcode from the
 * launching intent's "barcode" extra, and returns the product to the caller. A tap trims and
 * checks all three fields; only when every check passes is a Product put under the "product" extra
 * with RESULT_OK and the activity finished. Otherwise a toast asks for corrections and the screen
 * stays open.
 */
package com.app.scancode

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import com.app.scancode.MainActivity.Product

class AddProductActivity : AppCompatActivity() {
    private lateinit var barcodeEditText: EditText
    private lateinit var nameEditText: EditText
    private lateinit var quantityEditText: EditText
    private lateinit var addButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_product)

        // Inicializa los EditText y el botón
        barcodeEditText = findViewById(R.id.barcode_edit_text)
        nameEditText = findViewById(R.id.name_edit_text)
        quantityEditText = findViewById(R.id.quantity_edit_text)
        addButton = findViewById(R.id.add_button)

        // Obtiene el código de barras del intent
        val barcode = intent.getStringExtra("barcode")
        // If the extra is absent, barcode is null and the field starts empty for manual entry.
        barcodeEditText.setText(barcode)

        // Configura el listener del botón
        addButton.setOnClickListener {
            val barcodeText = barcodeEditText.text.toString().trim()
            val nameText = nameEditText.text.toString().trim()
            // Trimming first makes " 12 " give 12; blank or non-numeric text gives null, while
            // negatives such as "-3" parse.
            val quantity = quantityEditText.text.toString().trim().toIntOrNull()

            // Verifica que todos los campos sean válidos
            if (barcodeText.isNotEmpty() && nameText.isNotEmpty() && quantity != null) {
                val product = Product(barcodeText, nameText, quantity)

                // Agrega el producto al inventario
                val returnIntent = Intent()
                returnIntent.putExtra("product", product)
                // The result must be set before finish() so the caller receives RESULT_OK with the
                // product.
                setResult(RESULT_OK, returnIntent)

                Toast.makeText(this, "Producto agregado al inventario.", Toast.LENGTH_SHORT).show()
                finish() // Cierra esta actividad y vuelve a la anterior
            } else {
                Toast.makeText(this, "Por favor, complete todos los campos correctamente.", Toast.LENGTH_SHORT).show()
            }
        }
    }
}

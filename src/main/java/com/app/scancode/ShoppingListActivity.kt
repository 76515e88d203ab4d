package com.app.scancode

import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ShoppingListActivity : AppCompatActivity() {
    private lateinit var shoppingListAdapter: ShoppingListAdapter
    private lateinit var shoppingListRecyclerView: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shopping_list)

        shoppingListRecyclerView = findViewById(R.id.shopping_list_recycler_view)

        // Mostrar la lista de compras
        displayShoppingList()

        // Configurar la imagen de la lista
        val imageView: ImageView = findViewById(R.id.image_view)
        imageView.setImageResource(R.drawable.lista)

        // Configurar el botón para vaciar la lista
        val vaciarListaButton: Button = findViewById(R.id.vaciar_lista_button)
        vaciarListaButton.setOnClickListener {
            // Vaciar la lista de items marcados
            shoppingListAdapter.clearCheckedItems()
            // The button stays disabled until the checkbox listener enables it again.
            vaciarListaButton.isEnabled = false
        }
    }

    private fun displayShoppingList() {
        // Accedemos directamente a la lista compartida en MainActivity
        val items = MainActivity.shoppingList

        // Configurar el adaptador con la lista de compras
        shoppingListAdapter = ShoppingListAdapter(items)
        shoppingListRecyclerView.adapter = shoppingListAdapter
        shoppingListRecyclerView.layoutManager = LinearLayoutManager(this)

        // Escuchar cambios en los checkboxes
        shoppingListAdapter.setOnCheckedChangeListener { isChecked ->
            val vaciarListaButton: Button = findViewById(R.id.vaciar_lista_button)
            vaciarListaButton.isEnabled = shoppingListAdapter.areAllItemsChecked()
        }
    }
}

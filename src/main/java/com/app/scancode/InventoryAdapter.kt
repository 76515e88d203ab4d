package com.app.scancode

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Rows of the inventory: a product's name, editable, and its quantity with "−" and "+" buttons.
 * Changes go to the callbacks with the row's position; the owner updates the list and saves it.
 */
class InventoryAdapter(
    private val inventory: MutableList<MainActivity.Product>,
    private val onItemQuantityChange: (Int, Int) -> Unit,
    private val onItemNameChange: (Int, String) -> Unit
) : RecyclerView.Adapter<InventoryAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameEditText: EditText = view.findViewById(R.id.name_edit_text)
        val quantityTextView: TextView = view.findViewById(R.id.quantity_text_view)
        val decreaseButton: Button = view.findViewById(R.id.decrease_button)
        val increaseButton: Button = view.findViewById(R.id.increase_button)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.inventory_item, parent, false)
        val holder = ViewHolder(view)
        holder.increaseButton.setOnClickListener {
            // The position is read at tap time because a holder is reused for other rows.
            // NO_POSITION means the row is being removed or is not laid out yet.
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                // Only the new value is passed on and the inventory is not changed here. A
                // quantity of 3 shows 4 only once the owner updates the list and rebinds the row.
                onItemQuantityChange(position, inventory[position].quantity + 1)
            }
        }
        holder.decreaseButton.setOnClickListener {
            val position = holder.bindingAdapterPosition
            // La cantidad no baja de 0
            if (position != RecyclerView.NO_POSITION && inventory[position].quantity > 0) {
                onItemQuantityChange(position, inventory[position].quantity - 1)
            }
        }
        // The new name is handed on when the user confirms it with the keyboard's "done" action.
        holder.nameEditText.setOnEditorActionListener { _, actionId, _ ->
            val position = holder.bindingAdapterPosition
            if (actionId == EditorInfo.IME_ACTION_DONE && position != RecyclerView.NO_POSITION) {
                onItemNameChange(position, holder.nameEditText.text.toString())
            }
            // Returning false leaves the action unconsumed, so the editor's default handling for
            // done still runs.
            false
        }
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val product = inventory[position]
        // Rebinding replaces any name that was typed but not confirmed with done.
        holder.nameEditText.setText(product.name)
        holder.quantityTextView.text = product.quantity.toString()
    }

    override fun getItemCount(): Int = inventory.size
}

package com.app.scancode

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Rows of the shopping list: a checkbox that shows and sets the item's isChecked, its name and
 * its quantity. It works on the list it is given, so removals are seen by every holder of it.
 */
class ShoppingListAdapter(
    private val items: MutableList<MainActivity.ShoppingListItem>
) : RecyclerView.Adapter<ShoppingListAdapter.ViewHolder>() {

    /**
     * This is optional. With no listener set, checkbox changes are still stored in the items.
     */
    private var onCheckedChangeListener: ((Boolean) -> Unit)? = null

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val checkBox: CheckBox = view.findViewById(R.id.checkbox)
        val nameTextView: TextView = view.findViewById(R.id.product_name_text_view)
        val quantityTextView: TextView = view.findViewById(R.id.quantity_text_view)
    }

    fun setOnCheckedChangeListener(listener: (Boolean) -> Unit) {
        onCheckedChangeListener = listener
    }

    /**
     * This is also true for an empty list.
     */
    fun areAllItemsChecked(): Boolean = items.all { it.isChecked }

    fun clearCheckedItems() {
        items.removeAll { it.isChecked }
        // Removals can fall at any positions, so the whole list is redrawn.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.shopping_list_item, parent, false)
        val holder = ViewHolder(view)
        holder.checkBox.setOnCheckedChangeListener { _, isChecked ->
            val position = holder.bindingAdapterPosition
            // Binding sets the box to the stored state, which is no change and is not reported.
            if (position != RecyclerView.NO_POSITION && items[position].isChecked != isChecked) {
                // The item is changed in place, so the change shows in the list the adapter was
                // given.
                items[position].isChecked = isChecked
                onCheckedChangeListener?.invoke(isChecked)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.checkBox.isChecked = item.isChecked
        holder.nameTextView.text = item.productName
        holder.quantityTextView.text = item.quantity.toString()
    }

    override fun getItemCount(): Int = items.size
}

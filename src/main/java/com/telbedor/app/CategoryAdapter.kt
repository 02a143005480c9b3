/*
 * Shows category chips plus a leading entry with a fixed label at adapter position 0, so every
 * category sits one position after its index in the list. Each chip takes a colour from a fixed
 * palette by position, a rounded background and a click listener that passes the chosen category,
 * or null for the leading entry, to the callback. Gaining focus swaps in a thicker highlighted
 * border and raises the elevation, and losing focus restores the normal look.
 */
package com.telbedor.app

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telbedor.app.model.Category

class CategoryAdapter(
    private val categories: List<Category>,
    private val onCategoryClick: (Category?) -> Unit
) : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

    /**
     * Indexed by adapter position modulo its 12 entries, so the colours repeat every 12 chips.
     */
    private val colors = arrayOf(
        "#087DFF",
        "#7B3FF2",
        "#00A878",
        "#E67E22",
        "#D64545",
        "#008CBA",
        "#C49A00",
        "#9B59B6",
        "#16A085",
        "#E84393",
        "#2C3E50",
        "#8E44AD"
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_category, parent, false)

        return CategoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {

        // Example: position 13 gives 13 % 12 = 1, the second colour; the leading entry always
        // takes the first.
        val color = colors[position % colors.size]

        if (position == 0) {
            holder.name.text = "الكل"
        } else {
            // Subtracting one skips the leading entry that occupies position 0.
            holder.name.text = categories[position - 1].name
        }

        val normalBackground = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = 14f
            setColor(Color.parseColor(color))
            setStroke(2, Color.WHITE)
        }

        holder.name.background = normalBackground
        holder.name.elevation = 7f

        holder.itemView.isClickable = true
        holder.itemView.isFocusable = true

        if (position == 0) {
            holder.itemView.setOnClickListener {
                // Null stands for the leading entry rather than any single category.
                onCategoryClick(null)
            }
        } else {
            // Read once here so the click lambda passes the category bound at this time.
            val category = categories[position - 1]

            holder.itemView.setOnClickListener {
                onCategoryClick(category)
            }
        }

        // Set again on each bind, replacing the listener left from the holder's previous position,
        // and it uses this bind's colour.
        holder.itemView.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                val focusedBackground = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = 14f
                    setColor(Color.parseColor(color))
                    setStroke(4, Color.parseColor("#FFD54F"))
                }

                holder.name.background = focusedBackground
                holder.name.elevation = 12f
            } else {
                val normalFocusBackground = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = 14f
                    setColor(Color.parseColor(color))
                    setStroke(2, Color.WHITE)
                }

                holder.name.background = normalFocusBackground
                holder.name.elevation = 7f
            }
        }
    }

    /**
     * One more than the list size to make room for the leading entry, so an empty list still shows
     * one chip.
     */
    override fun getItemCount(): Int = categories.size + 1

    class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.tvCategoryName)
    }
}

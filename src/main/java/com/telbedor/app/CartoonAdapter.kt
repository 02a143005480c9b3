/*
 * Shows a list of Cartoon items as RecyclerView rows, each with a Glide-loaded image, title,
 * category, an episode count and a star toggle. Focus changes scale and outline the row and the
 * star. Touch-mode focus is off, so focus comes from keys or a D-pad. Clicking a row passes its
 * Cartoon to the constructor callback. Clicking the star flips a per-id Boolean in shared
 * preferences and redraws the star through updateFavoriteButton.
 */
package com.telbedor.app

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.telbedor.app.model.Cartoon

class CartoonAdapter(
    private val cartoons: List<Cartoon>,
    private val onCartoonClick: (Cartoon) -> Unit
) : RecyclerView.Adapter<CartoonAdapter.CartoonViewHolder>() {

    /**
     * Looks up the child views once per holder, so every later bind reuses them.
     */
    class CartoonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.imgCartoon)
        val title: TextView = itemView.findViewById(R.id.tvCartoonTitle)
        val category: TextView = itemView.findViewById(R.id.tvCategory)
        val episodes: TextView = itemView.findViewById(R.id.tvEpisodes)
        val favorite: Button = itemView.findViewById(R.id.btnFavorite)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CartoonViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_cartoon, parent, false)
        return CartoonViewHolder(view)
    }

    override fun onBindViewHolder(holder: CartoonViewHolder, position: Int) {
        val cartoon = cartoons[position]
        holder.title.text = cartoon.title
        // A null category_name leaves only the icon and a space.
        holder.category.text = "📂 ${cartoon.category_name ?: ""}"
        // Counts 1 and 2 get their own words. Every other count, 0 included, takes the else word.
        holder.episodes.text = "📺 ${cartoon.episodes_count} " + when(cartoon.episodes_count) {
            1 -> "حلقة"
            2 -> "حلقتان"
            else -> "حلقات"
        }

        val imageUrl = cartoon.image

        // إلغاء أي تحميل سابق على هذا الـ ImageView
        Glide.with(holder.image).clear(holder.image)

        // تحميل الصورة عبر Glide
        if (!imageUrl.isNullOrBlank()) {
            // Width is 0 before layout, so a first bind requests a 500-pixel size. Later binds of
            // a measured view use its real width.
            Glide.with(holder.image)
                .load(imageUrl)
                .apply(
                    RequestOptions()
                        .placeholder(R.drawable.cartoon_placeholder)
                        .error(R.drawable.cartoon_placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL) // تخزين مؤقت على القرص
                        .priority(Priority.HIGH) // أولوية عالية
                        .dontAnimate() // تعطيل الرسوم المتحركة
                )
                .override(holder.image.width.takeIf { it > 0 } ?: 500)
                .into(holder.image)
        } else {
            // Null or blank URLs skip Glide and show the placeholder directly.
            holder.image.setImageResource(R.drawable.cartoon_placeholder)
        }

        // --- إعداد التركيز والنقر ---
        holder.itemView.isClickable = true
        holder.itemView.isFocusable = true
        // A tap clicks at once instead of first taking focus.
        holder.itemView.isFocusableInTouchMode = false

        // Listeners are set again on every bind, so a recycled row drops the previous item's
        // handlers. Losing focus sets the background to null, which removes any layout background
        // as well.
        holder.itemView.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                v.animate().scaleX(1.05f).scaleY(1.05f).setDuration(120).start()
                v.background = createFocusBackground()
                v.elevation = 12f
            } else {
                v.animate().scaleX(1f).scaleY(1f).setDuration(120).start()
                v.background = null
                v.elevation = 0f
            }
        }

        holder.itemView.setOnClickListener {
            // Passes the cartoon captured by this bind, not the holder's current position.
            onCartoonClick(cartoon)
        }

        // --- زر المفضلة ---
        val sharedPrefs = holder.itemView.context.getSharedPreferences("cartoon_zaman_preferences", Context.MODE_PRIVATE)
        // The key is built per id, for example id 7 gives "favorite_7". A missing key reads as
        // false.
        val favoriteKey = "favorite_${cartoon.id}"
        // Both star listeners capture this var, so a click's new value is also seen by the focus
        // listener.
        var isFavorite = sharedPrefs.getBoolean(favoriteKey, false)

        updateFavoriteButton(holder.favorite, isFavorite)

        holder.favorite.isFocusable = true
        holder.favorite.isClickable = true
        holder.favorite.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                holder.favorite.animate().scaleX(1.15f).scaleY(1.15f).setDuration(100).start()
                // While focused, the star is yellow in both states, so only the glyph shows the
                // favorite state.
                holder.favorite.text = if (isFavorite) "★" else "☆"
                holder.favorite.setTextColor(Color.YELLOW)
            } else {
                holder.favorite.animate().scaleX(1f).scaleY(1f).setDuration(100).start()
                updateFavoriteButton(holder.favorite, isFavorite)
            }
        }

        holder.favorite.setOnClickListener {
            isFavorite = !isFavorite
            // apply() saves in the background; the local flag and the button change at once.
            sharedPrefs.edit().putBoolean(favoriteKey, isFavorite).apply()
            updateFavoriteButton(holder.favorite, isFavorite)
        }
    }

    /**
     * Builds a new drawable on each focus gain: transparent fill, 4-pixel white stroke and
     * 12-pixel corners.
     */
    private fun createFocusBackground(): GradientDrawable {
        return GradientDrawable().apply {
            setColor(Color.TRANSPARENT)
            setStroke(4, Color.WHITE)
            cornerRadius = 12f
        }
    }

    /**
     * Removes the button's background and padding, so only the glyph shows: a yellow filled star
     * for favorites, a white outline star otherwise.
     */
    private fun updateFavoriteButton(button: Button, isFavorite: Boolean) {
        button.background = null
        button.setPadding(0, 0, 0, 0)
        if (isFavorite) {
            button.text = "★"
            button.setTextColor(Color.YELLOW)
        } else {
            button.text = "☆"
            button.setTextColor(Color.WHITE)
        }
    }

    override fun getItemCount(): Int = cartoons.size
}

/*
 * A cartoon's page, opened by MainActivity with the extra cartoon_id. It fetches the cartoon with
 * the same device id and session token as the other screens, then shows its title, category,
 * description and image, and one button per episode in episode order. An episode opens
 * VideoPlayerActivity with the extras that activity reads; watch-now opens the lowest-numbered
 * episode; my-list toggles the same favorite_<id> flag as the cards' star.
 */
package com.telbedor.app

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.telbedor.app.api.ApiService
import com.telbedor.app.api.RetrofitClient
import com.telbedor.app.databinding.ActivityCartoonDetailBinding
import com.telbedor.app.model.CartoonDetail
import com.telbedor.app.model.CartoonDetailResponse
import com.telbedor.app.model.Episode
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CartoonDetailActivity : AppCompatActivity() {

    private lateinit var binding: ActivityCartoonDetailBinding

    private var cartoonId: Int = -1

    /**
     * Sorted by episode number once the reply arrives; empty until then, so watch-now does
     * nothing before the episodes are known.
     */
    private var episodes: List<Episode> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.hide()

        binding = ActivityCartoonDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        cartoonId = intent.getIntExtra("cartoon_id", -1)

        binding.btnBack.setOnClickListener {
            finish()
        }

        binding.btnWatchNow.setOnClickListener {
            episodes.firstOrNull()?.let { openEpisode(it) }
        }

        updateMyListButton()

        binding.btnMyList.setOnClickListener {
            val prefs = getSharedPreferences("cartoon_zaman_preferences", MODE_PRIVATE)
            val favoriteKey = "favorite_$cartoonId"

            prefs.edit()
                .putBoolean(favoriteKey, !prefs.getBoolean(favoriteKey, false))
                .apply()

            updateMyListButton()
        }

        loadCartoon()
    }

    private fun updateMyListButton() {
        val isFavorite = getSharedPreferences("cartoon_zaman_preferences", MODE_PRIVATE)
            .getBoolean("favorite_$cartoonId", false)

        binding.btnMyList.text = if (isFavorite) "★ في قائمتي" else "☆ أضف إلى قائمتي"
    }

    /**
     * A 401 clears activation as on the home screen; other HTTP errors, an unsuccessful body and
     * a failed connection show their message in place of the title.
     */
    private fun loadCartoon() {
        val apiService = RetrofitClient.getRetrofitInstance()
            .create(ApiService::class.java)

        val deviceId = Settings.Secure.getString(
            contentResolver,
            Settings.Secure.ANDROID_ID
        ) ?: ""

        val sessionToken = getSharedPreferences("cartoon_zaman_activation", MODE_PRIVATE)
            .getString("session_token", "") ?: ""

        apiService.getCartoon(cartoonId, deviceId, sessionToken)
            .enqueue(object : Callback<CartoonDetailResponse> {

                override fun onResponse(
                    call: Call<CartoonDetailResponse>,
                    response: Response<CartoonDetailResponse>
                ) {
                    val body = response.body()

                    if (response.isSuccessful && body != null) {
                        val cartoon = body.cartoon

                        if (body.isSuccess && cartoon != null) {
                            showCartoon(cartoon)
                        } else {
                            showError("لم يتم العثور على الكرتون")
                        }
                    } else if (response.code() == 401) {
                        handleInvalidActivation()
                    } else {
                        showError("حدث خطأ في استجابة الخادم")
                    }
                }

                override fun onFailure(
                    call: Call<CartoonDetailResponse>,
                    t: Throwable
                ) {
                    showError("فشل الاتصال بالخادم")
                }
            })
    }

    private fun showCartoon(cartoon: CartoonDetail) {
        binding.tvCartoonDetailTitle.text = cartoon.title
        binding.tvCartoonDetailCategory.text = "📂 ${cartoon.category_name ?: ""}"
        binding.tvCartoonDetailDescription.text = cartoon.description ?: ""

        loadImage(cartoon.image, binding.imgCartoonDetail)
        loadImage(cartoon.image, binding.imgCartoonBackground)

        episodes = (cartoon.episodes ?: emptyList()).sortedBy { it.episode_number }

        binding.episodesContainer.removeAllViews()

        episodes.forEach { episode ->
            val button = Button(this).apply {
                text = "📺 الحلقة ${episode.episode_number}: ${episode.title ?: ""}"
                isAllCaps = false
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                setOnClickListener { openEpisode(episode) }
            }

            binding.episodesContainer.addView(button)
        }
    }

    /**
     * As on the cards: a blank URL shows the placeholder without asking Glide.
     */
    private fun loadImage(imageUrl: String?, view: ImageView) {
        if (imageUrl.isNullOrBlank()) {
            view.setImageResource(R.drawable.cartoon_placeholder)
            return
        }

        Glide.with(view)
            .load(imageUrl)
            .placeholder(R.drawable.cartoon_placeholder)
            .error(R.drawable.cartoon_placeholder)
            .into(view)
    }

    private fun openEpisode(episode: Episode) {
        val intent = Intent(this, VideoPlayerActivity::class.java)
        intent.putExtra("episode_id", episode.id)
        intent.putExtra("episode_title", episode.title)
        intent.putExtra("cartoon_id", cartoonId)
        intent.putExtra("episode_number", episode.episode_number)

        startActivity(intent)
    }

    private fun showError(message: String) {
        binding.tvCartoonDetailTitle.text = "❌ $message"
    }

    private fun handleInvalidActivation() {
        getSharedPreferences("cartoon_zaman_activation", MODE_PRIVATE)
            .edit()
            .clear()
            .apply()

        val intent = Intent(this, ActivationActivity::class.java)
        intent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_CLEAR_TASK
        )

        startActivity(intent)
        finish()
    }
}

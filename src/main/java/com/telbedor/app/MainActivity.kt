/*
 * Home screen of a cartoon catalogue. It lets the user in only when a device id and a stored
 * session token exist, then fetches categories and cartoons with Retrofit and shows them in
 * horizontal lists. The network callbacks fill allCartoons, categoryNames and selectedCategoryId,
 * and filterCartoons, showFavorites, showContinueWatching and showCategorySections redraw the
 * views from that shared state. A non-empty search query hides every section except the results
 * list, and clearing the query brings the other rows back. Any 401 reply wipes the activation
 * preferences and routes to ActivationActivity, while the subscription label reads the expiry that
 * loadCartoons saves.
 */
package com.telbedor.app

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telbedor.app.api.ApiService
import com.telbedor.app.api.RetrofitClient
import com.telbedor.app.model.Cartoon
import com.telbedor.app.model.CartoonDetailResponse
import com.telbedor.app.model.CartoonsResponse
import com.telbedor.app.model.CategoriesResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The view fields are lateinit and are bound only after the activation and network checks in
 * onCreate pass, so any code that can run after a failed check guards with isInitialized.
 */
class MainActivity : AppCompatActivity() {

    private lateinit var favoritesSection: View
    private lateinit var continueSection: View
    private lateinit var categoriesSection: View
    private lateinit var latestSection: View
    private lateinit var categorySectionsContainer: LinearLayout
    private lateinit var recyclerCartoons: RecyclerView
    private lateinit var recyclerCategories: RecyclerView
    private lateinit var recyclerFavorites: RecyclerView
    private lateinit var recyclerContinue: RecyclerView
    private lateinit var tvLoading: TextView
    private lateinit var tvSectionTitle: TextView
    private lateinit var tvFavoritesTitle: TextView
    private lateinit var tvContinueTitle: TextView
    private lateinit var etSearch: EditText
    private lateinit var btnSubscriptionStatus: TextView

    /**
     * Holds the full catalogue from the last non-empty loadCartoons reply. Search, category
     * filtering and every row filter this list in memory, so changing the query or the category
     * never sends a request.
     */
    private var allCartoons: List<Cartoon> = emptyList()
    /**
     * Null means no category filter, so the main list shows all cartoons under the default title.
     * Only the CategoryAdapter click callback sets it.
     */
    private var selectedCategoryId: Int? = null
    /**
     * Maps category id to display name and is rebuilt on each non-empty categories reply.
     * showCategorySections builds one row per entry that has matching cartoons.
     */
    private val categoryNames = mutableMapOf<Int, String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.hide()

       // An empty device id or token is treated as not activated. The activity hands off to
       // ActivationActivity and finishes before inflating a layout, so no views are bound in that
       // case.
       val deviceId = getActivationDeviceId()
val sessionToken = getSessionToken()

if (deviceId.isEmpty() || sessionToken.isEmpty()) {
    val intent = Intent(this, ActivationActivity::class.java)
    startActivity(intent)
    overridePendingTransition(0, 0)
    finish()
    return
}

        // Content draws behind the transparent system bars, and the insets listener below adds the
        // bar heights back as padding.
        WindowCompat.setDecorFitsSystemWindows(window, false)
window.statusBarColor = Color.TRANSPARENT
window.navigationBarColor = Color.TRANSPARENT

// isNavigationBarContrastEnforced exists only from API 29. Turning it off stops the system from
// drawing a scrim behind the transparent navigation bar.
if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
    window.isNavigationBarContrastEnforced = false
}

setContentView(R.layout.activity_main)
        // When offline, the method returns after setContentView with the remaining lateinit fields
        // unset and no requests made. The dialog's only button finishes the activity.
        if (!isNetworkAvailable()) {
            showNoInternetMessage()
            return
        }

        favoritesSection = findViewById(R.id.favoritesSection)
        continueSection = findViewById(R.id.continueSection)
        categoriesSection = findViewById(R.id.categoriesSection)
        latestSection = findViewById(R.id.latestSection)
        categorySectionsContainer = findViewById(R.id.categorySectionsContainer)
ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.activity_container)) { view, insets ->

    val systemBars = insets.getInsets(
        WindowInsetsCompat.Type.systemBars()
    )

    // خزّن Padding الأصلي من activity_main.xml إذا ما كان محفوظ
    val originalPadding = view.getTag(R.id.activity_container) as? IntArray

    // The XML padding is cached in a view tag on the first dispatch, because insets can arrive
    // many times. Adding the bar sizes to the current padding would make it grow each time. With a
    // top padding of 16 and a status bar of 24, every dispatch gives 40, not 40 and then 64.
    if (originalPadding == null) {
        view.setTag(
            R.id.activity_container,
            intArrayOf(
                view.paddingLeft,
                view.paddingTop,
                view.paddingRight,
                view.paddingBottom
            )
        )
    }

    val padding = view.getTag(R.id.activity_container) as IntArray

    view.setPadding(
        padding[0],
        padding[1] + systemBars.top,
        padding[2],
        padding[3] + systemBars.bottom
    )

    // The insets are returned unconsumed, so child views still receive them.
    insets
}

// Requests a new insets dispatch, so the listener runs even if insets were delivered before it was
// attached.
ViewCompat.requestApplyInsets(findViewById(R.id.activity_container))
        recyclerCartoons = findViewById(R.id.recyclerCartoons)
        recyclerCategories = findViewById(R.id.recyclerCategories)
        recyclerFavorites = findViewById(R.id.recyclerFavorites)
        recyclerContinue = findViewById(R.id.recyclerContinue)
        tvLoading = findViewById(R.id.tvLoading)
        tvSectionTitle = findViewById(R.id.tvSectionTitle)
        tvFavoritesTitle = findViewById(R.id.tvFavoritesTitle)
        tvContinueTitle = findViewById(R.id.tvContinueTitle)
        etSearch = findViewById(R.id.etSearch)
        btnSubscriptionStatus = findViewById(R.id.btnSubscriptionStatus)

        // Sets the label from whatever expiry is already stored, before any reply arrives.
        // loadCartoons refreshes it once a fresh expiry is saved.
        updateSubscriptionStatusButton()

        btnSubscriptionStatus.setOnClickListener {
            showSubscriptionDetails()
        }

        // Lets a D-pad centre or Enter press open the same dialog. Only the ACTION_DOWN of those
        // two keys is consumed, so every other key keeps its default handling.
        btnSubscriptionStatus.setOnKeyListener { _, keyCode, event ->
            if (
                event.action == KeyEvent.ACTION_DOWN &&
                (
                    keyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
                    keyCode == KeyEvent.KEYCODE_ENTER
                )
            ) {
                showSubscriptionDetails()
                true
            } else {
                false
            }
        }

        recyclerCartoons.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        recyclerCategories.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        recyclerFavorites.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        recyclerContinue.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {}

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Every text change re-filters allCartoons in memory, with no network call.
                filterCartoons()
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // The two requests run at the same time and may finish in either order. Both callbacks
        // call showCategorySections, which draws nothing until categoryNames and allCartoons are
        // both filled.
        loadCategories()
        loadCartoons()
    }

    override fun onResume() {
        super.onResume()

        // onResume also runs after an early return from onCreate, when these fields may be unset,
        // hence the checks.
        if (::btnSubscriptionStatus.isInitialized) {
            updateSubscriptionStatusButton()
        }

        if (::etSearch.isInitialized) {
            etSearch.clearFocus()

            val imm = getSystemService(Context.INPUT_METHOD_SERVICE)
                as InputMethodManager

            imm.hideSoftInputFromWindow(etSearch.windowToken, 0)
        }

        // With no catalogue loaded (still loading, or offline) there is nothing to redraw.
        // Otherwise the favourites and continue rows are rebuilt, because their preference values
        // may have changed on other screens.
        if (allCartoons.isNotEmpty()) {
            val hasSearchText = etSearch.text.toString().trim().isNotEmpty()

            if (hasSearchText) {
                filterCartoons()
            } else {
                showFavorites()
                showContinueWatching()
                categoriesSection.visibility = View.VISIBLE
                categorySectionsContainer.visibility = View.VISIBLE
                latestSection.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Sends the device id and token, fills categoryNames, and installs the category adapter whose
     * clicks set selectedCategoryId and re-filter. A transport failure leaves the category row as
     * it was.
     */
    private fun loadCategories() {
        val apiService = RetrofitClient.getRetrofitInstance()
            .create(ApiService::class.java)

        val deviceId = getActivationDeviceId()
        val sessionToken = getSessionToken()

        apiService.getCategories(deviceId, sessionToken)
            .enqueue(object : Callback<CategoriesResponse> {

                override fun onResponse(
                    call: Call<CategoriesResponse>,
                    response: Response<CategoriesResponse>
                ) {
                    if (response.isSuccessful && response.body() != null) {

                        // A null categories list ends the callback with nothing changed.
                        val categories = response.body()!!.categories ?: return

                        if (categories.isNotEmpty()) {
                            categoryNames.clear()

                            categories.forEach {
                                // A category with a null name gets a fixed fallback label, so the
                                // map never holds null values.
                                categoryNames[it.id] = it.name ?: "تصنيف"
                            }

                            showCategorySections()

                            // The adapter passes null for its "all" choice, which clears the
                            // filter. A click changes only the main list and its title; the
                            // per-category rows stay as they are.
                            recyclerCategories.adapter = CategoryAdapter(categories) { category ->

                                if (category == null) {
                                    selectedCategoryId = null
                                    tvSectionTitle.text = "🎬 أحدث الكرتونات"
                                } else {
                                    selectedCategoryId = category.id
                                    tvSectionTitle.text = category.name
                                }

                                filterCartoons()
                            }
                        }

                    } else if (response.code() == 401) {
                        // A 401 means the server rejected the device id and token pair.
                        handleInvalidActivation()
                    }
                }

                override fun onFailure(
                    call: Call<CategoriesResponse>,
                    t: Throwable
                ) {
                }
            })
    }

    /**
     * Shows the loading text, then fetches the catalogue. On success it stores expires_at in the
     * activation preferences for the subscription label and dialog, fills allCartoons and redraws
     * every section. An empty list keeps allCartoons as it was and shows a message. A 401 resets
     * activation, and other HTTP codes or transport failures are shown through showError.
     */
    private fun loadCartoons() {
        tvLoading.visibility = View.VISIBLE

        val apiService = RetrofitClient.getRetrofitInstance()
            .create(ApiService::class.java)

        val deviceId = getActivationDeviceId()
        val sessionToken = getSessionToken()

        apiService.getCartoons(deviceId, sessionToken)
            .enqueue(object : Callback<CartoonsResponse> {

                override fun onResponse(
                    call: Call<CartoonsResponse>,
                    response: Response<CartoonsResponse>
                ) {
                    tvLoading.visibility = View.GONE

                    if (response.isSuccessful && response.body() != null) {

                        val apiResponse = response.body()!!

                        val expiresAt = apiResponse.expires_at

                        // Only a non-empty expiry overwrites the stored one, so a reply without it
                        // keeps the previous value.
                        if (!expiresAt.isNullOrEmpty()) {
                            val prefs = getSharedPreferences(
                                "cartoon_zaman_activation",
                                MODE_PRIVATE
                            )

                            prefs.edit()
                                .putString("expires_at", expiresAt)
                                .apply()
                        }

                        // Runs after the save, so the label reflects the fresh expiry.
                        updateSubscriptionStatusButton()

                        val cartoons = apiResponse.cartoons

                        if (!cartoons.isNullOrEmpty()) {
                            allCartoons = cartoons

                            // Drawing the category rows here covers the case where the categories
                            // reply arrived first.
                            showCategorySections()
                            showFavorites()
                            showContinueWatching()
                            filterCartoons()

                        } else {
                            tvLoading.text = "لا توجد كرتونات حاليًا"
                            tvLoading.visibility = View.VISIBLE
                        }

                    } else {
                        val code = response.code()

                        if (code == 401) {
                            handleInvalidActivation()
                        } else {
                            showError("حدث خطأ في استجابة الخادم")
                        }
                    }
                }

                override fun onFailure(
                    call: Call<CartoonsResponse>,
                    t: Throwable
                ) {
                    showError("فشل الاتصال بالخادم")
                }
            })
    }

    private fun handleInvalidActivation() {
        // Both startup requests can get a 401. The first call finishes the activity, so the second
        // sees isFinishing and does not start activation again.
        if (isFinishing || isDestroyed) return

        val prefs = getSharedPreferences(
            "cartoon_zaman_activation",
            MODE_PRIVATE
        )

        // Clearing the whole activation file drops the token and the expiry together, so the next
        // onCreate also routes to activation.
        prefs.edit().clear().apply()

        val intent = Intent(this, ActivationActivity::class.java)
        // CLEAR_TASK with NEW_TASK removes every activity in the task, so Back cannot return to
        // this screen.
        intent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or
            Intent.FLAG_ACTIVITY_CLEAR_TOP or
            Intent.FLAG_ACTIVITY_CLEAR_TASK
        )

        startActivity(intent)
        overridePendingTransition(0, 0)
        finish()
    }

    /**
     * The last watched cartoon and episode come from preferences, where the default -1 means
     * nothing was saved. The row shows a single item, and tapping it fetches the cartoon's detail
     * to resolve the episode.
     */
    private fun showContinueWatching() {
        val prefs = getSharedPreferences(
            "cartoon_zaman_preferences",
            MODE_PRIVATE
        )

        val lastCartoonId = prefs.getInt("last_cartoon_id", -1)
        val lastEpisodeNumber = prefs.getInt("last_episode_number", -1)

        if (lastCartoonId == -1 || lastEpisodeNumber == -1) {
            continueSection.visibility = View.GONE
            return
        }

        // A saved cartoon that is no longer in the current catalogue hides the row.
        val lastCartoon = allCartoons.find { it.id == lastCartoonId }

        if (lastCartoon == null) {
            continueSection.visibility = View.GONE
            return
        }

        continueSection.visibility = View.VISIBLE
        tvContinueTitle.visibility = View.VISIBLE
        recyclerContinue.visibility = View.VISIBLE

        recyclerContinue.adapter = CartoonAdapter(listOf(lastCartoon)) {
            loadLastEpisode(lastCartoonId, lastEpisodeNumber)
        }
    }

    /**
     * Fetches the cartoon detail and looks up the saved episode number. On a match it starts
     * VideoPlayerActivity with the episode id, title, cartoon id and number. If the reply has no
     * episode list, or no episode matches, nothing happens.
     */
    private fun loadLastEpisode(
        cartoonId: Int,
        episodeNumber: Int
    ) {
        val apiService = RetrofitClient.getRetrofitInstance()
            .create(ApiService::class.java)

        val deviceId = getActivationDeviceId()
        val sessionToken = getSessionToken()

        apiService.getCartoon(cartoonId, deviceId, sessionToken)
            .enqueue(object : Callback<CartoonDetailResponse> {

                override fun onResponse(
                    call: Call<CartoonDetailResponse>,
                    response: Response<CartoonDetailResponse>
                ) {
                    if (response.isSuccessful && response.body() != null) {

                        val detailResponse = response.body()!!

                        if (
                            detailResponse.isSuccess &&
                            detailResponse.cartoon != null
                        ) {
                            val episodes =
                                detailResponse.cartoon!!.episodes ?: return

                            // The lookup is by episode_number because only the number was saved.
                            // The player then receives both the number and the resolved id.
                            val episode = episodes.find {
                                it.episode_number == episodeNumber
                            }

                            if (episode != null) {
                                val intent = Intent(
                                    this@MainActivity,
                                    VideoPlayerActivity::class.java
                                )

                                intent.putExtra(
                                    "episode_id",
                                    episode.id
                                )

                                intent.putExtra(
                                    "episode_title",
                                    episode.title
                                )

                                intent.putExtra(
                                    "cartoon_id",
                                    cartoonId
                                )

                                intent.putExtra(
                                    "episode_number",
                                    episodeNumber
                                )

                                startActivity(intent)
                            }
                        }

                    } else if (response.code() == 401) {
                        handleInvalidActivation()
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

    private fun showCategorySections() {
        if (!::categorySectionsContainer.isInitialized) return

        // The container is cleared on every call, so repeated redraws from the callbacks,
        // filtering and onResume never stack duplicate rows.
        categorySectionsContainer.removeAllViews()

        // Rows need both names and cartoons; with either empty, the container stays cleared.
        if (categoryNames.isEmpty() || allCartoons.isEmpty()) return

        // Rows follow the map's insertion order (mutableMapOf keeps it), which is the order the
        // categories arrived in.
        categoryNames.forEach { (categoryId, categoryName) ->

            val categoryCartoons = allCartoons.filter {
                it.category_id == categoryId
            }

            if (categoryCartoons.isEmpty()) return@forEach

            // The case-insensitive name check only picks which emoji prefixes the row title.
            val isKidsCategory =
                categoryName.contains("أطفال", true) ||
                categoryName.contains("طفل", true)

            val sectionBox = LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                layoutDirection = View.LAYOUT_DIRECTION_RTL
                background = getDrawable(R.drawable.latest_section_bg)
                setPadding(
                    dp(0),
                    dp(8),
                    dp(0),
                    dp(8)
                )

                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(
                        dp(10),
                        dp(12),
                        dp(10),
                        0
                    )
                }
            }

            val sectionTitle = TextView(this).apply {
                text = if (isKidsCategory) {
                    "👶 $categoryName"
                } else {
                    "🎬 $categoryName"
                }

                setTextColor(Color.parseColor("#FFD54F"))
                textSize = 18f
                setTypeface(typeface, android.graphics.Typeface.BOLD)
                gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
                setPadding(
                    dp(14),
                    0,
                    dp(14),
                    0
                )

                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    dp(42)
                )
            }

            // Each row is a fixed 290dp high horizontal list with nested scrolling off, so it does
            // not take part in nested scrolling with its parent. Its items open the cartoon's
            // detail screen.
            val sectionRecycler = RecyclerView(this).apply {
                layoutManager = LinearLayoutManager(
                    this@MainActivity,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )

                layoutDirection = View.LAYOUT_DIRECTION_RTL
                overScrollMode = View.OVER_SCROLL_NEVER
                isNestedScrollingEnabled = false
                clipChildren = true
                clipToPadding = true

                setPadding(
                    dp(15),
                    0,
                    dp(15),
                    0
                )

                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    dp(290)
                )

                adapter = CartoonAdapter(categoryCartoons) { cartoon ->
                    openCartoon(cartoon)
                }
            }

            sectionBox.addView(sectionTitle)
            sectionBox.addView(sectionRecycler)

            categorySectionsContainer.addView(sectionBox)
        }
    }

    /**
     * Converts dp to pixels by the display density and truncates. For example, 10 at density 2.75
     * gives 27.5, which becomes 27.
     */
    private fun dp(value: Int): Int {
        val density = resources.displayMetrics.density
        return (value * density).toInt()
    }

    /**
     * Favourites are stored per cartoon as boolean keys such as favorite_7 for id 7. Only cartoons
     * in allCartoons whose flag is true are listed, and the section hides when none are.
     */
    private fun showFavorites() {
        val prefs = getSharedPreferences(
            "cartoon_zaman_preferences",
            MODE_PRIVATE
        )

        val favoriteCartoons = allCartoons.filter {
            prefs.getBoolean("favorite_${it.id}", false)
        }

        if (favoriteCartoons.isEmpty()) {
            favoritesSection.visibility = View.GONE
            return
        }

        favoritesSection.visibility = View.VISIBLE
        tvFavoritesTitle.visibility = View.VISIBLE
        recyclerFavorites.visibility = View.VISIBLE

        recyclerFavorites.adapter = CartoonAdapter(favoriteCartoons) { cartoon ->
            openCartoon(cartoon)
        }
    }

    /**
     * Has two modes. With a query, it hides every other section and matches titles by
     * case-insensitive substring, where null titles never match. Without a query, it restores the
     * sections, applies selectedCategoryId to the main list, and redraws favourites, continue
     * watching and the category rows.
     */
    private fun filterCartoons() {
        val query = etSearch.text.toString().trim()

        if (query.isNotEmpty()) {
            continueSection.visibility = View.GONE
            favoritesSection.visibility = View.GONE
            categoriesSection.visibility = View.GONE
            categorySectionsContainer.visibility = View.GONE
            latestSection.visibility = View.VISIBLE

            tvSectionTitle.text = "🔎 نتائج البحث"

            val searchResults = allCartoons.filter {
                it.title?.contains(query, ignoreCase = true) == true
            }

            showCartoons(searchResults)

            return
        }

        categoriesSection.visibility = View.VISIBLE
        categorySectionsContainer.visibility = View.VISIBLE
        latestSection.visibility = View.VISIBLE

        val filtered = if (selectedCategoryId == null) {
            allCartoons
        } else {
            allCartoons.filter {
                it.category_id == selectedCategoryId
            }
        }

        // With a category selected, the title shows the category's name again after a search.
        tvSectionTitle.text = if (selectedCategoryId == null) {
            "🎬 أحدث الكرتونات"
        } else {
            categoryNames[selectedCategoryId]
        }

        showCartoons(filtered)
        showFavorites()
        showContinueWatching()
        showCategorySections()
    }

    /**
     * tvLoading is shared by loading, error and no-results messages. An empty list also installs
     * an empty adapter, so stale items from the previous filter disappear.
     */
    private fun showCartoons(cartoons: List<Cartoon>) {
        if (cartoons.isEmpty()) {
            tvLoading.text = "لا توجد نتائج"
            tvLoading.visibility = View.VISIBLE

            recyclerCartoons.adapter = CartoonAdapter(emptyList()) { }
            return
        }

        tvLoading.visibility = View.GONE

        recyclerCartoons.adapter = CartoonAdapter(cartoons) { cartoon ->
            openCartoon(cartoon)
        }
    }

    private fun openCartoon(cartoon: Cartoon) {
        // setText fires the TextWatcher, so filterCartoons restores the normal layout before the
        // detail screen opens.
        if (etSearch.text.toString().isNotEmpty()) {
            etSearch.setText("")
        }

        val imm = getSystemService(Context.INPUT_METHOD_SERVICE)
            as InputMethodManager

        imm.hideSoftInputFromWindow(etSearch.windowToken, 0)

        val intent = Intent(this, CartoonDetailActivity::class.java)
        intent.putExtra("cartoon_id", cartoon.id)

        startActivity(intent)
    }

    /**
     * Reuses tvLoading, so an error replaces any loading or no-results text.
     */
    private fun showError(message: String) {
        tvLoading.text = "❌ $message"
        tvLoading.visibility = View.VISIBLE
    }
    /**
     * ANDROID_ID serves as the device id, and null becomes an empty string, which onCreate treats
     * as not activated.
     */
    private fun getActivationDeviceId(): String {
    return Settings.Secure.getString(
        contentResolver,
        Settings.Secure.ANDROID_ID
    ) ?: ""
}

/**
 * Returns the stored session token, or an empty string when none exists.
 */
private fun getSessionToken(): String {
    val prefs = getSharedPreferences(
        "cartoon_zaman_activation",
        MODE_PRIVATE
    )

    return prefs.getString("session_token", "") ?: ""
}
/**
 * Returns the expiry string saved by loadCartoons, or an empty string when none exists.
 */
private fun getSubscriptionExpiry(): String {
    val prefs = getSharedPreferences(
        "cartoon_zaman_activation",
        MODE_PRIVATE
    )

    return prefs.getString("expires_at", "") ?: ""
}
/**
 * Gives three states. An empty or unparsable expiry shows inactive in red, a future expiry shows
 * active in green, and a past one shows expired in red. The comparison is a strict greater-than,
 * so an expiry equal to now counts as expired. The text is parsed as yyyy-MM-dd HH:mm:ss in the
 * device's default time zone.
 */
private fun updateSubscriptionStatusButton() {
    if (!::btnSubscriptionStatus.isInitialized) return

   val expiryText = getSubscriptionExpiry()

    if (expiryText.isEmpty()) {
        btnSubscriptionStatus.text = "🔴 غير مفعل"
        btnSubscriptionStatus.setTextColor(
            Color.parseColor("#FF5252")
        )
        return
    }

    // A ParseException from malformed text falls to the catch and shows the inactive state.
    return try {
        val format = java.text.SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss",
            java.util.Locale.getDefault()
        )

        val expiryDate = format.parse(expiryText)
        val nowDate = java.util.Date()

        if (expiryDate == null) {
            btnSubscriptionStatus.text = "🔴 غير مفعل"
            btnSubscriptionStatus.setTextColor(
                Color.parseColor("#FF5252")
            )
        } else if (expiryDate.time > nowDate.time) {
            btnSubscriptionStatus.text = "🟢 Actif"
            btnSubscriptionStatus.setTextColor(
                Color.parseColor("#25D366")
            )
        } else {
            btnSubscriptionStatus.text = "🔴 منتهي"
            btnSubscriptionStatus.setTextColor(
                Color.parseColor("#FF5252")
            )
        }

    } catch (e: Exception) {
        btnSubscriptionStatus.text = "🔴 غير مفعل"
        btnSubscriptionStatus.setTextColor(
            Color.parseColor("#FF5252")
        )
    }
}
/**
 * Shows a dialog built from the same stored expiry. The sign of diffMillis picks the active or
 * expired message, and the date is displayed with an Arabic locale.
 */
private fun showSubscriptionDetails() {
    val expiryText = getSubscriptionExpiry()

    if (expiryText.isEmpty()) {
        AlertDialog.Builder(this)
            .setTitle("حالة الاشتراك")
            .setMessage("🔴 لا يوجد اشتراك فعال على هذا الجهاز.")
            .setPositiveButton("حسنًا", null)
            .show()

        return
    }

    try {
        val format = java.text.SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss",
            java.util.Locale.getDefault()
        )

        val expiryDate = format.parse(expiryText)

        if (expiryDate == null) {
            AlertDialog.Builder(this)
                .setTitle("حالة الاشتراك")
                .setMessage("تعذر قراءة تاريخ انتهاء الاشتراك.")
                .setPositiveButton("حسنًا", null)
                .show()

            return
        }

        val nowDate = java.util.Date()
        val diffMillis = expiryDate.time - nowDate.time

        // toDays truncates, so 36 hours left (129,600,000 ms) shows 1 day, and less than 24 hours
        // shows 0.
        val remainingDays =
            java.util.concurrent.TimeUnit.MILLISECONDS.toDays(diffMillis)

        val displayFormat = java.text.SimpleDateFormat(
            "dd MMMM yyyy HH:mm",
            java.util.Locale("ar")
        )

        val displayExpiry = displayFormat.format(expiryDate)

        val message = if (diffMillis > 0) {
            "🟢 الاشتراك فعال\n\n" +
            "📅 تاريخ الانتهاء:\n" +
            "$displayExpiry\n\n" +
            "⏳ المدة المتبقية: $remainingDays يوم"
        } else {
            "🔴 انتهت مدة الاشتراك.\n\n" +
            "📅 تاريخ الانتهاء:\n" +
            "$displayExpiry"
        }

        AlertDialog.Builder(this)
            .setTitle("حالة الاشتراك")
            .setMessage(message)
            .setPositiveButton("حسنًا", null)
            .show()

    } catch (e: Exception) {
        AlertDialog.Builder(this)
            .setTitle("حالة الاشتراك")
            .setMessage("تعذر قراءة تاريخ انتهاء الاشتراك.")
            .setPositiveButton("حسنًا", null)
            .show()
    }
}

/**
 * Needs an active network whose capabilities include INTERNET. This reflects what the network
 * declares, not whether the server answers.
 */
private fun isNetworkAvailable(): Boolean {
    val connectivityManager =
        getSystemService(Context.CONNECTIVITY_SERVICE)
            as ConnectivityManager

    val network = connectivityManager.activeNetwork
        ?: return false

    val capabilities = connectivityManager
        .getNetworkCapabilities(network)
        ?: return false

    return capabilities.hasCapability(
        NetworkCapabilities.NET_CAPABILITY_INTERNET
    )
}

/**
 * The dialog cannot be cancelled, so its button is the only way out, and it finishes the activity
 * rather than retrying.
 */
private fun showNoInternetMessage() {
    AlertDialog.Builder(this)
        .setTitle("📡 لا يوجد اتصال")
        .setMessage(
            "لا يمكن تشغيل تطبيق كارتون زمان بدون اتصال بالإنترنت.\n\n" +
            "يرجى الاتصال بالإنترنت ثم إعادة فتح التطبيق."
        )
        .setCancelable(false)
        .setPositiveButton("إغلاق") { _, _ ->
            finish()
        }
        .show()
}
}

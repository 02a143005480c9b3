/*
 * Plays one cartoon episode in an ExoPlayer, with previous and next episode buttons, a button that
 * cycles the aspect ratio, and interstitial ads for free accounts. onCreate reads the episode
 * extras from the Intent and saves them as the last watched episode. It then asks the API for the
 * cartoon's episode list, which enables navigation, and for this episode's video URL, which goes
 * to initializePlayer. Both requests send the ANDROID_ID and a stored session token. Moving to
 * another episode starts a fresh instance of this activity and finishes the current one, so all
 * state below belongs to a single episode.
 */
package com.telbedor.app

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import com.telbedor.app.api.ApiService
import com.telbedor.app.api.RetrofitClient
import com.telbedor.app.model.CartoonDetailResponse
import com.telbedor.app.model.Episode
import com.telbedor.app.model.VideoResponse
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VideoPlayerActivity : AppCompatActivity() {

    private lateinit var playerView: PlayerView
    private lateinit var titleView: TextView
    private lateinit var btnPrevious: Button
    private lateinit var btnNext: Button
    private lateinit var episodeNavigation: LinearLayout
    private lateinit var playerRoot: FrameLayout
    /**
     * Nullable because the button is built in code by setupAspectRatioButton rather than found in
     * the layout. onCreate dereferences it with !! only after that call.
     */
    private var btnAspectRatio: Button? = null

    // 0 = Auto/Original, -1 = Fullscreen Fill, 16 = Widescreen 16:9, 4 = Classic 4:3
    private var aspectRatioMode = 0

    /**
     * Null until the video response arrives. initializePlayer releases any earlier instance before
     * building a new one, and onDestroy releases and clears it.
     */
    private var player: ExoPlayer? = null

    // ===== Interstitial Test =====
    private var interstitialAd: InterstitialAd? = null
    /**
     * Runs watchTimeRunnable on the main looper, so the counter reads and pauses the player on the
     * same thread as the UI and the Retrofit callbacks.
     */
    private val adHandler = Handler(Looper.getMainLooper())
    /**
     * Real playing time accumulated since the counter started or since the last ad. It is compared
     * against adIntervalMs.
     */
    private var watchedTimeMs: Long = 0L
    /**
     * elapsedRealtime of the previous tick that saw playback. 0 means there is no baseline, so the
     * next playing tick only records a baseline and adds no time.
     */
    private var lastPlayingCheckMs: Long = 0L
    /**
     * True from the moment an ad is shown until it is dismissed or fails to show. While it is true
     * the counter neither counts nor triggers.
     */
    private var adShowing = false

    /**
     * Ad unit passed to InterstitialAd.load.
     */
    private val testInterstitialAdUnitId =
        "ca-app-pub-0000000000000000/0000000000"
    // عداد مشاهدة حقيقي: 8 دقائق وقت تشغيل فعلي فقط
    private val adIntervalMs = 480000L

    // لا تظهر الإعلان إذا تبقى أقل من 3 دقائق على نهاية الفيديو
    private val minimumRemainingMs = 3 * 60 * 1000L

    // متغيرات جلب الحلقات
    private var cartoonId: Int = -1
    /**
     * -1 when the Intent lacks the extra. With -1, updateButtons finds no previous episode, and
     * the lowest-numbered episode becomes "next".
     */
    private var currentEpisodeNumber: Int = -1
    private var currentEpisodeId: Int = -1
    /**
     * Stays empty until loadEpisodes succeeds. While it is empty, both buttons stay disabled and
     * automatic next-episode playback finds nothing.
     */
    private var episodes: List<Episode> = emptyList()
    // بيانات معلومات الحلقة
    private var episodeTitle: String? = null

    // جلب معرف الجهاز مباشرة عبر ANDROID_ID
    private fun getActivationDeviceId(): String {
        // Falls back to an empty string when the setting is null, and loadVideo treats an empty
        // string as missing activation.
        return Settings.Secure.getString(
            contentResolver,
            Settings.Secure.ANDROID_ID
        ) ?: ""
    }

    /**
     * Empty when no token has been stored; loadVideo then refuses to request the video.
     */
    private fun getSessionToken(): String {
        val prefs =
            getSharedPreferences("cartoon_zaman_activation", MODE_PRIVATE)
        return prefs.getString("session_token", "") ?: ""
    }

    /**
     * Defaults to "free", so ads apply unless another value was stored. Every ad method reads this
     * again on each call, including the 500 ms counter tick.
     */
    private fun getAccountType(): String {
        val prefs =
            getSharedPreferences("cartoon_zaman_activation", MODE_PRIVATE)
        return prefs.getString("account_type", "free") ?: "free"
    }

    /**
     * Lets content draw under the system bars and hides both bars through the compat controller,
     * while also setting the legacy visibility flags. A swipe shows the bars only transiently.
     */
    @Suppress("DEPRECATION")
    private fun enterFullscreen() {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT

        val controller = WindowInsetsControllerCompat(window, window.decorView)
        controller.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        controller.hide(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars())

        window.decorView.systemUiVisibility = (
            View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            )
    }

    /**
     * Shows the bars again and keeps only the stable-layout flag. The bars stay transparent, and
     * content stops drawing beneath them.
     */
    @Suppress("DEPRECATION")
    private fun exitFullscreen() {
        WindowCompat.setDecorFitsSystemWindows(window, true)

        val controller = WindowInsetsControllerCompat(window, window.decorView)
        controller.show(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars())

        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
    }

    /**
     * Re-hides the bars whenever the window regains focus, for example after an ad or a dialog.
     * This happens only in modes 0 and -1; in 16:9 and 4:3 the bars stay as exitFullscreen left
     * them.
     */
    @Suppress("DEPRECATION")
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus && (aspectRatioMode == 0 || aspectRatioMode == -1)) enterFullscreen()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Initialization is asynchronous, so the first ad load waits for its completion callback.
        // The load itself returns early for non-free accounts.
        MobileAds.initialize(this) {
            loadTestInterstitialAd()
        }

        supportActionBar?.hide()
        // The layout must be set before any findViewById call below.
        setContentView(R.layout.activity_video_player)

        // ملء كامل الشاشة وإخفاء شريط الحالة وشريط التنقل
        enterFullscreen()

        playerView = findViewById(R.id.playerView)
        titleView = findViewById(R.id.tvVideoTitle)
        btnPrevious = findViewById(R.id.btnPrevious)
        btnNext = findViewById(R.id.btnNext)
        episodeNavigation = findViewById(R.id.episodeNavigation)
        playerRoot = findViewById(R.id.playerRoot)
        // Needs playerRoot, which was found just above, because the button is added to it as an
        // overlay.
        setupAspectRatioButton()

        // استلام بيانات الحلقة من الـ Intent
        cartoonId = intent.getIntExtra("cartoon_id", -1)
        currentEpisodeNumber = intent.getIntExtra("episode_number", -1)
        currentEpisodeId = intent.getIntExtra("episode_id", -1)
        episodeTitle = intent.getStringExtra("episode_title")
        titleView.text = episodeTitle ?: "مشاهدة الحلقة"
        // Runs before the episode id check, so an Intent that carries a cartoon and episode number
        // is recorded even when the episode id is invalid.
        saveLastWatched()

        // Also catches a missing extra (-1). The method returns before the player, the controls or
        // any network request are set up.
        if (currentEpisodeId <= 0) {
            titleView.visibility = View.VISIBLE
            titleView.text = "❌ رقم الحلقة غير موجود"
            return
        }

        // إخفاء العنوان وأزرار التنقل حتى تظهر أدوات التحكم
        titleView.visibility = View.GONE
        episodeNavigation.visibility = View.GONE

        // From here on the title, navigation and aspect button follow the player controller's
        // visibility.
        setupPlayerControls()
        setupButtonFocus(btnPrevious)
        setupButtonFocus(btnNext)
        // btnAspectRatio was assigned by setupAspectRatioButton earlier in onCreate.
        setupButtonFocus(btnAspectRatio!!)

        // Both start disabled until loadEpisodes returns. The focus listener from setupButtonFocus
        // ignores focus changes while a button is disabled.
        btnPrevious.isEnabled = false
        btnNext.isEnabled = false

        // Without a cartoon id the episode list is never requested, so navigation stays disabled
        // and playback stops at the end of this episode.
        if (cartoonId != -1) {
            loadEpisodes(cartoonId)
        }

        loadVideo(currentEpisodeId)
        val accountType = getAccountType()
        Toast.makeText(this, "نوع الحساب: $accountType", Toast.LENGTH_LONG).show()
    }

    /**
     * Builds the aspect button in code and overlays it on playerRoot at the top end, hidden until
     * the controller appears. Each click cycles the mode 0 → 16 → 4 → -1 → 0, and any other value
     * returns to 0. The label starts as "16:9" and is rewritten only by setAspectRatioMode.
     */
    private fun setupAspectRatioButton() {
        btnAspectRatio = Button(this).apply {
            text = "16:9"
            textSize = 11f
            setTextColor(Color.WHITE)
            isAllCaps = false
            isFocusable = true
            isFocusableInTouchMode = false
            minWidth = 0
            minHeight = 0
            setPadding(dp(6), 0, dp(6), 0)
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = 16f
                setColor(Color.parseColor("#99000000"))
                setStroke(1, Color.WHITE)
            }
            setOnClickListener {
                aspectRatioMode = when (aspectRatioMode) {
                    0 -> 16
                    16 -> 4
                    4 -> -1
                    else -> 0
                }
                setAspectRatioMode(aspectRatioMode)
            }
        }

        // Fixed 76×36 dp, inset 16 dp from the end edge and 64 dp from the top.
        val buttonParams = FrameLayout.LayoutParams(dp(76), dp(36)).apply {
            gravity = Gravity.TOP or Gravity.END
            marginEnd = dp(16)
            topMargin = dp(64)
        }

        btnAspectRatio?.visibility = View.GONE
        playerRoot.addView(btnAspectRatio, buttonParams)
    }

    /**
     * Resizes playerView for the chosen mode. For 16 and 4 the width starts at the screen width;
     * if the derived height is taller than the screen, the height is capped and the width is
     * recomputed. On a 1920×1080 screen, 4:3 gives 1920/1.333 = 1440 high, which exceeds 1080, so
     * the view becomes 1440×1080 and centered. 16:9 gives 1920×1080 directly. Mode -1 stretches
     * the video to fill the view; the other modes letterbox it.
     */
    private fun setAspectRatioMode(mode: Int) {
        val screenWidth = resources.displayMetrics.widthPixels
        val screenHeight = resources.displayMetrics.heightPixels

        when (mode) {
            -1 -> {
                enterFullscreen()
                playerView.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
                playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
            }
            0 -> {
                exitFullscreen()
                playerView.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
                playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
            }
            16, 4 -> {
                exitFullscreen()
                val ratio = if (mode == 16) 16f / 9f else 4f / 3f
                var targetWidth = screenWidth
                var targetHeight = (targetWidth / ratio).toInt()
                if (targetHeight > screenHeight) {
                    targetHeight = screenHeight
                    targetWidth = (targetHeight * ratio).toInt()
                }
                playerView.layoutParams = FrameLayout.LayoutParams(targetWidth, targetHeight).apply {
                    gravity = Gravity.CENTER
                }
                playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
            }
        }

        // Asks for a layout pass so the replaced layout params take effect.
        playerView.requestLayout()
        btnAspectRatio?.text = when (mode) {
            16 -> "16:9"
            4 -> "4:3"
            -1 -> "⛶"
            else -> "AUTO"
        }
    }

    /**
     * Truncates instead of rounding: at density 2.75, dp(6) = 16.5 becomes 16.
     */
    private fun dp(value: Int): Int {
        return (value * resources.displayMetrics.density).toInt()
    }

    /**
     * Keeps the overlay widgets in step with the controller, showing them when it shows and hiding
     * them immediately when it hides.
     */
    private fun setupPlayerControls() {
        playerView.setControllerVisibilityListener(
            PlayerView.ControllerVisibilityListener { visibility ->
                if (visibility == View.VISIBLE) {
                    // إظهار العنوان وأزرار التنقل مع ظهور أدوات التحكم
                    titleView.visibility = View.VISIBLE
                    episodeNavigation.visibility = View.VISIBLE
                    btnAspectRatio?.visibility = View.VISIBLE
                } else {
                    // إخفاء مباشر للعناصر مع اختفاء أدوات التحكم
                    titleView.visibility = View.GONE
                    episodeNavigation.visibility = View.GONE
                    btnAspectRatio?.visibility = View.GONE
                }
            }
        )
    }

    /**
     * Gives a button a normal and a focused rounded background. On focus it swaps the background,
     * scales to 1.06 over 160 ms and raises the elevation; losing focus reverses this. The
     * isEnabled check runs at event time, so buttons that updateButtons enables later start
     * reacting then.
     */
    private fun setupButtonFocus(button: Button) {
        button.setTextColor(Color.WHITE)
        button.isAllCaps = false

        val normalBg = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = 12f
            setColor(Color.parseColor("#087DFF"))
            setStroke(2, Color.WHITE)
        }

        val focusedBg = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = 12f
            setColor(Color.parseColor("#0D8BFF"))
            setStroke(
                3,
                Color.parseColor("#FFD54F")
            )
        }

        button.background = normalBg
        button.setOnFocusChangeListener { view, hasFocus ->
            if (!button.isEnabled) return@setOnFocusChangeListener
            if (hasFocus) {
                button.background = focusedBg
                view.animate()
                    .scaleX(1.06f)
                    .scaleY(1.06f)
                    .setDuration(160)
                    .setInterpolator(DecelerateInterpolator())
                    .start()
                view.elevation = 14f
            } else {
                button.background = normalBg
                view.animate()
                    .scaleX(1.0f)
                    .scaleY(1.0f)
                    .setDuration(160)
                    .setInterpolator(DecelerateInterpolator())
                    .start()
                view.elevation = 6f
            }
        }
    }

    /**
     * Builds the API service on each call and stops with a message, before any request, if either
     * the device id or the session token is empty. The log records only whether each value is
     * present, never the values themselves.
     */
    private fun loadVideo(episodeId: Int) {
        val apiService = RetrofitClient.getRetrofitInstance().create(
            ApiService::class.java
        )

        val deviceId = getActivationDeviceId()
        val sessionToken = getSessionToken()

        if (deviceId.isEmpty() || sessionToken.isEmpty()) {
            titleView.visibility = View.VISIBLE
            titleView.text = "❌ التفعيل غير موجود"
            return
        }

        Log.d(
            "VIDEO_API",
            "Requesting video: " +
                "episodeId=$episodeId, " +
                "deviceIdPresent=${deviceId.isNotEmpty()}, " +
                "tokenPresent=${sessionToken.isNotEmpty()}"
        )

        apiService.getVideo(
            episodeId,
            deviceId,
            sessionToken
        ).enqueue(object : Callback<VideoResponse> {
            override fun onResponse(
                call: Call<VideoResponse>,
                response: Response<VideoResponse>
            ) {
                Log.d(
                    "VIDEO_API",
                    "Response code=${response.code()}, url=${call.request().url}"
                )

                // A reply that arrives after the screen was closed builds no player.
                if (isFinishing || isDestroyed) return

                // Playback starts only if the response is HTTP success, has a body, has isSuccess
                // set, has an episode and has a non-empty video_url. Each failed step shows its
                // own message instead.
                if (response.isSuccessful && response.body() != null) {
                    val data = response.body()!!
                    if (data.isSuccess && data.episode != null) {
                        val videoUrl = data.episode.video_url
                        if (videoUrl.isNullOrEmpty()) {
                            titleView.visibility = View.VISIBLE
                            titleView.text = "❌ رابط الفيديو غير موجود"
                            return
                        }
                        initializePlayer(videoUrl)
                    } else {
                        titleView.visibility = View.VISIBLE
                        // Uses the server's message when it sends one, and otherwise a generic
                        // one.
                        titleView.text = data.message ?: "❌ تعذر الحصول على الفيديو"
                    }
                } else {
                    // 401 is reported as invalid or expired activation. Any other HTTP error shows
                    // its status code.
                    if (response.code() == 401) {
                        titleView.visibility = View.VISIBLE
                        titleView.text = "❌ التفعيل غير صالح أو انتهت مدته"
                    } else {
                        titleView.visibility = View.VISIBLE
                        titleView.text = "❌ تعذر الحصول على الفيديو\nHTTP ${response.code()}"
                    }
                }
            }

            // Called for transport or parsing failures. The full stack trace goes to the log, and
            // the exception type, its message and the episode id are shown on screen.
            override fun onFailure(
                call: Call<VideoResponse>,
                t: Throwable
            ) {
                Log.e(
                    "VIDEO_API",
                    "Video API failed. URL=${call.request().url}, episodeId=$episodeId, error=${t.stackTraceToString()}"
                )
                titleView.visibility = View.VISIBLE
                titleView.text = "❌ فشل طلب الفيديو\n" +
                    "النوع: ${t.javaClass.simpleName}\n" +
                    "الرسالة: ${t.message ?: "لا توجد رسالة"}\n" +
                    "الحلقة: $episodeId"
            }
        })
    }


    /**
     * Loads an interstitial only for free accounts and stores it in interstitialAd. When the ad is
     * dismissed, the counter restarts from zero with its baseline set to now, playback resumes and
     * the next ad is preloaded. A failure to show resumes playback and preloads again;
     * watchedTimeMs was already zeroed in showTestInterstitialAd.
     */
    private fun loadTestInterstitialAd() {
        if (getAccountType() != "free") {
            return
        }

        val request = AdRequest.Builder().build()

        InterstitialAd.load(
            this,
            testInterstitialAdUnitId,
            request,
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    interstitialAd = ad
                    ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            interstitialAd = null
                            adShowing = false
                            watchedTimeMs = 0L
                            lastPlayingCheckMs = SystemClock.elapsedRealtime()
                            player?.play()
                            loadTestInterstitialAd()
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            interstitialAd = null
                            adShowing = false
                            player?.play()
                            loadTestInterstitialAd()
                        }
                    }
                }

                // A load failure is only logged, so interstitialAd stays null and
                // showTestInterstitialAd keeps returning early.
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    interstitialAd = null
                    Log.d("ADMOB_TEST", "Test interstitial failed to load: " + adError.message)
                }
            }
        )
    }

    /**
     * Called every 500 ms. While playing, it adds the time since the previous tick, so ticks about
     * 500 ms apart reach adIntervalMs after roughly 960 ticks. Gaps over 2000 ms, or negative
     * ones, are dropped. Near the end the ad is skipped and the counter resets: with a duration of
     * 1,200,000 and a position of 1,080,000, the 120,000 ms left is within 180,000, so another
     * full interval must pass. A duration of 0 or below, as when it is still unknown, skips this
     * end check.
     */
    private fun updateWatchedTimeAndCheckAd() {
        if (getAccountType() != "free") {
            lastPlayingCheckMs = 0L
            return
        }

        if (adShowing) {
            lastPlayingCheckMs = 0L
            return
        }

        // Before initializePlayer runs there is no player, so nothing is counted and the baseline
        // is left unchanged.
        val currentPlayer = player ?: return

        val now = SystemClock.elapsedRealtime()

        if (currentPlayer.isPlaying) {
            if (lastPlayingCheckMs > 0L) {
                val delta = now - lastPlayingCheckMs

                // تجاهل الفراغات الكبيرة مثل الإيقاف المؤقت أو فتح نافذة أخرى
                if (delta in 0..2000) {
                    watchedTimeMs += delta
                }
            }

            lastPlayingCheckMs = now

            if (watchedTimeMs >= adIntervalMs) {
                val duration = currentPlayer.duration
                val position = currentPlayer.currentPosition

                if (
                    duration > 0L &&
                    duration - position <= minimumRemainingMs
                ) {
                    watchedTimeMs = 0L
                    return
                }

                // If no ad is ready, watchedTimeMs is not reset, so every later tick past the
                // interval tries again.
                showTestInterstitialAd()
            }
        } else {
            // أثناء الإيقاف المؤقت لا نحسب الوقت
            lastPlayingCheckMs = 0L
        }
    }

    /**
     * Sets adShowing and clears the counter before showing, so the ticks stop counting at once.
     * The ad is removed from the field first so the same instance cannot be shown twice, and
     * playback is paused until one of the callbacks resumes it.
     */
    private fun showTestInterstitialAd() {
        if (getAccountType() != "free") {
            return
        }

        val ad = interstitialAd

        if (ad == null) {
            Log.d("ADMOB_TEST", "Test interstitial is not ready yet")
            return
        }

        adShowing = true
        watchedTimeMs = 0L
        lastPlayingCheckMs = 0L
        player?.pause()
        interstitialAd = null
        ad.show(this)
    }

    /**
     * Removes any pending tick first, so calling this again for a new player restarts one loop
     * rather than running two loops that would double the counting rate. The first tick is posted
     * immediately.
     */
    private fun startWatchTimeCounter() {
        adHandler.removeCallbacks(watchTimeRunnable)
        watchedTimeMs = 0L
        lastPlayingCheckMs = 0L
        adHandler.post(watchTimeRunnable)
    }

    /**
     * Reschedules itself every 500 ms until the activity is finishing or destroyed. onDestroy also
     * removes it.
     */
    private val watchTimeRunnable = object : Runnable {
        override fun run() {
            updateWatchedTimeAndCheckAd()
            if (!isFinishing && !isDestroyed) {
                adHandler.postDelayed(this, 500)
            }
        }
    }

    /**
     * Replaces any earlier player, binds it to the view and keeps the screen on while the view is
     * attached. playWhenReady survives buffering, so playback resumes after it unless it was
     * paused. Reaching ENDED hands off to the next episode. Playback errors only show a message
     * and leave the player in place.
     */
    private fun initializePlayer(videoUrl: String) {
        player?.release()
        player = ExoPlayer.Builder(this)
            .build()

        playerView.player = player
        playerView.keepScreenOn = true

        val mediaItem = MediaItem.fromUri(videoUrl)
        player?.setMediaItem(mediaItem)

        player?.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                when (playbackState) {
                    Player.STATE_ENDED -> {
                        playNextEpisodeAutomatically()
                    }
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                titleView.visibility = View.VISIBLE
                titleView.text =
                    "❌ تعذر تشغيل الفيديو"
            }
        })

        // prepare starts loading the media item. The watch counter is started only after that.
        player?.prepare()
        player?.playWhenReady = true

        // تشغيل عداد الإعلان التجريبي — يزيد فقط أثناء التشغيل الفعلي للمشغل
        startWatchTimeCounter()
    }

    // التشغيل التلقائي للحلقة التالية عند انتهاء الفيديو الحالي
    private fun playNextEpisodeAutomatically() {
        // Picks the smallest episode number above the current one. With episodes 1, 2 and 4 and
        // the current episode 2, it opens 4. With no match, the ended player simply stays on
        // screen.
        val nextEpisode = episodes
            .filter { it.episode_number > currentEpisodeNumber }
            .minByOrNull { it.episode_number }

        nextEpisode?.let { openEpisode(it) }
    }

    /**
     * Sends the credentials as they are, without the emptiness check used by loadVideo. On success
     * it stores the list and refreshes the buttons.
     */
    private fun loadEpisodes(id: Int) {
        val apiService =
            RetrofitClient.getRetrofitInstance().create(
                ApiService::class.java
            )

        val deviceId = getActivationDeviceId()
        val sessionToken = getSessionToken()

        apiService.getCartoon(
            id,
            deviceId,
            sessionToken
        )
            .enqueue(object : Callback<CartoonDetailResponse> {

                override fun onResponse(
                    call: Call<CartoonDetailResponse>,
                    response: Response<CartoonDetailResponse>
                ) {
                    if (
                        response.isSuccessful &&
                        response.body() != null
                    ) {
                        val data = response.body()!!
                        // Any unsuccessful body is reported with the activation message.
                        if (data.isSuccess && data.cartoon != null) {
                            episodes = data.cartoon.episodes ?: emptyList()
                            updateButtons()
                        } else {
                            titleView.visibility = View.VISIBLE
                            titleView.text = "❌ التفعيل غير صالح أو انتهت مدته"
                        }
                    } else {
                        // Only 401 shows a message. Other HTTP errors, and network failures in
                        // onFailure, leave the buttons disabled with no message.
                        if (
                            response.code() == 401
                        ) {
                            titleView.visibility =
                                View.VISIBLE
                            titleView.text =
                                "❌ التفعيل غير صالح أو انتهت مدته"
                        }
                    }
                }

                override fun onFailure(
                    call: Call<CartoonDetailResponse>,
                    t: Throwable
                ) {
                }
            })
    }
    /**
     * Previous is the largest number below the current one, and next is the smallest number above
     * it. With the current episode 5 and the list 3, 4, 7, previous is 4 and next is 7. Buttons
     * without a target are disabled and dimmed to 0.35. The click listeners capture the episodes
     * computed here, so they must be set again whenever episodes changes.
     */
    private fun updateButtons() {

        val previousEpisode =
            episodes
                .filter {
                    it.episode_number <
                    currentEpisodeNumber
                }
                .maxByOrNull {
                    it.episode_number
                }

        val nextEpisode =
            episodes
                .filter {
                    it.episode_number >
                    currentEpisodeNumber
                }
                .minByOrNull {
                    it.episode_number
                }

        btnPrevious.isEnabled =
            previousEpisode != null

        btnNext.isEnabled =
            nextEpisode != null

        btnPrevious.alpha =
            if (previousEpisode != null)
                1.0f
            else
                0.35f

        btnNext.alpha =
            if (nextEpisode != null)
                1.0f
            else
                0.35f

        btnPrevious.setOnClickListener {

            previousEpisode?.let {

                openEpisode(it)
            }
        }

        btnNext.setOnClickListener {

            nextEpisode?.let {

                openEpisode(it)
            }
        }
    }

    /**
     * Ignores episodes whose id is 0 or below. Otherwise it starts a new player with the same
     * extras keys that onCreate reads, carries cartoonId over, and finishes this instance so only
     * one player stays in the back stack.
     */
    private fun openEpisode(episode: Episode) {

        if (episode.id <= 0) {

            return
        }

        val intent =
            Intent(
                this,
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
            episode.episode_number
        )

        startActivity(intent)

        finish()
    }

    /**
     * Writes only when both values came from the Intent, into a separate preferences file. apply
     * saves asynchronously.
     */
    private fun saveLastWatched() {
        if (cartoonId != -1 && currentEpisodeNumber != -1) {
            getSharedPreferences("cartoon_zaman_preferences", MODE_PRIVATE)
                .edit()
                .putInt("last_cartoon_id", cartoonId)
                .putInt("last_episode_number", currentEpisodeNumber)
                .apply()
        }
    }

    override fun onStop() {

        super.onStop()

        // Pausing makes the next counter tick see isPlaying as false and clear its baseline, so
        // time spent in the background is never counted.
        player?.pause()
    }

    /**
     * Stops the counter loop first so no tick touches the player after it is released. The view is
     * then detached from the player before the release, and the system bars are restored.
     */
    override fun onDestroy() {
        adHandler.removeCallbacks(watchTimeRunnable)

        exitFullscreen()
        playerView.player = null
        player?.release()
        player = null

        super.onDestroy()
    }
}

package com.telbedor.app;

import static com.telbedor.app.TestSupport.PREFERENCES;
import static com.telbedor.app.TestSupport.prefs;
import static com.telbedor.app.TestSupport.nextStarted;
import static com.telbedor.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaCodecInfo;
import android.media.MediaCodecInfo.CodecProfileLevel;
import android.media.MediaFormat;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;

import com.telbedor.standin.ApiStandIn;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    /**
     * This one name links the MediaCodecList entry to the ShadowMediaCodec decoder config, so both
     * registrations must use the same string.
     */
    private static final String DECODER = "test.decoder.avc";
    private static final String INVALID = "❌ التفعيل غير صالح أو انتهت مدته";

    private ApiStandIn standIn;

    /**
     * Under Robolectric the device's video decoder is the host's part: this plain stand-in
     * registers an H.264 decoder through Robolectric's MediaCodec shadows, which passes each
     * sample through as the decoded frame. media3 keeps the decoders it found in a static cache,
     * which outlives a test class that played without one, so that cache is cleared first.
     */
    @Before
    public void registerDecoderAndStart() throws Exception {
        MediaCodecUtil.clearDecoderInfoCache();
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_VIDEO_AVC);
        // The profile and level registered here are the decoder's advertised capabilities, which
        // media3 consults when it picks a decoder for the episode's stream.
        CodecProfileLevel baseline = new CodecProfileLevel();
        baseline.profile = CodecProfileLevel.AVCProfileBaseline;
        baseline.level = CodecProfileLevel.AVCLevel51;
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder()
                .setName(DECODER)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(format)
                        .setProfileLevels(new CodecProfileLevel[] {baseline})
                        .setColorFormats(new int[] {MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible})
                        .build())
                .build());
        // The two 100_000 values are the input and output buffer sizes in bytes. Because the
        // lambda puts each input buffer into the output one, every sample has to fit in 100_000
        // bytes.
        ShadowMediaCodec.addDecoder(DECODER,
                new ShadowMediaCodec.CodecConfig(100_000, 100_000, (in, out) -> out.put(in)));

        // startStandIn also resets the base-URL property, which a previous test may have pointed
        // at a FixedReplyServer or an unreachable port. activate stores token-active as a premium
        // account, and tests that need another account call activate again before opening the
        // activity.
        standIn = TestSupport.startStandIn();
        TestSupport.activate("token-active", "premium");
    }

    @After
    public void stop() {
        standIn.stop();
    }

    /**
     * The title extra is built from the id, so 11 gives "episode 11". setup() brings the activity
     * to resumed before this returns.
     */
    private static VideoPlayerActivity open(int cartoonId, int episodeNumber, int episodeId) {
        Intent intent = new Intent(TestSupport.context(), VideoPlayerActivity.class)
                .putExtra("cartoon_id", cartoonId)
                .putExtra("episode_number", episodeNumber)
                .putExtra("episode_id", episodeId)
                .putExtra("episode_title", "episode " + episodeId);
        return Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
    }

    /**
     * Only fields declared on VideoPlayerActivity itself are found, not inherited ones. A renamed
     * or missing field fails the test with an AssertionError.
     */
    private static Object field(VideoPlayerActivity activity, String name) {
        try {
            Field field = VideoPlayerActivity.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(activity);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static ExoPlayer player(VideoPlayerActivity activity) {
        // This is null while the activity has built no player, as in the missing-URL and
        // reply-after-destroy cases.
        return (ExoPlayer) field(activity, "player");
    }

    /** Lets the player's clock run for the given time, in steps its thread can follow. */
    private static void play(Duration time) {
        // With 500 ms steps, a duration is rounded up: 1200 ms runs three steps (1500 ms), 7
        // minutes runs 840 steps, and zero runs none. The 1 ms real sleep after each step gives
        // the playback thread a chance to handle what was posted.
        for (long step = 0; step < time.toMillis(); step += 500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static void waitForState(VideoPlayerActivity activity, int state) {
        // Each poll first advances the clock by 500 ms, so the waiting itself moves playback
        // forward. The state is read only once the player exists, and the wait fails after 10 s of
        // real time.
        waitFor(() -> {
            play(Duration.ofMillis(500));
            return player(activity) != null && player(activity).getPlaybackState() == state;
        });
    }

    private static String title(VideoPlayerActivity activity) {
        return ((TextView) activity.findViewById(R.id.tvVideoTitle)).getText().toString();
    }

    @Test
    public void episodePlaysThroughTheDecoderThenOpensTheNextOne() {
        VideoPlayerActivity activity = open(1, 1, 11);
        // These are checked right after setup with no waiting, so the last cartoon and episode
        // must be saved before any server reply arrives.
        assertEquals(1, prefs(PREFERENCES).getInt("last_cartoon_id", -1));
        assertEquals(1, prefs(PREFERENCES).getInt("last_episode_number", -1));

        waitForState(activity, Player.STATE_READY);
        ExoPlayer player = player(activity);
        assertEquals(standIn.baseUrl() + "media/episode.mp4",
                player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue(player.getCurrentTracks().isTypeSelected(androidx.media3.common.C.TRACK_TYPE_VIDEO));

        waitForState(activity, Player.STATE_ENDED);
        // A positive count of queued input buffers shows that samples really went through the
        // registered pass-through decoder.
        assertTrue(player.getVideoDecoderCounters().queuedInputBufferCount > 0);
        // At the end, the next episode in the list (id 12, number 2, same cartoon) is started and
        // this activity finishes.
        Intent next = nextStarted(activity);
        assertEquals(12, next.getIntExtra("episode_id", -1));
        assertEquals(2, next.getIntExtra("episode_number", -1));
        assertEquals(1, next.getIntExtra("cartoon_id", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void previousAndNextFollowTheEpisodeList() {
        VideoPlayerActivity middle = open(1, 2, 12);
        Button previous = middle.findViewById(R.id.btnPrevious);
        Button next = middle.findViewById(R.id.btnNext);
        // Episode 2 of 3 has both neighbours. Next becomes enabled only after the episode list has
        // arrived, so the test waits for it.
        waitFor(next::isEnabled);
        assertTrue(previous.isEnabled());
        // An enabled button has full alpha, whereas a disabled one is dimmed to 0.35, as checked
        // on the last episode below.
        assertEquals(1.0f, previous.getAlpha(), 0f);

        previous.performClick();
        // getNextStartedActivity removes the intent it returns, so the intent read after clicking
        // next is the new one and not the previous one.
        assertEquals(11, nextStarted(middle).getIntExtra("episode_id", -1));
        next.performClick();
        assertEquals(13, nextStarted(middle).getIntExtra("episode_id", -1));

        // Episode 3 is the last one, so previous becomes enabled once the list arrives, while next
        // stays disabled and dimmed.
        VideoPlayerActivity last = open(1, 3, 13);
        Button lastPrevious = last.findViewById(R.id.btnPrevious);
        waitFor(lastPrevious::isEnabled);
        Button lastNext = last.findViewById(R.id.btnNext);
        assertFalse(lastNext.isEnabled());
        assertEquals(0.35f, lastNext.getAlpha(), 0f);
    }

    @Test
    public void aspectButtonCyclesAndTheControllerShowsAndHidesTheOverlay() {
        VideoPlayerActivity activity = open(1, 1, 11);
        PlayerView playerView = activity.findViewById(R.id.playerView);
        Button aspect = (Button) field(activity, "btnAspectRatio");
        View title = activity.findViewById(R.id.tvVideoTitle);
        View navigation = activity.findViewById(R.id.episodeNavigation);

        // The second of looper time lets the hide take effect before visibility is checked.
        // Showing is asserted with no idling.
        playerView.hideController();
        play(Duration.ofSeconds(1));
        assertEquals(View.GONE, title.getVisibility());
        assertEquals(View.GONE, navigation.getVisibility());
        assertEquals(View.GONE, aspect.getVisibility());
        playerView.showController();
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals(View.VISIBLE, navigation.getVisibility());
        assertEquals(View.VISIBLE, aspect.getVisibility());

        // The height is the width divided by the ratio and truncated to int. For example, a
        // 320-pixel-wide screen gives 180 for 16:9 and 240 for 4:3.
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        aspect.performClick();
        assertEquals("16:9", aspect.getText().toString());
        assertEquals(width, playerView.getLayoutParams().width);
        assertEquals((int) (width / (16f / 9f)), playerView.getLayoutParams().height);
        aspect.performClick();
        assertEquals("4:3", aspect.getText().toString());
        assertEquals((int) (width / (4f / 3f)), playerView.getLayoutParams().height);
        // The third press sets the resize mode to fill rather than changing the layout size. The
        // fourth press returns to AUTO, which restores FIT and a MATCH_PARENT width.
        aspect.performClick();
        assertEquals("⛶", aspect.getText().toString());
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FILL, playerView.getResizeMode());
        aspect.performClick();
        assertEquals("AUTO", aspect.getText().toString());
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIT, playerView.getResizeMode());
        assertEquals(FrameLayout.LayoutParams.MATCH_PARENT, playerView.getLayoutParams().width);
    }

    @Test
    public void eachFailureShowsItsMessage() throws Exception {
        // An episode id of -1 fails before any request is made, so the title is checked without
        // waiting.
        VideoPlayerActivity noEpisode = open(1, 1, -1);
        assertEquals("❌ رقم الحلقة غير موجود", title(noEpisode));

        // mediaUrl keeps a blank media name blank, so an episode stored without a video gets an
        // empty video_url, and no player is built for it.
        VideoPlayerActivity noUrl = open(2, 2, 22);
        waitFor(() -> title(noUrl).equals("❌ رابط الفيديو غير موجود"));
        assertNull(player(noUrl));

        // Episode 99 is not in the data, so video.php answers success false with its own message,
        // and the activity shows that message as the title.
        VideoPlayerActivity unknown = open(2, 9, 99);
        waitFor(() -> title(unknown).equals("❌ الحلقة غير موجودة"));

        TestSupport.activate("token-unknown", "premium");
        VideoPlayerActivity rejected = open(1, 1, 11);
        waitFor(() -> title(rejected).equals(INVALID));

        // With the activation preferences cleared, the failure comes before any request, so no
        // waiting is needed.
        prefs(TestSupport.ACTIVATION).edit().clear().commit();
        assertEquals("❌ التفعيل غير موجود", title(open(-1, 1, 11)));

        TestSupport.activate("token-active", "premium");
        // The constructor repoints the base URL to this server. A 500 reply with an empty body
        // puts the HTTP status on a second line of the title.
        try (TestSupport.FixedReplyServer server = new TestSupport.FixedReplyServer(500, "")) {
            VideoPlayerActivity failing = open(-1, 1, 11);
            waitFor(() -> title(failing).equals("❌ تعذر الحصول على الفيديو\nHTTP 500"));
        }

        // Every path gets this same body, so the cartoon reply has no episode list (next stays
        // dimmed) and the video reply has no episode.
        try (TestSupport.FixedReplyServer server = new TestSupport.FixedReplyServer(200, "{\"success\":true,\"cartoon\":{}}")) {
            VideoPlayerActivity noEpisodeList = open(1, 1, 11);
            waitFor(() -> noEpisodeList.findViewById(R.id.btnNext).getAlpha() == 0.35f
                    && title(noEpisodeList).equals("❌ تعذر الحصول على الفيديو"));
        }

        // Nothing listens on this closed loopback port, so the request fails outright. startsWith
        // is used because the rest of the title varies with the failure.
        TestSupport.useUnreachableServer();
        VideoPlayerActivity offline = open(-1, 1, 11);
        waitFor(() -> title(offline).startsWith("❌ فشل طلب الفيديو"));
    }

    @Test
    public void aPauseHoldsThroughBuffering() {
        VideoPlayerActivity activity = open(3, 1, 31);
        waitForState(activity, Player.STATE_READY);
        // Pausing and then seeking to 60 s makes the player buffer again. Play-when-ready must
        // still be false once it is ready, so buffering did not resume playback.
        player(activity).pause();
        player(activity).seekTo(60_000);
        waitForState(activity, Player.STATE_READY);
        assertFalse(player(activity).getPlayWhenReady());
    }

    @Test
    public void aReplyAfterBackBuildsNoPlayer() throws Exception {
        Intent intent = new Intent(TestSupport.context(), VideoPlayerActivity.class).putExtra("episode_id", 11);
        CountDownLatch release = new CountDownLatch(1);
        String reply = "{\"success\":true,\"episode\":{\"video_url\":\"" + standIn.baseUrl() + "media/episode.mp4\"}}";
        // The server holds its reply on the latch until release is counted down.
        try (TestSupport.FixedReplyServer server = new TestSupport.FixedReplyServer(200, reply, release)) {
            ActivityController<VideoPlayerActivity> closed =
                    Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
            // The activity is destroyed while its video request is still held. The reply is
            // released only after that, so its callback reaches a destroyed activity.
            closed.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idle();
            release.countDown();
            // Waits until the released reply's callback is posted to the main looper and then runs
            // it, so the null check comes after that callback instead of racing it.
            TestSupport.runWhenPosted();
            assertNull(player(closed.get()));
        }
    }

    @Test
    public void freeAccountLoadsAnInterstitialAndAPaidOneDoesNot() {
        VideoPlayerActivity paid = open(1, 1, 11);
        shadowOf(Looper.getMainLooper()).idle();
        // The latest toast carries the account type. For a premium account, no interstitial is
        // loaded.
        assertEquals("نوع الحساب: premium", ShadowToast.getTextOfLatestToast());
        assertNull(field(paid, "interstitialAd"));

        TestSupport.activate("token-active", "free");
        VideoPlayerActivity free = open(1, 1, 11);
        assertEquals("نوع الحساب: free", ShadowToast.getTextOfLatestToast());
        // The ad stub posts onAdLoaded to the main looper, so the field is set only once waitFor
        // has idled it.
        waitFor(() -> field(free, "interstitialAd") != null);
    }

    @Test
    public void adShowsAfterTheWatchIntervalButNotNearTheEnd() {
        TestSupport.activate("token-active", "free");
        // Episode 31 is played on a free account. Its video must last past 11:30, because the
        // checks below play it that far.
        VideoPlayerActivity activity = open(3, 1, 31);
        waitForState(activity, Player.STATE_READY);
        ExoPlayer player = player(activity);
        Object firstAd = field(activity, "interstitialAd");
        assertNotNull(firstAd);
        List<Boolean> playWhenReady = new ArrayList<>();
        player.addListener(new Player.Listener() {
            @Override
            public void onPlayWhenReadyChanged(boolean value, int reason) {
                playWhenReady.add(value);
            }
        });

        play(Duration.ofMinutes(7));
        // After 7 minutes of play no ad has been shown, so the loaded ad is still the same object.
        assertSame(firstAd, field(activity, "interstitialAd"));
        waitFor(() -> {
            // Each poll plays 5 more seconds. The stub's show posts an immediate dismissal, after
            // which a new ad object is loaded into the field.
            play(Duration.ofSeconds(5));
            return field(activity, "interstitialAd") != firstAd && field(activity, "interstitialAd") != null;
        });
        // Paused for the ad, resumed once it was dismissed, and the next ad loaded.
        assertEquals(List.of(false, true), playWhenReady);
        assertTrue(player.isPlaying());
        // The position is at least 8 × 60 000 − 5 000 = 475 000 ms (7:55), so the ad came after
        // about eight minutes of watching, and the watch counter then restarted below 10 s.
        assertTrue(player.getCurrentPosition() >= 8 * 60_000 - 5_000);
        assertTrue((long) field(activity, "watchedTimeMs") < 10_000);

        // Back to 3:30, the next interval ends at 11:30, within the last three minutes.
        Object secondAd = field(activity, "interstitialAd");
        player.seekTo(3 * 60_000 + 30_000);
        // Playing 8 min 10 s from 3:30 reaches about 11:40, which is past 11:30. The ad field
        // still holds the same object, so no ad was shown there.
        play(Duration.ofMinutes(8).plusSeconds(10));
        assertTrue(player.getCurrentPosition() > 11 * 60_000);
        assertSame(secondAd, field(activity, "interstitialAd"));
        assertTrue((long) field(activity, "watchedTimeMs") < 60_000);
        assertNotSame(firstAd, secondAd);
    }
}

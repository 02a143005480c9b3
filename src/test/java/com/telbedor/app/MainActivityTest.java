/*
 * Exercises MainActivity under Robolectric: the catalogue and category chips, the per-category
 * rows, chip and search filtering, the subscription label and its dialog, and the favourites and
 * continue-watching rows. It also covers the redirects and messages for a missing or rejected
 * session, no network, an empty catalogue, an HTTP error and a failed connection.
 * launchWithCatalogue starts the ApiStandIn server once per test, stores a session for a token and
 * waits until both lists have loaded. item scrolls a list and waits for a view holder, so card
 * views can be read at any position. The device is set online before each test; the offline test
 * overrides that.
 */
package com.telbedor.app;

import static com.telbedor.app.TestSupport.ACTIVATION;
import static com.telbedor.app.TestSupport.PREFERENCES;
import static com.telbedor.app.TestSupport.prefs;
import static com.telbedor.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telbedor.standin.ApiStandIn;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Main section title with no chip or search active; choosing the first chip brings it back.
     */
    private static final String LATEST = "🎬 أحدث الكرتونات";

    /**
     * Null until a test or launchWithCatalogue starts it; stopped after each test.
     */
    private ApiStandIn standIn;

    @Before
    public void online() {
        TestSupport.setOnline();
    }

    @After
    public void stopStandIn() {
        if (standIn != null) {
            standIn.stop();
        }
    }

    private MainActivity launchWithCatalogue(String token) throws Exception {
        // Reused when already running, so a test can launch twice, or start the server itself
        // first, without opening a second one.
        if (standIn == null) {
            standIn = TestSupport.startStandIn();
        }
        TestSupport.activate(token, "free");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // More than one chip is required because position 0 is the all chip; a second chip means
        // categories have arrived.
        waitFor(() -> count(activity, R.id.recyclerCartoons) > 0
                && count(activity, R.id.recyclerCategories) > 1);
        return activity;
    }

    private static int count(MainActivity activity, int recyclerId) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(recyclerId)).getAdapter();
        // A list without an adapter counts as 0, so waitFor conditions can run before the reply.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** The item view at a position of a list, once the list has laid it out. */
    private static View item(MainActivity activity, int recyclerId, int position) {
        RecyclerView list = activity.findViewById(recyclerId);
        // RecyclerView only makes view holders for positions it has laid out, so an off-screen
        // position must be scrolled into view before findViewHolderForAdapterPosition can return
        // it.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void catalogueFillsChipsListsCategoryRowsAndActiveLabel() throws Exception {
        MainActivity activity = launchWithCatalogue("token-active");

        assertEquals(3, count(activity, R.id.recyclerCartoons));
        assertEquals("الكل", text(item(activity, R.id.recyclerCategories, 0), R.id.tvCategoryName));
        assertEquals("مغامرات", text(item(activity, R.id.recyclerCategories, 2), R.id.tvCategoryName));
        // Four chips: the all chip plus three categories.
        assertEquals(4, count(activity, R.id.recyclerCategories));

        // One row per category that has cartoons: the third category has none.
        LinearLayout rows = activity.findViewById(R.id.categorySectionsContainer);
        assertEquals(2, rows.getChildCount());
        // Each row is a LinearLayout holding a title, then a RecyclerView of that category's
        // cartoons; the first row has two.
        assertEquals("👶 كرتون الأطفال", ((TextView) ((LinearLayout) rows.getChildAt(0)).getChildAt(0)).getText().toString());
        assertEquals(2, ((RecyclerView) ((LinearLayout) rows.getChildAt(0)).getChildAt(1)).getAdapter().getItemCount());

        View card = item(activity, R.id.recyclerCartoons, 0);
        assertEquals("الأرنب الشجاع", text(card, R.id.tvCartoonTitle));
        assertEquals("📂 كرتون الأطفال", text(card, R.id.tvCategory));
        // Counts of 3, 2 and 1 each get their own Arabic wording, so the episode label depends on
        // the number.
        assertEquals("📺 3 حلقات", text(card, R.id.tvEpisodes));
        assertEquals("📺 2 حلقتان", text(item(activity, R.id.recyclerCartoons, 1), R.id.tvEpisodes));
        assertEquals("📺 1 حلقة", text(item(activity, R.id.recyclerCartoons, 2), R.id.tvEpisodes));

        assertEquals("2099-12-31 23:59:59", prefs(ACTIVATION).getString("expires_at", null));
        // A far-future expiry gives the active label, and clicking it opens a dialog that starts
        // with the active text.
        assertEquals("🟢 Actif", text(activity.getWindow().getDecorView(), R.id.btnSubscriptionStatus));
        activity.findViewById(R.id.btnSubscriptionStatus).performClick();
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message)
                .startsWith("🟢 الاشتراك فعال"));
        // The third cartoon has no image URL: its card shows the placeholder.
        assertNotNull(((ImageView) item(activity, R.id.recyclerCartoons, 2).findViewById(R.id.imgCartoon)).getDrawable());
        // No favourite flags and no saved progress, so both optional sections stay hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.favoritesSection).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.continueSection).getVisibility());
    }

    @Test
    public void subscriptionLabelAndDialogFollowTheExpiry() throws Exception {
        // This token's expiry lies in the past, giving the expired label and dialog text.
        MainActivity expired = launchWithCatalogue("token-expired");
        TextView label = expired.findViewById(R.id.btnSubscriptionStatus);
        waitFor(() -> label.getText().toString().equals("🔴 منتهي"));

        label.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(text(dialog.getWindow().getDecorView(), android.R.id.message).startsWith("🔴 انتهت مدة الاشتراك."));
        // Dismissed so that the next latest dialog can be told apart from this one.
        dialog.dismiss();

        // An expiry that cannot be parsed shows the not-activated label, and its dialog holds only
        // the read-failure text.
        MainActivity unreadable = launchWithCatalogue("token-bad-date");
        TextView badLabel = unreadable.findViewById(R.id.btnSubscriptionStatus);
        waitFor(() -> badLabel.getText().toString().equals("🔴 غير مفعل"));

        // The label also answers the D-pad centre key; dispatchKeyEvent returns true because the
        // key was handled.
        assertTrue(badLabel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)));
        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(second != dialog && second.isShowing());
        assertEquals("تعذر قراءة تاريخ انتهاء الاشتراك.", text(second.getWindow().getDecorView(), android.R.id.message));
    }

    @Test
    public void categoryChipFiltersTheMainListAndAllClearsIt() throws Exception {
        MainActivity activity = launchWithCatalogue("token-active");

        // Chip 2 is the category with one cartoon. The main list narrows to it and the section
        // title becomes the category name.
        item(activity, R.id.recyclerCategories, 2).performClick();
        assertEquals(1, count(activity, R.id.recyclerCartoons));
        assertEquals("مغامرات", text(activity.getWindow().getDecorView(), R.id.tvSectionTitle));
        assertEquals("رحلة القمر", text(item(activity, R.id.recyclerCartoons, 0), R.id.tvCartoonTitle));

        // Assertions follow the clicks without waiting: filtering works on the loaded list and
        // makes no request.
        item(activity, R.id.recyclerCategories, 0).performClick();
        assertEquals(3, count(activity, R.id.recyclerCartoons));
        assertEquals(LATEST, text(activity.getWindow().getDecorView(), R.id.tvSectionTitle));
    }

    @Test
    public void searchFiltersTitlesAndHidesTheOtherSections() throws Exception {
        MainActivity activity = launchWithCatalogue("token-active");
        EditText search = activity.findViewById(R.id.etSearch);

        // setText filters immediately; while a search is active, the chips and category rows are
        // hidden.
        search.setText("القمر");
        assertEquals(1, count(activity, R.id.recyclerCartoons));
        assertEquals("🔎 نتائج البحث", text(activity.getWindow().getDecorView(), R.id.tvSectionTitle));
        assertEquals(View.GONE, activity.findViewById(R.id.categoriesSection).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.categorySectionsContainer).getVisibility());

        // With no match, tvLoading doubles as the no-results message and becomes visible.
        search.setText("لا شيء يطابق");
        assertEquals(0, count(activity, R.id.recyclerCartoons));
        TextView loading = activity.findViewById(R.id.tvLoading);
        assertEquals("لا توجد نتائج", loading.getText().toString());
        assertEquals(View.VISIBLE, loading.getVisibility());

        // An empty query restores the full list and both sections, and hides tvLoading again.
        search.setText("");
        assertEquals(3, count(activity, R.id.recyclerCartoons));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.categoriesSection).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.categorySectionsContainer).getVisibility());
        assertEquals(View.GONE, loading.getVisibility());
    }

    @Test
    public void starFillsTheFavouritesRowWhichSurvivesARestart() throws Exception {
        MainActivity activity = launchWithCatalogue("token-active");
        // Card 1 is cartoon 2, as the favorite_2 key below shows.
        TextView star = item(activity, R.id.recyclerCartoons, 1).findViewById(R.id.btnFavorite);
        assertEquals("☆", star.getText().toString());

        star.performClick();
        assertEquals("★", star.getText().toString());
        assertTrue(prefs(PREFERENCES).getBoolean("favorite_2", false));

        // A second launch reads the same preferences, so the starred cartoon appears in the
        // favourites row.
        MainActivity restarted = launchWithCatalogue("token-active");
        waitFor(() -> count(restarted, R.id.recyclerFavorites) == 1);
        assertEquals(View.VISIBLE, restarted.findViewById(R.id.favoritesSection).getVisibility());
        assertEquals("رحلة القمر", text(item(restarted, R.id.recyclerFavorites, 0), R.id.tvCartoonTitle));

        // The favourites row's own star clears the flag as well.
        item(restarted, R.id.recyclerFavorites, 0).findViewById(R.id.btnFavorite).performClick();
        assertTrue(!prefs(PREFERENCES).getBoolean("favorite_2", true));
    }

    @Test
    public void continueWatchingRowOpensThePlayerOnTheSavedEpisode() throws Exception {
        standIn = TestSupport.startStandIn();
        TestSupport.activate("token-active", "premium");
        Intent episode = new Intent(TestSupport.context(), VideoPlayerActivity.class)
                .putExtra("cartoon_id", 1).putExtra("episode_number", 2)
                .putExtra("episode_id", 12).putExtra("episode_title", "النهر");
        // Taking the player through its whole lifecycle for cartoon 1, episode 2 leaves the saved
        // entry that the home screen shows as one continue row.
        Robolectric.buildActivity(VideoPlayerActivity.class, episode).setup().pause().stop().destroy();

        MainActivity activity = launchWithCatalogue("token-active");
        waitFor(() -> count(activity, R.id.recyclerContinue) == 1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.continueSection).getVisibility());
        assertEquals("الأرنب الشجاع", text(item(activity, R.id.recyclerContinue, 0), R.id.tvCartoonTitle));

        // The continue card restarts the player with the saved episode's id, number, cartoon and
        // title.
        item(activity, R.id.recyclerContinue, 0).performClick();
        Intent started = TestSupport.nextStarted(activity);
        assertEquals(VideoPlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(12, started.getIntExtra("episode_id", -1));
        assertEquals(2, started.getIntExtra("episode_number", -1));
        assertEquals(1, started.getIntExtra("cartoon_id", -1));
        assertEquals("النهر", started.getStringExtra("episode_title"));

        // A cartoon whose reply has no episode list opens nothing.
        try (TestSupport.FixedReplyServer server = new TestSupport.FixedReplyServer(200, "{\"success\":true,\"cartoon\":{}}")) {
            // Pending main-looper work is run first, so only the click's own request reaches this
            // server.
            shadowOf(Looper.getMainLooper()).idle();
            item(activity, R.id.recyclerContinue, 0).performClick();
            TestSupport.runWhenPosted();
            assertEquals(1, server.requests());
            // The click did fetch the cartoon, but with no episodes it starts nothing.
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void missingActivationOrA401GoesToActivation() throws Exception {
        MainActivity withoutToken = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no stored session, the activity finishes during setup without any request and
        // starts ActivationActivity.
        assertTrue(withoutToken.isFinishing());
        assertEquals(ActivationActivity.class.getName(),
                shadowOf(withoutToken).getNextStartedActivity().getComponent().getClassName());

        standIn = TestSupport.startStandIn();
        // This token draws a 401, which clears the activation preferences and opens
        // ActivationActivity with a cleared task.
        TestSupport.activate("token-unknown", "free");
        MainActivity rejected = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(rejected::isFinishing);
        assertTrue(prefs(ACTIVATION).getAll().isEmpty());
        Intent next = shadowOf(rejected).getNextStartedActivity();
        assertEquals(ActivationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void offlineShowsTheDialogWhoseButtonFinishes() {
        TestSupport.activate("token-active", "free");
        ConnectivityManager manager = TestSupport.context().getSystemService(ConnectivityManager.class);
        // No active default network and no network info make the device read as offline at launch.
        shadowOf(manager).setDefaultNetworkActive(false);
        shadowOf(manager).setActiveNetworkInfo(null);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // The no-connection dialog is already showing once setup returns.
        assertEquals("📡 لا يوجد اتصال", text(dialog.getWindow().getDecorView(), androidx.appcompat.R.id.alertTitle));

        ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's positive button finishes the activity.
        waitFor(activity::isFinishing);
    }

    @Test
    public void emptyCatalogueHttpErrorAndFailedConnectionShowTheirMessages() throws Exception {
        Path data = Files.createTempDirectory("catalog").resolve("catalog.json");
        // A one-session catalogue for this device's id, with token t, an empty expiry, and no
        // categories or cartoons.
        Files.writeString(data, "{\"sessions\":[{\"device_id\":\"" + TestSupport.DEVICE_ID
                + "\",\"session_token\":\"t\",\"expires_at\":\"\"}],\"categories\":[],\"cartoons\":[]}");
        standIn = TestSupport.startStandIn(data);
        TestSupport.activate("t", "free");
        MainActivity empty = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView emptyText = empty.findViewById(R.id.tvLoading);
        // An empty cartoon list shows the no-cartoons text in tvLoading.
        waitFor(() -> emptyText.getText().toString().equals("لا توجد كرتونات حاليًا"));

        try (TestSupport.FixedReplyServer server = new TestSupport.FixedReplyServer(500, "")) {
            MainActivity failing = Robolectric.buildActivity(MainActivity.class).setup().get();
            TextView errorText = failing.findViewById(R.id.tvLoading);
            // A 500 reply shows the server-response error text.
            waitFor(() -> errorText.getText().toString().equals("❌ حدث خطأ في استجابة الخادم"));
        }

        TestSupport.useUnreachableServer();
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView offlineText = offline.findViewById(R.id.tvLoading);
        // A failed connection shows its own text, and tvLoading stays visible to carry it.
        waitFor(() -> offlineText.getText().toString().equals("❌ فشل الاتصال بالخادم"));
        assertEquals(View.VISIBLE, offlineText.getVisibility());
    }
}

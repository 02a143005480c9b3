/*
 * Runs CartoonDetailActivity under Robolectric against the ApiStandIn catalogue, with an active
 * session stored and the device online before each test. It checks the page reached from a
 * home-screen card, the extras on each intent the page starts, the my-list flag in the
 * preferences, and the not-found and 401 branches. Pages are built with a cartoon_id extra. Every
 * check on fetched content goes through waitFor, because the reply arrives on the main looper
 * after setup returns.
 */
package com.telbedor.app;

import static com.telbedor.app.TestSupport.ACTIVATION;
import static com.telbedor.app.TestSupport.PREFERENCES;
import static com.telbedor.app.TestSupport.prefs;
import static com.telbedor.app.TestSupport.nextStarted;
import static com.telbedor.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telbedor.standin.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CartoonDetailActivityTest {

    private ApiStandIn standIn;

    /**
     * A fresh server per test, stopped in stop().
     */
    @Before
    public void start() throws Exception {
        standIn = TestSupport.startStandIn();
        // A session the server accepts; unknownCartoonAndA401TakeTheirBranches replaces it with
        // one it rejects.
        TestSupport.activate("token-active", "free");
        TestSupport.setOnline();
    }

    @After
    public void stop() {
        standIn.stop();
    }

    /**
     * Builds the page from an explicit intent carrying only cartoon_id, as a card click does.
     */
    private static CartoonDetailActivity open(int cartoonId) {
        Intent intent = new Intent(TestSupport.context(), CartoonDetailActivity.class)
                .putExtra("cartoon_id", cartoonId);
        return Robolectric.buildActivity(CartoonDetailActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void cardOnTheHomeScreenOpensThePageWithItsEpisodes() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView cartoons = home.findViewById(R.id.recyclerCartoons);
        // The card at position 1 only exists once the home screen's catalogue reply has been
        // handled and laid out.
        waitFor(() -> cartoons.findViewHolderForAdapterPosition(1) != null);
        cartoons.findViewHolderForAdapterPosition(1).itemView.performClick();

        // Building the page from the home screen's own intent checks that the card's cartoon_id
        // extra leads to the matching cartoon.
        Intent intent = nextStarted(home);
        assertEquals(CartoonDetailActivity.class.getName(), intent.getComponent().getClassName());
        CartoonDetailActivity page =
                Robolectric.buildActivity(CartoonDetailActivity.class, intent).setup().get();

        waitFor(() -> text(page, R.id.tvCartoonDetailTitle).equals("رحلة القمر"));
        assertEquals("📂 مغامرات", text(page, R.id.tvCartoonDetailCategory));
        assertEquals("صديقان يبنيان صاروخا إلى القمر.", text(page, R.id.tvCartoonDetailDescription));
        // Either Glide's image or the placeholder satisfies this; it only proves the image view
        // was given a drawable.
        assertNotNull(((ImageView) page.findViewById(R.id.imgCartoonDetail)).getDrawable());

        LinearLayout episodes = page.findViewById(R.id.episodesContainer);
        // One button per episode, labelled with number then title, in episode-number order.
        assertEquals(2, episodes.getChildCount());
        assertEquals("📺 الحلقة 1: الإقلاع", ((TextView) episodes.getChildAt(0)).getText().toString());
        assertEquals("📺 الحلقة 2: الهبوط", ((TextView) episodes.getChildAt(1)).getText().toString());
    }

    @Test
    public void episodeWatchNowMyListAndBackDoTheirPart() {
        CartoonDetailActivity page = open(2);
        LinearLayout episodes = page.findViewById(R.id.episodesContainer);
        waitFor(() -> episodes.getChildCount() == 2);

        // The second button is episode 2 (id 22); cartoon_id on the intent is the page's own id,
        // not a field of the episode.
        episodes.getChildAt(1).performClick();
        Intent episode = nextStarted(page);
        assertEquals(VideoPlayerActivity.class.getName(), episode.getComponent().getClassName());
        assertEquals(22, episode.getIntExtra("episode_id", -1));
        assertEquals(2, episode.getIntExtra("episode_number", -1));
        assertEquals(2, episode.getIntExtra("cartoon_id", -1));
        assertEquals("الهبوط", episode.getStringExtra("episode_title"));

        page.findViewById(R.id.btnWatchNow).performClick();
        // Watch-now starts the first episode of the sorted list, id 21.
        assertEquals(21, nextStarted(page).getIntExtra("episode_id", -1));

        assertEquals("☆ أضف إلى قائمتي", text(page, R.id.btnMyList));
        page.findViewById(R.id.btnMyList).performClick();
        // Read with default false, so only a stored true passes.
        assertTrue(prefs(PREFERENCES).getBoolean("favorite_2", false));
        assertEquals("★ في قائمتي", text(page, R.id.btnMyList));
        page.findViewById(R.id.btnMyList).performClick();
        // Read with default true, so this proves the second click wrote false rather than leaving
        // the key missing.
        assertFalse(prefs(PREFERENCES).getBoolean("favorite_2", true));

        page.findViewById(R.id.btnBack).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void unknownCartoonAndA401TakeTheirBranches() {
        // Cartoon 99 is not in the catalogue: the not-found text replaces the title and no episode
        // buttons are added.
        CartoonDetailActivity unknown = open(99);
        waitFor(() -> text(unknown, R.id.tvCartoonDetailTitle).equals("❌ لم يتم العثور على الكرتون"));
        assertEquals(0, ((LinearLayout) unknown.findViewById(R.id.episodesContainer)).getChildCount());

        // The server answers this token with 401, which clears activation, finishes the page and
        // starts ActivationActivity.
        TestSupport.activate("token-unknown", "free");
        CartoonDetailActivity rejected = open(1);
        waitFor(rejected::isFinishing);
        assertTrue(prefs(ACTIVATION).getAll().isEmpty());
        assertEquals(ActivationActivity.class.getName(),
                shadowOf(rejected).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Drives ActivationActivity under Robolectric, either against the ApiStandIn server or against a
 * FixedReplyServer built with one status and body. It checks the message, button state and stored
 * activation for each outcome of submitting a code, and of the check made at launch on a stored
 * code. Each test types a code and clicks through submit, then reads tvActivationMessage. Replies
 * are delivered on the main looper, so expected texts are awaited with waitFor, not asserted right
 * after the click.
 */
package com.telbedor.app;

import static com.telbedor.app.TestSupport.ACTIVATION;
import static com.telbedor.app.TestSupport.prefs;
import static com.telbedor.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telbedor.standin.ApiStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivationActivityTest {

    /**
     * Shown both when a typed code is refused and when the stored code is refused at launch.
     */
    private static final String REFUSED = "كود التفعيل غير صالح أو غير مفعّل.";
    /**
     * The form's text for an unreachable server; the launch-time check shows a different one,
     * asserted inline in storedCodeWithTheServerUnreachableOrFailingIsKept.
     */
    private static final String UNREACHABLE_FORM = "تعذر الاتصال بالخادم.\nتأكد من اتصال الجهاز بالإنترنت.";

    /**
     * Stays null in tests that use only a FixedReplyServer or no server, hence the null check
     * before stopping it.
     */
    private ApiStandIn standIn;

    @After
    public void stopStandIn() {
        if (standIn != null) {
            standIn.stop();
        }
    }

    /**
     * setup() runs create, start and resume, so the views exist before a test touches them.
     */
    private static ActivationActivity launch() {
        return Robolectric.buildActivity(ActivationActivity.class).setup().get();
    }

    private static String message(ActivationActivity activity) {
        return ((TextView) activity.findViewById(R.id.tvActivationMessage)).getText().toString();
    }

    /**
     * The click handler reads the field, so the text must be set before the click.
     */
    private static void submit(ActivationActivity activity, String code) {
        ((EditText) activity.findViewById(R.id.etActivationCode)).setText(code);
        activity.findViewById(R.id.btnActivate).performClick();
    }

    @Test
    public void refusedCodeShowsTheLicenceServersMessageAndEnablesTheButtonAgain() throws Exception {
        standIn = TestSupport.startStandIn();
        ActivationActivity activity = launch();
        Button button = activity.findViewById(R.id.btnActivate);

        submit(activity, "ab12");
        // Checked straight after the click: the reply cannot have been handled yet, so the button
        // stays disabled while the request is pending.
        assertFalse(button.isEnabled());

        waitFor(() -> message(activity).equals(REFUSED));
        // Once the refusal arrives, the button is usable again, the activity stays open and no
        // code is stored.
        assertTrue(button.isEnabled());
        assertFalse(activity.isFinishing());
        assertNull(prefs(ACTIVATION).getString("activation_code", null));
    }

    @Test
    public void codeIsTrimmedUpperCasedAndSentWithTheDeviceId() throws Exception {
        TestSupport.activate("unused", "free");
        // Cleared right after activate so the launch finds no stored code and shows the form.
        prefs(ACTIVATION).edit().clear().commit();
        // A 200 reply with success and activated both false yields the unknown-error text, not
        // REFUSED.
        try (TestSupport.FixedReplyServer server = new TestSupport.FixedReplyServer(200,
                "{\"success\":false,\"activated\":false}")) {
            ActivationActivity activity = launch();

            // Only spaces: the prompt appears and nothing is sent, which the single request
            // counted below confirms.
            submit(activity, "   ");
            assertEquals("يرجى إدخال كود التفعيل.", message(activity));

            submit(activity, "  ab12 ");
            waitFor(() -> message(activity).equals("حدث خطأ غير معروف."));
            assertEquals(1, server.requests());
            // The body is form-encoded; "  ab12 " arrives as AB12, so the code is trimmed and
            // upper-cased before sending.
            assertEquals("code=AB12&device_id=" + TestSupport.DEVICE_ID, server.bodies.get(0));
        }
    }

    @Test
    public void serverErrorAndUnreachableServerShowTheirMessages() throws Exception {
        ActivationActivity activity;
        // The server is closed when the try block ends, so the second submit below finds nothing
        // listening.
        try (TestSupport.FixedReplyServer server = new TestSupport.FixedReplyServer(500, "")) {
            activity = launch();
            submit(activity, "AB12");
            waitFor(() -> message(activity).equals("حدث خطأ في الخادم."));
        }

        // The same activity submits again after the 500; a failed connection has its own message
        // and re-enables the button.
        TestSupport.useUnreachableServer();
        submit(activity, "AB12");
        waitFor(() -> message(activity).equals(UNREACHABLE_FORM));
        assertTrue(activity.findViewById(R.id.btnActivate).isEnabled());
    }

    @Test
    public void storedCodeRefusedAtLaunchClearsActivationAndShowsTheForm() throws Exception {
        standIn = TestSupport.startStandIn();
        TestSupport.activate("token-active", "free");

        ActivationActivity activity = launch();
        // The message view is null-checked first, so the condition does not throw while that view
        // is not yet present.
        waitFor(() -> activity.findViewById(R.id.tvActivationMessage) != null
                && message(activity).equals(REFUSED));
        // A refused stored code clears every activation preference, not just the code.
        assertTrue(prefs(ACTIVATION).getAll().isEmpty());
    }

    @Test
    public void storedCodeWithTheServerUnreachableOrFailingIsKept() throws Exception {
        // activate stores the code that is read back below as CODE1.
        TestSupport.activate("token-active", "free");
        TestSupport.useUnreachableServer();

        ActivationActivity offline = launch();
        // An unreachable server at launch shows the retry text and keeps the stored code.
        waitFor(() -> offline.findViewById(R.id.tvActivationMessage) != null
                && message(offline).equals("تعذر الاتصال بالخادم.\nتحقق من اتصال الإنترنت ثم حاول مرة أخرى."));
        assertEquals("CODE1", prefs(ACTIVATION).getString("activation_code", null));

        // A 503 shows a different verification text; the session token still survives both
        // failures.
        try (TestSupport.FixedReplyServer server = new TestSupport.FixedReplyServer(503, "")) {
            ActivationActivity failing = launch();
            waitFor(() -> failing.findViewById(R.id.tvActivationMessage) != null
                    && message(failing).equals("تعذر التحقق من التفعيل.\nتحقق من اتصال الإنترنت ثم حاول مرة أخرى."));
        }
        assertEquals("token-active", prefs(ACTIVATION).getString("session_token", null));
    }
}

/*
 * Checks the help form. A ticket sent from the help screen, reached through the main menu, is
 * saved to the backend and the form is cleared. An error response and an unreachable server each
 * end in their own toast.
 */
package com.ajju.education;

import static com.ajju.education.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.JsonObject;
import com.tornevo.core.activity.HelpActivity;
import com.tornevo.core.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.callback.HelpCallback;
import app.callback.HelpRepository;
import backend.Backend;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;
import fragments.HelpFragment;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {
    @Test
    public void ticketIsSentAndKeptThenTheFormIsReset() {
        TestSupport.startBackend();
        // Counting rows first lets the test find the new ticket at index before, whatever rows
        // were already seeded.
        int before = Backend.table("help_tickets").size();
        MainActivity main = TestSupport.launchMain();
        TestSupport.menu(main, R.id.menu_help);
        // The intent that the menu click started is reused to open HelpActivity, so the screen is
        // reached the way a user reaches it.
        HelpFragment help = TestSupport.open(HelpActivity.class, TestSupport.started(main, HelpActivity.class), R.id.content);
        // Spinner position 1 is the category that is saved as Payment in the ticket.
        help.binding.categorySpinner.setSelection(1);
        help.binding.subjectInput.setText("Refund");
        help.binding.descriptionInput.setText("Charged twice");
        help.binding.emailInput.setText("a@b.in");
        help.binding.phoneInput.setText("9876543210");
        help.binding.submitButton.performClick();
        String done = help.getString(R.string.issue_submitted_successfully);
        TestSupport.await(() -> done.equals(ShadowToast.getTextOfLatestToast()));

        List<JsonObject> tickets = Backend.rows(Backend.table("help_tickets"));
        assertEquals(before + 1, tickets.size());
        JsonObject ticket = tickets.get(before);
        // Joining the five saved fields with | lets one assertion compare them all in order.
        assertEquals("Refund|Charged twice|a@b.in|9876543210|Payment", String.join("|", ticket.get("subject").getAsString(),
                ticket.get("description").getAsString(), ticket.get("email").getAsString(), ticket.get("phone").getAsString(),
                ticket.get("category").getAsString()));
        assertFalse(help.dialog.isShowing());
        // The two inputs and the subject field are concatenated and compared with an empty string,
        // which checks that all three were cleared.
        assertEquals("", text(help.binding.subjectInput) + text(help.binding.descriptionInput) + help.subject);
    }

    @Test
    public void anErrorCodeGoesToHandleErrorAndAFailureToastsServerError() {
        HelpFragment help = TestSupport.open(HelpActivity.class, new android.content.Intent(), R.id.content);
        // Nothing listens on port 1 of the loopback address, so the request started by the click
        // fails. The finally block starts the backend again even when an assertion fails.
        System.setProperty("base_url", "http://127.0.0.1:1/");
        try {
            help.binding.subjectInput.setText("Refund");
            help.binding.submitButton.performClick();
            // A 401 is fed straight into HelpCallback.onResponse with a null call to reach the
            // error branch without the network. It toasts session_timeout, closes the dialog and
            // keeps the typed subject.
            new HelpCallback(new HelpRepository(), help).onResponse(null, Response.error(401, ResponseBody.create(MediaType.get("application/json"), "{}")));
            assertEquals(help.getString(R.string.session_timeout), ShadowToast.getTextOfLatestToast());
            assertFalse(help.dialog.isShowing());
            assertEquals("Refund", text(help.binding.subjectInput));
            String failed = help.getString(R.string.server_error);
            // The failed real request reports later and replaces the toast with server_error, so
            // it is awaited last.
            TestSupport.await(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            TestSupport.startBackend();
        }
    }
}

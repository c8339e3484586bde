/*
 * Checks that the mail screen's send button wraps an ACTION_SEND intent inside a chooser, carrying
 * the typed subject and body and a fixed recipient list. No printer connection is needed.
 */
package com.telnolix.vjet1040aio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SendEmailActivityTest {

    @Test
    public void typedSubjectAndTextReachTheChoosersMailIntent() {
        // The fields are filled after setup, so the intent must take their text at click time.
        SendEmailActivity activity = Robolectric.buildActivity(SendEmailActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.e_mail_subject)).setText("Nozzle");
        ((EditText) activity.findViewById(R.id.e_mail_content)).setText("Line 2 is faint");

        activity.findViewById(R.id.btn_SelectApplicationToSend).performClick();

        // The started activity is the chooser itself. The mail intent travels inside it as
        // EXTRA_INTENT and is unwrapped before its extras are checked.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"info@support.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Nozzle", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Line 2 is faint", mail.getStringExtra(Intent.EXTRA_TEXT));
    }
}

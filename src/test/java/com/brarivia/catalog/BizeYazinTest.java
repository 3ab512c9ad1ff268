/*
 * Tests the contact form: too short a subject or message shows a warning dialog and sends nothing,
 * valid input opens an email chooser, and the back view closes the screen.
 */
package com.brarivia.catalog;

import android.content.Intent;
import android.os.Build;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BizeYazinTest {
    /**
     * Fills both fields, taps send and returns the message of the latest dialog, which is the
     * warning when input is refused.
     */
    static String send(BizeYazin activity, String subject, String message) {
        ((EditText) activity.findViewById(R.id.etKonu)).setText(subject);
        ((EditText) activity.findViewById(R.id.etMesaj)).setText(message);
        activity.findViewById(R.id.tvGonder).performClick();
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void shortSubjectOrMessageIsRefusedWithItsWarning() {
        BizeYazin activity = Robolectric.buildActivity(BizeYazin.class).setup().get();
        // The subject is checked before the message: a 4-character subject is refused even though
        // the message is empty.
        assertEquals("Konu başlığı çok kısa.", send(activity, "Kısa", ""));
        // A 9-character subject passes, and the 2-character message is then refused.
        assertEquals("Mesajınız çok kısa.", send(activity, "Uzun konu", "Az"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void validInputOpensAnEmailChooserAndBackEndsTheScreen() {
        BizeYazin activity = Robolectric.buildActivity(BizeYazin.class).setup().get();
        ((EditText) activity.findViewById(R.id.etKonu)).setText("Katalog");
        ((EditText) activity.findViewById(R.id.etMesaj)).setText("Yeni marketler eklenebilir mi?");
        activity.findViewById(R.id.tvGonder).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("Gönderme yolunu seçin", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", email.getType());
        assertEquals("Katalog", email.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body is the message, five line breaks, 0, a line break, a space, then the device
        // model and SDK level.
        assertEquals("Yeni marketler eklenebilir mi?\n\n\n\n\n0\n " + Build.MODEL + " " + Build.VERSION.SDK_INT, email.getStringExtra(Intent.EXTRA_TEXT));

        activity.findViewById(R.id.geri).performClick();
        assertTrue(activity.isFinishing());
    }
}

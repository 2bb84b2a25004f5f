/*
 * Drives the registration form of AuthActivity against Host's server: the form is opened from
 * login, filled field by field and submitted, and the player record the server stores is read back
 * through Host.server.player. The static helpers are shared with other tests and must run in
 * order: open, wait for the spinners, then type, pick a date and make selections. Gallery is a
 * content provider that makes a picture pick resolve to a real file, so the uploaded bytes can be
 * compared with it. Dialog checks read the app's message dialog, either at once or by polling in
 * awaitDialog.
 */
package com.jalvivia.gameshowapp.authentication;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalvivia.gameshowapp.DatePickerFragment;
import com.jalvivia.gameshowapp.HomeActivity;
import com.jalvivia.gameshowapp.Host;
import com.jalvivia.gameshowapp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Map;

/** Registration, with and without a picture, and its form checks. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Before
    public void setUp() {
        Host.start();
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    /** Opens the registration form from the login screen and waits for its spinners to fill. */
    static Activity openRegistration() {
        // Opens login, taps the register link and returns only once the spinners hold their lists.
        Activity auth = LoginTest.openAuth();
        auth.findViewById(R.id.txtRegister).performClick();
        Host.idle(100);
        awaitSpinners(auth);
        return auth;
    }

    /**
     * The category spinner does not exist until the form is in place and is filled later, so the
     * poll checks that the view exists before counting its 4 rows.
     */
    static void awaitSpinners(final Activity auth) {
        assertTrue(Host.waitFor(() -> auth.findViewById(R.id.spinner_category) != null
                && ((Spinner) auth.findViewById(R.id.spinner_category)).getCount() == 4));
    }

    static void type(Activity auth, int id, String text) {
        ((EditText) auth.findViewById(id)).setText(text);
    }

    /** Picks the date of birth in the DatePickerFragment the date field opens. */
    static void pickBirthDate(Activity auth, int yearsAgo) {
        // Opens the DatePickerDialog, sets the date yearsAgo years back on 15 March (month index
        // 2, as Calendar counts months from 0) and presses OK.
        auth.findViewById(R.id.et_dob).performClick();
        Host.idle(100);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar date = Calendar.getInstance();
        date.add(Calendar.YEAR, -yearsAgo);
        picker.updateDate(date.get(Calendar.YEAR), 2, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle(100);
    }

    /** Gender, category, state and state of origin (list positions; 0 is the prompt row) and the terms. */
    static void completeForm(Activity auth, int gender, int category, int state, int origin) {
        ((Spinner) auth.findViewById(R.id.spinner_gender)).setSelection(gender);
        ((Spinner) auth.findViewById(R.id.spinner_category)).setSelection(category);
        ((Spinner) auth.findViewById(R.id.spinner_dropdown)).setSelection(state);
        ((Spinner) auth.findViewById(R.id.spinner_states_native)).setSelection(origin);
        ((CheckBox) auth.findViewById(R.id.termsCheck)).setChecked(true);
        // A short idle lets the spinners' and the checkbox's listeners run before the caller goes
        // on.
        Host.idle(100);
    }

    static void fillEmailForm(Activity auth, String user, String password) {
        type(auth, R.id.etUsername, user);
        type(auth, R.id.ed_mail_id, user + "@example.com");
        type(auth, R.id.etpassword, password);
        type(auth, R.id.etresetpassword, password);
        type(auth, R.id.et_firstname, "Bob");
        type(auth, R.id.et_last_name, "Ray");
        pickBirthDate(auth, 30);
        completeForm(auth, 1, 2, 3, 1);
    }

    static void awaitDialog(String text) {
        // Polls because the confirmation appears only after the server's reply; contains lets a
        // longer message hold the text.
        assertTrue(Host.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dilogMessage) != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dilogMessage)).getText()
                .toString().contains(text)));
    }

    @Test
    public void newPlayerRegistersThenSignsIn() {
        Activity auth = openRegistration();
        assertEquals("REGISTRATION", ((TextView) auth.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("Season : Season 1", ((TextView) auth.findViewById(R.id.etActiveSeason)).getText().toString());
        Spinner states = auth.findViewById(R.id.spinner_dropdown);
        assertEquals(5, states.getCount());
        // Position 0 is the prompt row, with no item behind it, so the list holds four states and
        // the prompt.
        assertNull(states.getItemAtPosition(0));
        assertEquals(5, ((Spinner) auth.findViewById(R.id.spinner_states_native)).getCount());

        type(auth, R.id.etUsername, "kid");
        type(auth, R.id.ed_mail_id, "kid@example.com");
        type(auth, R.id.etpassword, "secret12");
        type(auth, R.id.etresetpassword, "secret12");
        type(auth, R.id.et_firstname, "Kim");
        type(auth, R.id.et_last_name, "Ode");
        View consent = auth.findViewById(R.id.parentCheckBox);
        // A birth date 10 years back makes the parent-consent row appear, and its box is ticked
        // below.
        pickBirthDate(auth, 10);
        assertEquals(View.VISIBLE, consent.getVisibility());
        // Gender row 2 is stored as "f", state row 3 as "Lagos" and origin row 1 as "1", as the
        // server record then shows.
        completeForm(auth, 2, 2, 3, 1);
        ((CheckBox) auth.findViewById(R.id.parentCheck)).setChecked(true);
        auth.findViewById(R.id.btn_submit).performClick();

        awaitDialog("verifiction link");
        Map<String, String> kid = Host.server.player("kid");
        assertEquals("kid@example.com", kid.get("Email"));
        assertEquals("secret12", kid.get("Password"));
        assertEquals("f", kid.get("Gender"));
        assertEquals("2", kid.get("CategoryId"));
        assertEquals("Lagos", kid.get("StateName"));
        assertEquals("1", kid.get("StateOfOrigin"));
        assertEquals("true", kid.get("flagparentconsent"));
        // Month index 2 and day 15 from pickBirthDate come back as "3/15/" followed by the year 10
        // back.
        assertEquals("3/15/" + (Calendar.getInstance().get(Calendar.YEAR) - 10), kid.get("DOB"));
        // OK on the confirmation returns to login, where the new player can sign in.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonOK).performClick();
        Host.idle(100);
        assertEquals("LOGIN", ((TextView) auth.findViewById(R.id.toolbar_title)).getText().toString());

        Activity home = Host.signIn(auth, "kid", "secret12");
        assertEquals(HomeActivity.class, home.getClass());
    }

    /** The gallery of the device: one picture, at the path its DATA column gives. */
    public static class Gallery extends ContentProvider {
        /**
         * Set by the test before the pick; query returns it as its only row.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query, whatever its arguments, gets this one-row cursor with just the DATA
            // column.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported: insert gives null, and delete and update report 0 rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Native graphics make compress and decode produce real pixels, so the shown picture keeps its
     * 40-pixel width.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pictureChosenFromTheGalleryIsUploadedWithTheRegistration() throws Exception {
        File picture = new File(Files.createTempDirectory("gallery").toFile(), "me.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 40x40 JPEG written to a temporary folder serves as the gallery picture.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Gallery.path = picture.getAbsolutePath();
        Robolectric.setupContentProvider(Gallery.class, "media");
        Activity auth = openRegistration();

        auth.findViewById(R.id.profile).performClick();
        ListView options = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // List item 1 of the picture chooser starts the pick from the gallery.
        options.performItemClick(null, 1, 1);
        Intent pick = shadowOf(auth).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The returned URI is resolved through Gallery to the temporary file's path.
        shadowOf(auth).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Bitmap shown = ((BitmapDrawable) ((ImageView) auth.findViewById(R.id.profile)).getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        fillEmailForm(auth, "bob", "secret12");
        auth.findViewById(R.id.btn_submit).performClick();

        awaitDialog("verifiction link");
        String url = Host.server.player("bob").get("ProfilePicURL");
        try (InputStream in = new URL(url).openStream()) {
            // The stored ProfilePicURL serves back exactly the bytes of the file, so the picture
            // was uploaded unchanged.
            assertArrayEquals(Files.readAllBytes(picture.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void formChecksStopTheSubmit() {
        Activity auth = openRegistration();
        // Each check below breaks one field of a complete form and restores it before the next
        // check.
        fillEmailForm(auth, "bob", "secret12");

        type(auth, R.id.etUsername, "");
        auth.findViewById(R.id.btn_submit).performClick();
        assertEquals(auth.getString(R.string.username_not_empty), LoginTest.dialogMessage());
        type(auth, R.id.etUsername, "bob");
        type(auth, R.id.ed_mail_id, "bob@example");
        auth.findViewById(R.id.btn_submit).performClick();
        assertEquals(auth.getString(R.string.invalid_email_alert), LoginTest.dialogMessage());
        type(auth, R.id.ed_mail_id, "bob@example.com");
        type(auth, R.id.etpassword, "short");
        type(auth, R.id.etresetpassword, "short");
        auth.findViewById(R.id.btn_submit).performClick();
        // A five-letter password fails the rule that "secret12" passes.
        assertEquals(auth.getString(R.string.alphnumeric_alert), LoginTest.dialogMessage());
        type(auth, R.id.etpassword, "secret12");
        type(auth, R.id.etresetpassword, "secret12");
        ((CheckBox) auth.findViewById(R.id.termsCheck)).setChecked(false);
        auth.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please accept terms and Conditions", LoginTest.dialogMessage());

        // After a pause there is still no player "bob", so no submit reached the server.
        Host.settle(300);
        assertNull(Host.server.player("bob"));
    }

    @Test
    public void datePickerOpensWithoutAStoredDate() {
        DatePickerFragment picker = new DatePickerFragment();
        // An empty Bundle means no stored date, and the picker still opens its dialog.
        picker.setArguments(new Bundle());
        picker.show(((FragmentActivity) LoginTest.openAuth()).getSupportFragmentManager(), "datePicker");
        Host.idle(100);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}

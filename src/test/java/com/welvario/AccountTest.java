/*
 * Robolectric tests drive the app's start, sign-in, password-reset, registration, timezone and
 * connect-wizard screens through the Host helpers. Each test starts an activity, types into and
 * taps its views, and then checks the next started intent, the latest toast, field errors, and
 * what UserDefaults and the backend hold afterwards. A following screen is checked through the
 * intent that started it; when a test needs that screen, it starts it itself with Host.next or
 * Host.start. Server answers arrive asynchronously, so checks on them first wait with waitUntil.
 * Each address from newEmail is distinct, so accounts made by earlier tests do not collide.
 */
package com.welvario;

import static com.welvario.Host.backend;
import static com.welvario.Host.nextIntent;
import static com.welvario.Host.tap;
import static com.welvario.Host.text;
import static com.welvario.Host.type;
import static com.welvario.Host.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.welvario.adapter.TimezoneAdapter;
import com.welvario.api.API;
import com.welvario.fragment.ConnectDeviceOneFragment;
import com.welvario.fragment.ConnectDeviceThreeFragment;
import com.welvario.fragment.ConnectDeviceTwoFragment;
import com.welvario.utils.UserDefaults;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Start, sign-in, password reset and the onboarding screens (jobs A1-A9). */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Static, so it keeps counting across test instances instead of resetting with each one.
     */
    private static int accounts;

    private static String newEmail() {
        return "user" + (++accounts) + "-" + System.nanoTime() + "@example.com";
    }

    /**
     * Builds the same intent the launcher uses for this package, so the test enters through the
     * activity the manifest marks as the entry point instead of naming one.
     */
    private static Intent launchIntent() {
        String app = RuntimeEnvironment.getApplication().getPackageName();
        return RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(app);
    }

    /**
     * Fails with a readable message when nothing was started, then reduces the component to its
     * short class name, which starts with a dot for classes directly in the app package, e.g.
     * ".SignInActivity".
     */
    private static String started(Intent intent) {
        assertNotNull("no activity was started", intent);
        return intent.getComponent().getShortClassName();
    }

    /**
     * Launches twice: with no user, the entry screen finishes itself and sends the user to
     * sign-in; after a sign-in and API.logOut, a fresh launch goes to the dashboard.
     */
    @Test
    public void launchGoesToSignInWithoutUserAndToDashboardWithOne() throws Exception {
        // Called only for its effect, so the backend is in place before the entry screen runs.
        backend();
        Activity root = Host.start(launchIntent());
        // The entry screen only routes; it finishes instead of staying on the back stack.
        assertTrue(root.isFinishing());
        assertEquals(".SignInActivity", started(nextIntent()));

        Host.signIn(newEmail());
        // Drops the API's session while the stored user remains, so the second launch has to
        // rebuild it from storage.
        API.logOut();
        Host.start(launchIntent());
        assertEquals(".DashboardActivity", started(nextIntent()));
        // The Authorization value was set again from the stored user: an authorised call goes through.
        assertEquals(200, API.service().getTargets().execute().code());
    }

    /**
     * Signs in with an account added to the backend, then checks that the screen closes, the
     * dashboard is opened, and both the e-mail and an access token are persisted.
     */
    @Test
    public void signInStoresTheUserAndOpensDashboard() {
        String email = newEmail();
        backend().addAccount(email, "secret1", "Ann", "Lee");
        SignInActivity screen = Host.start(SignInActivity.class);
        type(screen, R.id.etEmail, email);
        type(screen, R.id.etPassword, "secret1");
        tap(screen, R.id.btnSignIn);
        // The sign-in answer arrives after the tap, so the test polls until the screen is
        // finishing before it reads the next intent.
        waitUntil(() -> screen.isFinishing());
        assertEquals(".DashboardActivity", started(nextIntent()));
        assertEquals(email, UserDefaults.getEmail());
        assertNotNull(UserDefaults.getUser().getData().getAccessToken());
    }

    /**
     * The wrong password comes back from the server; the test expects its message, an error on the
     * password field, and no stored user.
     */
    @Test
    public void wrongPasswordShowsTheServersErrors() {
        String email = newEmail();
        backend().addAccount(email, "secret1", "Ann", "Lee");
        SignInActivity screen = Host.start(SignInActivity.class);
        type(screen, R.id.etEmail, email);
        type(screen, R.id.etPassword, "wrong");
        tap(screen, R.id.btnSignIn);
        // Waits for the error label to be filled, because the server's reply arrives after the
        // tap.
        waitUntil(() -> !text(screen, R.id.tvError).isEmpty());
        // The label shows the server's message word for word.
        assertEquals("Unable to sign in with the provided credentials.", text(screen, R.id.tvError));
        assertNotNull(((EditText) screen.findViewById(R.id.etPassword)).getError());
        assertNull(UserDefaults.getUser());
    }

    /**
     * Goes from sign-in to the reset screen through the forgot link, sends the reset for a known
     * address, and expects a toast and a return to sign-in.
     */
    @Test
    public void forgotPasswordToastsTheAnswerAndReturnsToSignIn() {
        String email = newEmail();
        backend().addAccount(email, "secret1", "Ann", "Lee");
        SignInActivity signIn = Host.start(SignInActivity.class);
        tap(signIn, R.id.tvForgot);
        // Host.next gives the activity that the tap just started, typed here as the reset screen.
        ForgotPasswordActivity screen = Host.next();
        type(screen, R.id.etEmail, email);
        tap(screen, R.id.btnSend);
        // The toast marks that the answer came back, and its text includes the address that was
        // typed.
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Password reset e-mail has been sent to " + email + ".", ShadowToast.getTextOfLatestToast());
        assertEquals(".SignInActivity", started(nextIntent()));
    }

    /**
     * An address the backend does not know ends with an error on the e-mail field and no new
     * screen; the test waits for the error, because it comes from the server.
     */
    @Test
    public void forgotPasswordShowsAnUnknownEmailOnTheField() {
        backend();
        ForgotPasswordActivity screen = Host.start(ForgotPasswordActivity.class);
        type(screen, R.id.etEmail, "nobody@example.com");
        tap(screen, R.id.btnSend);
        EditText field = screen.findViewById(R.id.etEmail);
        waitUntil(() -> field.getError() != null);
        assertNull(nextIntent());
    }

    /**
     * Opens the terms screen from sign-in, follows both links in the terms text, and then Next
     * leads on to account registration.
     */
    @Test
    public void termsLinksOpenThePagesAndNextRegisters() {
        SignInActivity signIn = Host.start(SignInActivity.class);
        tap(signIn, R.id.tvRegister);
        RegisterTermActivity screen = Host.next();
        TextView terms = screen.findViewById(R.id.tvTerm1);
        // The terms text must hold exactly two clickable spans; the test clicks them in array
        // order, and each one starts an ACTION_VIEW intent for its page.
        ClickableSpan[] links = ((Spanned) terms.getText()).getSpans(0, terms.getText().length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(terms);
        Intent page = nextIntent();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://www.app-maker.example/terms-and-conditions", page.getDataString());
        links[1].onClick(terms);
        assertEquals("http://www.app-maker.example/privacy-policy", nextIntent().getDataString());
        // Next only starts the registration screen; the intent is read and that screen is not run.
        tap(screen, R.id.btnNext);
        assertEquals(".RegisterAccountActivity", started(nextIntent()));
    }

    /**
     * Fills the five registration fields and submits through the menu item with id done; the
     * screen is returned so callers can inspect its fields. Passing two different passwords takes
     * the mismatch path.
     */
    private static RegisterAccountActivity fillAccount(String email, String password, String again) {
        RegisterAccountActivity screen = Host.start(RegisterAccountActivity.class);
        type(screen, R.id.etFirstName, "Ann");
        type(screen, R.id.etLastName, "Lee");
        type(screen, R.id.etEmail, email);
        type(screen, R.id.etPassword, password);
        type(screen, R.id.etRePassword, again);
        shadowOf(screen).clickMenuItem(R.id.done);
        return screen;
    }

    /**
     * A successful registration stores the e-mail, creates the account on the backend, and moves
     * on to device registration.
     */
    @Test
    public void registerAccountStoresTheUserAndGoesOnToTheDevice() {
        backend();
        String email = newEmail();
        fillAccount(email, "secret1", "secret1");
        // Polls for up to 10000 ms and keeps the first non-null intent so the assertion can read
        // it; if the deadline passes, started fails on null.
        Intent next = null;
        long end = System.currentTimeMillis() + 10000;
        while (next == null && System.currentTimeMillis() < end) {
            next = nextIntent();
        }
        assertEquals(".RegisterDeviceActivity", started(next));
        assertEquals(email, UserDefaults.getEmail());
        // A non-null accountId shows the backend now knows the new address.
        assertNotNull(backend().accountId(email));
    }

    /**
     * Covers two failure paths. Mismatched passwords give a local toast. An address already on the
     * backend comes back as an error on the e-mail field, and no next screen starts.
     */
    @Test
    public void registerAccountChecksThePasswordsAndShowsFieldErrors() {
        backend();
        fillAccount(newEmail(), "secret1", "secret2");
        // Asserted right away, without waiting, since the mismatch toast appears as part of the
        // submit itself.
        assertEquals("Password not match", ShadowToast.getTextOfLatestToast());

        String taken = newEmail();
        backend().addAccount(taken, "secret1", "Ann", "Lee");
        RegisterAccountActivity screen = fillAccount(taken, "secret1", "secret1");
        EditText field = screen.findViewById(R.id.etEmail);
        waitUntil(() -> field.getError() != null);
        assertNull(nextIntent());
    }

    /**
     * Fills the device form and submits it with the done menu item. The birthday is set through
     * the date dialog. The timezone result is handed back directly instead of running the timezone
     * screen.
     */
    private static RegisterDeviceActivity fillDevice(String deviceId) {
        RegisterDeviceActivity screen = Host.start(RegisterDeviceActivity.class);
        type(screen, R.id.tvName, "Ann");
        tap(screen, R.id.tvYes);
        tap(screen, R.id.lnBirthday);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 4 is May, and the person is later stored with
        // birthday 1980-05-17.
        picker.updateDate(1980, 4, 17);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        tap(screen, R.id.lnTimezone);
        Intent request = nextIntent();
        assertEquals(".TimezoneActivity", started(request));
        // Delivers a RESULT_OK intent carrying EXTRA_TIMEZONE, the same extra that
        // TimezoneActivity returns on a tap.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK,
                new Intent().putExtra("EXTRA_TIMEZONE", "Europe/Berlin"));
        type(screen, R.id.tvDeviceId, deviceId);
        shadowOf(screen).clickMenuItem(R.id.done);
        return screen;
    }

    /**
     * After sign-in, a full device form creates one person and one sensor, shows the "Device
     * added" toast, and opens the connect wizard.
     */
    @Test
    public void registerDeviceCreatesPersonAndSensorThenOpensTheWizard() {
        String email = Host.signIn(newEmail());
        String device = "DEV-" + System.nanoTime();
        fillDevice(device);
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Device added", ShadowToast.getTextOfLatestToast());
        assertEquals(".ConnectDeviceActivity", started(nextIntent()));
        assertEquals(1, backend().sensors(email).size());
        // The sensor's juvo_device_id equals the typed id without its dashes, e.g. DEV-123 is held
        // as DEV123.
        assertEquals(device.replace("-", ""), backend().sensors(email).get(0).getAsJsonObject()
                .get("juvo_device_id").getAsString());
        // Gives null unless exactly one person exists, so both a missing person and an extra
        // person fail; otherwise it reads that person's birthday.
        assertEquals("1980-05-17", backend().targets(email).size() == 1
                ? backend().target(backend().targets(email).get(0).getAsJsonObject().get("target_id").getAsInt())
                        .get("birthday").getAsString() : null);
    }

    /**
     * Another user registers the device id first, so the second user's sensor is refused. The
     * screen shows the error on the device field and deletes the person it had just created.
     */
    @Test
    public void refusedSensorShowsItsErrorAndDeletesThePersonAgain() {
        String other = Host.signIn(newEmail());
        String device = "DEV" + System.nanoTime();
        backend().addSensor(backend().addTarget(other, "Bo", "1970-01-01"), device, "UTC");

        String email = Host.signIn(newEmail());
        RegisterDeviceActivity screen = fillDevice(device);
        EditText deviceField = screen.findViewById(R.id.tvDeviceId);
        // Waits for both effects together: the field error and the new user's person list being
        // empty again.
        waitUntil(() -> deviceField.getError() != null && backend().targets(email).size() == 0);
        assertNull(nextIntent());
    }

    /**
     * Skip leaves device registration for the dashboard without sending anything.
     */
    @Test
    public void skipLeavesForTheDashboard() {
        Host.signIn(newEmail());
        RegisterDeviceActivity screen = Host.start(RegisterDeviceActivity.class);
        tap(screen, R.id.tvSkip);
        assertEquals(".DashboardActivity", started(nextIntent()));
    }

    /**
     * Typing a search narrows the timezone list to one row, and tapping that row finishes the
     * screen with the zone as its result.
     */
    @Test
    public void timezoneSearchFiltersAndATapReturnsTheZone() {
        TimezoneActivity screen = Host.start(TimezoneActivity.class);
        RecyclerView list = screen.findViewById(R.id.listTimeZone);
        int all = list.getAdapter().getItemCount();
        type(screen, R.id.etSearch, "berlin");
        // Runs pending work so the filtered list is in place before it is counted.
        Host.idle();
        assertTrue(list.getAdapter().getItemCount() < all);
        // The lowercase "berlin" matches exactly one zone, Europe/Berlin, so the match ignores
        // case.
        assertEquals(1, list.getAdapter().getItemCount());
        // RecyclerView makes no view holders until it is measured and laid out, so the test gives
        // it a 480 by 800 area first.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping a row finishes the screen with the zone in EXTRA_TIMEZONE, the extra that
        // fillDevice hands to RegisterDeviceActivity.
        assertTrue(screen.isFinishing());
        assertEquals("Europe/Berlin", shadowOf(screen).getResultIntent().getStringExtra("EXTRA_TIMEZONE"));
    }

    /**
     * Filters on "a" and scrolls down, then checks that the tvAlphabet letter follows the filtered
     * list and not the full one.
     */
    @Test
    public void timezoneLetterFollowsTheFilteredList() {
        TimezoneActivity screen = Host.start(TimezoneActivity.class);
        RecyclerView list = screen.findViewById(R.id.listTimeZone);
        type(screen, R.id.etSearch, "a");
        Host.idle();
        // Scrolls far enough that the rows starting with A are gone; the assertion below checks
        // that they are.
        list.scrollBy(0, 20000);
        Host.idle();
        // The letter is that of the row below the first fully visible one of the filtered list.
        int below = ((LinearLayoutManager) list.getLayoutManager()).findFirstCompletelyVisibleItemPosition() + 1;
        // The index comes from the layout manager but is used against the filtered adapter, so a
        // letter taken from the unfiltered list would not match.
        String zone = ((TimezoneAdapter) list.getAdapter()).getItem(below);
        assertTrue(zone, !zone.startsWith("A"));
        assertEquals(zone.substring(0, 1), text(screen, R.id.tvAlphabet));
        // and it has room to show it
        assertTrue(screen.findViewById(R.id.tvAlphabet).getWidth() > 0);
    }

    /**
     * Returns the wizard page of the given class from the fragments the activity's manager holds,
     * and fails the test if none is attached.
     */
    private static <F extends Fragment> F page(ConnectDeviceActivity screen, Class<F> type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /**
     * Walks the three pages: each btnPress moves the pager on by one, btnConfigure starts a view
     * intent, and btnDone leaves for the dashboard.
     */
    @Test
    public void connectWizardGoesThroughThreePagesToTheDashboard() {
        ConnectDeviceActivity screen = Host.start(ConnectDeviceActivity.class);
        ViewPager pager = screen.findViewById(R.id.pager);
        tap(page(screen, ConnectDeviceOneFragment.class).getView().findViewById(R.id.btnPress));
        assertEquals(1, pager.getCurrentItem());
        tap(page(screen, ConnectDeviceTwoFragment.class).getView().findViewById(R.id.btnConfigure));
        // The configure button starts an intent whose data is a fixed address; the test only reads
        // it.
        assertEquals("http://10.10.100.254", nextIntent().getDataString());
        tap(page(screen, ConnectDeviceTwoFragment.class).getView().findViewById(R.id.btnPress));
        assertEquals(2, pager.getCurrentItem());
        tap(page(screen, ConnectDeviceThreeFragment.class).getView().findViewById(R.id.btnDone));
        assertEquals(".DashboardActivity", started(nextIntent()));
    }

    /**
     * Only checks that the layout inflates with its toolbar.
     */
    @Test
    public void mainActivityShowsItsLayout() {
        MainActivity screen = Host.start(MainActivity.class);
        assertNotNull(screen.findViewById(R.id.toolbar));
    }
}

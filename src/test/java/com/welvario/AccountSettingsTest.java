/*
 * Robolectric tests for the account settings screens. Each test signs in fresh accounts, seeds
 * people, sensors and links through Host.backend(), then drives the screens with taps and typed
 * text. It checks both what the screen shows and the JSON the backend stored. The helpers chain:
 * settings waits for the list to load, open taps its first row and captures the intent that tap
 * started, and detail starts that intent and waits until the name shows. Each test seeds its data
 * under the account it signs in last, and the screens then list that account's people.
 */
package com.welvario;

import static com.welvario.DashboardTest.newEmail;
import static com.welvario.DashboardTest.row;
import static com.welvario.Host.backend;
import static com.welvario.Host.nextIntent;
import static com.welvario.Host.tap;
import static com.welvario.Host.text;
import static com.welvario.Host.type;
import static com.welvario.Host.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welvario.api.API;
import com.welvario.api.request.CreateTarget;
import com.welvario.api.response.Targets;
import com.welvario.utils.UserDefaults;

import org.junit.Test;
import org.parceler.Parcels;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Account settings: the people list, editing a person, its viewers, leaving a shared person (jobs B4-B7). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountSettingsTest {

    /**
     * Reads the name TextView of the row at the given position, using DashboardTest.row.
     */
    private static String name(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tvName)).getText().toString();
    }

    // Account settings with the account's people loaded
    private static AccountSettingActivity settings(int people) {
        AccountSettingActivity screen = Host.start(AccountSettingActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Waits for an exact count, so the caller passes every person the account sees, shared
        // ones included: test one passes 2, for Ann plus the shared Cy.
        waitUntil(() -> list.getAdapter().getItemCount() == people);
        return screen;
    }

    // Taps the first person in account settings; returns the intent of the screen it opens
    private static Intent open(AccountSettingActivity settings) {
        tap(row(settings.findViewById(R.id.recyclerView), 0));
        // Returns the intent without starting its screen, so a caller can change state first, as
        // savesAPersonWhoseLoadFailed does by logging out.
        return nextIntent();
    }

    private static AccountDetailActivity detail(String name) {
        AccountDetailActivity screen = Host.start(open(settings(1)));
        // Waits until the loaded name appears, so later reads see the stored person rather than an
        // empty form.
        waitUntil(() -> name.equals(text(screen, R.id.tvName)));
        return screen;
    }

    private static RecyclerView viewers(Activity screen) {
        return screen.findViewById(R.id.listViewAccounts);
    }

    private static JsonArray viewersOf(int target) {
        // Reads the stored view_accounts array directly from the backend, to check what the server
        // kept independently of the screen.
        return backend().target(target).getAsJsonArray("view_accounts");
    }

    @Test
    public void listsPeopleAndOpensAdministeredAndSharedOnes() {
        String other = Host.signIn(newEmail());
        // Cy is created under the other account and is only shared with the signed-in one.
        int cy = backend().addTarget(other, "Cy", "1975-02-03");
        String email = Host.signIn(newEmail());
        int ann = backend().addTarget(email, "Ann", "1980-05-17");
        backend().link(cy, email);

        AccountSettingActivity screen = settings(2);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        Host.screenshot(screen, "account-settings");
        assertEquals("Cy", name(list, 0));
        assertEquals("Ann", name(list, 1));
        tap(row(list, 1));
        Intent admin = nextIntent();
        assertEquals(AccountDetailActivity.class.getName(), admin.getComponent().getClassName());
        // The administered person reaches the detail screen as a Parceler-wrapped Targets under
        // EXTRA_ADMIN; the shared one below goes under EXTRA_LINKEDACCOUNT and opens
        // LinkedAccountActivity instead.
        assertEquals(ann, ((Targets) Parcels.unwrap(admin.getParcelableExtra("EXTRA_ADMIN"))).getTargetId());
        tap(row(list, 0));
        Intent shared = nextIntent();
        assertEquals(LinkedAccountActivity.class.getName(), shared.getComponent().getClassName());
        assertEquals("Cy", ((Targets) Parcels.unwrap(shared.getParcelableExtra("EXTRA_LINKEDACCOUNT"))).getName());
    }

    @Test
    public void editsAPersonAndItsSensorThenDeletesThePerson() {
        String email = Host.signIn(newEmail());
        int ann = backend().addTarget(email, "Ann", "1980-05-17");
        // The nanoTime suffix keeps the device id distinct from one run to the next.
        int sensor = backend().addSensor(ann, "DEV" + System.nanoTime(), "Europe/Berlin");
        AccountDetailActivity screen = detail("Ann");
        waitUntil(() -> "Europe/Berlin".equals(text(screen, R.id.tvTimezone)));
        // The stored birthday 1980-05-17 is shown as 17 May 1980.
        assertEquals("17 May 1980", text(screen, R.id.tvBirthday));
        Host.screenshot(screen, "account-detail");

        type(screen, R.id.tvName, "Anna");
        tap(screen, R.id.tvYes);
        tap(screen, R.id.lnTimezone);
        Intent request = nextIntent();
        // The timezone picker never runs; its result is delivered straight to the screen, as if it
        // had returned Asia/Tokyo under EXTRA_TIMEZONE.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("EXTRA_TIMEZONE", "Asia/Tokyo"));
        tap(screen, R.id.btnSave);
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        // One Save updates both the person and its sensor, as the toast and the two backend reads
        // below confirm.
        assertEquals("Target and sensor updated", ShadowToast.getTextOfLatestToast());
        JsonObject person = backend().target(ann);
        assertEquals("Anna", person.get("name").getAsString());
        // The birthday is saved back in yyyy-MM-dd form, not as it is displayed.
        assertEquals("1980-05-17", person.get("birthday").getAsString());
        assertTrue(person.get("account_owner").getAsBoolean());
        assertEquals("Asia/Tokyo", backend().sensor(sensor).get("timezone").getAsString());

        tap(screen, R.id.btnDelete);
        waitUntil(screen::isFinishing);
        assertNull(backend().target(ann));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    // Opens the wheel of the row and taps Set without turning it
    private static void setUnturned(AccountDetailActivity screen, int row) {
        tap(screen, row);
        // The latest dialog is the wheel that the row tap has just opened.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnSet));
    }

    @Test
    public void storedWeightAndHeightSurviveTheWheelsSet() throws Exception {
        String email = Host.signIn(newEmail());
        int ann = backend().addTarget(email, "Ann", "1980-05-17");
        backend().addSensor(ann, "DEV" + System.nanoTime(), "UTC");
        CreateTarget stored = new CreateTarget();
        stored.setName("Ann");
        stored.setBirthday("1980-05-17");
        stored.setWeight("72 kg");
        stored.setHeight("180 cm");
        // The update runs before the screen starts, so the screen loads values that it did not
        // write itself.
        API.service().updateTarget(ann, stored).execute();

        AccountDetailActivity screen = detail("Ann");
        // The screen shows the number without its unit: 72 kg is displayed as 72.
        waitUntil(() -> "72".equals(text(screen, R.id.tvWeight)));
        setUnturned(screen, R.id.lnWeight);
        setUnturned(screen, R.id.lnHeight);
        // Pressing Set on a wheel that was not turned must keep the loaded values, 72 and 180.
        assertEquals("72", text(screen, R.id.tvWeight));
        assertEquals("180", text(screen, R.id.tvHeight));
        tap(screen, R.id.btnSave);
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        // Saving writes the units back, so 72 becomes 72 kg and 180 becomes 180 cm again.
        assertEquals("72 kg", backend().target(ann).get("weight").getAsString());
        assertEquals("180 cm", backend().target(ann).get("height").getAsString());
    }

    @Test
    public void savesAPersonWhoseLoadFailed() {
        String email = Host.signIn(newEmail());
        int ann = backend().addTarget(email, "Ann", "1980-05-17");
        // The intent is captured while the account is still signed in, before the token is
        // dropped.
        Intent request = open(settings(1));
        // The target load goes out without the token and is refused; Save goes out with it
        API.logOut();
        AccountDetailActivity screen = Host.start(request);
        // This toast reports the refused load.
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        // Restores the token from the stored sign-in reply, prefixed with Bearer.
        API.setAccessToken("Bearer " + UserDefaults.getUser().getData().getAccessToken());
        type(screen, R.id.tvName, "Anna");
        // The form holds no loaded data, so the birthday is typed in as well.
        type(screen, R.id.tvBirthday, "17 May 1980");
        tap(screen, R.id.btnSave);
        // Waits for this exact text because the latest toast stays the load error until Save
        // replies. This person has no sensor, and the toast reads Target updated, not Target and
        // sensor updated.
        waitUntil(() -> "Target updated".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Anna", backend().target(ann).get("name").getAsString());
    }

    // Invites an email from the list's last row; returns the dialog's email field
    private static EditText invite(AccountDetailActivity screen, String email) {
        RecyclerView list = viewers(screen);
        // The invite entry is the last row, after all the viewers.
        tap(row(list, list.getAdapter().getItemCount() - 1));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText field = dialog.findViewById(R.id.etEmail);
        field.setText(email);
        // Returns the field so that callers can read an error set on it after the reply.
        tap(dialog.findViewById(R.id.btnInvite));
        return field;
    }

    @Test
    public void invitesAViewerAndUnlinksTheTappedOne() {
        String first = Host.signIn(newEmail());
        String second = Host.signIn(newEmail());
        String third = Host.signIn(newEmail());
        String email = Host.signIn(newEmail());
        int ann = backend().addTarget(email, "Ann", "1980-05-17");
        backend().link(ann, first);
        backend().link(ann, second);
        AccountDetailActivity screen = detail("Ann");
        RecyclerView list = viewers(screen);
        // Two viewers plus the trailing invite row make three.
        waitUntil(() -> list.getAdapter().getItemCount() == 3);

        invite(screen, third);
        waitUntil(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("View Account linked", ShadowToast.getTextOfLatestToast());
        // The new viewer is row 2, after the two existing viewers and before the invite row.
        assertEquals(third, ((TextView) row(list, 2).findViewById(R.id.tvEmail)).getText().toString());
        ((View) list.getParent().getParent()).scrollTo(0, list.getTop());
        Host.screenshot(screen, "account-viewers");

        // Row 1 is the second viewer; confirming the dialog's positive button unlinks it.
        tap(row(list, 1));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("View Account unlinked", ShadowToast.getTextOfLatestToast());
        JsonArray left = viewersOf(ann);
        // The server keeps the first and third viewers in that order, so the tapped second one is
        // the one removed.
        assertEquals(2, left.size());
        assertEquals(first, left.get(0).getAsJsonObject().get("email").getAsString());
        assertEquals(third, left.get(1).getAsJsonObject().get("email").getAsString());
    }

    @Test
    public void aRefusedInviteShowsTheErrorOnTheEmail() {
        String email = Host.signIn(newEmail());
        int ann = backend().addTarget(email, "Ann", "1980-05-17");
        AccountDetailActivity screen = detail("Ann");
        // An address with no account is refused; the error lands on the dialog's email field and
        // no viewer is added.
        EditText field = invite(screen, "nobody@example.com");
        waitUntil(() -> field.getError() != null);
        assertEquals("No account with this email.", field.getError().toString());
        assertEquals(0, viewersOf(ann).size());
    }

    @Test
    public void leavesAPersonSharedWithMe() {
        String other = Host.signIn(newEmail());
        int cy = backend().addTarget(other, "Cy", "1975-02-03");
        String email = Host.signIn(newEmail());
        backend().link(cy, email);
        AccountSettingActivity settings = settings(1);
        Intent request = open(settings);
        // Cy is shared, so the tap opened the linked-account screen rather than the detail one.
        LinkedAccountActivity screen = Host.start(request);
        assertEquals("Cy", text(screen, R.id.title));
        Host.screenshot(screen, "linked-account");

        tap(screen, R.id.btnUnlink);
        waitUntil(screen::isFinishing);
        assertEquals(0, viewersOf(cy).size());
        // Robolectric does not route the finished screen's result by itself, so it is handed to
        // settings here.
        shadowOf(settings).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        RecyclerView list = settings.findViewById(R.id.recyclerView);
        // With that result, settings drops Cy and its list ends up empty.
        waitUntil(() -> list.getAdapter().getItemCount() == 0);
    }
}

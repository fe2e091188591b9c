package com.torsazo.yangetv.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;

import com.torsazo.yangetv.AppController;
import com.torsazo.yangetv.AppTest;
import com.torsazo.yangetv.MainActivity;
import com.torsazo.yangetv.R;
import com.torsazo.yangetv.StreamPlayer;
import com.torsazo.yangetv.WebActivity;
import com.torsazo.yangetv.helper.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Account login, and subscription with the channel it then opens, from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTest {

    /**
     * Set by start; null until it has run.
     */
    MainActivity main;
    SessionManager session;

    void start() {
        session = new SessionManager(RuntimeEnvironment.getApplication());
        // A saved verified code lets MainActivity open instead of the sign-in screen, and the
        // saved number becomes the form's default number.
        session.saveVerifiedOtp("1234");
        session.savePhoneNumber("0755000001");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // ChannelsFragment is the first screen a verified user sees.
        waitFor(() -> shown() instanceof ChannelsFragment);
    }

    Fragment shown() {
        return shown(main);
    }

    <T extends Fragment> T await(Class<T> type) {
        // The view check matters, because later findViewById calls on a fragment without its view
        // would fail.
        waitFor(() -> type.isInstance(shown()) && shown().getView() != null);
        return type.cast(shown());
    }

    static AlertDialog latest() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String text(AlertDialog d) {
        return String.valueOf(shadowOf(d).getMessage());
    }

    /** Waits for a shown dialog whose message holds the text, and taps its button. */
    static String answer(String part, int button) {
        // The message is read before the click, since the button may dismiss the dialog. The wait
        // on the text skips older dialogs that are still the latest.
        waitFor(() -> latest() != null && latest().isShowing() && text(latest()).contains(part));
        String message = text(latest());
        latest().getButton(button).performClick();
        return message;
    }

    LoginFragment openLogin() {
        // Settings opens a list whose first row leads to the login screen.
        shadowOf(main).clickMenuItem(R.id.mobiletv_settings);
        ListView items = await(SettingsMenuFragment.class).getView().findViewById(R.id.settings_list);
        items.performItemClick(null, 0, 0);
        return await(LoginFragment.class);
    }

    void login(LoginFragment screen, String number, String password) {
        screen.usernameInput.setText(number);
        screen.passwordInput.setText(password);
        screen.getView().findViewById(R.id.account_save).performClick();
    }

    SubscriptionFragment form() {
        SubscriptionFragment form = await(SubscriptionFragment.class);
        // amount and paymentOption are filled only once the form has loaded its choices, and
        // subscribing needs both.
        waitFor(() -> form.amount != null && form.paymentOption != null);
        return form;
    }

    /** Types the number, taps Subscribe and OK on the confirmation; returns the confirmation. */
    String subscribe(SubscriptionFragment form, String number) {
        form.numberField.setText(number);
        form.getView().findViewById(R.id.subscribe_btn).performClick();
        // The confirmation must be the newest alert dialog, and its title is checked before it is
        // accepted.
        AlertDialog confirm = latest();
        assertEquals("Confirm Information", shadowOf(confirm).getTitle().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return text(confirm);
    }

    /** The message of the last progress dialog shown. */
    static String waiting() {
        String message = null;
        // Every shown dialog is scanned and the last progress dialog wins; the result is null when
        // none was shown.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d instanceof ProgressDialog)
                message = String.valueOf(shadowOf((ProgressDialog) d).getMessage());
        return message;
    }

    static void select(Spinner spinner, String item) {
        // Every matching position is selected, so with duplicates the last one stays; the wait
        // ends only once the spinner reports the item as selected.
        for (int i = 0; i < spinner.getCount(); i++)
            if (spinner.getItemAtPosition(i).equals(item))
                spinner.setSelection(i);
        waitFor(() -> spinner.getSelectedItem().equals(item));
    }

    static String items(Spinner spinner) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < spinner.getCount(); i++)
            all.append(spinner.getItemAtPosition(i)).append(i + 1 < spinner.getCount() ? "," : "");
        return all.toString();
    }

    /** Shows the subscription screen as a refusal leaves it: the bouquet and channel saved, the screen on the stack. */
    SubscriptionFragment formFor(int bouquetId, String bouquet, int channelId, String channel) {
        session.saveBouquet(bouquetId, bouquet, false);
        session.saveChannel(channelId, channel);
        // The form replaces the frame and goes on the back stack, so Cancel can return to the
        // screen below.
        main.getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_container, new SubscriptionFragment()).addToBackStack(null).commit();
        return form();
    }

    @Test
    public void loginFromSettingsOpensTheRepliedBouquet() {
        start();
        login(openLogin(), "0700000001", "secret1");
        answer("successfully logged in", AlertDialog.BUTTON_POSITIVE);
        await(CategoriesFragment.class);
        // Bouquet 2 comes from the login reply, and its name becomes the action bar title.
        assertEquals(2, session.getBouquetId());
        assertEquals("Premium Bouquet", main.getSupportActionBar().getTitle().toString());
        assertEquals("0700000001", session.getSessionParams().get("phone_number"));
        // A non-empty session id shows that the login reply was stored.
        assertFalse(session.getSessionParams().get("session_id").isEmpty());
    }

    @Test
    public void loginRefusesEmptyFieldsAndShowsTheServersError() {
        start();
        LoginFragment screen = openLogin();
        AlertDialog before = latest();
        // Each empty field only shows a toast; the same dialog stays latest, so no request was
        // sent.
        login(screen, "", "secret1");
        assertEquals("Please fill in both the Phone Number and Password", ShadowToast.getTextOfLatestToast());
        login(screen, "0700000001", "");
        assertEquals("Please fill in both the Phone Number and Password", ShadowToast.getTextOfLatestToast());
        assertSame(before, latest());
        // A wrong password shows the server's message, keeps the same LoginFragment instance and
        // stores no session id.
        login(screen, "0700000001", "wrong");
        answer("Invalid phone number or password.", AlertDialog.BUTTON_POSITIVE);
        assertSame(screen, await(LoginFragment.class));
        assertFalse(latest().isShowing());
        assertTrue(session.getSessionParams().get("session_id").isEmpty());
    }

    @Test
    public void refusedChannelLeadsThroughLoginAndSubscriptionToPlaying() {
        start();
        List<String> sent = new ArrayList<>();
        // The URL of every finished request is collected for the https check at the end.
        AppController.getInstance().getRequestQueue().addRequestFinishedListener(r -> sent.add(r.getUrl()));
        ListView drawer = main.findViewById(R.id.list_slidermenu);
        // Drawer row 1 opens a paid bouquet's categories, and the first channel of the first group
        // is then refused because nobody is logged in.
        drawer.performItemClick(null, 1, 0);
        CategoriesFragment categories = await(CategoriesFragment.class);
        waitFor(() -> categories.adapter != null);
        ExpandableListView channels = categories.listView;
        channels.expandGroup(0);
        // The child's packed position is turned into the flat list index that performItemClick
        // expects.
        channels.performItemClick(null, channels.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
        answer("Please login", AlertDialog.BUTTON_POSITIVE);
        login(await(LoginFragment.class), "0700000002", "secret2");
        // After login the same channel is refused again, now for lack of a subscription, and the
        // form opens.
        answer("Please subscribe to a bouquet", AlertDialog.BUTTON_POSITIVE);
        SubscriptionFragment form = form();
        Spinner bouquets = form.getView().findViewById(R.id.bouquet_spinner);
        assertEquals("Premium Bouquet", bouquets.getSelectedItem());
        // The number field defaults to the session's saved phone number, not to the login number.
        assertEquals("0755000001", form.numberField.getText().toString());
        // Unpaid: the server keeps the subscription pending and the screen stays.
        assertEquals("Phone: 0755000002\n\nBouquet: Premium Bouquet\n\nDuration: 5000\n\nPayment Option: Mobile Money",
                subscribe(form, "0755000002"));
        // The pending reply is dismissed with the negative button; the form stays, and a progress
        // dialog asks for approval of the amount.
        answer("payment has not been received", AlertDialog.BUTTON_NEGATIVE);
        assertEquals("Please approve the payment request on your phone for UGX. 5000", waiting());
        assertSame(form, shown());
        // Nothing is saved while the payment is pending.
        assertTrue(session.getSessionParams().get("session_id").isEmpty());
        // Paid: the session is saved and the channel refused before now plays.
        server.markPaid("0755000002");
        subscribe(form, "0755000002");
        answer("is now active", AlertDialog.BUTTON_POSITIVE);
        // The player starts for the channel that was refused at the start, with its title and live
        // address.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(StreamPlayer.class.getName(), play.getComponent().getClassName());
        assertEquals("City TV Live", play.getStringExtra("action_bar_title"));
        assertTrue(play.getStringExtra("url").endsWith("/live/city_tv"));
        // The session now holds the subscribing number rather than the login one.
        assertEquals("0755000002", session.getSessionParams().get("phone_number"));
        assertEquals(2, session.getBouquetId());
        // Numbers, passwords and sessions went out over https only (pictures aside).
        for (String url : sent)
            assertTrue(url, url.contains("/img/") || url.startsWith("https://"));
    }

    @Test
    public void formFollowsBouquetAndPaymentAndChecksTheNumber() {
        start();
        SubscriptionFragment form = formFor(3, "Sports Bouquet", 211, "Sports Live");
        Spinner bouquets = form.getView().findViewById(R.id.bouquet_spinner);
        Spinner durations = form.getView().findViewById(R.id.duration_spinner);
        Spinner payments = form.getView().findViewById(R.id.payment_spinner);
        assertEquals("Sports Bouquet", bouquets.getSelectedItem());
        // The duration choices follow the bouquet: each bouquet has two amounts, and they are
        // replaced when the bouquet changes.
        assertEquals("3000,10000", items(durations));
        select(bouquets, "Premium Bouquet");
        assertEquals("5000,15000", items(durations));
        select(durations, "15000");
        // The amount 15000 maps to a "1 Month" subscription type.
        assertEquals("1 Month", form.subscriptionType);
        AlertDialog before = latest();
        form.numberField.setText("");
        // An empty number only shows a toast, and no confirmation appears.
        form.getView().findViewById(R.id.subscribe_btn).performClick();
        assertEquals("Please enter Phone Number", ShadowToast.getTextOfLatestToast());
        assertSame(before, latest());
        select(payments, "Airtime");
        // Airtime makes the number field unfocusable, and the progress message then speaks of the
        // airtime balance with the selected amount.
        assertFalse(form.numberField.isFocusable());
        assertTrue(subscribe(form, "0755000003").endsWith("Payment Option: Airtime"));
        answer("payment has not been received", AlertDialog.BUTTON_NEGATIVE);
        assertEquals("UGX. 15000 will be deducted from your current airtime balance. Processing ...", waiting());
        select(payments, "Mobile Money");
        // Switching back to Mobile Money makes the field editable again.
        assertTrue(form.numberField.isFocusable());
        // Cancel returns to the ChannelsFragment below it on the back stack.
        form.getView().findViewById(R.id.cancel_btn).performClick();
        await(ChannelsFragment.class);
    }

    @Test
    public void afterSubscribingTheSavedChannelOpensByItsReply() {
        start();
        // Another bouquet than the saved one: the categories screen.
        SubscriptionFragment form = formFor(3, "Sports Bouquet", 211, "Sports Live");
        // A bouquet other than the saved one is chosen, so after payment the app shows the
        // categories instead of a channel.
        select(form.getView().findViewById(R.id.bouquet_spinner), "Premium Bouquet");
        server.markPaid("0755000004");
        subscribe(form, "0755000004");
        answer("Premium Bouquet is now active", AlertDialog.BUTTON_POSITIVE);
        await(CategoriesFragment.class);
        // A channel with clips: its content screen, the type saved.
        subscribe(formFor(2, "Premium Bouquet", 203, "Clip Zone"), "0755000004");
        answer("is now active", AlertDialog.BUTTON_POSITIVE);
        await(ChannelContentFragment.class);
        assertEquals("clips", session.getContentType());
        // A web address: the web page screen.
        subscribe(formFor(2, "Premium Bouquet", 202, "News Web Stream"), "0755000004");
        answer("is now active", AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("News Web Stream", web.getStringExtra("action_bar_title"));
        // A channel of a bouquet not subscribed: the refusal, then the categories screen.
        subscribe(formFor(2, "Premium Bouquet", 211, "Sports Live"), "0755000004");
        answer("is now active", AlertDialog.BUTTON_POSITIVE);
        answer("Please subscribe to Sports Bouquet", AlertDialog.BUTTON_POSITIVE);
        await(CategoriesFragment.class);
    }
}

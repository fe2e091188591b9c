package com.torsazo.yangetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.torsazo.yangetv.helper.HttpService;
import com.torsazo.yangetv.helper.SessionManager;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Signing in on LandingScreen by phone number, then by the code typed in or read from an SMS. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends AppTest {

    /**
     * The Robolectric application for this test: started services and activities are read through
     * it, and broadcasts are sent through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Creates, starts and resumes a new LandingScreen on each call, so a second call shows only
     * what the first instance left outside the activity.
     */
    private LandingScreen open() {
        return Robolectric.buildActivity(LandingScreen.class).setup().get();
    }

    /**
     * The id must belong to an EditText, or the cast throws.
     */
    private static void type(LandingScreen screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Types the number, taps the request button and waits for the code page. */
    private void requestCode(LandingScreen screen, String phone) {
        type(screen, R.id.inputMobile, phone);
        screen.findViewById(R.id.btn_request_sms).performClick();
        // Both conditions matter: the pager must be on the code page and the progress dialog must
        // also be closed, so the assertions that follow see the finished request. A latest dialog
        // must exist, or this check throws.
        waitFor(() -> screen.viewPager.getCurrentItem() == 1 && !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Runs the HttpService that the app started, as the system would, and waits for the server's message. */
    private void runHttpService() {
        // Robolectric does not run started services, so the intent the app passed to startService
        // is taken from the application's record and checked to target HttpService.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(HttpService.class.getName(), started.getComponent().getClassName());
        // Toasts are cleared first, so the wait below ends only on a toast raised by this service
        // run and not on one left from earlier steps.
        ShadowToast.reset();
        // handleIntent runs the intent on the test thread, as the service's worker would.
        Robolectric.buildIntentService(HttpService.class, started).create().handleIntent();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    /**
     * Success is three things together: the given toast, MainActivity as the next started
     * activity, and a session marked verified.
     */
    private void assertMainOpened(String message) {
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(new SessionManager(app).isVerified());
    }

    /** An SMS_RECEIVED broadcast as the system sends it: one SMS-DELIVER PDU from an alphanumeric sender. */
    private void receiveSms(String from, String text) {
        // The raw broadcast reaches any registered receiver; the main looper is idled afterwards
        // so the receiver has run before the caller checks started services.
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        sms.putExtra("pdus", new Object[] {deliverPdu(from, text)});
        sms.putExtra("format", "3gpp");
        app.sendBroadcast(sms);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static byte[] deliverPdu(String from, String text) {
        byte[] address = pack(from);
        byte[] body = pack(text);
        // The size is four header bytes (no SMSC, first octet, address length, address type), then
        // the packed sender, then nine bytes of protocol id, coding scheme and seven-byte
        // timestamp, then one length byte, then the packed text.
        byte[] pdu = new byte[4 + address.length + 9 + 1 + body.length];
        int i = 0;
        pdu[i++] = 0x00;                                 // no SMSC
        pdu[i++] = 0x04;                                 // SMS-DELIVER
        // For an eight-letter sender, 8 × 7 = 56 bits, and (56 + 3) / 4 gives 14 semi-octets,
        // which is the seven packed bytes.
        pdu[i++] = (byte) ((from.length() * 7 + 3) / 4); // address length in semi-octets
        pdu[i++] = (byte) 0xD0;                          // alphanumeric address
        System.arraycopy(address, 0, pdu, i, address.length);
        i += address.length + 2;                         // protocol id 0, GSM 7-bit coding
        byte[] time = {0x52, 0x10, 0x10, 0x21, 0x43, 0x65, 0x00};
        System.arraycopy(time, 0, pdu, i, time.length);
        i += time.length;
        // The user-data length counts septets, that is characters, not packed bytes: a
        // 21-character text puts 21 here and takes 19 bytes of body.
        pdu[i++] = (byte) text.length();
        System.arraycopy(body, 0, pdu, i, body.length);
        return pdu;
    }

    /** GSM 7-bit packing of plain ASCII letters, digits, spaces and stops. */
    private static byte[] pack(String s) {
        // (len × 7 + 7) / 8 rounds the bit count up to whole bytes: eight characters fill exactly
        // 7 bytes, and nine need 8.
        byte[] out = new byte[(s.length() * 7 + 7) / 8];
        for (int n = 0; n < s.length(); n++) {
            // Character n starts at bit n × 7; masking with 0x7f keeps its seven bits.
            int bit = n * 7, c = s.charAt(n) & 0x7f;
            // The low bits go into the current byte, shifted by the bit offset; the cast drops
            // whatever is shifted past bit 7.
            out[bit / 8] |= (byte) (c << (bit % 8));
            // At offsets 0 and 1 all seven bits fit in the current byte; from offset 2 upward the
            // top bits spill over. For n = 2, bit 14 gives offset 6, so two bits go in byte 1 and
            // c >> 2 puts the other five in byte 2.
            if (bit % 8 > 1)
                out[bit / 8 + 1] |= (byte) (c >> (8 - bit % 8));
        }
        return out;
    }

    @Test
    public void numberGetsCodeAndCodePage() {
        LandingScreen screen = open();
        requestCode(screen, "0712345678");
        assertNotNull(server.lastCode("0712345678"));
        assertEquals("0712345678", screen.editMobileText.getText().toString());
        assertEquals(View.VISIBLE, screen.editMobileLayout.getVisibility());
        // A new LandingScreen also opens on the code page, so the step reached is kept outside the
        // activity.
        assertEquals(1, open().viewPager.getCurrentItem());

        // Editing the number returns to the number page and hides the edit row, and this reset
        // also survives a reopen.
        screen.findViewById(R.id.btn_edit_mobile).performClick();
        assertEquals(0, screen.viewPager.getCurrentItem());
        assertEquals(View.GONE, screen.editMobileLayout.getVisibility());
        LandingScreen reopened = open();
        assertEquals(0, reopened.viewPager.getCurrentItem());
        assertEquals(View.GONE, reopened.editMobileLayout.getVisibility());

        requestCode(reopened, "0787654321");
        assertEquals("0787654321", reopened.editMobileText.getText().toString());
        // A second request replaces the stored phone number with the new one.
        assertEquals("0787654321", new SessionManager(app).getPhoneNumber());
    }

    @Test
    public void typedCodeVerifiesAndOpensMain() {
        LandingScreen screen = open();
        requestCode(screen, "0711111111");
        type(screen, R.id.inputOtp, server.lastCode("0711111111"));
        screen.findViewById(R.id.btn_verify_otp).performClick();
        runHttpService();
        assertMainOpened("Your phone number has been verified.");

        // A verified user who opens the app again goes straight to the main screen.
        LandingScreen again = open();
        // A verified session makes LandingScreen finish at once and start MainActivity.
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void codeSmsFromSenderVerifies() {
        LandingScreen screen = open();
        requestCode(screen, "0722222222");
        // The text carries a second number after the code, and verification still succeeds.
        receiveSms("AIRTELTV", "Your code is " + server.lastCode("0722222222") + ". It expires in 10 minutes.");
        runHttpService();
        assertMainOpened("Your phone number has been verified.");
    }

    @Test
    public void badNumberNoNetworkAndRefusalTellTheUser() {
        LandingScreen screen = open();
        // Nine digits, an international form and the empty string all get the same toast and leave
        // the pager on the number page.
        for (String bad : new String[] {"071234567", "+256712345678", ""}) {
            type(screen, R.id.inputMobile, bad);
            screen.findViewById(R.id.btn_request_sms).performClick();
            assertEquals("Please enter valid mobile number", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(0, screen.viewPager.getCurrentItem());

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        type(screen, R.id.inputMobile, "0733333333");
        screen.findViewById(R.id.btn_request_sms).performClick();
        assertEquals("Check Your Internet Connection", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastCode("0733333333"));

        // The server's own refusal, through the app's request and listener.
        ShadowToast.reset();
        // The request is built directly with the app's listeners and a short number, so the
        // screen's own checks are skipped; the refusal comes from the server and is shown by the
        // listener.
        AppController.getInstance().addToRequestQueue(new SendCodeRequest(screen, 1, "https://tv.example/mobileapi",
                new LoginResponseListener(screen), new VerificationErrorListener(screen), "12345"));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Error: Invalid phone number", ShadowToast.getTextOfLatestToast());
        assertEquals(0, screen.viewPager.getCurrentItem());
        // A refused request leaves the session not waiting for an SMS.
        assertFalse(new SessionManager(app).isWaitingForSms());
    }

    @Test
    public void unreachableServerTellsTheUser() throws Exception {
        // A closed port, set before this test's Application builds its request queue.
        String backend = System.getProperty("yangetv.backend");
        // Port 0 makes the system pick a free port; closing the socket at once leaves a port with
        // no listener, so connections to it are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("yangetv.backend", "http://127.0.0.1:" + closed.getLocalPort());
        }
        try {
            LandingScreen screen = open();
            type(screen, R.id.inputMobile, "0766666666");
            screen.findViewById(R.id.btn_request_sms).performClick();
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            // This wording differs from the offline toast only in the case of "your", which tells
            // the unreachable-server path apart from the no-network one.
            assertEquals("Check your Internet Connection", ShadowToast.getTextOfLatestToast());
            // The progress dialog is closed again after the failure.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertEquals(0, screen.viewPager.getCurrentItem());
        } finally {
            // The property is restored so that later tests in the same JVM use the usual backend.
            System.setProperty("yangetv.backend", backend);
        }
    }

    @Test
    public void emptyOrWrongCodeStays() {
        LandingScreen screen = open();
        // Tapping verify with an empty field only shows a toast, and no service is started.
        screen.findViewById(R.id.btn_verify_otp).performClick();
        assertEquals("Please enter the verification code", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());

        requestCode(screen, "0744444444");
        String code = server.lastCode("0744444444");
        // Any value other than the real code will do; choosing between 1000 and 1001 guarantees a
        // mismatch.
        type(screen, R.id.inputOtp, code.equals("1000") ? "1001" : "1000");
        screen.findViewById(R.id.btn_verify_otp).performClick();
        runHttpService();
        assertEquals("Invalid verification code.", ShadowToast.getTextOfLatestToast());
        // A wrong code starts no activity, keeps the session unverified and leaves the code page
        // shown.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(new SessionManager(app).isVerified());
        assertEquals(1, screen.viewPager.getCurrentItem());
    }

    @Test
    public void smsFromOthersOrAboutBouquetOrPasswordIgnored() {
        LandingScreen screen = open();
        requestCode(screen, "0755555555");
        String code = server.lastCode("0755555555");
        // A wrong sender, a bouquet code and a password message each reach the receiver, but none
        // of them starts a service.
        receiveSms("BANK", "Your code is " + code);
        receiveSms("AIRTELTV", "Your Bouquet code is " + code);
        receiveSms("AIRTELTV", "Your PASSWORD is " + code);
        assertNull(shadowOf(app).getNextStartedService());
        // The sender is matched in any case, and only the digits of the text are handed on.
        receiveSms("AirtelTv", "Code: " + code + ".");
        assertEquals(code, shadowOf(app).getNextStartedService().getStringExtra("otp"));
    }
}

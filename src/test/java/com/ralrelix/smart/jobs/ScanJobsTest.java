/*
 * Drives the app's QR scanner screens under Robolectric. Each test logs in through JobSupport,
 * builds activities, clicks views and follows the intents the shadows record, then checks toasts,
 * dialogs, activity results and finishing state. decode simulates a scan without a camera: it
 * types text into the scanner page's EditText and presses its Decode button. button and find walk
 * the view tree depth-first to reach those widgets. The tests cover the Mine tab's link scanner,
 * QR login confirmation with a token that works once, handing other codes back as an activity
 * result, and the camera-permission route used by device pairing.
 */
package com.ralrelix.smart.jobs;

import static com.ralrelix.smart.JobSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrelix.smart.JobSupport;
import com.ralrelix.smart.R;
import com.ralrelix.smart.app.App;
import com.ralrelix.smart.scan.ScanActivity;
import com.ralrelix.smart.scan.ScanExpireActivity;
import com.ralrelix.smart.scan.ScanForCameraPermissionActivity;
import com.ralrelix.smart.ui.HomeActivity;
import com.ralrelix.smart.ui.mine.fragment.MineFragment;
import com.tuya.smart.activator.ui.DeviceActivatorActivity;
import com.tuya.smart.home.sdk.StandInCloud;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 40, 41 and 100: the QR scanners. */
@RunWith(RobolectricTestRunner.class)
public class ScanJobsTest {

    @Test
    public void job40_scanQrCodeAndOpenScannedWebLink() {
        JobSupport.loggedInWithHome("Flat");
        // Camera permission is granted up front, so the QR icon starts the Mine scanner directly
        // instead of the system permission request that mineScanNeedsCameraAndALink sees.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.CAMERA);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        // rl_mine switches to the Mine tab, and idle() lets the fragment transaction run so that
        // iv_qr_code exists before it is clicked.
        home.findViewById(R.id.rl_mine).performClick();
        idle();
        home.findViewById(R.id.iv_qr_code).performClick();
        idle();
        Intent scan = shadowOf(home).getNextStartedActivity();
        assertEquals(com.ralrelix.smart.ui.mine.activity.ScanActivity.class.getName(), scan.getComponent().getClassName());

        // The scanner is built from the intent the home screen started, so it runs with the same
        // extras. Decoding a web link finishes the scanner but leaves a confirmation dialog that
        // later code reaches through ShadowDialog.
        Activity scanner = decode(Robolectric.buildActivity(com.ralrelix.smart.ui.mine.activity.ScanActivity.class, scan).setup().get(),
                "https://example.org/manual");
        assertTrue(scanner.isFinishing());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The dialog text is checked verbatim: the is_going_to string, a CR LF pair, then the
        // scanned link.
        assertEquals(home.getString(R.string.is_going_to) + "\r\nhttps://example.org/manual",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // button1 is the dialog's positive button. Pressing it must start an ACTION_VIEW intent
        // whose data is the scanned link, and that intent is recorded on the home activity.
        dialog.findViewById(android.R.id.button1).performClick();
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://example.org/manual"), view.getData());

        // a bare host name opens as an http link
        decode(Robolectric.buildActivity(com.ralrelix.smart.ui.mine.activity.ScanActivity.class, scan).setup().get(), "example.org");
        // getLatestDialog returns the dialog raised by this newest scan, so the first scan's
        // dialog does not get in the way.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(android.R.id.button1).performClick();
        assertEquals(Uri.parse("http://example.org"), shadowOf(home).getNextStartedActivity().getData());
    }

    @Test
    public void mineScanNeedsCameraAndALink() {
        JobSupport.loggedInWithHome("Flat");
        // No permission is granted here, so the same QR click must start the platform permission
        // request instead of the scanner.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        home.findViewById(R.id.rl_mine).performClick();
        idle();
        home.findViewById(R.id.iv_qr_code).performClick();
        idle();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(home).getNextStartedActivity().getAction());
        // MineFragment is looked up among the activity's top-level fragments; findFirst().get()
        // throws if the Mine tab did not add it.
        MineFragment mine = (MineFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MineFragment).findFirst().get();
        // A denial is fed straight into the fragment's callback. The result must be a
        // camera_permissions toast with nothing further started.
        mine.onRequestPermissionsResult(10001, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals(home.getString(R.string.camera_permissions), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        // This scanner is built without an intent. A payload with no link in it yields the
        // qr_code_hava_no_url toast instead of a dialog.
        decode(Robolectric.buildActivity(com.ralrelix.smart.ui.mine.activity.ScanActivity.class).setup().get(), "WIFI:S:Home;P:secret;;");
        assertEquals(home.getString(R.string.qr_code_hava_no_url), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void job41_confirmQrLoginForAnotherScreen() {
        JobSupport.loggedInWithHome("Flat");
        // StandInCloud issues a fresh login token, and the scanned link carries it in its token
        // query parameter.
        String token = StandInCloud.newQrLoginToken();
        ScanActivity scanner = decode(Robolectric.buildActivity(ScanActivity.class).setup().get(),
                "https://smart.example/qrLogin?token=" + token);
        // The scanner turns the link into a start of ScanExpireActivity, passing the token as
        // sp_token and CountryRegion as "86".
        Intent next = shadowOf(scanner).getNextStartedActivity();
        assertEquals(ScanExpireActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("86", next.getStringExtra("CountryRegion"));
        assertEquals(token, next.getStringExtra("sp_token"));

        // The confirmation screen is built from that same intent, so it gets the same extras; its
        // tv_login_tip starts out INVISIBLE.
        ScanExpireActivity confirm = Robolectric.buildActivity(ScanExpireActivity.class, next).setup().get();
        assertEquals(View.INVISIBLE, confirm.findViewById(R.id.tv_login_tip).getVisibility());
        // Confirming uses up the token: a success toast appears, and both this screen and the
        // scanner that started it finish.
        confirm.findViewById(R.id.tv_confirm).performClick();
        idle();
        assertEquals(confirm.getString(R.string.success), ShadowToast.getTextOfLatestToast());
        assertTrue(confirm.isFinishing());
        assertTrue(scanner.isFinishing());

        // The code was used: a second confirmation of it fails and the screen stays with its tip.
        ScanExpireActivity again = Robolectric.buildActivity(ScanExpireActivity.class, next).setup().get();
        again.findViewById(R.id.tv_confirm).performClick();
        idle();
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_login_tip).getVisibility());
        assertEquals(again.getString(R.string.label_scan_login_fail), ((TextView) again.findViewById(R.id.tv_login_tip)).getText().toString());
        assertFalse(again.isFinishing());
        // tv_cancel is the way out that remains after a failed confirmation, and it finishes the
        // screen.
        again.findViewById(R.id.tv_cancel).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void scannerPassesOtherCodesOnAndNeedsAUser() {
        // Unlike the login test, no user is logged in through loggedInWithHome here. The login
        // link is ignored: nothing is started and the scanner stays open.
        JobSupport.agreed();
        ScanActivity scanner = decode(Robolectric.buildActivity(ScanActivity.class).setup().get(), "https://smart.example/qrLogin?token=qr1");
        assertNull(shadowOf(scanner).getNextStartedActivity());
        assertFalse(scanner.isFinishing());

        // Any code that is not a login link goes back to the caller as RESULT_OK, with the raw
        // text under the scan library's EXTRA_SCAN_RESULT key, and then the scanner finishes.
        scanner = decode(Robolectric.buildActivity(ScanActivity.class).setup().get(), "product:abc");
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals("product:abc", shadowOf(scanner).getResultIntent().getStringExtra(com.tuya.smart.scan.activity.ScanActivity.EXTRA_SCAN_RESULT));
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void job100_scanRouteAsksForTheCameraThenOpensTheScanner() {
        JobSupport.loggedInWithHome("Flat");
        // The pairing screen is opened directly, and its "Scan QR code" button is found by its
        // label.
        DeviceActivatorActivity pairing = Robolectric.buildActivity(DeviceActivatorActivity.class).setup().get();
        idle();
        button(pairing.getWindow().getDecorView(), "Scan QR code").performClick();
        // Without camera permission, the button routes through ScanForCameraPermissionActivity,
        // which asks for the permission with request code 13 as soon as it is set up.
        Intent route = shadowOf(pairing).getNextStartedActivity();
        assertEquals(ScanForCameraPermissionActivity.class.getName(), route.getComponent().getClassName());
        ScanForCameraPermissionActivity ask = Robolectric.buildActivity(ScanForCameraPermissionActivity.class, route).setup().get();
        assertEquals(13, shadowOf(ask).getLastRequestedPermission().requestCode);

        // After the grant, a new permission screen built from the next route intent starts the
        // app's scan.ScanActivity at once and finishes itself.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.CAMERA);
        button(pairing.getWindow().getDecorView(), "Scan QR code").performClick();
        ScanForCameraPermissionActivity granted = Robolectric.buildActivity(ScanForCameraPermissionActivity.class,
                shadowOf(pairing).getNextStartedActivity()).setup().get();
        assertEquals(ScanActivity.class.getName(), shadowOf(granted).getNextStartedActivity().getComponent().getClassName());
        assertTrue(granted.isFinishing());
    }

    @Test
    public void cameraPermissionScreenOpensScannerOnlyWhenGranted() {
        JobSupport.agreed();
        // extra_source_from is set so the test can check that it reaches the scanner unchanged
        // once permission is granted.
        Intent open = new Intent(App.getInstance(), ScanForCameraPermissionActivity.class).putExtra("extra_source_from", "home");
        ScanForCameraPermissionActivity ask = Robolectric.buildActivity(ScanForCameraPermissionActivity.class, open).setup().get();
        assertEquals(13, shadowOf(ask).getLastRequestedPermission().requestCode);
        // Robolectric records the system permission request as a started REQUEST_PERMISSIONS
        // intent. Taking it off the queue here means the later assertNull sees only what the
        // screen itself starts.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(ask).getNextStartedActivity().getAction());
        // A denial leaves the screen open with rl_permission_tip visible and starts nothing. A
        // later grant with the same code forwards the extras and finishes the screen.
        ask.onRequestPermissionsResult(13, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(ask).getNextStartedActivity());
        assertEquals(View.VISIBLE, ask.findViewById(R.id.rl_permission_tip).getVisibility());
        assertFalse(ask.isFinishing());
        ask.onRequestPermissionsResult(13, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("home", shadowOf(ask).getNextStartedActivity().getStringExtra("extra_source_from"));
        assertTrue(ask.isFinishing());

        // denied before: the tip shows and the system is asked again
        shadowOf(App.getInstance().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        ScanForCameraPermissionActivity again = Robolectric.buildActivity(ScanForCameraPermissionActivity.class, open).setup().get();
        // Both checks hold right after setup(), before any permission result is delivered.
        assertEquals(View.VISIBLE, again.findViewById(R.id.rl_permission_tip).getVisibility());
        assertEquals(13, shadowOf(again).getLastRequestedPermission().requestCode);
    }

    /** The scanner stand-in's camera decodes this text. */
    private static <T extends Activity> T decode(T scanner, String text) {
        // Types the text into the first EditText on the page and presses Decode. idle() then runs
        // the callbacks this causes, so callers can inspect dialogs, toasts and intents; the
        // activity is returned so calls can be chained.
        View page = scanner.getWindow().getDecorView();
        find(page, EditText.class).setText(text);
        button(page, "Decode").performClick();
        idle();
        return scanner;
    }

    /**
     * Depth-first search in child order for the first Button whose whole text equals the label. It
     * returns null when nothing matches, and clicking that result then throws a
     * NullPointerException.
     */
    private static Button button(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first search, root included, for the first view of the given type; null when the tree
     * has none. decode uses the first EditText this finds on the scanner page.
     */
    private static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

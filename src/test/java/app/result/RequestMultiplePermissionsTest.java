/*
 * Robolectric tests of the permission and activity-result contracts. They cover the three paths of
 * the permissions contract: the immediate answer from getSynchronousResult, the intent built by
 * createIntent, and parseResult on the data that comes back. A last test checks that
 * StartActivityForResult passes the result code and data through unchanged.
 */
package app.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.contract.ActivityResultContract;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RequestMultiplePermissionsTest {
    // Used as the program uses it: through androidx's contract, as registerForActivityResult does.
    private final ActivityResultContract<String[], Map<String, Boolean>> contract = new RequestMultiplePermissions();
    /**
     * get() returns the built activity, which the contract uses only as a context for permission
     * checks.
     */
    private final ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).get();
    private static final String CAMERA = Manifest.permission.CAMERA;
    private static final String AUDIO = Manifest.permission.RECORD_AUDIO;

    @Test
    public void anEmptyRequestIsAnsweredAtOnceWithNoGrants() {
        // An empty request still yields an immediate result, holding an empty map rather than
        // null.
        assertTrue(contract.getSynchronousResult(activity, new String[0]).getValue().isEmpty());
    }

    @Test
    public void onlyWhenAllAreGrantedIsTheRequestAnsweredAtOnce() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(CAMERA);
        // With only CAMERA granted, a null result means the request has to go through the system
        // dialog.
        assertNull(contract.getSynchronousResult(activity, new String[] {CAMERA, AUDIO}));
        shadowOf(app).grantPermissions(AUDIO);
        Map<String, Boolean> expected = new LinkedHashMap<>();
        expected.put(CAMERA, true);
        expected.put(AUDIO, true);
        // Once both are granted, each requested name maps to true.
        assertEquals(expected, contract.getSynchronousResult(activity, new String[] {CAMERA, AUDIO}).getValue());
    }

    @Test
    public void grantResultsAreParsedAndACancelGrantsNothing() {
        Intent request = contract.createIntent(activity, new String[] {CAMERA, AUDIO});
        // The reply reuses the permission names from the request intent; grant results 0 and -1
        // are PackageManager's PERMISSION_GRANTED and PERMISSION_DENIED.
        Intent answer = new Intent()
                .putExtra("androidx.activity.result.contract.extra.PERMISSIONS",
                        request.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS"))
                .putExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS", new int[] {0, -1});
        Map<String, Boolean> expected = new LinkedHashMap<>();
        expected.put(CAMERA, true);
        expected.put(AUDIO, false);
        // Names and grant results are paired by index, so CAMERA gets 0, which maps to true, and
        // RECORD_AUDIO gets -1, which maps to false.
        assertEquals(expected, contract.parseResult(Activity.RESULT_OK, answer));
        // A result code other than RESULT_OK, or null data, yields an empty map even when grant
        // results are present.
        assertTrue(contract.parseResult(Activity.RESULT_CANCELED, answer).isEmpty());
        assertTrue(contract.parseResult(Activity.RESULT_OK, null).isEmpty());
    }

    @Test
    public void startActivityForResultKeepsTheResultCodeAndData() {
        // The action "done" only gives the intent an identity for the equality check.
        Intent data = new Intent("done");
        androidx.activity.result.ActivityResult result =
                new StartActivityForResult().parseResult(Activity.RESULT_CANCELED, data);
        assertEquals(Activity.RESULT_CANCELED, result.getResultCode());
        assertEquals(data, result.getData());
    }
}

/*
 * Checks the permission calls of the game bridge on a Robolectric activity. _activePermissions
 * shows a dialog titled for the named permission and, after the positive button, asks the system;
 * the result reaches Unity as OnActivePermissions with code 0 or 1. _checkPermission and
 * _requestPermission take a JSON object with a permission name and answer through
 * OnCheckPermission and OnRequestPermission. The settings jump is expected to open this app's
 * details page. click() presses a button on the latest dialog and then idles the main looper so
 * the work it queued is done before the test reads results.
 */
package com.meta.twzb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.mitanix.best.oversea.api.unity.IGameStrategy;
import com.pelsarix.hsjg.xlcw.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionTest {
    /**
     * Request body naming the camera permission, in the form the check and request calls take.
     */
    private static final String CAMERA = "{\"permission\":\"" + Manifest.permission.CAMERA + "\"}";

    @Test
    public void activePermissionsAsksThroughTheDialogAndTheSystem() throws Exception {
        ActivityController<UnityPlayerActivity> controller = Game.launch();
        UnityPlayerActivity activity = controller.get();
        Game.strategy()._activePermissions("{\"method\":\"CAMERA\"}");
        assertEquals("Camera", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle());
        click(DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);

        // A resume while the system asks does not ask again.
        controller.pause().resume();
        // The pause and resume must not issue a new request: the last request is still the same
        // one.
        assertEquals(request, shadowOf(activity).getLastRequestedPermission());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Passes the result the system would send; 0 marks a granted entry, matching the grant
        // made in the shadow app just before.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0});
        assertEquals(0, Game.await("OnActivePermissions").getInt("code"));

        UnityPlayer.received.clear();
        // Once granted, a second call answers 0 without any dialog click.
        Game.strategy()._activePermissions("{\"method\":\"CAMERA\"}");
        assertEquals(0, Game.await("OnActivePermissions").getInt("code"));
    }

    @Test
    public void refusedOrUnreadablePermissionsFail() throws Exception {
        UnityPlayerActivity activity = Game.launch().get();
        IGameStrategy game = Game.strategy();
        game._activePermissions("{\"method\":\"RECORD_AUDIO\"}");
        click(DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // -1 marks the entry as refused, which must give code 1.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1});
        assertEquals(1, Game.await("OnActivePermissions").getInt("code"));

        UnityPlayer.received.clear();
        game._activePermissions("{\"method\":\"RECORD_AUDIO\"}");
        // Pressing the negative button in the dialog also ends with code 1.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, Game.await("OnActivePermissions").getInt("code"));

        UnityPlayer.received.clear();
        // Input that is not JSON answers code 1.
        game._activePermissions("not json");
        assertEquals(1, Game.await("OnActivePermissions").getInt("code"));

        UnityPlayer.received.clear();
        game._activePermissions("{\"method\":\"LOCATION\"}");
        // For LOCATION no message has reached Unity when the call returns.
        assertEquals(0, UnityPlayer.received.size());
    }

    @Test
    public void checkAndRequestPermission() throws Exception {
        UnityPlayerActivity activity = Game.launch().get();
        IGameStrategy game = Game.strategy();
        game._checkPermission(CAMERA);
        // Before any grant the check reports granted false.
        assertFalse(new JSONObject(Game.await("OnCheckPermission").getString("data")).getBoolean("granted"));

        game._requestPermission(CAMERA);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1});
        assertEquals(1, Game.await("OnRequestPermission").getInt("code"));

        UnityPlayer.received.clear();
        // After granting in the shadow app, the request answers code 0 and granted true without
        // the test passing a result to the activity.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        game._requestPermission(CAMERA);
        JSONObject granted = Game.await("OnRequestPermission");
        assertEquals(0, granted.getInt("code"));
        assertTrue(new JSONObject(granted.getString("data")).getBoolean("granted"));

        UnityPlayer.received.clear();
        // A body with no permission fails the request with code 1, while the check with the same
        // body sends nothing at all.
        game._requestPermission("{}");
        assertEquals(1, Game.await("OnRequestPermission").getInt("code"));
        game._checkPermission("{}");
        assertEquals(0, Game.count("OnCheckPermission"));
    }

    private static void click(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Runs the work the click queued on the main looper before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void jumpToAppSettingsOpensThisAppsPage() throws Exception {
        UnityPlayerActivity activity = Game.launch().get();
        Game.strategy()._jumpToAppSettingsPage();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        // The data is a package URI for this app, so the details page shown is its own.
        assertEquals("package:com.meta.twzb", intent.getDataString());
    }
}

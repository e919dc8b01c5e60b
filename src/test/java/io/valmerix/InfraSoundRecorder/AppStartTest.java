/*
 * Checks the app's start in Robolectric: the Application is the app's own class with its crash
 * handler installed, and the main activity builds its action bar, app bar and graph fragment. The
 * recording service starts only after the microphone is asked for over the event bus and granted.
 * The steps must run in this order, because the last check reads the next start recorded on the
 * application's shadow.
 */
package io.valmerix.InfraSoundRecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsTheMainScreenAndTheServiceOnceTheMicrophoneIsAllowed() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof App);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);

        // setup() takes the activity through create, start and resume, and idling the main looper
        // runs the work those steps posted, such as adding the graph fragment.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportActionBar());
        assertNotNull(activity.findViewById(R.id.app_bar));
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("graph"));
        // without the microphone the service is not started
        assertNull(shadowOf(app).getNextStartedService());

        // A PermissionRequest message on the default bus makes the activity ask for the
        // permissions it carries, and the shadow records that request so its code can be passed
        // back.
        EventBus.getDefault().post(new EventMessage(new String[]{Manifest.permission.RECORD_AUDIO}, "PermissionRequest"));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});

        // The earlier check found no start, so this is the first start after the grant.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(InfraSoundRecorderService.class.getName(), service.getComponent().getClassName());
    }
}

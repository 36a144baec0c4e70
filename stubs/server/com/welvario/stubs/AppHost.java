// The host's part for the README's start command: launches the app as the launcher does, under Robolectric,
// with the replacement backend on 127.0.0.1, prints the screen that shows and writes its screenshot.
package com.welvario.stubs;

import android.app.Activity;
import android.content.Intent;

import com.welvario.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    @Test
    public void start() {
        Host.backend();
        String app = RuntimeEnvironment.getApplication().getPackageName();
        Activity screen = Host.start(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(app));
        Intent next;
        while ((next = Host.nextIntent()) != null) {
            screen = Host.start(next);
        }
        System.out.println("Showing: " + screen.getClass().getSimpleName());
        Host.screenshot(screen, "screen");
    }
}

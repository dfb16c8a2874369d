package br.com.ralratro.mobitsplaza;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SplashTest extends AppTest {

    @Test
    public void splashOpensHomeAfterSettings() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        splash.marcarPermissaoRespondida();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        esperar(() -> proximaTela(splash) != null);
        assertEquals(br.com.ralratro.mobitsplaza.argo.DestaquesActivity.class.getName(), proximaTela(splash).getComponent().getClassName());
    }
}

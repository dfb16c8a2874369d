/*
 * Static helper, never instantiated, that builds an explicit intent for the floor-plan screen.
 */
package br.com.ralratro.mobitsplaza;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the mall's floor plan.
 */
public final class FloorPlanHelper {

    private FloorPlanHelper() {
    }

    public static Intent createIntent(Activity activity) {
        // Only the runtime class of the instance the registry returns is used, so whatever
        // subclass it supplies is the screen launched.
        return new Intent(activity, RalratroPlazaApplication.registry.resolve(PlantaGoogleMapsActivity.class).getClass());
    }
}

/*
 * Loads the stored app configuration from SharedPreferences and answers the parking feature switch
 * from it.
 */
package model;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app configuration that ConfiguracaoRequest downloads, kept in memory and in the
 * "config_app" preferences.
 */
public class FeatureFlags {

    public static FeatureFlags instance;

    public final SharedPreferences preferences;
    public JSONObject config;

    public FeatureFlags(Context context) {
        this.preferences = context.getSharedPreferences("config_app", Context.MODE_PRIVATE);
        JSONObject stored;
        try {
            // A missing or unreadable stored value gives an empty configuration instead of an
            // exception.
            stored = new JSONObject(preferences.getString("config_app_objeto", "{}"));
        } catch (JSONException e) {
            stored = new JSONObject();
        }
        this.config = stored;
    }

    /**
     * The parking feature switch ("estacionamento_feature" in the configuration).
     */
    public final boolean isEnabled() {
        // When the switch is missing from the configuration it reads false, so parking stays off
        // until a configuration turns it on.
        return config.optBoolean("estacionamento_feature", false);
    }
}

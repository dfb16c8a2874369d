/*
 * Stores the application and its context in static fields at startup, so the static helpers below
 * can read resources, preferences and connectivity without a caller's context. The registry maps
 * base screen classes to flavour classes and builds instances by reflection. Callers mostly take
 * getClass() of the result to build intents. Startup also registers the home screen's flavour and
 * initialises the Facebook SDK and a Picasso singleton. Every helper that reads sharedContext
 * depends on onCreate having run first.
 */
package br.com.ralratro.mobitsplaza;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import com.facebook.FacebookSdk;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import model.ClienteFidelidade;
import util.ContextUtils;

/**
 * The application: shared context, mall settings and the registry that gives the class to use
 * for each screen or fragment of the mall's flavour.
 */
public class RalratroPlazaApplication extends Application {

    public static RalratroPlazaApplication instance;
    public static Context sharedContext;
    /**
     * Static and final, so the mappings added in onCreate are seen by every later resolve call.
     */
    public static final Registry registry = new Registry();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        sharedContext = getApplicationContext();
        // This is the only mapping added here; resolve on any other class builds that class
        // itself.
        registry.map(DestaquesActivity.class, br.com.ralratro.mobitsplaza.argo.DestaquesActivity.class);
        // What the Facebook and Picasso providers set up, in case they have not run yet.
        FacebookSdk.sdkInitialize(this);
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(this).build());
        } catch (IllegalStateException e) {
            // the provider already made it
        }
    }

    /**
     * Maps a screen or fragment class to the class this mall uses for it.
     */
    public static final class Registry {

        private final Map<Class<?>, Class<?>> classes = new HashMap<Class<?>, Class<?>>();

        public void map(Class<?> base, Class<?> flavour) {
            // A second map call for the same base replaces the first.
            classes.put(base, flavour);
        }

        /**
         * A new instance of the class configured for cls (cls itself when none is).
         */
        @SuppressWarnings("unchecked")
        public <T> T resolve(Class<T> cls) {
            // Example: resolve(DestaquesActivity.class) builds an argo.DestaquesActivity, while an
            // unmapped class such as QRCodeActivity is built as it is.
            Class<?> target = classes.containsKey(cls) ? classes.get(cls) : cls;
            try {
                // The target needs an accessible no-argument constructor. The cast is unchecked,
                // so a mapped class that is not a subtype of cls fails only where the result is
                // used as T.
                return (T) target.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create " + target.getName(), e);
            }
        }
    }

    /**
     * Base of image and backend addresses (no trailing slash).
     */
    public static String getBaseUrl() {
        return sharedContext.getString(R.string.base_url);
    }

    public static boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) sharedContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both count as offline.
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /**
     * An id for this installation, made once and kept in the preferences.
     */
    public static String getDeviceId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getString(R.string.shared_pref_prefix), Context.MODE_PRIVATE);
        // The first call stores a random UUID and later calls read it back, so the id changes only
        // if the preferences are cleared.
        String id = preferences.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // apply writes to disk asynchronously, but later reads of the same preferences already
            // see the value.
            preferences.edit().putString("device_id", id).apply();
        }
        return id;
    }

    /**
     * The signed-in client, or null.
     */
    public static ClienteFidelidade obterCliente(Context context) {
        // Builds a new ClienteFidelidade from the context on every call.
        return ContextUtils.isLoggedIn(context) ? new ClienteFidelidade(context) : null;
    }

    public static boolean cuponsAtivos() {
        // The feature flags come from boolean resources and are read on each call, so they follow
        // the build's resources rather than runtime state.
        return sharedContext.getResources().getBoolean(R.bool.cupons_ativos);
    }

    public static boolean favoritosAtivos() {
        return sharedContext.getResources().getBoolean(R.bool.favoritos_ativos);
    }

    public static boolean possuiPromocoes() {
        return sharedContext.getResources().getBoolean(R.bool.possui_promocoes);
    }

    public static boolean exibePromocoes() {
        return sharedContext.getResources().getBoolean(R.bool.exibe_promocoes);
    }
}

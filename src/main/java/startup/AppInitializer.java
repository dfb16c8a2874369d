/*
 * Runs startup initializers named in a metadata Bundle, creating each one at most once per
 * AppInitializer and running its dependencies first. discoverAndInitialize collects the keys whose
 * value equals the androidx_startup string and whose class implements Initializer. doInitialize
 * then builds each class recursively: it instantiates it through its no-argument constructor,
 * initializes its dependencies, calls create with the application context and caches the result in
 * initialized. A set of in-progress classes passed down the recursion detects cycles. getInstance
 * lazily creates one shared instance under lock.
 */
package startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.startup.Initializer;
import androidx.startup.StartupException;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import tracing.TraceHelper;

public final class AppInitializer {
    public final Context appContext;
    public final HashSet discovered;
    public final HashMap initialized;
    public static final Object lock = new Object();
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    public static volatile AppInitializer instance = null;

    public AppInitializer(Context context) {
        // Keeps the application context, so a shorter-lived context passed in is not retained.
        this.appContext = context.getApplicationContext();
        this.discovered = new HashSet();
        this.initialized = new HashMap();
    }

    public static AppInitializer getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AppInitializer(context);
                }
            }
        }
        return instance;
    }

    public final void discoverAndInitialize(Bundle bundle) {
        String startupValue = this.appContext.getString(R.string.androidx_startup);
        if (bundle != null) {
            try {
                // One in-progress set is shared across the whole discovery pass.
                HashSet hashSet = new HashSet();
                for (String key : bundle.keySet()) {
                    if (startupValue.equals(bundle.getString(key, null))) {
                        // An unknown class name throws ClassNotFoundException, wrapped below as
                        // StartupException; classes that are not Initializers are skipped
                        // silently.
                        Class<?> cls = Class.forName(key);
                        if (Initializer.class.isAssignableFrom(cls)) {
                            this.discovered.add(cls);
                        }
                    }
                }
                Iterator it = this.discovered.iterator();
                while (it.hasNext()) {
                    doInitialize((Class) it.next(), hashSet);
                }
            } catch (ClassNotFoundException e) {
                throw new StartupException(e);
            }
        }
    }

    public final Object doInitialize(Class cls, HashSet hashSet) {
        Object initialize;
        boolean traceEnabled = TraceHelper.isEnabled();
        try {
            if (traceEnabled) {
                Trace.beginSection(cls.getSimpleName());
            }
            // Cycle example: A depends on B and B depends on A. A is added, then B; B's recursion
            // reaches A while it is still in the set and throws here. B's catch wraps that
            // exception in StartupException.
            if (hashSet.contains(cls)) {
                throw new IllegalStateException(String.format("Cannot initialize %s. Cycle detected.", cls.getName()));
            }
            // A cached result is returned, so an initializer reached through two dependents is
            // created only once.
            if (this.initialized.containsKey(cls)) {
                initialize = this.initialized.get(cls);
            } else {
                hashSet.add(cls);
                try {
                    // Reflection and create failures are all wrapped in StartupException by the
                    // catch below.
                    Initializer initializer = (Initializer) cls.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                    List dependencies = initializer.dependencies();
                    if (!dependencies.isEmpty()) {
                        Iterator it = dependencies.iterator();
                        while (it.hasNext()) {
                            Class dependency = (Class) it.next();
                            if (!this.initialized.containsKey(dependency)) {
                                doInitialize(dependency, hashSet);
                            }
                        }
                    }
                    initialize = initializer.create(this.appContext);
                    // The class leaves the in-progress set only after create succeeds, and only
                    // then is its result cached.
                    hashSet.remove(cls);
                    this.initialized.put(cls, initialize);
                } catch (Throwable e) {
                    throw new StartupException(e);
                }
            }
        } finally {
            // The section is ended on every path, also when tracing is off.
            Trace.endSection();
        }
        return initialize;
    }
}

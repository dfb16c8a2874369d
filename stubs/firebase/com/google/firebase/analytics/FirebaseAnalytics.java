package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Firebase Analytics (not served to this build). It keeps every logged event in
 * memory, in order, so that a test can read what the app sent. Only the members the app calls.
 */
public final class FirebaseAnalytics {

    /**
     * One logged event: its name and parameters.
     */
    public static final class Event {
        public final String name;
        public final Bundle params;

        Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    private static FirebaseAnalytics instance;
    private static final List<Event> events = Collections.synchronizedList(new ArrayList<Event>());

    private static String userId;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Takes (params, name), the reverse of the SDK's logEvent(name, params), and keeps a copy of
     * each event in memory instead of sending it.
     */
    public void logEvent(Bundle params, String name) {
        events.add(new Event(name, params == null ? new Bundle() : new Bundle(params)));
    }

    public void setUserId(String id) {
        userId = id;
    }

    public static String getUserId() {
        return userId;
    }

    /**
     * Every event logged so far, oldest first.
     */
    public static List<Event> getLoggedEvents() {
        synchronized (events) {
            return new ArrayList<Event>(events);
        }
    }
}

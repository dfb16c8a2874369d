package app.crashlytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import c7.f9_2;

import dc.j_2;

import e1.u_2;

import fb.x_2;

import java.lang.ref.Reference;
import java.net.Socket;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.Executors;

import k5.b0_2;

import lc.g0_2;
import lc.m_2;

import org.json.JSONException;
import org.json.JSONObject;

import t6.c_2;
import t6.d_2;

import z.f_2;

public class CrashlyticsComponent implements u5.b_2,t6.a_2,c_2,d9.a_2,l9.a_2,ab.b_2,x_2 {
    public static CrashlyticsComponent instance;
    public int type;

    public CrashlyticsComponent() {
        this.type = 23;
    }

    public CrashlyticsComponent(int type) {
        this.type = type;
    }

    // the second argument only tells this overload apart
    public CrashlyticsComponent(int type, int unused) {
        this.type = type;
    }

    public CrashlyticsComponent(Object unused) {
        this(13);
    }

    public static Socket reuseConnection(m_2 pool, lc.a_2 address, oc.c_2 allocation) {
        Iterator iterator = pool.d.iterator();

        Socket socket;
        oc.a_2 connection;
        do {
            boolean hasNext = iterator.hasNext();
            socket = null;
            if (!hasNext) {
                return socket;
            }

            connection = (oc.a_2) iterator.next();
        } while (!connection.g(address, null) || (connection.h != null ? 1 : 0) == 0 || connection == allocation.b());

        if (allocation.l != null || allocation.i.n.size() != 1) {
            throw new IllegalStateException();
        } else {
            Reference onlyReference = (Reference) allocation.i.n.get(0);
            socket = allocation.c(true, false, false);
            allocation.i = connection;
            connection.n.add(onlyReference);
            return socket;
        }
    }

    public static void releaseIdleConnections(m_2 pool, lc.a_2 address, oc.c_2 allocation, g0_2 route) {
        Iterator iterator = pool.d.iterator();

        while (iterator.hasNext()) {
            oc.a_2 connection = (oc.a_2) iterator.next();
            if (connection.g(address, route)) {
                allocation.a(connection, true);
                break;
            }
        }

    }

    public static boolean isScopeAllowed(String permission) {
        return permission != null && (j_2.s(permission, "publish") || j_2.s(permission, "manage") || b0_2.d.contains(permission));
    }

    @Override
    public final int a(Context context, String name) {
        return d_2.a(context, name);
    }

    @Override
    public final t6.b_2 b(Context context, String name, t6.a_2 versions) {
        t6.b_2 result = new t6.b_2();
        int localVersion = versions.a(context, name);
        result.a = localVersion;
        int selection;
        int remoteVersion;
        if (localVersion != 0) {
            remoteVersion = versions.c(context, name, false);
            result.b = remoteVersion;
        } else {
            remoteVersion = versions.c(context, name, true);
            result.b = remoteVersion;
        }

        int local = result.a;
        if (local == 0 && remoteVersion == 0) {
            selection = 0;
        } else if (local >= remoteVersion) {
            selection = -1;
        } else {
            selection = 1;
        }

        result.c = selection;
        return result;
    }

    // t6.a_2
    @Override
    public final int c(Context context, String name, boolean flag) {
        return d_2.d(context, name, flag);
    }

    @Override
    public final m9.c_2 d(k5.b_2 timeProvider, JSONObject json) throws JSONException {
        json.optInt("settings_version", 0);
        int cacheDuration = json.optInt("cache_duration", 3600);
        JSONObject fabric = json.getJSONObject("fabric");
        JSONObject app = json.getJSONObject("app");
        boolean isNew = "new".equals(app.getString("status"));
        String bundleId = fabric.getString("bundle_id");
        String orgId = fabric.getString("org_id");
        String url;
        if (!isNew) {
            url = String.format(Locale.US, "https://update.crashlytics.com/spi/v1/platforms/android/apps/%s", bundleId);
        }

        url = String.format(Locale.US, "https://reports.crashlytics.com/spi/v1/platforms/android/apps/%s/reports", bundleId);
        url = String.format(Locale.US, "https://reports.crashlytics.com/sdk-api/v1/platforms/android/apps/%s/minidumps", bundleId);
        app.optBoolean("update_required", false);
        app.optInt("report_upload_variant", 0);
        app.optInt("native_report_upload_variant", 0);
        m9.a_2 sessionData = new m9.a_2();
        u_2 limits = new u_2(8, 4);
        JSONObject features = json.getJSONObject("features");
        boolean collectReports = features.optBoolean("collect_reports", true);
        boolean collectAnrs = features.optBoolean("collect_anrs", false);
        m9.b_2 featureFlags = new m9.b_2(collectReports, collectAnrs);
        long expiresAt;
        if (json.has("expires_at")) {
            expiresAt = json.optLong("expires_at");
        } else {
            k5.b_2 provider = timeProvider;
            long duration = (long) cacheDuration;
            provider.getClass();
            expiresAt = System.currentTimeMillis() + duration * 1000L;
        }

        return new m9.c_2(expiresAt, sessionData, limits, featureFlags);
    }

    @Override
    public final void e(Bundle bundle) {
        Log.isLoggable("FirebaseCrashlytics", 3);
    }

    public float getScaleFactor(float first, float second) {
        return 1.0F;
    }

    @Override
    public final void f(ab.c_2 encoderContext) {
        StringBuilder buffer = new StringBuilder();
        int index = 0;
        buffer.append('\u0000');

        while (true) {
            boolean hasMore = encoderContext.c();
            if (!hasMore) {
                break;
            }

            buffer.append(encoderContext.b());
            int position = ++encoderContext.d;
            if (f9_2.f(encoderContext.a, position, 5) != 5) {
                encoderContext.e = 0;
                break;
            }
        }

        int count = buffer.length() - 1;
        int sizeWithoutLength = count + encoderContext.a();
        int currentSize = sizeWithoutLength + 1;
        encoderContext.d(currentSize);
        int remaining = encoderContext.f.b - currentSize;
        boolean mustPad;
        if (remaining > 0) {
            mustPad = true;
        } else {
            mustPad = false;
        }

        if (!encoderContext.c() && !mustPad) {
            count = buffer.length();

            while (index < count) {
                char current = buffer.charAt(index);
                int value = (encoderContext.a() + 1) * 149 % 255 + 1 + current;
                if (value > 255) {
                    value -= 256;
                }

                encoderContext.e((char) value);
                ++index;
            }
        } else if (count <= 249) {
            buffer.setCharAt(0, (char) count);
            count = buffer.length();

            while (index < count) {
                char current = buffer.charAt(index);
                int value = (encoderContext.a() + 1) * 149 % 255 + 1 + current;
                if (value > 255) {
                    value -= 256;
                }

                encoderContext.e((char) value);
                ++index;
            }
        } else {
            if (count <= 1555) {
                buffer.setCharAt(0, (char) (count / 250 + 249));
                buffer.insert(1, (char) (count % 250));
                count = buffer.length();

                while (index < count) {
                    char current = buffer.charAt(index);
                    int value = (encoderContext.a() + 1) * 149 % 255 + 1 + current;
                    if (value > 255) {
                        value -= 256;
                    }

                    encoderContext.e((char) value);
                    ++index;
                }

            } else {
                StringBuilder message = new StringBuilder();
                message.append("Message length not in valid ranges: ");
                message.append(count);
                throw new IllegalStateException(message.toString());
            }
        }
    }

    @Override
    public final Object get() {
        switch (this.type) {
            case 7:
                return new f_2(2, Executors.newSingleThreadExecutor());
            default:
                return new z5.b_2(0);
        }
    }
}

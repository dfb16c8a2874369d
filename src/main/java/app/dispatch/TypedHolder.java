package app.dispatch;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.d1_2;
import androidx.appcompat.widget.h2_2;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.profileinstaller.ProfileInstallReceiver;

import br.com.ralratro.mobitsplaza.BaseActivity;
import br.com.ralratro.mobitsplaza.DestaquesActivity;
import br.com.ralratro.mobitsplaza.EstacionamentoActivity;
import br.com.ralratro.mobitsplaza.FloorPlanHelper;
import br.com.ralratro.mobitsplaza.GuardarVagaActivity;
import br.com.ralratro.mobitsplaza.ListarCuponsActivity;
import br.com.ralratro.mobitsplaza.ListarEspetaculosActivity;
import br.com.ralratro.mobitsplaza.ListarEventosActivity;
import br.com.ralratro.mobitsplaza.ListarFavoritosActivity;
import br.com.ralratro.mobitsplaza.ListarFilmesActivity;
import br.com.ralratro.mobitsplaza.ListarLojasActivity;
import br.com.ralratro.mobitsplaza.ListarLojasAlimentacaoActivity;
import br.com.ralratro.mobitsplaza.ListarLojasAlimentacaoAreaExpansaoActivity;
import br.com.ralratro.mobitsplaza.ListarLojasAreaExpansaoActivity;
import br.com.ralratro.mobitsplaza.ListarMeusCuponsActivity;
import br.com.ralratro.mobitsplaza.ListarNoticiasActivity;
import br.com.ralratro.mobitsplaza.ListarPromocoesActivity;
import br.com.ralratro.mobitsplaza.ListarServicosDoShoppingActivity;
import br.com.ralratro.mobitsplaza.LoyaltyActivity;
import br.com.ralratro.mobitsplaza.LoyaltyLoginActivity;
import br.com.ralratro.mobitsplaza.MenuActivity;
import br.com.ralratro.mobitsplaza.RalratroPlazaApplication;
import br.com.ralratro.mobitsplaza.QRCodeActivity;
import br.com.ralratro.mobitsplaza.ShoppingActivity;
import br.com.ralratro.mobitsplaza.SobreActivity;
import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import c7.ec_2;
import c7.nc_2;
import c7.ra_2;

import com.google.android.gms.internal.measurement.l7_2;
import com.google.android.gms.internal.measurement.m7_2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButtonToggleGroup;

import e1.e2_2;
import e1.g2_2;
import e1.v1_2;
import e1.w1_2;
import e1.x1_2;

import e7.ContextUtils;
import e7.ua_2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import k7.c3_2;
import k7.s2_2;
import k7.t4_2;
import k7.w3_2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The int kind decides what target holds and which methods apply. From the int constructor, kind 5
 * gets a LinkedHashSet, 9 a ConcurrentHashMap used by createFromFontFamily, 19 a HashMap used by
 * the store methods, and 20 a Bundle. q() splits on kind 8, and l() and m() split on kind 0.
 * Casting target to the wrong type throws ClassCastException.
 */
public class TypedHolder implements j.m_2, h2_2, d1_2, w.t_2, a0.d_2, e1.v_2, f1.u_2, z1.c_2, fb.f_2, androidx.activity.result.b_2, o7.b_2, j6.b_2, w7.a_2 {
    public int kind;
    public Object target;

    /**
     * Kind 21. target holds the "google_ads_flags" preferences of the other package. It is null
     * when that package is not installed or anything throws, so callers must handle null.
     */
    public TypedHolder(Context context) {
        this.kind = 21;
        try {
            AtomicBoolean atomicBoolean = g6.h_2.a;
            Context openRemoteContext = null;
            try {
                openRemoteContext = context.createPackageContext("com.google.android.gms", 3);
            } catch (PackageManager.NameNotFoundException e) {
            }
            if (openRemoteContext != null) {
                this.target = openRemoteContext.getSharedPreferences("google_ads_flags", 0);
            }
        } catch (Throwable th) {
            Log.w("GmscoreFlag", "Error while getting SharedPreferences ", th);
            this.target = null;
        }
    }

    public TypedHolder(int kind) {
        this.kind = kind;
        // Kind 23 leaves target null. Any kind not listed here, such as the 4 used by
        // attachListener, gets x.h0_2.h().
        if (kind != 5) {
            if (kind != 7) {
                if (kind == 23) {
                    return;
                }
                if (kind != 9) {
                    if (kind != 10) {
                        if (kind == 19) {
                            this.target = new HashMap();
                            return;
                        }
                        if (kind != 20) {
                            this.target = x.h0_2.h();
                            return;
                        } else {
                            this.target = new Bundle();
                            return;
                        }
                    }
                    // Kind 10 picks x1_2 for SDK 30 and above, w1_2 for 29, and v1_2 for anything
                    // older.
                    int sdkInt = Build.VERSION.SDK_INT;
                    if (sdkInt >= 30) {
                        this.target = new x1_2();
                        return;
                    } else if (sdkInt >= 29) {
                        this.target = new w1_2();
                        return;
                    } else {
                        this.target = new v1_2();
                        return;
                    }
                }
                this.target = new ConcurrentHashMap();
            } else {
                HashSet hashSet = new HashSet();
                x.h0_2 config = x.h0_2.h();
                ArrayList arrayList = new ArrayList();
                x.v0_2 tags = x.i0_2.c();
                Object defaultTemplate = x.p_2.g;
                ArrayList surfaces = new ArrayList(hashSet);
                x.j0_2 options = x.j0_2.c(config);
                x.v0_2 emptyTags = x.v0_2.b;
                ArrayMap arrayMap = new ArrayMap();
                // Every tag entry is copied into a new ArrayMap, which then backs the x.v0_2
                // passed to x.p_2.
                for (String str : (Set<String>) tags.b()) {
                    arrayMap.put(str, tags.a(str));
                }
                // Built with an empty surface list, -1, an empty list, false and options from a
                // fresh x.h0_2.h() config.
                this.target = new x.p_2(surfaces, options, -1, arrayList, false, new x.v0_2(arrayMap));
            }
        } else {
            this.target = new LinkedHashSet();
        }
    }

    public TypedHolder(s6.a_2 value) {
        this.kind = 24;
        wc.s_2.p(value);
        this.target = value;
    }

    public TypedHolder(MaterialButtonToggleGroup materialButtonToggleGroup) {
        this(28, materialButtonToggleGroup);
    }

    public TypedHolder(ByteBuffer byteBuffer) {
        this.kind = 12;
        this.target = byteBuffer;
        // ByteBuffer.order changes the buffer itself, so the caller's buffer is big-endian from
        // here on, whatever order it had.
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
    }

    /**
     * No checks are made. target must match what the methods used for this kind expect.
     */
    public TypedHolder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The returned holder is kind 4 and is registered with source through a v.f_2 that holds both.
     */
    public static TypedHolder attachListener(x.s_2 source) {
        TypedHolder typedHolder = new TypedHolder(4);
        source.i(new v.f_2(typedHolder, source));
        return typedHolder;
    }

    public static Object pickClosest(Object[] candidates, int style, v0.l_2 extractor) {
        boolean styleMismatch;
        // The 1 bit of style raises the target weight from 400 to 700, and the 2 bit asks for
        // italic. Other bits are ignored.
        int targetWeight = (style & 1) == 0 ? 400 : 700;
        boolean italic = true;
        if ((style & 2) == 0) {
            italic = false;
        }
        Object best = null;
        int bestScore = Integer.MAX_VALUE;
        for (Object candidate : candidates) {
            if (extractor.F(candidate) == italic) {
                styleMismatch = false;
            } else {
                styleMismatch = true;
            }
            // Weight distance is doubled while a slant mismatch adds only 1, so weight always
            // wins. A one-unit weight gap (score 2) loses to an exact weight with the wrong slant
            // (score 1). For style 1 (target 700, upright), weight 400 italic scores 300*2+1 =
            // 601, and weight 600 upright scores 200.
            int score = (Math.abs(extractor.E(candidate) - targetWeight) * 2) + (styleMismatch ? 1 : 0);
            // The comparison is strict, so among equal scores the earliest candidate is kept. An
            // empty array returns null.
            if (best == null || bestScore > score) {
                bestScore = score;
                best = candidate;
            }
        }
        return best;
    }

    /**
     * Locks this holder, then each store in turn. A store that g5.b_2.b flags, or whose c.size()
     * throws, counts as 0, and any throwable is first passed to g5.b_2.a.
     */
    public final synchronized int totalSize() {
        int total = 0;
        for (n4.s_2 store : (Collection<n4.s_2>) ((HashMap) this.target).values()) {
            int size;
            synchronized (store) {
                if (g5.b_2.b(store)) {
                    size = 0;
                } else {
                    try {
                        size = store.c.size();
                    } catch (Throwable th) {
                        g5.b_2.a(store, th);
                        size = 0;
                    }
                }
            }
            total += size;
        }
        return total;
    }

    @Override
    public final void g(j.o_2 menu, MenuItem menuItem) {
        ((j.i_2) this.target).P.removeCallbacksAndMessages(menu);
    }

    @Override
    public final boolean n(View view) {
        ((DrawerLayout) this.target).getClass();
        // Acts only when DrawerLayout.k accepts the view and g(view) is not 2. The return value
        // says whether b was called.
        if (DrawerLayout.k(view) && ((DrawerLayout) this.target).g(view) != 2) {
            ((DrawerLayout) this.target).b(view);
            return true;
        }
        return false;
    }

    /**
     * A cached store is returned as is. Otherwise one is built from ua_2.i identifiers. When those
     * are null, null is returned and nothing is cached, so a later call tries again.
     */
    public final synchronized n4.s_2 getOrCreateStore(n4.b_2 key) {
        n4.s_2 store = (n4.s_2) ((HashMap) this.target).get(key);
        if (store == null) {
            Context context = m4.w_2.a();
            b5.c_2 defaultIdentifiers = b5.c_2.f;
            b5.c_2 identifiers = ua_2.i(context);
            if (identifiers != null) {
                store = new n4.s_2(identifiers, ra_2.a.m(context));
            } else {
                store = null;
            }
        }
        if (store == null) {
            return null;
        }
        ((HashMap) this.target).put(key, store);
        return store;
    }

    public final synchronized Set getKeys() {
        // The result is HashMap's live key view. It reflects later puts, and removing from it
        // removes entries from the map.
        Set keySet = ((HashMap) this.target).keySet();
        r8.b_2.d(keySet, "stateMap.keys");
        return keySet;
    }

    // Reads the next 4 bytes as an unsigned value.
    public final long readUnsignedInt() {
        // ByteBuffer.getInt sign-extends, so the mask keeps the low 32 bits as a positive long.
        // The bytes FF FF FF FE read as -2 and come back as 4294967294. With the big-endian order
        // set in the constructor, the first byte read is the most significant.
        return ((ByteBuffer) this.target).getInt() & 0xffffffffL;
    }

    public final void skip(int count) {
        // position() moves relative to the current position. A negative count moves back, and a
        // result below 0 or past the limit throws IllegalArgumentException. The call goes through
        // Buffer so it binds to the method Buffer declares, not ByteBuffer's covariant override
        // that older runtimes lack.
        ByteBuffer buffer = (ByteBuffer) this.target;
        ((Buffer) buffer).position(buffer.position() + count);
    }

    /**
     * Uses the current wall-clock time, not a caller-supplied one, both for the timeout check and
     * for the session start.
     */
    public final void checkSessionTimeout() {
        ((t4_2) this.target).k();
        s2_2 persistedState = ((c3_2) ((t4_2) this.target).J).Q;
        c3_2.h(persistedState);
        ((c3_2) ((t4_2) this.target).J).W.getClass();
        // T is set only when the stored state reports a timeout at this moment. A session then
        // starts only if the process is also in the foreground, and always with appInBackground
        // false.
        if (persistedState.u(System.currentTimeMillis())) {
            s2_2 timedOutState = ((c3_2) ((t4_2) this.target).J).Q;
            c3_2.h(timedOutState);
            timedOutState.T.a(true);
            ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(processInfo);
            // 100 is the foreground importance level
            if (processInfo.importance == 100) {
                k7.h2_2 logger = ((c3_2) ((t4_2) this.target).J).R;
                c3_2.j(logger);
                logger.W.b("Detected application was in foreground");
                ((c3_2) ((t4_2) this.target).J).W.getClass();
                startSession(false, System.currentTimeMillis());
            }
        }
    }

    /**
     * Marks T on timeout and always records timeMillis in W. A session starts whenever T is set,
     * including a T left set by an earlier call.
     */
    public final void maybeStartSession(boolean appInBackground, long timeMillis) {
        ((t4_2) this.target).k();
        ((t4_2) this.target).o();
        s2_2 persistedState = ((c3_2) ((t4_2) this.target).J).Q;
        c3_2.h(persistedState);
        // The u check runs before the new time is written to W, so it sees the stored state as it
        // was before this call.
        if (persistedState.u(timeMillis)) {
            s2_2 timedOutState = ((c3_2) ((t4_2) this.target).J).Q;
            c3_2.h(timedOutState);
            timedOutState.T.a(true);
        }
        s2_2 activityState = ((c3_2) ((t4_2) this.target).J).Q;
        c3_2.h(activityState);
        activityState.W.b(timeMillis);
        s2_2 sessionState = ((c3_2) ((t4_2) this.target).J).Q;
        c3_2.h(sessionState);
        if (sessionState.T.b()) {
            startSession(appInBackground, timeMillis);
        }
    }

    public final void startSession(boolean appInBackground, long timeMillis) {
        ((t4_2) this.target).k();
        // When c3_2.b() is false, the method returns before anything is recorded. T stays as it
        // was, so a later call can still start the session.
        if (!((c3_2) ((t4_2) this.target).J).b()) {
            return;
        }
        s2_2 persistedState = ((c3_2) ((t4_2) this.target).J).Q;
        c3_2.h(persistedState);
        persistedState.W.b(timeMillis);
        ((c3_2) ((t4_2) this.target).J).W.getClass();
        // elapsedRealtime only feeds the log line. The stored and sent times all come from
        // timeMillis.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        k7.h2_2 logger = ((c3_2) ((t4_2) this.target).J).R;
        c3_2.j(logger);
        Long startedAt = elapsedRealtime;
        logger.W.c(startedAt, "Session started, time");
        // The session ID is the time in whole seconds, truncated: timeMillis 12345678 gives 12345.
        // The same value is stored as the "_sid" user property and sent with the "_s" event.
        Long sessionId = timeMillis / 1000L;
        w3_2 userProperties = ((c3_2) ((t4_2) this.target).J).Y;
        c3_2.i(userProperties);
        userProperties.z(timeMillis, sessionId, "auto", "_sid");
        s2_2 sessionState = ((c3_2) ((t4_2) this.target).J).Q;
        c3_2.h(sessionState);
        // Clearing T after the session is recorded means maybeStartSession starts no new session
        // until a later timeout check sets T again.
        sessionState.T.a(false);
        Bundle bundle = new Bundle();
        bundle.putLong("_sid", sessionId);
        // "_aib" is added only when flag d0 is enabled and the caller reported the app as in the
        // background. Otherwise the key is absent rather than 0.
        if (((c3_2) ((t4_2) this.target).J).P.t(null, k7.x1_2.d0) && appInBackground) {
            bundle.putLong("_aib", 1L);
        }
        w3_2 eventLogger = ((c3_2) ((t4_2) this.target).J).Y;
        c3_2.i(eventLogger);
        eventLogger.r(timeMillis, bundle, "auto", "_s");
        ((m7_2) l7_2.K.J.a()).getClass();
        if (((c3_2) ((t4_2) this.target).J).P.t(null, k7.x1_2.h0)) {
            s2_2 referrerState = ((c3_2) ((t4_2) this.target).J).Q;
            c3_2.h(referrerState);
            String referrer = referrerState.b0.f();
            // The "_ssr" event is sent only when flag h0 is enabled and the stored referrer is
            // non-empty. Null and empty both skip it.
            if (!TextUtils.isEmpty(referrer)) {
                Bundle referrerBundle = new Bundle();
                referrerBundle.putString("_ffr", referrer);
                w3_2 referrerLogger = ((c3_2) ((t4_2) this.target).J).Y;
                c3_2.i(referrerLogger);
                referrerLogger.r(timeMillis, referrerBundle, "auto", "_ssr");
            }
        }
    }

    @Override
    public final x.g0_2 h() {
        // Valid only when target is an x.h0_2, which the int constructor gives to unlisted kinds.
        return (x.h0_2) this.target;
    }

    @Override
    public final void k(Object result) {
        Surface surface = (Surface) result;
        android.support.v4.media.b_2.x(this.target);
        throw null;
    }

    @Override
    public final void s(Object result) {
        // Only a result whose J is 1 finishes the hosting activity. Any other value leaves it
        // open.
        if (((androidx.activity.result.a_2) result).J == 1) {
            ((app.parking.ticket.BaseTicketFragment) this.target).requireActivity().finish();
        }
    }

    @Override
    public final void A(Throwable th) {
        ec_2.a("ProcessingSurfaceTextur", "Failed to extract Listenable<Surface>.", th);
    }

    @Override
    public final void o() {
        Log.i("geofence", "Geofences suspended");
    }

    @Override
    public final g2_2 q(View view, g2_2 insets) {
        // Kind 8 treats target as a CoordinatorLayout, and every other kind treats it as an
        // AppBarLayout. Both return insets unchanged, so nothing is consumed here.
        if (this.kind != 8) {
            AppBarLayout appBarLayout = (AppBarLayout) this.target;
            appBarLayout.getClass();
            WeakHashMap weakHashMap = e1.w0_2.a;
            g2_2 newInsets;
            // The bar keeps the insets only when e1.f0_2.b accepts it, and stores null otherwise.
            if (e1.f0_2.b(appBarLayout)) {
                newInsets = insets;
            } else {
                newInsets = null;
            }
            // Layout is requested only when the stored insets change, as judged by d1.b_2.a.
            if (!d1.b_2.a(appBarLayout.P, newInsets)) {
                appBarLayout.P = newInsets;
                boolean hasTopInset;
                // Drawing stays off unless h0 is set and the top inset is positive.
                if (appBarLayout.h0 == null || appBarLayout.getTopInset() <= 0) {
                    hasTopInset = false;
                } else {
                    hasTopInset = true;
                }
                appBarLayout.setWillNotDraw(!hasTopInset);
                appBarLayout.requestLayout();
            }
            return insets;
        }
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.target;
        if (!d1.b_2.a(coordinatorLayout.V, insets)) {
            coordinatorLayout.V = insets;
            // W is true only for a positive e(). Drawing is skipped only when W is false and there
            // is no background.
            boolean hasInset = insets.e() > 0;
            coordinatorLayout.W = hasInset;
            boolean willNotDraw;
            if (!hasInset && coordinatorLayout.getBackground() == null) {
                willNotDraw = true;
            } else {
                willNotDraw = false;
            }
            coordinatorLayout.setWillNotDraw(willNotDraw);
            e2_2 insetsImpl = insets.a;
            if (!insetsImpl.m()) {
                int childCount = coordinatorLayout.getChildCount();
                for (int index = 0; index < childCount; index++) {
                    View childAt = coordinatorLayout.getChildAt(index);
                    WeakHashMap weakHashMap = e1.w0_2.a;
                    if (e1.f0_2.b(childAt) && ((q0.e_2) childAt.getLayoutParams()).a != null && insetsImpl.m()) {
                        break;
                    }
                }
            }
            coordinatorLayout.requestLayout();
        }
        return insets;
    }

    @Override
    public final void a(int value) {
        ((i6.d_2) this.target).a(value);
    }

    @Override
    public final void b() {
        ((i6.d_2) this.target).b();
    }

    @Override
    public final void i(int code, Object data) {
        // The code goes to nc_2.b.i before it is set as the receiver's result code.
        nc_2.b.i(code, data);
        ((ProfileInstallReceiver) this.target).setResultCode(code);
    }

    @Override
    public final void l(j.o_2 menu) {
        boolean menuShowing;
        switch (this.kind) {
            case 0:
                ActionMenuView actionMenuView = ((s0_2) this.target).a.a.J;
                if (actionMenuView != null) {
                    androidx.appcompat.widget.n_2 presenter = actionMenuView.f0;
                    if (presenter != null && presenter.k()) {
                        menuShowing = true;
                    } else {
                        menuShowing = false;
                    }
                } else {
                    menuShowing = false;
                }
                // When the presenter reports k(), the panel is closed. Otherwise it is opened only
                // if onPreparePanel accepts. Kinds other than 0 ignore the call.
                if (!menuShowing) {
                    if (((s0_2) this.target).b.onPreparePanel(0, null, menu)) {
                        ((s0_2) this.target).b.onMenuOpened(108, menu);
                        return;
                    }
                    return;
                }
                ((s0_2) this.target).b.onPanelClosed(108, menu);
                return;
            default:
                return;
        }
    }

    @Override
    public final void f() {
    }

    // Returns true to block the selection, which happens when the item is already selected.
    @Override
    public final boolean m(j.o_2 menu, MenuItem menuItem) {
        int itemId;
        Intent intent;
        int holderKind = this.kind;
        boolean blockSelection = false;
        switch (holderKind) {
            case 0:
                // Kind 0 never blocks a selection and runs none of the navigation below.
                return false;
            default:
                int unusedFlag = f8.k_2.O;
                f8.k_2 navigationBarView = (f8.k_2) this.target;
                navigationBarView.getClass();
                f8.i_2 selectedListener = ((f8.k_2) this.target).N;
                // With no listener in N, the method returns false without navigating.
                if (selectedListener != null) {
                    QrcodeHolder qrcodeHolder = (QrcodeHolder) selectedListener;
                    boolean navigated = false;
                    // A negative selectedIndex means nothing is selected yet, so any item counts
                    // as a change. Otherwise only a different item ID does.
                    if (((app.navigation.BottomNavController) qrcodeHolder.target).selectedIndex < 0 || ((app.navigation.BottomNavController) qrcodeHolder.target).bottomNavigation.getMenu().getItem(((app.navigation.BottomNavController) qrcodeHolder.target).selectedIndex).getItemId() != menuItem.getItemId()) {
                        navigated = true;
                    }
                    if (navigated) {
                        app.navigation.BottomNavController bottomNavController = (app.navigation.BottomNavController) qrcodeHolder.target;
                        bottomNavController.getClass();
                        new Intent();
                        itemId = menuItem.getItemId();
                        // Leaving this block through break skips the shared startActivity and
                        // finish at its end. Only branches that assign intent reach them.
                        navigation:
                        {
                            // IDs are looked up by resource name at run time, and the first
                            // matching branch wins. getIdentifier returns 0 for a name missing
                            // from this package, so such a branch can only match an item whose ID
                            // is 0.
                            if (itemId == ((BaseActivity) bottomNavController.activity).getResources().getIdentifier("menu_lojas", "id", ((BaseActivity) bottomNavController.activity).getPackageName())) {
                                intent = new Intent((BaseActivity) bottomNavController.activity, RalratroPlazaApplication.activityProvider.resolve(ListarLojasActivity.class).getClass());
                            } else if (itemId == ((BaseActivity) bottomNavController.activity).getResources().getIdentifier("menu_lojas_expansao", "id", ((BaseActivity) bottomNavController.activity).getPackageName())) {
                                intent = new Intent((BaseActivity) bottomNavController.activity, RalratroPlazaApplication.activityProvider.resolve(ListarLojasAreaExpansaoActivity.class).getClass());
                                intent.putExtra("area", ((BaseActivity) bottomNavController.activity).getString(R.string.area_loja_expansao));
                            } else if (itemId == ((BaseActivity) bottomNavController.activity).getResources().getIdentifier("menu_alimentacao", "id", ((BaseActivity) bottomNavController.activity).getPackageName())) {
                                intent = new Intent((BaseActivity) bottomNavController.activity, RalratroPlazaApplication.activityProvider.resolve(ListarLojasAlimentacaoActivity.class).getClass());
                            } else if (itemId == ((BaseActivity) bottomNavController.activity).getResources().getIdentifier("menu_alimentacao_expansao", "id", ((BaseActivity) bottomNavController.activity).getPackageName())) {
                                intent = new Intent((BaseActivity) bottomNavController.activity, RalratroPlazaApplication.activityProvider.resolve(ListarLojasAlimentacaoAreaExpansaoActivity.class).getClass());
                                intent.putExtra("area", ((BaseActivity) bottomNavController.activity).getString(R.string.area_alimentacao_expansao));
                            } else if (itemId == ((BaseActivity) bottomNavController.activity).getResources().getIdentifier("menu_fidelidade", "id", ((BaseActivity) bottomNavController.activity).getPackageName())) {
                                intent = bottomNavController.getLoyaltyIntent();
                            } else if (itemId == ((BaseActivity) bottomNavController.activity).getResources().getIdentifier("menu_fidelidadeBE", "id", ((BaseActivity) bottomNavController.activity).getPackageName())) {
                                Intent loyaltyIntent;
                                // The login screen opens when the client token equals the empty
                                // string (ignoring case) or the client is not active. This branch
                                // starts its own activity, so the current one is not finished.
                                if (ContextUtils.getClientToken((BaseActivity) bottomNavController.activity).equalsIgnoreCase("") || !ContextUtils.isClientActive((BaseActivity) bottomNavController.activity)) {
                                    loyaltyIntent = new Intent((BaseActivity) bottomNavController.activity, RalratroPlazaApplication.activityProvider.resolve(LoyaltyLoginActivity.class).getClass());
                                } else {
                                    loyaltyIntent = new Intent((BaseActivity) bottomNavController.activity, RalratroPlazaApplication.activityProvider.resolve(LoyaltyActivity.class).getClass());
                                }
                                ((BaseActivity) bottomNavController.activity).startActivity(loyaltyIntent);
                                break navigation;
                            } else if (itemId == ((BaseActivity) bottomNavController.activity).getResources().getIdentifier("menu_enviar_nota_fidelidade", "id", ((BaseActivity) bottomNavController.activity).getPackageName())) {
                                SharedPreferences sharedPreferences = ((BaseActivity) bottomNavController.activity).getSharedPreferences("cliente", 0);
                                JSONObject jSONObject = null;
                                try {
                                    // Stored client JSON that is missing or malformed falls back
                                    // to an empty object, which has no "codigo_modalidade".
                                    jSONObject = new JSONObject(sharedPreferences.getString("cliente_objeto", ""));
                                } catch (JSONException e) {
                                    jSONObject = new JSONObject();
                                }
                                intent = bottomNavController.getLoyaltyIntent();
                                intent.putExtra("flag_nova_nota_fidelidade", true);
                                Bundle bundle = new Bundle();
                                bundle.putString("categoria", ((BaseActivity) bottomNavController.activity).truncateText(((BaseActivity) bottomNavController.activity).getString(R.string.ga_tela_inicial)));
                                bundle.putString("tela", ((BaseActivity) bottomNavController.activity).truncateText(((BaseActivity) bottomNavController.activity).getString(R.string.ga_nova_nota)));
                                String str = "";
                                // "tem_fidelidade" gets ga_sucesso_sim only with a non-empty token
                                // and a non-null, non-empty "codigo_modalidade". Every other case,
                                // including a read error, gets ga_sucesso_nao.
                                if (!ContextUtils.getClientToken((BaseActivity) bottomNavController.activity).equalsIgnoreCase("")) {
                                    try {
                                        if (!jSONObject.isNull("codigo_modalidade")) {
                                            str = jSONObject.getString("codigo_modalidade");
                                        }
                                    } catch (JSONException e) {
                                        str = "";
                                    }
                                    if (!str.equalsIgnoreCase("")) {
                                        bundle.putString("tem_fidelidade", ((BaseActivity) bottomNavController.activity).getString(R.string.ga_sucesso_sim));
                                    } else {
                                        bundle.putString("tem_fidelidade", ((BaseActivity) bottomNavController.activity).getString(R.string.ga_sucesso_nao));
                                    }
                                } else {
                                    bundle.putString("tem_fidelidade", ((BaseActivity) bottomNavController.activity).getString(R.string.ga_sucesso_nao));
                                }
                                ((BaseActivity) bottomNavController.activity).firebaseAnalytics.logEvent(bundle, "abrir_secao");
                            } else if (itemId == ((BaseActivity) bottomNavController.activity).getResources().getIdentifier("menu_filmes", "id", ((BaseActivity) bottomNavController.activity).getPackageName())) {
                                intent = new Intent((BaseActivity) bottomNavController.activity, RalratroPlazaApplication.activityProvider.resolve(ListarFilmesActivity.class).getClass());
                            } else if (itemId == ((BaseActivity) bottomNavController.activity).getResources().getIdentifier("menu_espetaculos", "id", ((BaseActivity) bottomNavController.activity).getPackageName())) {
                                intent = new Intent((BaseActivity) bottomNavController.activity, RalratroPlazaApplication.activityProvider.resolve(ListarEspetaculosActivity.class).getClass());
                            } else if (itemId == ((BaseActivity) bottomNavController.activity).getResources().getIdentifier("menu_estacionamento", "id", ((BaseActivity) bottomNavController.activity).getPackageName())) {
                                intent = new Intent((BaseActivity) bottomNavController.activity, RalratroPlazaApplication.activityProvider.resolve(EstacionamentoActivity.class).getClass());
                            } else if (itemId == ((BaseActivity) bottomNavController.activity).getResources().getIdentifier("menu_guardar_vaga", "id", ((BaseActivity) bottomNavController.activity).getPackageName())) {
                                intent = new Intent((BaseActivity) bottomNavController.activity, RalratroPlazaApplication.activityProvider.resolve(GuardarVagaActivity.class).getClass());
                            } else if (itemId == ((BaseActivity) bottomNavController.activity).getResources().getIdentifier("menu_shopping", "id", ((BaseActivity) bottomNavController.activity).getPackageName())) {
                                intent = new Intent((BaseActivity) bottomNavController.activity, RalratroPlazaApplication.activityProvider.resolve(ShoppingActivity.class).getClass());
                            } else if (itemId == ((BaseActivity) bottomNavController.activity).getResources().getIdentifier("menu_servicos_shopping", "id", ((BaseActivity) bottomNavController.activity).getPackageName())) {
                                intent = new Intent((BaseActivity) bottomNavController.activity, RalratroPlazaApplication.activityProvider.resolve(ListarServicosDoShoppingActivity.class).getClass());
                            } else if (itemId == ((BaseActivity) bottomNavController.activity).getResources().getIdentifier("menu_planta", "id", ((BaseActivity) bottomNavController.activity).getPackageName())) {
                                intent = FloorPlanHelper.createIntent((BaseActivity) bottomNavController.activity);
                            } else if (itemId == ((BaseActivity) bottomNavController.activity).getResources().getIdentifier("menu_como_chegar", "id", ((BaseActivity) bottomNavController.activity).getPackageName())) {
                                // Latitude and longitude come from string resources. A value
                                // Double.parseDouble cannot read throws NumberFormatException out
                                // of this method.
                                Double valueOf = Double.valueOf(Double.parseDouble(((BaseActivity) bottomNavController.activity).getResources().getString(R.string.latitude_shopping)));
                                Double valueOf2 = Double.valueOf(Double.parseDouble(((BaseActivity) bottomNavController.activity).getResources().getString(R.string.longitude_shopping)));
                                ((BaseActivity) bottomNavController.activity).analytics.openDirections(valueOf, valueOf2, ((BaseActivity) bottomNavController.activity).getString(R.string.endereco_shopping));
                                break navigation;
                            } else if (itemId == ((BaseActivity) bottomNavController.activity).getResources().getIdentifier("menu_eventos", "id", ((BaseActivity) bottomNavController.activity).getPackageName())) {
                                intent = new Intent((BaseActivity) bottomNavController.activity, RalratroPlazaApplication.activityProvider.resolve(ListarEventosActivity.class).getClass());
                            } else if (itemId == ((BaseActivity) bottomNavController.activity).getResources().getIdentifier("menu_promocoes", "id", ((BaseActivity) bottomNavController.activity).getPackageName())) {
                                intent = new Intent((BaseActivity) bottomNavController.activity, RalratroPlazaApplication.activityProvider.resolve(ListarPromocoesActivity.class).getClass());
                            } else if (itemId == ((BaseActivity) bottomNavController.activity).getResources().getIdentifier("menu_noticias", "id", ((BaseActivity) bottomNavController.activity).getPackageName())) {
                                intent = new Intent((BaseActivity) bottomNavController.activity, RalratroPlazaApplication.activityProvider.resolve(ListarNoticiasActivity.class).getClass());
                            } else if (itemId == ((BaseActivity) bottomNavController.activity).getResources().getIdentifier("menu_favoritos", "id", ((BaseActivity) bottomNavController.activity).getPackageName())) {
                                intent = new Intent((BaseActivity) bottomNavController.activity, RalratroPlazaApplication.activityProvider.resolve(ListarFavoritosActivity.class).getClass());
                            } else if (itemId == ((BaseActivity) bottomNavController.activity).getResources().getIdentifier("menu_meus_cupons", "id", ((BaseActivity) bottomNavController.activity).getPackageName())) {
                                intent = new Intent((BaseActivity) bottomNavController.activity, RalratroPlazaApplication.activityProvider.resolve(ListarMeusCuponsActivity.class).getClass());
                            } else if (itemId == ((BaseActivity) bottomNavController.activity).getResources().getIdentifier("menu_cupons", "id", ((BaseActivity) bottomNavController.activity).getPackageName())) {
                                intent = new Intent((BaseActivity) bottomNavController.activity, RalratroPlazaApplication.activityProvider.resolve(ListarCuponsActivity.class).getClass());
                            } else if (itemId == ((BaseActivity) bottomNavController.activity).getResources().getIdentifier("menu_facebook", "id", ((BaseActivity) bottomNavController.activity).getPackageName())) {
                                Bundle bundle2 = new Bundle();
                                bundle2.putString("categoria", ((BaseActivity) bottomNavController.activity).truncateText(((BaseActivity) bottomNavController.activity).getString(R.string.ga_tela_inicial)));
                                bundle2.putString("aplicativo", ((BaseActivity) bottomNavController.activity).truncateText(((BaseActivity) bottomNavController.activity).getString(R.string.ga_facebook)));
                                ((BaseActivity) bottomNavController.activity).firebaseAnalytics.logEvent(bundle2, "abrir_aplicativo");
                                ((BaseActivity) bottomNavController.activity).analytics.openFacebook();
                                break navigation;
                            } else if (itemId == ((BaseActivity) bottomNavController.activity).getResources().getIdentifier("menu_instagram", "id",
                                    ((BaseActivity) bottomNavController.activity).getPackageName())) {
                                Bundle bundle3 = new Bundle();
                                bundle3.putString("categoria", ((BaseActivity) bottomNavController.activity).truncateText(((BaseActivity) bottomNavController.activity).getString(R.string.ga_tela_inicial)));
                                bundle3.putString("aplicativo", ((BaseActivity) bottomNavController.activity).truncateText(((BaseActivity) bottomNavController.activity).getString(R.string.ga_instagram)));
                                ((BaseActivity) bottomNavController.activity).firebaseAnalytics.logEvent(bundle3, "abrir_aplicativo");
                                ((BaseActivity) bottomNavController.activity).analytics.openInstagram();
                                break navigation;
                            } else if (itemId == ((BaseActivity) bottomNavController.activity).getResources().getIdentifier("menu_twitter", "id",
                                    ((BaseActivity) bottomNavController.activity).getPackageName())) {
                                Bundle bundle4 = new Bundle();
                                bundle4.putString("categoria", ((BaseActivity) bottomNavController.activity).truncateText(((BaseActivity) bottomNavController.activity).getString(R.string.ga_tela_inicial)));
                                bundle4.putString("aplicativo", ((BaseActivity) bottomNavController.activity).truncateText(((BaseActivity) bottomNavController.activity).getString(R.string.ga_twitter)));
                                ((BaseActivity) bottomNavController.activity).firebaseAnalytics.logEvent(bundle4, "abrir_aplicativo");
                                ((BaseActivity) bottomNavController.activity).analytics.openTwitter();
                                break navigation;
                            } else if (itemId == ((BaseActivity) bottomNavController.activity).getResources().getIdentifier("menu_youtube", "id",
                                    ((BaseActivity) bottomNavController.activity).getPackageName())) {
                                Bundle bundle5 = new Bundle();
                                bundle5.putString("categoria", ((BaseActivity) bottomNavController.activity).truncateText(((BaseActivity) bottomNavController.activity).getString(R.string.ga_tela_inicial)));
                                bundle5.putString("aplicativo", ((BaseActivity) bottomNavController.activity).truncateText(((BaseActivity) bottomNavController.activity).getString(R.string.ga_youtube)));
                                ((BaseActivity) bottomNavController.activity).firebaseAnalytics.logEvent(bundle5, "abrir_aplicativo");
                                ((BaseActivity) bottomNavController.activity).analytics.openYoutube();
                                break navigation;
                            } else if (itemId == ((BaseActivity) bottomNavController.activity).getResources().getIdentifier("menu_site", "id",
                                    ((BaseActivity) bottomNavController.activity).getPackageName())) {
                                Bundle bundle6 = new Bundle();
                                bundle6.putString("categoria", ((BaseActivity) bottomNavController.activity).truncateText(((BaseActivity) bottomNavController.activity).getString(R.string.ga_tela_inicial)));
                                bundle6.putString("item_nome", ((BaseActivity) bottomNavController.activity).truncateText(((BaseActivity) bottomNavController.activity).getString(R.string.ga_site)));
                                // "mini_browser" records which path ran: ga_sucesso_nao when the
                                // site goes through openInBrowser, and ga_sucesso_sim otherwise.
                                if (RalratroPlazaApplication.instance.getResources().getBoolean(R.bool.site_url_externo)) {
                                    ((BaseActivity) bottomNavController.activity).openInBrowser(((BaseActivity) bottomNavController.activity).getString(R.string.site_url));
                                    bundle6.putString("mini_browser", ((BaseActivity) bottomNavController.activity).truncateText(((BaseActivity) bottomNavController.activity).getString(R.string.ga_sucesso_nao)));
                                } else {
                                    bundle6.putString("mini_browser", ((BaseActivity) bottomNavController.activity).truncateText(((BaseActivity) bottomNavController.activity).getString(R.string.ga_sucesso_sim)));
                                    ((BaseActivity) bottomNavController.activity).logEvent(((BaseActivity) bottomNavController.activity).getString(R.string.site_url), ((BaseActivity) bottomNavController.activity).getString(R.string.menu_site));
                                }
                                ((BaseActivity) bottomNavController.activity).firebaseAnalytics.logEvent(bundle6, "abrir_navegador");
                                break navigation;
                            } else if (itemId == ((BaseActivity) bottomNavController.activity).getResources().getIdentifier("menu_site_2", "id",
                                    ((BaseActivity) bottomNavController.activity).getPackageName())) {
                                Bundle bundle7 = new Bundle();
                                bundle7.putString("categoria", ((BaseActivity) bottomNavController.activity).truncateText(((BaseActivity) bottomNavController.activity).getString(R.string.ga_tela_inicial)));
                                bundle7.putString("item_nome", ((BaseActivity) bottomNavController.activity).truncateText(((BaseActivity) bottomNavController.activity).getString(R.string.ga_site2)));
                                // Same rule as the first site entry, driven by site_url_2_externo.
                                if (RalratroPlazaApplication.instance.getResources().getBoolean(R.bool.site_url_2_externo)) {
                                    bundle7.putString("mini_browser", ((BaseActivity) bottomNavController.activity).truncateText(((BaseActivity) bottomNavController.activity).getString(R.string.ga_sucesso_nao)));
                                    ((BaseActivity) bottomNavController.activity).openInBrowser(((BaseActivity) bottomNavController.activity).getString(R.string.site_url_2));
                                } else {
                                    bundle7.putString("mini_browser", ((BaseActivity) bottomNavController.activity).truncateText(((BaseActivity) bottomNavController.activity).getString(R.string.ga_sucesso_sim)));
                                    ((BaseActivity) bottomNavController.activity).logEvent(((BaseActivity) bottomNavController.activity).getString(R.string.site_url_2), ((BaseActivity) bottomNavController.activity).getString(R.string.menu_site_2));
                                }
                                ((BaseActivity) bottomNavController.activity).firebaseAnalytics.logEvent(bundle7, "abrir_navegador");
                                break navigation;
                            } else if (itemId == ((BaseActivity) bottomNavController.activity).getResources().getIdentifier("menu_qrcode", "id",
                                    ((BaseActivity) bottomNavController.activity).getPackageName())) {
                                intent = new Intent((BaseActivity) bottomNavController.activity, RalratroPlazaApplication.activityProvider.resolve(QRCodeActivity.class).getClass());
                            } else if (itemId == ((BaseActivity) bottomNavController.activity).getResources().getIdentifier("menu_sobre", "id",
                                    ((BaseActivity) bottomNavController.activity).getPackageName())) {
                                intent = new Intent((BaseActivity) bottomNavController.activity, RalratroPlazaApplication.activityProvider.resolve(SobreActivity.class).getClass());
                            } else if (itemId == ((BaseActivity) bottomNavController.activity).getResources().getIdentifier("menu_menu", "id",
                                    ((BaseActivity) bottomNavController.activity).getPackageName())) {
                                intent = new Intent((BaseActivity) bottomNavController.activity, RalratroPlazaApplication.activityProvider.resolve(MenuActivity.class).getClass());
                            } else {
                                // An item matched by no name navigates up, reusing the intent from
                                // o6.a_2.j with the clear-top and single-top flags. When that
                                // intent is null nothing happens and the selection is still
                                // accepted.
                                Intent parentIntent = o6.a_2.j((BaseActivity) bottomNavController.activity);
                                if (parentIntent != null) {
                                    // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
                                    parentIntent.setFlags(603979776);
                                    s0.k_2.b((BaseActivity) bottomNavController.activity, parentIntent);
                                }
                                break navigation;
                            }
                            ((BaseActivity) bottomNavController.activity).startActivity(intent);
                            Context context = (BaseActivity) bottomNavController.activity;
                            // After the launch, the current screen is finished unless it is a
                            // DestaquesActivity or the launched activity uses the
                            // Theme_Mobitsplaza_Dialog_ActionBar theme. In those cases the current
                            // screen stays beneath the new one.
                            if (!(context instanceof DestaquesActivity) && intent.resolveActivityInfo(context.getPackageManager(), 129).theme != R.style.Theme_Mobitsplaza_Dialog_ActionBar) {
                                ((BaseActivity) bottomNavController.activity).finish();
                            }
                        }
                    }
                    // Only a reselected item sets blockSelection. A change returns false even when
                    // its branch launched nothing.
                    if (!navigated) {
                        blockSelection = true;
                    }
                }
                return blockSelection;
        }
    }

    @Override
    public final void t() {
    }

    @Override
    public void d(int value) {
    }

    @Override
    public void e(int value) {
    }

    /**
     * Clearing with a null token drops every pending callback and message on P, so work posted by
     * an earlier call is gone before a new runnable is scheduled. The runnable is posted with menu
     * as its token, which lets g() cancel exactly this menu's pending work through
     * removeCallbacksAndMessages(menu).
     */
    @Override
    public final void c(j.o_2 menu, j.q_2 menuItem) {
        j.h_2 nextInfo;
        boolean found;
        ((j.i_2) this.target).P.removeCallbacksAndMessages(null);
        int size = ((j.i_2) this.target).R.size();
        int index = 0;
        while (true) {
            if (index < size) {
                if (menu == ((j.h_2) ((j.i_2) this.target).R.get(index)).b) {
                    found = true;
                    break;
                }
                index++;
            } else {
                found = false;
                break;
            }
        }
        // When menu is not in R nothing is posted, and the earlier pending work stays cancelled.
        if (!found) {
            return;
        }
        // nextInfo is the entry after the match, or null when the match is the last entry in R.
        int nextIndex = index + 1;
        if (nextIndex < ((j.i_2) this.target).R.size()) {
            nextInfo = (j.h_2) ((j.i_2) this.target).R.get(nextIndex);
        } else {
            nextInfo = null;
        }
        // It runs 200 ms after the current uptime, unless g() or a later call to this method
        // removes it first.
        j.g_2 runnable = new j.g_2(this, nextInfo, menuItem, menu, 0);
        ((j.i_2) this.target).P.postAtTime(runnable, menu, SystemClock.uptimeMillis() + 200);
    }

    /**
     * Events for a key whose store cannot be created are dropped. The nested getOrCreateStore call
     * re-enters this holder's lock, which Java monitors allow.
     */
    public final synchronized void registerEvents(n4.r_2 events) {
        Set set;
        if (!g5.b_2.b(events)) {
            try {
                set = events.J.entrySet();
                r8.b_2.d(set, "events.entries");
            } catch (Throwable th) {
                g5.b_2.a(events, th);
                set = null;
            }
        } else {
            set = null;
        }
        for (Map.Entry entry : (Set<Map.Entry>) set) {
            n4.s_2 store = getOrCreateStore((n4.b_2) entry.getKey());
            if (store != null) {
                for (n4.e_2 event : (List<n4.e_2>) entry.getValue()) {
                    store.a(event);
                }
            }
        }
    }

    @Override
    public final void j() {
        ((app.zenvanex.NotaFragment) this.target).notaImage.setVisibility(View.GONE);
        ((app.zenvanex.NotaFragment) this.target).imagemErroLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Picks the family member closest to style, loads it from resources, and caches it under a key
     * built with 0. Returns null when the family has no entries or loading fails.
     */
    public Typeface createFromFontFamily(Context context, u0.e_2 familyEntry, Resources resources, int style) {
        e.a_2 extractor = new e.a_2(this);
        u0.f_2 fontEntry = (u0.f_2) pickClosest(familyEntry.a, style, extractor);
        if (fontEntry == null) {
            return null;
        }
        int resourceId = fontEntry.f;
        String fileName = fontEntry.a;
        Typeface typeface = v0.g_2.a.createFromResources(context, resources, resourceId, fileName, style);
        if (typeface != null) {
            String cacheKey = v0.g_2.b(resources, resourceId, fileName, 0, style);
            v0.g_2.b.c(cacheKey, typeface);
        }
        long nativeInstance = 0;
        if (typeface != null) {
            try {
                // The native handle is read by reflection from "native_instance". If the field is
                // absent or inaccessible, the error is logged and the family is not recorded.
                Field declaredField = Typeface.class.getDeclaredField("native_instance");
                declaredField.setAccessible(true);
                nativeInstance = ((Number) declaredField.get(typeface)).longValue();
            } catch (NoSuchFieldException e) {
                Log.e("TypefaceCompatBaseImpl", "Could not retrieve font from family.", e);
            } catch (IllegalAccessException e) {
                Log.e("TypefaceCompatBaseImpl", "Could not retrieve font from family.", e);
            }
        }
        // Only a non-zero handle maps to familyEntry in target, which must be the
        // ConcurrentHashMap of kind 9.
        if (nativeInstance != 0) {
            ((ConcurrentHashMap) this.target).put(Long.valueOf(nativeInstance), familyEntry);
        }
        return typeface;
    }

    public Typeface createFromFontFiles(Context context, a1.f_2[] fonts, int style) {
        Typeface typeface;
        // An empty array gives null before any stream is opened.
        if (fonts.length < 1) {
            return null;
        }
        a1.f_2 bestMatch = findBestMatch(style, fonts);
        InputStream inputStream = null;
        try {
            inputStream = context.getContentResolver().openInputStream(bestMatch.a);
            typeface = createFromStream(context, inputStream);
        } catch (IOException e) {
            typeface = null;
        } catch (Throwable th) {
            z.g_2.a(inputStream);
            throw th;
        }
        z.g_2.a(inputStream);
        return typeface;
    }

    public Typeface createFromResources(Context context, Resources resources, int resourceId, String path, int style) {
        // The font is copied to a temp file because Typeface.createFromFile reads from a path. The
        // finally block deletes that file on every path, including success.
        File tempFile = z.g_2.h(context);
        if (tempFile == null) {
            return null;
        }
        try {
            // A failed copy gives null, as does a RuntimeException from createFromFile.
            if (!z.g_2.b(tempFile, resources, resourceId)) {
                return null;
            }
            Typeface typeface = Typeface.createFromFile(tempFile.getPath());
            return typeface;
        } catch (RuntimeException e) {
            return null;
        } finally {
            tempFile.delete();
        }
    }

    public Typeface createFromStream(Context context, InputStream inputStream) {
        // Same temp-file steps as createFromResources, with the bytes taken from inputStream. The
        // stream is not closed here; createFromFontFiles closes it.
        File tempFile = z.g_2.h(context);
        if (tempFile == null) {
            return null;
        }
        try {
            if (!z.g_2.c(tempFile, inputStream)) {
                return null;
            }
            Typeface typeface = Typeface.createFromFile(tempFile.getPath());
            return typeface;
        } catch (RuntimeException e) {
            return null;
        } finally {
            tempFile.delete();
        }
    }

    public a1.f_2 findBestMatch(int style, a1.f_2[] fonts) {
        // Uses pickClosest's scoring, with weight and italic read through a QrcodeHolder of kind
        // 10 wrapping this. An empty array gives null.
        return (a1.f_2) pickClosest(fonts, style, new QrcodeHolder(10, this));
    }
}

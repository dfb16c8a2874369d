package app.dispatch;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;

import api.request.FacebookLoginRequest;

import br.com.ralratro.mobitsplaza.CadastrarContaActivity;
import br.com.ralratro.mobitsplaza.ContaListener;
import br.com.ralratro.mobitsplaza.EntrarContaActivity;
import br.com.ralratro.mobitsplaza.RalratroPlazaApplication;
import br.com.ralratro.mobitsplaza.TaggedCallback;
import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import checks.Preconditions;

import com.facebook.CustomTabActivity;
import com.facebook.CustomTabMainActivity;
import com.google.firebase.messaging.FirebaseMessaging;

import diag.Diagnostics;

import fbauth.Logger;
import fbauth.SessionToken;
import fbauth.TokenTracker;

import network.ConnectivityLog;
import network.ConnectivityMonitor;

import pushsync.ServiceHost;

import trackers.BatteryActions;
import trackers.BatteryMonitor;
import trackers.PowerActions;
import trackers.StorageActions;

import util.ContextUtils;

/**
 * One receiver class serves several unrelated broadcasts. kind selects the handler and decides how
 * target is cast.
 */
public final class ActionReceiver
  extends BroadcastReceiver
{
  public final int kind;
  public Object target;
  
  public ActionReceiver(int kind, Object target)
  {
    this.kind = kind;
    this.target = target;
  }
  
  /**
   * Same as the other constructor with the arguments swapped.
   */
  public ActionReceiver(Object target, int kind)
  {
    this.kind = kind;
    this.target = target;
  }
  
  public ActionReceiver(TaggedCallback callback)
  {
    // Receivers built from a TaggedCallback always handle Facebook access-token changes.
    kind = 2;
    target = callback;
  }
  
  /**
   * Pairs with kind 5, which unregisters this receiver once the host reports a connection.
   */
  public final void registerConnectivityReceiver()
  {
    Log.isLoggable("FirebaseMessaging", 3);
    IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
    ((ServiceHost)target).getContext().registerReceiver(this, filter);
  }
  
  @Override
  public final void onReceive(Context context, Intent intent)
  {
    switch (kind)
    {
    case 0: 
    {
      ReceiverOwner owner = (ReceiverOwner)target;
      int mode = owner.mode;
      ThemeDelegate dispatcher = owner.dispatcher;
      // Both modes apply the same call.
      switch (mode)
      {
      case 0: 
        dispatcher.applyTheme(true, true);
        break;
      default: 
        dispatcher.applyTheme(true, true);
        break;
      }
      return;
    }
    case 1: 
    {
      Preconditions.checkNotNull(context, "context");
      Preconditions.checkNotNull(intent, "intent");
      BatteryMonitor monitor = (BatteryMonitor)target;
      // monitor.type selects the action set. 0 is power: connected or charging sets TRUE,
      // disconnected or discharging sets FALSE. 1 is battery okay or low. Anything else is storage
      // ok or low. Actions that match nothing leave the state unchanged.
      switch (monitor.type)
      {
      case 0: 
      {
        String action = intent.getAction();
        if (action == null) {
          break;
        }
        Diagnostics.get();
        String tag = PowerActions.TAG;
        switch (action)
        {
        case "android.intent.action.ACTION_POWER_DISCONNECTED": 
          monitor.setState(Boolean.FALSE);
          break;
        case "android.os.action.DISCHARGING": 
          monitor.setState(Boolean.FALSE);
          break;
        case "android.os.action.CHARGING": 
          monitor.setState(Boolean.TRUE);
          break;
        case "android.intent.action.ACTION_POWER_CONNECTED": 
          monitor.setState(Boolean.TRUE);
          break;
        default: 
          break;
        }
        break;
      }
      case 1: 
      {
        if (intent.getAction() == null) {
          break;
        }
        Diagnostics.get();
        String tag = BatteryActions.TAG;
        intent.getAction();
        String action = intent.getAction();
        if (action != null)
        {
          if (action.equals("android.intent.action.BATTERY_OKAY")) {
            monitor.setState(Boolean.TRUE);
          } else if (action.equals("android.intent.action.BATTERY_LOW")) {
            monitor.setState(Boolean.FALSE);
          }
        }
        break;
      }
      default: 
      {
        if (intent.getAction() == null) {
          break;
        }
        Diagnostics.get();
        int level = StorageActions.LEVEL;
        intent.getAction();
        String action = intent.getAction();
        if (action != null)
        {
          if (action.equals("android.intent.action.DEVICE_STORAGE_LOW")) {
            monitor.setState(Boolean.FALSE);
          } else if (action.equals("android.intent.action.DEVICE_STORAGE_OK")) {
            monitor.setState(Boolean.TRUE);
          }
        }
        break;
      }
      }
      return;
    }
    case 2: 
      Preconditions.checkNotNull(context, "context");
      Preconditions.checkNotNull(intent, "intent");
      // Only the token-changed action is handled. Any other action is ignored.
      if (Preconditions.areEqual("com.facebook.sdk.ACTION_CURRENT_ACCESS_TOKEN_CHANGED", intent.getAction()))
      {
        int trackerCode = TokenTracker.CODE;
        Logger logger = Logger.INSTANCE;
        SessionToken oldToken = (SessionToken)intent.getParcelableExtra("com.facebook.sdk.EXTRA_OLD_ACCESS_TOKEN");
        SessionToken newToken = (SessionToken)intent.getParcelableExtra("com.facebook.sdk.EXTRA_NEW_ACCESS_TOKEN");
        TaggedCallback callback = (TaggedCallback)target;
        int mode = callback.mode;
        ContaListener listener = callback.listener;
        // Mode 0 delivers the token to CadastrarContaActivity, and any other mode to
        // EntrarContaActivity. A missing new token, or a token with no string, does nothing.
        switch (mode)
        {
        case 0: 
          if (newToken != null)
          {
            String token = newToken.token;
            if (token == null) {
              break;
            }
            CadastrarContaActivity activity = (CadastrarContaActivity)listener;
            activity.facebookToken = token;
            (activity.progressDialog = ProgressDialog.show(activity, null, activity.getString(R.string.carregando), true)).setCancelable(false);
            FacebookLoginRequest request = new FacebookLoginRequest(activity, ContextUtils.getServerUrl(activity));
            activity.facebookRequest = request;
            request.userId = newToken.userId;
            request.applicationKey = RalratroPlazaApplication.getApplicationKey(activity);
            activity.facebookRequest.execute();
          }
          break;
        default: 
          if (newToken != null)
          {
            String token = newToken.token;
            if (token == null) {
              break;
            }
            EntrarContaActivity activity = (EntrarContaActivity)listener;
            activity.facebookToken = token;
            (activity.progressDialog = ProgressDialog.show(activity, null, activity.getString(R.string.carregando), true)).setCancelable(false);
            FacebookLoginRequest request = new FacebookLoginRequest(activity, ContextUtils.getServerUrl(activity));
            activity.facebookRequest = request;
            request.userId = newToken.userId;
            request.applicationKey = RalratroPlazaApplication.getApplicationKey(activity);
            activity.facebookRequest.execute();
          }
          break;
        }
      }
      return;
    case 3: 
      Preconditions.checkNotNull(context, "context");
      Preconditions.checkNotNull(intent, "intent");
      ((CustomTabActivity)target).finish();
      return;
    case 4: 
    {
      Preconditions.checkNotNull(context, "context");
      Preconditions.checkNotNull(intent, "intent");
      Intent refreshIntent = new Intent((CustomTabMainActivity)target, CustomTabMainActivity.class);
      refreshIntent.setAction(CustomTabMainActivity.Q);
      String urlExtra = CustomTabMainActivity.O;
      refreshIntent.putExtra(urlExtra, intent.getStringExtra(urlExtra));
      // 603979776 is 0x24000000, which is FLAG_ACTIVITY_SINGLE_TOP | FLAG_ACTIVITY_CLEAR_TOP. The
      // intent reaches the existing CustomTabMainActivity instead of stacking a new one.
      refreshIntent.addFlags(603979776);
      ((CustomTabMainActivity)target).startActivity(refreshIntent);
      return;
    }
    case 5: 
    {
      ServiceHost host = (ServiceHost)target;
      // Broadcasts that arrive before a connection exists are ignored, and the receiver stays
      // registered.
      if (host != null && host.isConnected())
      {
        Log.isLoggable("FirebaseMessaging", 3);
        ServiceHost current = (ServiceHost)target;
        FirebaseMessaging.b(current, 0L);
        ((ServiceHost)target).getContext().unregisterReceiver(this);
        // Clearing target makes any broadcast still in flight after unregistering fail the null
        // check above.
        target = null;
      }
      return;
    }
    default: 
      if (intent != null)
      {
        String action = intent.getAction();
        if ("android.intent.action.AIRPLANE_MODE".equals(action))
        {
          if (intent.hasExtra("state"))
          {
            ConnectivityMonitor monitor = (ConnectivityMonitor)target;
            // The airplane state goes to the handler as what=10 with arg1 1 for on and 0 for off.
            // It is sent only when the "state" extra is present.
            int airplaneMode = intent.getBooleanExtra("state", false) ? 1 : 0;
            Handler handler = monitor.handler;
            handler.sendMessage(handler.obtainMessage(10, airplaneMode, 0));
          }
        }
        else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action))
        {
          StringBuilder buffer = ConnectivityLog.BUFFER;
          ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
          ConnectivityMonitor monitor = (ConnectivityMonitor)target;
          // getActiveNetworkInfo returns null when no default network exists. That null is posted
          // as what=9 unchanged.
          NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
          Handler handler = monitor.handler;
          handler.sendMessage(handler.obtainMessage(9, activeNetworkInfo));
        }
      }
      return;
    }
  }
}

/*
 * Bridges a Facebook SDK access-token broadcast to the app's own sign-in. When the token changes
 * to a non-null value, it shows a blocking progress dialog on the waiting account screen. It then
 * sends that token, with the device id, to the server in a FacebookLoginRequest. The int kind
 * chosen at construction picks the behaviour and target holds the object it acts on; only kind 2
 * does anything here.
 */
package app.dispatch;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import api.request.FacebookLoginRequest;

import br.com.ralratro.mobitsplaza.CadastrarContaActivity;
import br.com.ralratro.mobitsplaza.ContaListener;
import br.com.ralratro.mobitsplaza.EntrarContaActivity;
import br.com.ralratro.mobitsplaza.RalratroPlazaApplication;
import br.com.ralratro.mobitsplaza.TaggedCallback;
import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import com.facebook.AccessToken;

import java.util.Objects;

import util.ContextUtils;

/**
 * Receives the Facebook access-token change for a sign-in or sign-up screen (kind 2) and signs the
 * client in to the mall with the new token.
 */
public final class ActionReceiver
  extends BroadcastReceiver
{
  /**
   * Picks the branch in onReceive; any value other than 2 makes the receiver do nothing.
   */
  public final int kind;
  /**
   * For kind 2 this must be a TaggedCallback whose activity is the account screen, or onReceive
   * throws a ClassCastException.
   */
  public Object target;
  
  public ActionReceiver(int kind, Object target)
  {
    this.kind = kind;
    this.target = target;
  }
  
  /**
   * Same as the other two-argument constructor, with the arguments swapped.
   */
  public ActionReceiver(Object target, int kind)
  {
    this.kind = kind;
    this.target = target;
  }
  
  /**
   * Fixes kind to 2, the only kind onReceive acts on.
   */
  public ActionReceiver(TaggedCallback callback)
  {
    kind = 2;
    target = callback;
  }
  
  @Override
  public final void onReceive(Context context, Intent intent)
  {
    switch (kind)
    {
    case 2: 
      Objects.requireNonNull(context, "context");
      Objects.requireNonNull(intent, "intent");
      // Other broadcasts are ignored, as is a change that clears the token, since both branches
      // below need a non-null new token string.
      if ("com.facebook.sdk.ACTION_CURRENT_ACCESS_TOKEN_CHANGED".equals(intent.getAction()))
      {
        AccessToken oldToken = (AccessToken)intent.getParcelableExtra("com.facebook.sdk.EXTRA_OLD_ACCESS_TOKEN");
        AccessToken newToken = (AccessToken)intent.getParcelableExtra("com.facebook.sdk.EXTRA_NEW_ACCESS_TOKEN");
        TaggedCallback callback = (TaggedCallback)target;
        int mode = callback.tipo;
        ContaListener listener = (ContaListener) callback.activity;
        // tipo 0 selects the sign-up screen and any other value the sign-in screen, so the
        // listener must be an instance of the matching class.
        switch (mode)
        {
        case 0: 
          if (newToken != null)
          {
            String token = newToken.getToken();
            if (token == null) {
              break;
            }
            CadastrarContaActivity activity = (CadastrarContaActivity)listener;
            activity.facebookToken = token;
            (activity.progressDialog = ProgressDialog.show(activity, null, activity.getString(R.string.carregando), true)).setCancelable(false);
            FacebookLoginRequest request = new FacebookLoginRequest(activity, ContextUtils.getServerUrl(activity));
            activity.facebookRequest = request;
            request.fbToken = token;
            request.token = RalratroPlazaApplication.getDeviceId(activity);
            activity.facebookRequest.executar();
          }
          break;
        default: 
          if (newToken != null)
          {
            String token = newToken.getToken();
            if (token == null) {
              break;
            }
            EntrarContaActivity activity = (EntrarContaActivity)listener;
            activity.facebookToken = token;
            (activity.progressDialog = ProgressDialog.show(activity, null, activity.getString(R.string.carregando), true)).setCancelable(false);
            FacebookLoginRequest request = new FacebookLoginRequest(activity, ContextUtils.getServerUrl(activity));
            activity.facebookRequest = request;
            request.fbToken = token;
            request.token = RalratroPlazaApplication.getDeviceId(activity);
            activity.facebookRequest.executar();
          }
          break;
        }
      }
      return;
    }
  }
}

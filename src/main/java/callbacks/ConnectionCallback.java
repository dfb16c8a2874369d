package callbacks;

import android.app.Activity;
import android.content.Context;

import handlers.ConnectionHandler;

/**
 * The NEPOS flow's answer to "may this client pay?" (see ConnectionHandler).
 */
public class ConnectionCallback extends ConnectionHandler {

    public ConnectionCallback(Object target, Activity activity, Context context, String[] out) {
        super(target, activity, context, out, 0, 1);
    }
}

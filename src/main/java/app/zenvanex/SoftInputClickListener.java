/*
 * Dialog click handler for TipoEnvioNotasActivity: it hides the soft keyboard for anchorView's
 * window first. For action 0 or 1 it then copies inputField's text into inputText and calls
 * submitFirstOption or submitSecondOption. The clicked button index is ignored, and any other
 * action only hides the keyboard.
 */
package app.zenvanex;

import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import br.com.ralratro.zenvanex.TipoEnvioNotasActivity;

public final class SoftInputClickListener implements DialogInterface.OnClickListener {
    public final TipoEnvioNotasActivity activity;
    public final View anchorView;
    public final int action;
    public final EditText inputField;

    public SoftInputClickListener(TipoEnvioNotasActivity activity, View anchorView, int action, EditText inputField) {
        this.activity = activity;
        this.anchorView = anchorView;
        this.action = action;
        this.inputField = inputField;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        ((InputMethodManager) this.activity.getSystemService("input_method")).hideSoftInputFromWindow(this.anchorView.getWindowToken(), 0);
        if (this.action == 0) {
            // inputText is written before the submit call, so the submit method sees this text.
            this.activity.inputText = this.inputField.getText().toString();
            this.activity.submitFirstOption();
        } else if (this.action == 1) {
            this.activity.inputText = this.inputField.getText().toString();
            this.activity.submitSecondOption();
        }
    }
}

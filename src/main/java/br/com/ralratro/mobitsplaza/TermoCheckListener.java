/*
 * Makes a button's enabled state follow a checkbox: each click reads the checkbox and enables the
 * button only while it is checked.
 */
package br.com.ralratro.mobitsplaza;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

public final class TermoCheckListener implements View.OnClickListener {
    public final Button button;
    public final CheckBox checkBox;

    public TermoCheckListener(Button button, CheckBox checkBox) {
        this.button = button;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View v) {
        boolean checked = this.checkBox.isChecked();
        this.button.setEnabled(checked);
    }
}

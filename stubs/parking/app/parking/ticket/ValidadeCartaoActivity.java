package app.parking.ticket;

import app.dispatch.ClickHandler;

import android.widget.EditText;

/**
 * Stand-in for the parking framework: the card form under the names its expiry field uses; the
 * field opens the expiry picker (ClickHandler 10).
 */
public class ValidadeCartaoActivity extends CardFormActivity {

    public static final int REQUEST_CODE = 1003;

    public EditText validadeInput;

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        validadeInput = campoValidade;
        validadeInput.setOnClickListener(new ClickHandler(10, this));
    }
}

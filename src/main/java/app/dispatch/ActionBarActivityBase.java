package app.dispatch;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base of every screen with an action bar, in the mall and in the receipts-promotion module.
 */
public abstract class ActionBarActivityBase extends AppCompatActivity {
}

/*
 * Finishes the host activity when a Snackbar is dismissed. The kind value decides both which
 * activity class the host is cast to and which dismiss events trigger finish(). With kind 0
 * (PromocaoActivity), only event 2, a timeout, finishes it. With kind 1 (ShoppingActivity) and any
 * other kind (VerCupomActivity), every event except 1, the action-button dismissal, finishes it.
 * onShown does nothing for any kind.
 */
package app.zenvanex;

import br.com.ralratro.zenvanex.PromocaoActivity;
import br.com.ralratro.mobitsplaza.ShoppingActivity;
import br.com.ralratro.mobitsplaza.VerCupomActivity;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;

public final class ActivityFinisher extends Snackbar.Callback {
    public final int kind;

    public final AppCompatActivity activity;

    public ActivityFinisher(AppCompatActivity activity, int kind) {
        super();
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onShown(Snackbar snackbar) {
        switch (this.kind) {
            case 0:
                break;
            default:
                break;
        }
    }

    @Override
    public final void onDismissed(Snackbar snackbar, int event) {
        switch (this.kind) {
            case 0:
                this.finishFor(event);
                break;
            case 1:
                this.finishFor(event);
                break;
            default:
                this.finishFor(event);
        }
    }

    /**
     * The cast must match kind. If the activity does not match, a ClassCastException is thrown
     * only when the finishing condition holds, not when the object is built.
     */
    public final void finishFor(int finishType) {
        switch (this.kind) {
            case 0:
                if (finishType == 2)
                    ((PromocaoActivity)this.activity).finish();

                break;
            case 1:
                if (finishType != 1)
                    ((ShoppingActivity)this.activity).finish();

                break;
            default:
                if (finishType != 1)
                    ((VerCupomActivity)this.activity).finish();
        }
    }
}

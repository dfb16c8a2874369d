/*
 * Hands a tap on the menu header's account button to MenuActivity.openAccountScreen; tipo is not
 * read.
 */
package br.com.ralratro.mobitsplaza;

import android.view.View;

/**
 * The account button of the menu header: opens the account screen or the sign-up.
 */
public final class AccountButtonListener implements View.OnClickListener {

    public final int tipo;
    public final MenuActivity activity;

    public AccountButtonListener(int tipo, MenuActivity activity) {
        this.tipo = tipo;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openAccountScreen();
    }
}

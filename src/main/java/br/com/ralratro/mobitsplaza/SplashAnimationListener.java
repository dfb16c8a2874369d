/*
 * When the splash animation ends, starts the splash screen's network work: a startup task only if
 * logged in, then always a configuration request, both built with the stored token and kept in the
 * activity's fields.
 */
package br.com.ralratro.mobitsplaza;

import android.view.animation.Animation;

import api.request.ConfiguracaoRequest;
import api.request.SplashStartupTask;

import util.ContextUtils;

public final class SplashAnimationListener implements Animation.AnimationListener {

    public final SplashActivity activity;

    public SplashAnimationListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        if (ContextUtils.isLoggedIn(this.activity.getBaseContext())) {
            this.activity.startupTask = new SplashStartupTask(this.activity, ContextUtils.getToken(this.activity));
            this.activity.startupTask.executar();
        }
        // This runs even when not logged in, using whatever token is stored.
        this.activity.configuracaoRequest = new ConfiguracaoRequest(this.activity, ContextUtils.getToken(this.activity));
        this.activity.configuracaoRequest.executar();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}

/*
 * Handles dialog button clicks for several screens, with action choosing the branch and target
 * cast to the type that branch needs. Actions 0 and 2 need no target: 0 dismisses the dialog and 2
 * does nothing. Some branches act on target directly. Others reach an activity through the screen
 * field of a ScreenRunnable or ScreenHolder. The guess send, card and coupon actions, and the
 * ticket payment exits are handled here. Any action not matched by a case, including negative
 * values, falls to the default branch.
 */
package app.zenvanex;

import app.dispatch.ScreenHolder;

import app.parking.ticket.TicketCouponFragment;

public final class DialogActionListener implements android.content.DialogInterface.OnClickListener {
    public final int action;
    public final Object target;

    @Override
    public final void onClick(android.content.DialogInterface dialogInterface, int which) {
        switch (action) {
            case 0:
                dialogInterface.dismiss();
                return;
            case 1:
                br.com.ralratro.zenvanex.PalpiteActivity palpiteActivity = (br.com.ralratro.zenvanex.PalpiteActivity) this.target;
                // The progress dialog is stored on the activity and made non-cancelable, so the
                // back button does not close it.
                palpiteActivity.progressDialog = android.app.ProgressDialog.show(palpiteActivity, null, "Enviando...");
                palpiteActivity.progressDialog.setCancelable(false);
                // Records the start of the send with the category, the promotion name and the
                // guess text under "enviar_item_iniciado", before the task starts.
                util.EventBundleBuilder bundleBuilder = util.EventBundleBuilder.getInstance(palpiteActivity);
                bundleBuilder.putResource(br.com.ralratro.mobitsplaza.argo.dfplaza.R.string.ep_ga_categoria_palpite_ep, "categoria");
                bundleBuilder.putString("item_nome", palpiteActivity.promocao.nome);
                bundleBuilder.putString("mensagem", palpiteActivity.palpite);
                palpiteActivity.analytics.logEvent(bundleBuilder.bundle, "enviar_item_iniciado");
                // The activity is passed twice along with its promotion and guess, and the task is
                // started with executeAsync.
                new api.EnviarPalpiteTask(palpiteActivity, palpiteActivity, palpiteActivity.promocao, palpiteActivity.palpite).executeAsync();
                return;
            case 2:
                return;
            case 3:
                ((app.parking.ticket.CardFormActivity) this.target).onConfirmDialog();
                return;
            case 4:
                ((br.com.ralratro.mbframeworkestacionamento.PagarTicketLinkcActivity) ((app.dispatch.ScreenRunnable) this.target).screen).setResult(1);
                ((br.com.ralratro.mbframeworkestacionamento.PagarTicketLinkcActivity) ((app.dispatch.ScreenRunnable) this.target).screen).finish();
                return;
            case 5:
                ((app.parking.ticket.BaseTicketFragment) this.target).deleteCard();
                return;
            case 6:
                TicketCouponFragment couponFragment = (TicketCouponFragment) this.target;
                // The applied coupon is cleared in the shared parking instance first, then its
                // layout is hidden. requireView throws if the fragment has no view.
                br.com.ralratro.mbframeworkestacionamento.MBFrameworkEstacionamento.getInstance(couponFragment.requireContext()).setCupomEstacionamentoWPSAplicado(null);
                couponFragment.requireView().findViewById(br.com.ralratro.mobitsplaza.argo.dfplaza.R.id.layout_cupom_aplicado).setVisibility(android.view.View.GONE);
                return;
            case 7:
                ((br.com.ralratro.mbframeworkestacionamento.PagarTicketNeposActivity) ((app.dispatch.ScreenRunnable) this.target).screen).setResult(1);
                ((br.com.ralratro.mbframeworkestacionamento.PagarTicketNeposActivity) ((app.dispatch.ScreenRunnable) this.target).screen).finish();
                return;
            case 8:
                ((br.com.ralratro.mbframeworkestacionamento.ExibirSiteNeposActivity) this.target).finish();
                return;
            case 9:
                // holder.screen must be a PagarTicketWPSActivity for every cast below.
                ScreenHolder holder = (ScreenHolder) this.target;
                // The payment event carries the ticket code, the pending Pix id as text or null
                // when there is no pending Pix, and the applied coupon id or null. It also carries
                // the plate from the shared parking instance and false.
                events.EventLogger.log(((br.com.ralratro.mbframeworkestacionamento.PagarTicketWPSActivity) holder.screen), events.EventLogger.paymentEvent(br.com.ralratro.mobitsplaza.argo.dfplaza.R.string.mb_fb_item_tipo_prosseguir_pagamento_pix_pendente, (br.com.ralratro.mbframeworkestacionamento.PagarTicketWPSActivity) holder.screen, ((br.com.ralratro.mbframeworkestacionamento.PagarTicketWPSActivity) holder.screen).ticket.codigo, ((br.com.ralratro.mbframeworkestacionamento.PagarTicketWPSActivity) holder.screen).ticket.pixPendente != null ? java.lang.String.valueOf(((br.com.ralratro.mbframeworkestacionamento.PagarTicketWPSActivity) holder.screen).ticket.pixPendente.id) : null, br.com.ralratro.mbframeworkestacionamento.MBFrameworkEstacionamento.getInstance((br.com.ralratro.mbframeworkestacionamento.PagarTicketWPSActivity) holder.screen).getCupomEstacionamentoWPSAplicado() != null ? br.com.ralratro.mbframeworkestacionamento.MBFrameworkEstacionamento.getInstance((br.com.ralratro.mbframeworkestacionamento.PagarTicketWPSActivity) holder.screen).getCupomEstacionamentoWPSAplicado().getIdCupom() : null, br.com.ralratro.mbframeworkestacionamento.MBFrameworkEstacionamento.getInstance((br.com.ralratro.mbframeworkestacionamento.PagarTicketWPSActivity) holder.screen).getPlaca(), false));
                ((br.com.ralratro.mbframeworkestacionamento.PagarTicketWPSActivity) holder.screen).getString(br.com.ralratro.mobitsplaza.argo.dfplaza.R.string.mb_ga_pagar_estacionamento);
                ((br.com.ralratro.mbframeworkestacionamento.PagarTicketWPSActivity) holder.screen).getString(br.com.ralratro.mobitsplaza.argo.dfplaza.R.string.mb_ga_escolher_opcao_nao_prosseguir_pix_pendente);
                new StringBuilder("").append(((br.com.ralratro.mbframeworkestacionamento.PagarTicketWPSActivity) holder.screen).ticket.codigo);
                br.com.ralratro.mbframeworkestacionamento.MBFrameworkEstacionamento.getInstance((br.com.ralratro.mbframeworkestacionamento.PagarTicketWPSActivity) holder.screen).getPlaca();
                if (((br.com.ralratro.mbframeworkestacionamento.PagarTicketWPSActivity) holder.screen).ticket.pixPendente != null) {
                    new StringBuilder("").append(((br.com.ralratro.mbframeworkestacionamento.PagarTicketWPSActivity) holder.screen).ticket.pixPendente.id);
                }
                analytics.Analytics.trackEvent(((br.com.ralratro.mbframeworkestacionamento.PagarTicketWPSActivity) holder.screen));
                ((br.com.ralratro.mbframeworkestacionamento.PagarTicketWPSActivity) holder.screen).pixFlow.decline();
                return;
            default:
                ((br.com.ralratro.mbframeworkestacionamento.PagarTicketWPSActivity) ((app.dispatch.ScreenRunnable) this.target).screen).setResult(1);
                ((br.com.ralratro.mbframeworkestacionamento.PagarTicketWPSActivity) ((app.dispatch.ScreenRunnable) this.target).screen).finish();
                return;
        }
    }

    public DialogActionListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }
}

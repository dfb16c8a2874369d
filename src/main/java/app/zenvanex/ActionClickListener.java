/*
 * Handles clicks for several unrelated screens, choosing the branch by action and casting target
 * to that branch's type. Cancel from the barcode screen, opening parking discounts, expanding a
 * description, camera access for the card form, the card expiry picker, opening parking from a
 * coupon and cancelling a web dialog each use one branch. No state is kept beyond the two fields
 * set in the constructor. Action 4 alone uses the local error flag, so both expiry fields are
 * checked in one click.
 */
package app.zenvanex;

/**
 * Runs one of several unrelated click actions, chosen by action. target must be the type that
 * branch casts to, or the click throws ClassCastException. Any action outside 0 to 6 does nothing.
 */
public final class ActionClickListener implements android.view.View.OnClickListener {
    public final int action;
    public final Object target;

    @Override
    public final void onClick(android.view.View view) {
        // Only action 4 reads this flag. Both field checks run before it is tested, so an empty
        // month and an empty year are each marked on their own layout in one click.
        boolean hasError = false;
        switch (action) {
            case 0:
                br.com.ralratro.zenvanex.BarcodeActivity barcodeActivity = (br.com.ralratro.zenvanex.BarcodeActivity) this.target;
                android.content.Intent intent = new android.content.Intent();
                // The result is RESULT_OK even though this is a cancel, so the caller has to check
                // the "Cancel" extra to tell the cases apart.
                intent.putExtra("Cancel", true);
                barcodeActivity.setResult(android.app.Activity.RESULT_OK, intent);
                barcodeActivity.finish();
                return;
            case 1:
                br.com.ralratro.mbframeworkestacionamento.PagarTicketWPSActivity pagarTicketWPSActivity = (br.com.ralratro.mbframeworkestacionamento.PagarTicketWPSActivity) this.target;
                // Logs the discount list view under the parking category, with the discount item
                // type, before the analytics call and before the next screen opens.
                app.dispatch.TrackingEvent trackingEvent = new app.dispatch.TrackingEvent(br.com.ralratro.mobitsplaza.argo.dfplaza.R.string.mb_fb_cat_estacionamento, pagarTicketWPSActivity, "ver_lista_de_itens");
                trackingEvent.setItemType(br.com.ralratro.mobitsplaza.argo.dfplaza.R.string.mb_fb_item_tipo_descontos_estacionamento);
                events.EventLogger.log(pagarTicketWPSActivity, trackingEvent);
                pagarTicketWPSActivity.getString(br.com.ralratro.mobitsplaza.argo.dfplaza.R.string.mb_ga_pagar_estacionamento);
                pagarTicketWPSActivity.getString(br.com.ralratro.mobitsplaza.argo.dfplaza.R.string.mb_ga_exibir_descontos_estacionamento);
                analytics.Analytics.trackEvent(pagarTicketWPSActivity);
                // The current ticket goes along as the "ticket" extra. Because of
                // startActivityForResult, the result comes back to the payment activity's
                // onActivityResult with request code 108.
                android.content.Intent promocoesIntent = new android.content.Intent(pagarTicketWPSActivity.getApplicationContext(), (Class<?>) br.com.ralratro.mbframeworkestacionamento.ListarPromocoesEstacionamentoWPSActivity.class);
                promocoesIntent.putExtra("ticket", pagarTicketWPSActivity.ticket);
                pagarTicketWPSActivity.startActivityForResult(promocoesIntent, 108);
                return;
            case 2:
                br.com.ralratro.mbframeworkestacionamento.componente.ControleValorAPagarView controleValorAPagarView = (br.com.ralratro.mbframeworkestacionamento.componente.ControleValorAPagarView) this.target;
                // Integer.MAX_VALUE lifts the line limit so the whole description shows. The "see
                // more" button is then gone because there is nothing left to expand.
                controleValorAPagarView.descricaoText.setMaxLines(Integer.MAX_VALUE);
                controleValorAPagarView.verMaisButton.setVisibility(android.view.View.GONE);
                return;
            case 3:
                app.parking.ticket.CardFormActivity cardFormActivity = (app.parking.ticket.CardFormActivity) this.target;
                // With camera permission already granted, the camera opens at once. Otherwise only
                // the permission request runs, with request code 1, and its answer arrives in the
                // activity's onRequestPermissionsResult, so opening the camera after a grant
                // depends on that handler.
                if (androidx.core.content.ContextCompat.checkSelfPermission(cardFormActivity, "android.permission.CAMERA") == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                    cardFormActivity.openCamera();
                    return;
                } else {
                    androidx.core.app.ActivityCompat.requestPermissions(cardFormActivity, new java.lang.String[]{"android.permission.CAMERA"}, 1);
                    return;
                }
            case 4:
                app.parking.ticket.CardExpiryDialog cardExpiryDialog = (app.parking.ticket.CardExpiryDialog) this.target;
                // The message is reset first so a message from an earlier click does not carry
                // over.
                cardExpiryDialog.errorMessage = "";
                if (cardExpiryDialog.monthField.getText().length() == 0) {
                    cardExpiryDialog.errorMessage = cardExpiryDialog.getString(br.com.ralratro.mobitsplaza.argo.dfplaza.R.string.mb_mes_vazio);
                    com.google.android.material.textfield.TextInputLayout mesLayout = (com.google.android.material.textfield.TextInputLayout) cardExpiryDialog.dialogView.findViewById(br.com.ralratro.mobitsplaza.argo.dfplaza.R.id.validade_cartao_mes_layout);
                    mesLayout.setErrorEnabled(true);
                    mesLayout.setError(cardExpiryDialog.errorMessage);
                    hasError = true;
                }
                if (cardExpiryDialog.yearField.getText().length() == 0) {
                    // When both fields are empty, errorMessage ends up holding the year message,
                    // while each layout still shows its own text.
                    cardExpiryDialog.errorMessage = cardExpiryDialog.getString(br.com.ralratro.mobitsplaza.argo.dfplaza.R.string.mb_ano_vazio);
                    com.google.android.material.textfield.TextInputLayout anoLayout = (com.google.android.material.textfield.TextInputLayout) cardExpiryDialog.dialogView.findViewById(br.com.ralratro.mobitsplaza.argo.dfplaza.R.id.validade_cartao_ano_layout);
                    anoLayout.setErrorEnabled(true);
                    anoLayout.setError(cardExpiryDialog.errorMessage);
                    hasError = true;
                }
                if (hasError) {
                    return;
                }
                ((app.parking.ticket.CardFormActivity) cardExpiryDialog.host).expiryField.setText(cardExpiryDialog.monthField.getText().toString() + "/" + cardExpiryDialog.yearValues.get(cardExpiryDialog.yearLabels.indexOf(cardExpiryDialog.yearField.getText().toString()) - 1));
                // The dialog closes only on success, so after an error it stays open and the user
                // can fill in the marked field.
                cardExpiryDialog.getDialog().dismiss();
                return;
            case 5:
                ((br.com.ralratro.mobitsplaza.CupomFragment) this.target).abrirEstacionamento(view);
                return;
            case 6:
                com.facebook.internal.WebDialog loadingDialog = (com.facebook.internal.WebDialog) this.target;
                // cancel, unlike dismiss, also notifies the dialog's cancel listener before
                // closing it.
                loadingDialog.cancel();
                return;
        }
    }

    public ActionClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }
}

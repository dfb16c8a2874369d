/*
 * Routes clicks from many screens through one listener: the actionId given at construction picks a
 * branch in onClick, and target must be the type that branch casts it to, or the click throws a
 * ClassCastException. The branches open an invoice link in a Custom Tab with a browser and dialog
 * fallback, go back, restart a QR scanner, show a card-expiry dialog, copy a Pix code and switch
 * to a processing state, select a parking coupon, open an event link, forward a movie click, or
 * zoom a promotion photo. Ids without a case are ignored.
 */
package app.dispatch;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;
import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

import app.zenvanex.DialogActionListener;
import app.zenvanex.NotaFragment;
import app.parking.ticket.CupomAdapter;
import app.parking.ticket.PixFragment;
import app.parking.ticket.ValidadeCartaoActivity;
import app.parking.ticket.ValidadeCartaoDialogFragment;

import br.com.ralratro.zenvanex.PerguntaActivity;
import br.com.ralratro.zenvanex.QrcodeActivity;
import br.com.ralratro.zenvanex.QuestionarioWebViewActivity;
import br.com.ralratro.zenvanex.RegulamentoActivity;
import br.com.ralratro.zenvanex.TermoDeUsoActivity;
import br.com.ralratro.mbframeworkestacionamento.ListarCuponsEstacionamentoWPSActivity;
import br.com.ralratro.mbframeworkestacionamento.MBFrameworkEstacionamento;
import br.com.ralratro.mbframeworkestacionamento.modelo.MBCupomEstacionamentoWPS;
import br.com.ralratro.mobitsplaza.FilmeActivity;
import br.com.ralratro.mobitsplaza.FotoVitrineZoomActivity;
import br.com.ralratro.mobitsplaza.argo.EventoFragment;
import br.com.ralratro.mobitsplaza.argo.FilmeFragment;
import br.com.ralratro.mobitsplaza.argo.PromocaoFragment;
import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import events.EventLogger;

import pagamento.Cobranca;
import pagamento.Pagamento;

import analytics.Analytics;

public final class ClickHandler
  implements View.OnClickListener
{
  /**
   * Set once per listener; it picks the onClick branch and so decides what type target must be.
   */
  public final int actionId;
  public final Object target;
  
  public ClickHandler(int id, Object target)
  {
    actionId = id;
    this.target = target;
  }
  
  @Override
  public final void onClick(View view)
  {
    String emptyExtension = "";
    String idCupom = null;
    switch (actionId)
    {
    case 4: 
    {
      NotaFragment fragment = (NotaFragment)target;
      String url = fragment.nota.urlNfce;
      TypedHolder holder = fragment.tracker;
      if (!url.startsWith("tel:")) {
        if (!url.contains("http://") && !url.contains("https://")
            && !url.contains("HTTP://") && !url.contains("HTTPS://")) {
          url = "http://".concat(url);
        } else if (!url.toLowerCase().startsWith("http://docs.google.com/gview?embedded=true&url=")) {
          // PDF links are opened through the Google Docs viewer
          String lowerUrl = url.toLowerCase();
          int lastDot = lowerUrl.lastIndexOf('.');
          if ((lastDot > 0 ? lowerUrl.substring(lastDot + 1) : emptyExtension).equals("pdf")) {
            url = "http://docs.google.com/gview?embedded=true&url=".concat(url);
          }
        }
      }
      Uri uri = Uri.parse(url).normalizeScheme();
      try
      {
        // OR-ing with 0xff000000 sets the alpha byte to full, so the toolbar color is always
        // opaque.
        Integer toolbarColor = ((Activity)holder.target).getColor(R.color.preto_custom_tabs) | 0xff000000;
        CustomTabColorSchemeParams colors = new CustomTabColorSchemeParams.Builder().setToolbarColor(toolbarColor).build();
        Integer defaultColor = ((Activity)holder.target).getColor(R.color.branco_custom_tabs) | 0xff000000;
        CustomTabColorSchemeParams defaultColors = new CustomTabColorSchemeParams.Builder().setToolbarColor(defaultColor).build();
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setShowTitle(true);
        builder.setUrlBarHidingEnabled(true);
        // The tab follows the system theme: dark mode uses the dark color, and every other case
        // uses the default light color.
        builder.setColorScheme(CustomTabsIntent.COLOR_SCHEME_SYSTEM);
        builder.setColorSchemeParams(CustomTabsIntent.COLOR_SCHEME_DARK, colors);
        builder.setDefaultColorSchemeParams(defaultColors);
        builder.build().launchUrl((Activity)holder.target, uri);
      }
      catch (ActivityNotFoundException notFound)
      {
        // Without a Custom Tabs provider, a plain VIEW intent is tried with the unnormalized URL;
        // if no app handles that either, a non-cancellable alert says no browser is available.
        try
        {
          Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
          Activity activity = (Activity)holder.target;
          ContextCompat.startActivity(activity, viewIntent, null);
        }
        catch (ActivityNotFoundException noBrowser)
        {
          AlertDialog.Builder alert = new AlertDialog.Builder((Activity)holder.target);
          alert.setTitle(R.string.ep_aviso);
          alert.setMessage(R.string.erro_sem_browser_nfe);
          alert.setPositiveButton(android.R.string.ok, new DialogActionListener(2, holder));
          alert.setCancelable(false);
          alert.show();
        }
      }
      return;
    }
    case 5: 
      ((PerguntaActivity)target).onBackPressed();
      return;
    case 6: 
    {
      // The scanner is shown again and the result hidden before scanning restarts.
      NavigationItemListener holder = (NavigationItemListener)target;
      ((QrcodeActivity)holder.target).scannerLayout.setVisibility(View.VISIBLE);
      ((QrcodeActivity)holder.target).resultLayout.setVisibility(View.GONE);
      ((QrcodeActivity)holder.target).restartScanner();
      return;
    }
    case 7: 
      ((QuestionarioWebViewActivity)target).onBackPressed();
      return;
    case 8: 
      ((RegulamentoActivity)target).onBackPressed();
      return;
    case 9: 
      ((TermoDeUsoActivity)target).onBackPressed();
      return;
    case 10: 
    {
      ValidadeCartaoActivity activity = (ValidadeCartaoActivity)target;
      int requestCode = ValidadeCartaoActivity.REQUEST_CODE;
      ((InputMethodManager)activity.getSystemService("input_method")).hideSoftInputFromWindow(activity.validadeInput.getWindowToken(), 0);
      ValidadeCartaoDialogFragment dialog = new ValidadeCartaoDialogFragment();
      Bundle arguments = new Bundle();
      arguments.putString("validade", activity.validadeInput.getText().toString());
      dialog.setArguments(arguments);
      dialog.show(activity.getSupportFragmentManager(), "ValidadeCartaoDialogFragment");
      return;
    }
    case 11: 
    {
      PixFragment fragment = (PixFragment)target;
      Context context = fragment.requireContext();
      Context eventContext = fragment.requireContext();
      Pagamento pagamento = fragment.pagamento;
      String codigoPix = pagamento.codigoPix;
      Cobranca cobranca = pagamento.cobranca;
      String valor;
      if (cobranca != null) {
        valor = String.valueOf(cobranca.valor);
      } else {
        valor = null;
      }
      // An applied coupon is optional; idCupom stays null when none is applied and is logged as
      // null.
      if (MBFrameworkEstacionamento.getInstance(fragment.requireContext()).getCupomEstacionamentoWPSAplicado() != null) {
        idCupom = MBFrameworkEstacionamento.getInstance(fragment.requireContext()).getCupomEstacionamentoWPSAplicado().getIdCupom();
      }
      String placa = MBFrameworkEstacionamento.getInstance(fragment.requireContext()).getPlaca();
      
      // The event records the copied Pix code, the charge amount only when a charge exists, the
      // coupon id and the plate.
      TrackingEvent event = new TrackingEvent(R.string.mb_fb_cat_estacionamento, eventContext, "copiar_item");
      event.setItemType(R.string.mb_fb_item_tipo_pix);
      event.setItemName(codigoPix);
      if (valor != null) {
        event.setValue(valor);
      }
      event.setCupom(idCupom);
      event.setPlaca(placa);
      EventLogger.log(context, event);
      Context trackingContext = fragment.requireContext();
      fragment.getString(R.string.mb_ga_pagar_estacionamento);
      fragment.getString(R.string.mb_ga_copiar_codigo_pix);
      new StringBuilder("").append(fragment.pagamento.codigoPix);
      MBFrameworkEstacionamento.getInstance(fragment.requireContext()).getPlaca();
      if (fragment.pagamento.cobranca != null) {
        new StringBuilder("").append(fragment.pagamento.cobranca.valor);
      }
      Analytics.trackEvent(trackingContext);
      ((ClipboardManager)fragment.getActivity().getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("Pix", fragment.codigoView.getText()));
      // Android 13 and later show their own confirmation when the clipboard changes, so the
      // snackbar is only shown up to API 32.
      if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
        Snackbar.make(fragment.codigoView, R.string.mb_aviso_codigo_copiado, Snackbar.LENGTH_SHORT).show();
      }
      // After copying, the screen switches from the action buttons to a progress indicator with a
      // processing-payment message.
      fragment.actionsLayout.setVisibility(View.GONE);
      fragment.progressLayout.setVisibility(View.VISIBLE);
      fragment.titleView.setText(R.string.mb_processando_pagamento);
      fragment.messageView.setText(R.string.mb_aguarde_processando_pagamento);
      return;
    }
    case 12: 
    {
      // Each coupon row's view must carry its MBCupomEstacionamentoWPS as its tag, and the
      // adapter's activity must be the coupon list screen.
      MBCupomEstacionamentoWPS cupom = (MBCupomEstacionamentoWPS)view.getTag();
      ((ListarCuponsEstacionamentoWPSActivity)((CupomAdapter)target).activity).selecionarCupom(cupom);
      return;
    }
    case 13: 
    {
      Bundle params = new Bundle();
      EventoFragment fragment = (EventoFragment)target;
      params.putString("categoria", fragment.truncarFirebase(fragment.getString(R.string.ga_evento)));
      params.putString("item_nome", fragment.truncarFirebase(fragment.evento.nome));
      // Only modoAbertura "browser" opens the external browser and logs the ga_sucesso_nao text
      // for mini_browser; any other value, including null, opens the link in-app and logs
      // ga_sucesso_sim.
      if ("browser".equals(fragment.evento.modoAbertura))
      {
        fragment.abrirUrlNavegador(fragment.evento.url);
        params.putString("mini_browser", fragment.truncarFirebase(fragment.getString(R.string.ga_sucesso_nao)));
      }
      else
      {
        fragment.abrirUrl(fragment.evento.url);
        params.putString("mini_browser", fragment.truncarFirebase(fragment.getString(R.string.ga_sucesso_sim)));
      }
      fragment.getmFirebaseAnalytics().logEvent(params, "abrir_navegador");
      return;
    }
    case 14: 
      ((FilmeActivity)((FilmeFragment)target).mListener).tratarClique();
      return;
    case 15: 
    {
      PromocaoFragment fragment = (PromocaoFragment)target;
      // The zoom screen receives the photo URL as the urlFoto extra.
      Intent zoomIntent = new Intent(fragment.getActivity().getApplicationContext(), FotoVitrineZoomActivity.class);
      zoomIntent.putExtra("urlFoto", fragment.promocao.urlFoto);
      fragment.startActivity(zoomIntent);
      return;
    }
    }
  }
}

/*
 * Routes callbacks from text search, image loading, network lookups, Facebook errors, QR reading
 * and coupon selection to one screen or fragment held in alvo. The tipo field picks which class
 * alvo is cast to and which branch runs. Each method casts alvo itself, so a dispatcher must be
 * built with a tipo that matches both its target and the callbacks it will receive. For example,
 * the postal-code lookup started in FormTextWatcher passes kind 2 and an EditarContaActivity. Any
 * tipo without its own case falls to the default target, and some methods ignore tipo altogether.
 */
package br.com.ralratro.mobitsplaza;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import api.request.CancellableTask;
import api.request.ConexaoListener;

import adapter.CuponsModalidadeListener;

import app.zenvanex.NotaFragment;

import br.com.ralratro.zenvanex.TipoEnvioNotasActivity;

import com.facebook.FacebookException;
import com.google.android.material.snackbar.Snackbar;

import eventos.SearchListener;

import imagem.ImageViewCallback;

import leitor.LeituraListener;

import retorno.RetornoListener;

import java.util.HashMap;

import model.Cupom;

public final class CallbackDispatcher implements SearchListener, ImageViewCallback, ConexaoListener, SearchView.OnCloseListener,
		LeituraListener, RetornoListener, CuponsModalidadeListener {

	/**
	 * Chooses the branch in every switch; its meaning depends on the callback family, e.g. 0 is
	 * the sign-up screen for Facebook errors, 4 the coupon list for searches, 7 the receipt
	 * fragment for images.
	 */
	public final int tipo;
	/**
	 * The receiver of every callback, cast on each call; a tipo that does not fit its class fails
	 * with ClassCastException.
	 */
	public final Object alvo;

	public CallbackDispatcher(int tipo, Object alvo) {
		this.tipo = tipo;
		this.alvo = alvo;
	}

	@Override
	public final void onTextoBusca(String termo) {
		// Kind 4 searches coupons with a minimum length and a delay; any other kind filters the
		// store list immediately.
		switch (this.tipo) {
			case 4:
				ListarCuponsActivity cupons = (ListarCuponsActivity) this.alvo;
				// A pending coupon search is cancelled first, so at most one search is pending and
				// it is for the latest text.
				if (cupons.buscaCupons != null) {
					cupons.buscaCupons.cancelar();
					cupons.buscaCupons = null;
				}
				// Under three characters the search is dropped and the full list reloads: "ab"
				// (length 2) clears termoBusca and calls carregarCupons, while "abc" takes the
				// search branch below.
				if (termo.length() < 3) {
					cupons.termoBusca = "";
					cupons.limparResultadosBusca();
					cupons.showLayout(android.R.id.list);
					cupons.hideEmptyList();
					cupons.carregarCupons();
				} else {
					cupons.termoBusca = termo;
					cupons.showLayout(android.R.id.list);
					cupons.hideEmptyList();
					cupons.esvaziarLista();
					cupons.progressBusca.setVisibility(View.VISIBLE);
					// The search itself runs as DelayedTask kind 2 on the main thread 500 ms
					// later, with the progress bar already showing over the emptied list.
					new Handler(Looper.getMainLooper()).postDelayed(new DelayedTask(2, this), 500L);
				}
				break;
			default:
				// Every other kind re-sorts the store list in its current order, filtered by the
				// term with no minimum length.
				ListarLojasActivity lojas = (ListarLojasActivity) this.alvo;
				lojas.exibirListaOrdenada(lojas.ordenacao, termo);
		}
	}


	@Override
	public final boolean onClose() {
		// Returning true tells SearchView the close was consumed, so its default
		// clear-and-collapse is skipped; kind 4 returns false and lets it happen.
		switch (this.tipo) {
			case 4:
				return false;
			default:
				return true;
		}
	}

	/**
	 * Shows only the Facebook error, without analytics: tipo 0 uses a modal dialog whose OK button
	 * just dismisses it, any other tipo a short Snackbar on the sign-in layout.
	 */
	public final void showFacebookErrorDialog() {
		switch (this.tipo) {
			case 0:
				AlertDialog.Builder dialog = new AlertDialog.Builder((CadastrarContaActivity) this.alvo);
				dialog.setTitle(R.string.erro);
				dialog.setMessage(R.string.erro_facebook);
				dialog.setPositiveButton(android.R.string.ok, null);
				dialog.show();
				break;
			default:
				EntrarContaActivity entrar = (EntrarContaActivity) this.alvo;
				Snackbar.make(entrar.findViewById(R.id.entrar_conta_layout), R.string.erro_facebook, Snackbar.LENGTH_SHORT)
						.show();
		}
	}

	@Override
	public final void conexaoRetornouComErro(CancellableTask task) {
		EditarContaActivity editarConta = (EditarContaActivity) this.alvo;
		editarConta.findViewById(R.id.editar_conta_cep_progressbar).setVisibility(View.GONE);
		ScrollView scrollView = (ScrollView) editarConta.findViewById(R.id.scrollView);
		View layoutEndereco = editarConta.findViewById(R.id.editar_conta_wrapper_layout_endereco);

		// Screen Y of the address block and of the scroll view are read now and handed to
		// ScrollAdjustRunnable. Posting defers the scroll until the view has been laid out.
		int[] posicaoEndereco = new int[2];
		layoutEndereco.getLocationOnScreen(posicaoEndereco);
		int enderecoY = posicaoEndereco[1];
		int[] posicaoScroll = new int[2];
		scrollView.getLocationOnScreen(posicaoScroll);
		int scrollY = posicaoScroll[1];
		scrollView.post(new ScrollAdjustRunnable(scrollView, enderecoY, scrollY));
		EditarContaActivity.finalizarBuscaCep(editarConta);

		// Only code -404 means the postal code was not found; every other error code shows the
		// generic connection/parse message.
		if (task.erro.codigo == -404) {
			((TextView) editarConta.findViewById(R.id.editar_conta_erro_cep)).setText(editarConta.getString(R.string.cep_nao_encontrado));
			editarConta.findViewById(R.id.editar_conta_erro_cep).setVisibility(View.VISIBLE);
		} else {
			((TextView) editarConta.findViewById(R.id.editar_conta_erro_cep)).setText(editarConta.getString(R.string.erro_conexao_parser));
			editarConta.findViewById(R.id.editar_conta_erro_cep).setVisibility(View.VISIBLE);
		}
		// The address fields are unlocked on both outcomes, so the user can type the address by
		// hand.
		editarConta.habilitarCamposEndereco();
	}

	@Override
	public final void conexaoRetornouComSucesso(CancellableTask task) {
		EditarContaActivity editarConta = (EditarContaActivity) this.alvo;
		editarConta.findViewById(R.id.editar_conta_cep_progressbar).setVisibility(View.GONE);
		ScrollView scrollView = (ScrollView) editarConta.findViewById(R.id.scrollView);
		View layoutEndereco = editarConta.findViewById(R.id.editar_conta_wrapper_layout_endereco);

		int[] posicaoEndereco = new int[2];
		layoutEndereco.getLocationOnScreen(posicaoEndereco);
		int enderecoY = posicaoEndereco[1];
		int[] posicaoScroll = new int[2];
		scrollView.getLocationOnScreen(posicaoScroll);
		int scrollY = posicaoScroll[1];
		scrollView.post(new ScrollAdjustRunnable(scrollView, enderecoY, scrollY));

		editarConta.habilitarCamposEndereco();
		EditarContaActivity.finalizarBuscaCep(editarConta);

		// The result must be a map of string keys to string values; any other type fails this cast
		// at runtime.
		HashMap<String, String> mapResposta = (HashMap<String, String>) task.getResultado();

		// Each field is overwritten only when its key is present; a missing key leaves what the
		// user had typed.
		if (mapResposta.containsKey("tipo_logradouro")) {
			editarConta.campoTipoLogradouro.setText(mapResposta.get("tipo_logradouro"));
		}

		if (mapResposta.containsKey("logradouro")) {
			editarConta.campoLogradouro.setText(mapResposta.get("logradouro"));
		}

		if (mapResposta.containsKey("bairro")) {
			editarConta.campoBairro.setText(mapResposta.get("bairro"));
		}

		if (mapResposta.containsKey("cidade")) {
			editarConta.campoCidade.setText(mapResposta.get("cidade"));
		}

		if (mapResposta.containsKey("estado")) {
			// The state is matched by exact, case-sensitive equality with each spinner item's
			// toString(). The loop does not stop early, so the last match wins, and with no match
			// the selection stays unchanged.
			for (int indice = 0; indice < editarConta.spinnerEstado.getCount(); indice++) {
				Object temp = editarConta.spinnerEstado.getItemAtPosition(indice);
				String valor = temp.toString();

				if (valor.equals(mapResposta.get("estado"))) {
					editarConta.spinnerEstado.setSelection(indice);
				}
			}
		}
	}

	/**
	 * Unlike showFacebookErrorDialog, this also logs a "login_concluido" analytics event marked
	 * unsuccessful via Facebook before showing the same message; tipo 0 also writes the exception
	 * message to the log.
	 */
	public final void onFacebookError(FacebookException exception) {
		switch (this.tipo) {
			case 0:
				Log.e("CadastrarContaActivity", exception.getMessage());
				Bundle bundle = new Bundle();
				CadastrarContaActivity cadastrar = (CadastrarContaActivity) this.alvo;
				// Every analytics value goes through truncateText before it is put in the bundle.
				bundle.putString("categoria", cadastrar.truncateText(cadastrar.getString(R.string.ga_conta_shopping)));
				bundle.putString("sucesso", cadastrar.truncateText(cadastrar.getString(R.string.ga_sucesso_nao)));
				bundle.putString("meio", cadastrar.truncateText(cadastrar.getString(R.string.ga_facebook)));
				cadastrar.firebaseAnalytics.logEvent(bundle, "login_concluido");
				AlertDialog.Builder dialog = new AlertDialog.Builder(cadastrar);
				dialog.setTitle(R.string.erro);
				dialog.setMessage(R.string.erro_facebook);
				dialog.setPositiveButton(android.R.string.ok, null);
				dialog.show();
				break;
			default:
				Bundle firebase = new Bundle();
				EntrarContaActivity entrar = (EntrarContaActivity) this.alvo;
				firebase.putString("categoria", entrar.truncateText(entrar.getString(R.string.ga_conta_shopping)));
				firebase.putString("sucesso", entrar.truncateText(entrar.getString(R.string.ga_sucesso_nao)));
				firebase.putString("meio", entrar.truncateText(entrar.getString(R.string.ga_facebook)));
				entrar.firebaseAnalytics.logEvent(firebase, "login_concluido");
				Snackbar.make(entrar.findViewById(R.id.entrar_conta_layout), R.string.erro_facebook, Snackbar.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void onErro() {
		switch (this.tipo) {
			case 1:
				CupomFragment cupomFragment = (CupomFragment) this.alvo;
				// Resources and the theme are read only while the fragment is attached to an
				// activity; otherwise the failure is ignored.
				if (cupomFragment.getActivity() != null && cupomFragment.isAdded()) {
					cupomFragment.qrCodeCupom.setBackgroundColor(cupomFragment.getResources().getColor(R.color.fundo_imagem, cupomFragment.getActivity().getTheme()));
					cupomFragment.progressBarQrcode.setVisibility(View.GONE);
				}
				break;
			case 7:
				// The receipt image is hidden and its error layout shown in its place.
				NotaFragment notaFragment = (NotaFragment) this.alvo;
				notaFragment.notaImage.setVisibility(View.GONE);
				notaFragment.imagemErroLayout.setVisibility(View.VISIBLE);

				break;
			default:
				VerCupomFragment verCupomFragment = (VerCupomFragment) this.alvo;
				// The coupon image loses its background and the progress bar is hidden.
				verCupomFragment.imagemCupom.setBackgroundResource(android.R.color.transparent);
				verCupomFragment.progressBar.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onQrCodeLido(String qrCode) {
		Log.e("MBLeitor", String.format("completouLeituraComQrCode:%s", qrCode));
		TipoEnvioNotasActivity tipoEnvio = (TipoEnvioNotasActivity) this.alvo;
		tipoEnvio.processarQrCode(qrCode);
	}

	@Override
	public final void onSucesso() {
		switch (this.tipo) {
			case 1:
				CupomFragment cupomFragment = (CupomFragment) this.alvo;
				if (cupomFragment.getActivity() != null && cupomFragment.isAdded()) {
					cupomFragment.qrCodeCupom.setBackgroundColor(cupomFragment.getResources().getColor(R.color.fundo_imagem, cupomFragment.getActivity().getTheme()));
					cupomFragment.progressBarQrcode.setVisibility(View.GONE);
				}
				break;
			case 7:
				break;
			default:
				((VerCupomFragment) this.alvo).progressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * tipo 5: a loyalty benefit coupon picked in ListarCuponsDeModalidadeFidelidadeFragment opens
	 * on its own screen, where it is issued.
	 */
	@Override
	public final void onCupomSelecionado(Cupom cupom) {
		ListarCuponsDeModalidadeFidelidadeFragment fragment = (ListarCuponsDeModalidadeFidelidadeFragment) this.alvo;
		// The Intent targets the runtime class of the object the registry returns for
		// VerCupomActivity.class. The coupon goes as the "cupom" extra, which requires Cupom to be
		// Parcelable or Serializable.
		Intent intent = new Intent(fragment.requireContext(), RalratroPlazaApplication.registry.resolve(VerCupomActivity.class).getClass());
		intent.putExtra("cupom", cupom);
		fragment.startActivity(intent);
	}
}

/*
 * Text watcher for the card payment and account edit screens, with tipo choosing the behaviour.
 * Tipo 0 treats the text as a card number: it guesses the brand, selects it in the brand spinner,
 * caps the number length and moves focus to the security code once full. Tipo 1 sizes the security
 * code by the selected brand and moves on to the cardholder field once it is full. Any other tipo
 * handles the postal code. There every edit drops a pending lookup and unlocks the address fields,
 * and afterTextChanged starts a new lookup at exactly eight characters.
 */
package br.com.ralratro.mobitsplaza;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsSpinner;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.TextView;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import api.request.CupomRequest;

import java.util.regex.Pattern;

public final class FormTextWatcher implements TextWatcher {
	public final RalratroBaseActivity activity;
	public final int tipo;

	public FormTextWatcher(RalratroBaseActivity activity, int tipo) {
		this.tipo = tipo;
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		switch (this.tipo) {
			case 0:
			// Card number and security code need nothing after the change; they react in
			// onTextChanged.
			case 1:
				return;
			default:
				EditarContaActivity editarConta = (EditarContaActivity) this.activity;
				// Text set by code carries the "texto_incluido_via_codigo" tag and starts no
				// lookup. For typed text the lookup starts only at length 8: typing the eighth
				// digit triggers it, a seventh or ninth does not.
				if ((editarConta.campoCep.getTag() == null || !editarConta.campoCep.getTag().equals("texto_incluido_via_codigo")) && editable.length() == 8) {
					String cep = editable.toString();

					// The progress bar is shown and the old error is hidden. The address fields are
					// locked so the user cannot edit them while the response may overwrite them.
					editarConta.findViewById(R.id.editar_conta_cep_progressbar).setVisibility(View.VISIBLE);
					editarConta.findViewById(R.id.editar_conta_erro_cep).setVisibility(View.GONE);
					editarConta.campoTipoLogradouro.setEnabled(false);
					editarConta.campoLogradouro.setEnabled(false);
					editarConta.campoBairro.setEnabled(false);
					editarConta.campoCidade.setEnabled(false);
					editarConta.spinnerEstado.setEnabled(false);
					editarConta.campoNumero.setEnabled(false);
					editarConta.campoComplemento.setEnabled(false);

					// Kind 2 routes the answer to CallbackDispatcher's connection callbacks for
					// this activity. The request is kept in buscaCep so the next edit can cancel
					// it.
					editarConta.buscaCep = new CupomRequest(editarConta, new CallbackDispatcher(2, editarConta), cep);
					editarConta.buscaCep.executar();
				}
				return;
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

	}


	@Override
	public final void onTextChanged(CharSequence text, int start, int before, int added) {
		boolean isAmex;
		switch (this.tipo) {
			case 0:
				final PagarTicketNEPOSActivity pagarTicket = (PagarTicketNEPOSActivity) this.activity;
				String numero = text.toString();

				int length = numero.length();
				// Brands are guessed only for 13 to 16 characters; any other length resets the
				// spinner to its first item.
				if (length >= 13 && length <= 16) {
					final AbsSpinner spinner = pagarTicket.spinnerBandeira;
					String bandeira = "";

					//Obtem as bandeiras
					Adapter adapter = spinner.getAdapter();
					// Spinner items are copied as strings, so the adapter must hold String items
					// or the cast fails.
					final int count = adapter.getCount();
					final String[] itens = new String[count];
					for (int i = 0; i < count; i++) {
						itens[i] = (String) adapter.getItem(i);
					}

					//Identifica as bandeiras
					if (Pattern.compile("^((((636368)|(438935)|(504175)|(451416)|(636297)|(509040)|(509042)|(509043)|(509045)|(509046)|(509047)|(509048)|(509049)" +
							"|(509050)|(509051)|(509052)|(509064)|(509066)|(509067)|(509068)|(509069)|(509074))\\d{0,10})|((5067)|(4576)|(4011))\\d{0,12})$").matcher(
							numero).find() && numero.length() == 16) {
						bandeira = "ELO";
					} else if (Pattern.compile("^(606282\\d{10}(\\d{3})?)|(3841\\d{15})$").matcher(numero).find() && numero.length() == 16) {
						bandeira = "Hipercard";
					} else if (Pattern.compile("^((6011\\d{12})|(64[4-9]\\d{13})|(65\\d{14}))$").matcher(numero).find() && numero.length() == 16) {
						bandeira = "DISCOVER";
					} else if (numero.startsWith("4") && (numero.length() == 13 || numero.length() == 16)) {
						bandeira = "VISA";
					} else if (numero.startsWith("50") && numero.length() == 16) {
						bandeira = "AURA";
					} else if (numero.startsWith("5") && numero.length() == 16) {
						bandeira = "MASTERCARD";
					} else if ((numero.startsWith("34") || numero.startsWith("37")) && numero.length() == 15) {
						bandeira = "AMEX";
					} else if (numero.startsWith("35") && numero.length() == 16) {
						bandeira = "JCB";
					} else if ((numero.startsWith("301") || numero.startsWith("305") || numero.startsWith("36") || numero.startsWith("38")) &&
							(numero.length() == 14 || numero.length() == 16)) {
						bandeira = "DINERS";
					} else {
						bandeira = "INDETERMINADA";
					}

					isAmex = "AMEX".equals(bandeira);

					//Verifica o tamanho dos campos
					int codigoSegurancaSize = 16;

					if (isAmex) {
						codigoSegurancaSize = 15;
					}

					//Marca a bandeira
					if (!bandeira.equalsIgnoreCase("INDETERMINADA")) {
						for (int j = 0; j < count; j++) {
							if (itens[j].equalsIgnoreCase(bandeira)) {
								pagarTicket.spinnerBandeira.setSelection(j);
								break;
							}
						}
					} else {// Bandeira nao identificada: seleciona o primeiro item
						pagarTicket.spinnerBandeira.setSelection(0);
					}

					pagarTicket.campoNumeroCartao.setFilters(new InputFilter[] {new InputFilter.LengthFilter(codigoSegurancaSize)});

					// Focus moves on only at the full cap. A 15-digit "37…" is AMEX with cap 15,
					// so it moves, but a 13-digit VISA or a 14-digit DINERS stays in the field.
					if (numero.length() == codigoSegurancaSize) {
						pagarTicket.campoCodigoSeguranca.requestFocus();
					}
				} else {//Fora do intervalo de 13 a 16 numeros ele seleciona o primeiro item
					pagarTicket.spinnerBandeira.setSelection(0);
				}
				return;
			case 1:
				PagarTicketNEPOSActivity pagamento = (PagarTicketNEPOSActivity) this.activity;
				// Position 0 counts as no brand chosen, and then nothing is changed.
				if (pagamento.spinnerBandeira.getSelectedItemPosition() > 0) {
					String bandeira = (String) pagamento.spinnerBandeira.getSelectedItem();
					isAmex = false;
					EditText codigoSeguranca = pagamento.campoCodigoSeguranca;

					// The cap starts at 3 and becomes 4 for AMEX or DISCOVER; isAmex here only
					// flags that the code has reached its cap.
					codigoSeguranca.setFilters(new InputFilter[] {new InputFilter.LengthFilter(3)});

					if ("AMEX".equalsIgnoreCase(bandeira) || "DISCOVER".equalsIgnoreCase(bandeira)) {
						codigoSeguranca.setFilters(new InputFilter[] {new InputFilter.LengthFilter(4)});

						if (codigoSeguranca.getText().length() == 4) {
							isAmex = true;
						}
					} else if (codigoSeguranca.getText().length() == 3) {
						isAmex = true;
					}

					if (isAmex) {
						pagamento.campoTitular.requestFocus();
					}
				}
				return;
			default:
				EditarContaActivity editarConta = (EditarContaActivity) this.activity;

				((TextView) editarConta.findViewById(R.id.editar_conta_digitos_cep)).setText(editarConta.getString(R.string.digitos_campo_cep, text.length()));

				// Since onTextChanged runs before afterTextChanged, the old lookup is cancelled
				// before a new one can start for the same edit.
				if (editarConta.buscaCep != null) {
					editarConta.buscaCep.cancelar();
					editarConta.buscaCep = null;
				}

				editarConta.habilitarCamposEndereco();

				editarConta.findViewById(R.id.editar_conta_cep_progressbar).setVisibility(View.GONE);
		}
	}
}

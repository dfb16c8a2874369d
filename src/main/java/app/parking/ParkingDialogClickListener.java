/*
 * Acts on a dialog button press according to the payment option fixed at construction. For the
 * NEPOS PagPark option it empties the preferences file named from a fixed prefix, the stored user
 * uuid and the establishment id. For the NEPOS option it reads the client's NEPOS card code from
 * the stored client JSON and hands it to CardStorage.save. Either branch then hides the card
 * number container when the current layout has one.
 */
package app.parking;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;

import br.com.ralratro.mobitsplaza.RalratroBaseActivity;
import br.com.ralratro.mobitsplaza.argo.dfplaza.R;
import card.CardStorage;

import org.json.JSONException;
import org.json.JSONObject;

public final class ParkingDialogClickListener implements DialogInterface.OnClickListener
{
    public final RalratroBaseActivity activity;
    public final int optionId;

    public ParkingDialogClickListener(RalratroBaseActivity activity, int optionId)
    {
        this.activity = activity;
        this.optionId = optionId;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i)
    {
        // NEPOS PagPark option: clears the card saved for this user and establishment
        if(optionId == activity.getResources().getInteger(R.integer.pagamento_nepos_pagpark))
        {
            String idEstabelecimento = activity.getString(R.string.id_estabelecimento_estacionamento_nepos_pagpark);
            String idEstabelecimentoAgregador = activity.getString(R.string.id_agregador_estabelecimento_estacionamento_nepos_pagpark);
            // A non-empty aggregator id replaces the parking establishment id, so the file cleared
            // below is named with the aggregator id.
            if(!idEstabelecimentoAgregador.isEmpty()){
                idEstabelecimento = idEstabelecimentoAgregador;
            }

            //recupera o usuario salvo pra pegar o uuid
            final String chaveCartaoNepos = "CARTAONEPOS";
            final SharedPreferences preferencesUser = activity.getSharedPreferences("cliente", Context.MODE_PRIVATE);
            JSONObject jsonCliente;
            // A missing or unparsable "cliente_objeto" becomes an empty JSON object, and a missing
            // "uuid" becomes an empty string, so the file name can still be built without a stored
            // user.
            try {jsonCliente = new JSONObject(preferencesUser.getString("cliente_objeto", ""));}catch(JSONException e) {jsonCliente = new JSONObject();}
            String uuidUser;
            try {uuidUser = jsonCliente.getString("uuid");} catch (JSONException e) {uuidUser = "";}

            // The parts are joined with no separator, so with no stored uuid the name is just the
            // prefix followed by the establishment id.
            final String salvarPor = chaveCartaoNepos+uuidUser+ idEstabelecimento;
            final SharedPreferences preferencesCliente = activity.getSharedPreferences(salvarPor, Context.MODE_PRIVATE);
            final SharedPreferences.Editor editor = preferencesCliente.edit();
            editor.clear();
            // commit writes synchronously, so the file is already empty on disk when the container
            // is hidden.
            editor.commit();

            //se existe o container do cartao
            View cartao_container = activity.findViewById(R.id.informacao_numero_cartao_container);
            // findViewById returns null when the current layout has no such container, and the
            // check keeps that case from throwing.
            if(cartao_container != null)
            {   // esconde o campo
                cartao_container.setVisibility(View.GONE);
            }
        }


        // NEPOS option: stores the NEPOS card code of the client
        if(optionId == activity.getResources().getInteger(R.integer.pagamento_nepos))
        {
            final SharedPreferences sharedPreferencesCliente = activity.getApplicationContext().getSharedPreferences("cliente", Context.MODE_PRIVATE);
            JSONObject jsonCliente;
            try {jsonCliente = new JSONObject(sharedPreferencesCliente.getString("cliente_objeto", ""));} catch (JSONException e) {jsonCliente = new JSONObject();}
            String cartao;
            // The code falls back to an empty string when "identidade_nepos" or its "codigo" is
            // null or missing, when "codigo" is blank, or when any lookup throws JSONException.
            try {cartao = (jsonCliente.isNull("identidade_nepos") || jsonCliente.getJSONObject("identidade_nepos").isNull("codigo") || jsonCliente.getJSONObject("identidade_nepos").getString("codigo").equalsIgnoreCase("")) ? "" : jsonCliente.getJSONObject("identidade_nepos").getString("codigo");}catch(JSONException e){cartao = "";}
            // CardStorage.save is still called when no code exists, and it then receives the empty
            // string.
            CardStorage.save(activity, cartao);

            //se existe o container do cartao
            View cartao_container = activity.findViewById(R.id.informacao_numero_cartao_container);
            if(cartao_container != null)
            {   // esconde o campo
                cartao_container.setVisibility(View.GONE);
            }
        }
    }
}

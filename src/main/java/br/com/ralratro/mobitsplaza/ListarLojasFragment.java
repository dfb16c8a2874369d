/*
 * Reads the host activity's store cache, keeps the stores whose name contains the search text,
 * sorts them, and shows each with its name above its segment and floor. The host must be a
 * ListarLojasActivity, since carregar casts to it for lojaDatabase. lojas is both the adapter's
 * list and what onListItemClick indexes, so row positions map straight onto stores.
 */
package br.com.ralratro.mobitsplaza;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;
import br.com.ralratro.mobitsplaza.exceptions.ErroAoListarEntidadesException;

import database.LojaDatabase;

import org.json.JSONException;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import model.Loja;

/**
 * The cached stores of one area (arguments "area" and "alimentacao"), in the order given by
 * "ordenacao" (alphabetical, floor or segment) and filtered by the "busca" text. A tap opens the
 * store.
 */
public class ListarLojasFragment extends RalratroPlazaListFragment {

    /**
     * Final and filled in place, so the adapter, which holds this same list, and the click handler
     * always agree.
     */
    private final List<Loja> lojas = new ArrayList<Loja>();

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = requireArguments();
        // Cleared first because onViewCreated runs again when the view is recreated, and the
        // stores would otherwise be added twice.
        lojas.clear();
        lojas.addAll(carregar(args.getString("area"), args.getBoolean("alimentacao"), args.getString("busca")));
        // Sorted before the adapter is set, so the first drawing is already in order.
        lojas.sort(ordem(args.getInt("ordenacao")));
        setListAdapter(new ArrayAdapter<Loja>(requireContext(), android.R.layout.simple_list_item_2, android.R.id.text1, lojas) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                // super inflates or reuses the two-line row. Both texts are then overwritten,
                // since the adapter itself would put Loja's toString in text1.
                View row = super.getView(position, convertView, parent);
                Loja loja = getItem(position);
                ((TextView) row.findViewById(android.R.id.text1)).setText(loja.nome);
                // For the second line, segment "Moda" and floor "Piso 2" give "Moda - Piso 2". An
                // empty segment shows the floor alone, and an empty floor shows the segment alone.
                String piso = loja.getPiso();
                ((TextView) row.findViewById(android.R.id.text2)).setText(
                        loja.segmento.isEmpty() ? piso : piso.isEmpty() ? loja.segmento : loja.segmento + " - " + piso);
                return row;
            }
        });
    }

    /**
     * Reads every cached store of the area and keeps those whose lowercased name contains the
     * trimmed, lowercased search. A null search becomes "", which every name contains, so nothing
     * is dropped; a search of " Azul " keeps "Loja Azul". The cursor closes on every path. A read
     * or JSON error is only logged, and the stores read before it are still returned.
     */
    private List<Loja> carregar(String area, boolean alimentacao, String busca) {
        List<Loja> lista = new ArrayList<Loja>();
        LojaDatabase banco = ((ListarLojasActivity) requireActivity()).lojaDatabase;
        String termo = busca == null ? "" : busca.trim().toLowerCase(Locale.getDefault());
        try (Cursor cursor = banco.consultarLojas(area, alimentacao)) {
            int coluna = cursor.getColumnIndexOrThrow("json");
            while (cursor.moveToNext()) {
                Loja loja = LojaDatabase.lerLoja(cursor, coluna);
                if (loja.nome.toLowerCase(Locale.getDefault()).contains(termo)) {
                    lista.add(loja);
                }
            }
        } catch (ErroAoListarEntidadesException | JSONException e) {
            e.printStackTrace();
        }
        return lista;
    }

    /**
     * Builds the comparator for the chosen ordering, using a pt-BR Collator so accented names sort
     * beside their plain letters rather than after "z". The floor and segment orderings break ties
     * by name. Any value matching neither the alphabetical nor the floor setting falls to segment
     * order.
     */
    private Comparator<Loja> ordem(int ordenacao) {
        Collator collator = Collator.getInstance(new Locale("pt", "BR"));
        Comparator<Loja> porNome = (a, b) -> collator.compare(a.nome, b.nome);
        if (ordenacao == getResources().getInteger(R.integer.tipo_ordenacao_alfabetica)) {
            return porNome;
        } else if (ordenacao == getResources().getInteger(R.integer.tipo_ordenacao_piso)) {
            return ((Comparator<Loja>) (a, b) -> collator.compare(a.getPiso(), b.getPiso())).thenComparing(porNome);
        }
        return ((Comparator<Loja>) (a, b) -> collator.compare(a.segmento, b.segmento)).thenComparing(porNome);
    }

    @Override
    public void onListItemClick(@NonNull ListView l, @NonNull View v, int position, long id) {
        Intent intent = new Intent(requireContext(), RalratroPlazaApplication.registry.resolve(LojaActivity.class).getClass());
        // The position indexes lojas, the same list the adapter draws, and is also passed on as
        // "posicao".
        intent.putExtra("loja", lojas.get(position));
        intent.putExtra("posicao", position);
        startActivity(intent);
    }
}

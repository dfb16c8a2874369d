/*
 * Shows the coupon passed in its arguments and wires three buttons to CupomClickListener, each
 * with its own code. Issuing is left to the host through the ActionMarker it was attached to.
 * Picasso loads the image asynchronously from the base address plus the coupon's image path. When
 * there is no image, the progress bar is hidden at once.
 */
package br.com.ralratro.mobitsplaza;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import com.squareup.picasso.Picasso;

import model.Cupom;

/**
 * A coupon (argument "cupom"): its image and text, the button that issues it, its link and the
 * way back to all coupons.
 */
public class VerCupomFragment extends RalratroPlazaFragment {

    public Cupom cupom;
    public ActionMarker listener;
    public ImageView imagemCupom;
    public ProgressBar progressBar;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement ActionMarker, as VerCupomActivity does; any other host fails
        // here with ClassCastException.
        listener = (ActionMarker) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ver_cupom_frag, container, false);
        // requireArguments throws if no arguments were set. The coupon is read again each time the
        // view is created.
        cupom = requireArguments().getParcelable("cupom");
        imagemCupom = view.findViewById(R.id.cupom_imagem);
        progressBar = view.findViewById(R.id.cupom_progresso);
        ((TextView) view.findViewById(R.id.cupom_nome)).setText(cupom.nome);
        ((TextView) view.findViewById(R.id.cupom_descricao)).setText(cupom.descricao);
        if (!TextUtils.isEmpty(cupom.imagem)) {
            Picasso.get().load(RalratroPlazaApplication.getBaseUrl() + cupom.imagem).into(imagemCupom, new CallbackDispatcher(0, this));
        } else {
            // With no image, no load will report back, so the spinner is hidden here.
            progressBar.setVisibility(View.GONE);
        }
        view.findViewById(R.id.cupom_bt_emitir).setOnClickListener(new CupomClickListener(this, 0));
        view.findViewById(R.id.cupom_bt_todos).setOnClickListener(new CupomClickListener(this, 1));
        // The link button is made visible and given a listener only when the coupon has a URL;
        // otherwise the layout's own visibility stands.
        if (!TextUtils.isEmpty(cupom.url)) {
            View link = view.findViewById(R.id.cupom_bt_link);
            link.setVisibility(View.VISIBLE);
            link.setOnClickListener(new CupomClickListener(this, 2));
        }
        return view;
    }

    public final void irParaTodosOsCupons() {
        Intent intent = new Intent(requireContext(), RalratroPlazaApplication.registry.resolve(ListarCuponsActivity.class).getClass());
        // CLEAR_TOP with SINGLE_TOP reuses a coupon list already in the task and removes the
        // screens above it, instead of stacking a new list. This screen then finishes.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        requireActivity().finish();
    }
}

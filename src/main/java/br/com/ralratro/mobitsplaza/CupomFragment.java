/*
 * Builds the issued-coupon view from the "cupom" argument. The name and code appear as text, and
 * the code image is loaded from the backend by coupon id, with CallbackDispatcher kind 1 given as
 * the Picasso callback. The redeem and cancel buttons call the host CupomActivity's alterarCupom
 * with modes 2 and 0, so this fragment works only inside CupomActivity. The parking button is
 * shown only when the coupon carries a parking Coupon, and it is wired through ActionClickListener
 * kind 5.
 */
package br.com.ralratro.mobitsplaza;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import com.squareup.picasso.Picasso;

import app.zenvanex.ActionClickListener;

import model.Cupom;

/**
 * An issued coupon (argument "cupom"): its code as an image to show at the store, and the
 * buttons to redeem it, to cancel its reservation and to pay parking with it.
 */
public class CupomFragment extends RalratroPlazaFragment {

    public Cupom cupom;
    public ImageView qrCodeCupom;
    public ProgressBar progressBarQrcode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cupom_frag, container, false);
        cupom = requireArguments().getParcelable("cupom");
        qrCodeCupom = view.findViewById(R.id.cupom_qrcode);
        progressBarQrcode = view.findViewById(R.id.cupom_qrcode_progresso);
        ((TextView) view.findViewById(R.id.cupom_nome)).setText(cupom.nome);
        ((TextView) view.findViewById(R.id.cupom_codigo)).setText(cupom.codigo);
        // Example: for coupon id 42, the image is loaded from getBaseUrl() +
        // "/api/v1/cupons_emitidos/42/codigo.png".
        Picasso.get().load(RalratroPlazaApplication.getBaseUrl() + "/api/v1/cupons_emitidos/" + cupom.id + "/codigo.png")
                .into(qrCodeCupom, new CallbackDispatcher(1, this));
        // The cast throws ClassCastException when the host is any other activity.
        CupomActivity activity = (CupomActivity) requireActivity();
        view.findViewById(R.id.cupom_bt_resgatar).setOnClickListener(v -> activity.alterarCupom(2));
        view.findViewById(R.id.cupom_bt_cancelar_reserva).setOnClickListener(v -> activity.alterarCupom(0));
        // Without a parking coupon, the button keeps the visibility set in the layout.
        if (cupom.getCouponEstacionamento() != null) {
            View estacionamento = view.findViewById(R.id.cupom_bt_estacionamento);
            estacionamento.setVisibility(View.VISIBLE);
            estacionamento.setOnClickListener(new ActionClickListener(5, this));
        }
        return view;
    }

    /**
     * Passes the coupon's parking Coupon to the host. The parking button is made visible only when
     * that value is non-null.
     */
    public final void abrirEstacionamento(View view) {
        ((CupomActivity) requireActivity()).pagarEstacionamento(cupom.getCouponEstacionamento());
    }
}

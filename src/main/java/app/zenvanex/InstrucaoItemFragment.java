/*
 * Shows one instruction page: an image, a title and a description taken from an Instrucao passed
 * in the arguments. Title and description are hidden when they have nothing to show.
 */
package app.zenvanex;

public class InstrucaoItemFragment extends androidx.fragment.app.Fragment {
    public android.widget.ImageView image;
    public model.Instrucao instruction;
    public android.widget.TextView mensagem;
    public android.widget.TextView title;

    @Override
    public final void onCreate(android.os.Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            // When there are no arguments, instruction stays null and onCreateView throws on its
            // first use. The fragment therefore needs an "instrucao" argument, which
            // InstrucoesPagerAdapter.addPage sets for owner type 0.
            this.instruction = (model.Instrucao) getArguments().getParcelable("instrucao");
        }
    }

    @Override
    public final android.view.View onCreateView(android.view.LayoutInflater layoutInflater, android.view.ViewGroup viewGroup, android.os.Bundle bundle) {
        android.view.View view = layoutInflater.inflate(br.com.ralratro.mobitsplaza.argo.dfplaza.R.layout.instrucoes_item, viewGroup, false);
        this.image = (android.widget.ImageView) view.findViewById(br.com.ralratro.mobitsplaza.argo.dfplaza.R.id.instrucao_imagem);
        this.title = (android.widget.TextView) view.findViewById(br.com.ralratro.mobitsplaza.argo.dfplaza.R.id.instrucao_titulo);
        this.mensagem = (android.widget.TextView) view.findViewById(br.com.ralratro.mobitsplaza.argo.dfplaza.R.id.instrucao_descricao);
        // imagem is used directly as a drawable resource id.
        this.image.setImageResource(this.instruction.imagem);
        // titulo is a string resource id. 0 is checked first because getString cannot resolve it,
        // and a resource that resolves to empty text also hides the title.
        if (this.instruction.titulo == 0 || getString(this.instruction.titulo).isEmpty()) {
            this.title.setVisibility(android.view.View.GONE);
        } else {
            this.title.setText(this.instruction.titulo);
        }
        // descricao is plain text rather than a resource id, so it is checked as a string and
        // shown as is.
        if (this.instruction.descricao.isEmpty()) {
            this.mensagem.setVisibility(android.view.View.GONE);
        } else {
            this.mensagem.setText(this.instruction.descricao);
        }
        return view;
    }
}

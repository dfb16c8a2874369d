/*
 * Handles the two controls of the sign-up screen: action 0 ties the register button's enabled
 * state to the terms checkbox, and any other action opens the terms page. The terms page address
 * is base_url followed by the terms document path, passed with VERTERMO set to true.
 */
package app.zenvanex;

public final class CadastroClickListener implements android.view.View.OnClickListener {
    public final int action;
    public final br.com.ralratro.zenvanex.CadastroActivity activity;

    @Override
    public final void onClick(android.view.View view) {
        switch (action) {
            case 0:
                // This runs on each checkbox click, so the button follows the box's new state:
                // checked enables it, unchecked disables it.
                activity.cadastrarButton.setEnabled(activity.termosCheckBox.isChecked());
                return;
            default:
                android.content.Intent intent = new android.content.Intent(activity, (Class<?>) br.com.ralratro.zenvanex.TermoDeUsoActivity.class);
                intent.putExtra("VERTERMO", true);
                intent.putExtra("URL", activity.getString(br.com.ralratro.mobitsplaza.argo.dfplaza.R.string.base_url) + "/docs/termos_conta_shopping.html");
                activity.startActivity(intent);
                return;
        }
    }

    public CadastroClickListener(br.com.ralratro.zenvanex.CadastroActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
}

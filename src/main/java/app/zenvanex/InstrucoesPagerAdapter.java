/*
 * Holds the fragments for an instruction pager whose pages are added one at a time by addPage. For
 * owner type 0 each page is an InstrucaoItemFragment, and for type 1 it is a fragment resolved
 * from the application's registry. In both cases the page gets the owner's instruction at the
 * given index as a Parcelable argument. getCount and getItem read only the list that addPage
 * fills, so the pager shows nothing until addPage has run.
 */
package app.zenvanex;

/**
 * Serves instruction pages for two activities. ownerType records which constructor ran and
 * decides which owner type addPage casts to.
 */
public final class InstrucoesPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
    /**
     * Filled only by addPage, in call order. getItem(i) returns the i-th added fragment, which
     * matches instruction i only when addPage was called with 0, 1, 2 and so on in order.
     */
    public final java.util.ArrayList pages;
    public final int ownerType;
    public final androidx.appcompat.app.AppCompatActivity owner;

    @Override
    public final int getCount() {
        // Both owner types count pages the same way.
        switch (ownerType) {
            case 0:
                return this.pages.size();
            default:
                return this.pages.size();
        }
    }

    @Override
    public final androidx.fragment.app.Fragment getItem(int i) {
        // An index outside the added pages makes ArrayList.get throw IndexOutOfBoundsException.
        return (androidx.fragment.app.Fragment) this.pages.get(i);
    }

    public final void addPage(int i) {
        switch (ownerType) {
            case 0:
                androidx.fragment.app.Fragment instrucaoItemFragment = new app.zenvanex.InstrucaoItemFragment();
                android.os.Bundle bundle = new android.os.Bundle();
                // The "instrucao" key matches what InstrucaoItemFragment.onCreate reads. The
                // owner's element must be Parcelable, or this cast throws.
                bundle.putParcelable("instrucao", (android.os.Parcelable) ((br.com.ralratro.zenvanex.InstrucoesActivity) this.owner).instrucoes.get(i));
                instrucaoItemFragment.setArguments(bundle);
                this.pages.add(instrucaoItemFragment);
                return;
            default:
                // The fragment comes from the application's registry instead of a constructor, and
                // its argument uses the key constant from InstrucoesFragment.
                androidx.fragment.app.Fragment instrucoesFragment = br.com.ralratro.mobitsplaza.RalratroPlazaApplication.registry.resolve(br.com.ralratro.mobitsplaza.InstrucoesFragment.class);
                android.os.Bundle instrucoesArguments = new android.os.Bundle();
                instrucoesArguments.putParcelable(br.com.ralratro.mobitsplaza.InstrucoesFragment.INSTRUCAO, (android.os.Parcelable) ((br.com.ralratro.mobitsplaza.InstrucoesActivity) this.owner).instrucoes.get(i));
                instrucoesFragment.setArguments(instrucoesArguments);
                this.pages.add(instrucoesFragment);
                return;
        }
    }

    public InstrucoesPagerAdapter(br.com.ralratro.zenvanex.InstrucoesActivity instrucoesActivity, androidx.fragment.app.FragmentManager manager) {
        super(manager);
        // 0 marks the zenvanex owner; the other constructor uses 1 for the mobitsplaza owner.
        this.ownerType = 0;
        this.owner = instrucoesActivity;
        this.pages = new java.util.ArrayList();
    }

    public InstrucoesPagerAdapter(br.com.ralratro.mobitsplaza.InstrucoesActivity instrucoesActivity, androidx.fragment.app.FragmentManager manager) {
        super(manager);
        this.ownerType = 1;
        this.owner = instrucoesActivity;
        this.pages = new java.util.ArrayList();
    }
}

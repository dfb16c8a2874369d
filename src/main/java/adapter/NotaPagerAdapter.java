/*
 * Feeds a pager with one new NotaFragment per position. Each fragment gets its note from the
 * shared list as a Parcelable argument. Because the adapter is a FragmentStatePagerAdapter, pages
 * that are far away may be destroyed, and getItem builds them again when needed.
 */
package adapter;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.zenvanex.NotaFragment;

import java.util.ArrayList;

/**
 * One NotaFragment page per note, which gets its note as "EXTRA".
 */
public class NotaPagerAdapter extends FragmentStatePagerAdapter {

    public final ArrayList notas;
    public final int position;

    public NotaPagerAdapter(FragmentManager manager, ArrayList notas, int position) {
        // With this behaviour, only the page on screen reaches RESUMED; the others stop at
        // STARTED.
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.notas = notas;
        this.position = position;
    }

    @Override
    public Fragment getItem(int i) {
        NotaFragment fragment = new NotaFragment();
        Bundle args = new Bundle();
        // Every entry of notas must be Parcelable, or this cast throws.
        args.putParcelable("EXTRA", (Parcelable) notas.get(i));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return notas.size();
    }
}

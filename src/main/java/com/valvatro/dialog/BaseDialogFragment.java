/*
 * Shows a dialog fragment through its own transaction, with an open animation, a back-stack entry
 * and a commit that tolerates state loss.
 */
package com.valvatro.dialog;

import android.app.FragmentManager;
import android.app.FragmentTransaction;

public class BaseDialogFragment extends android.app.DialogFragment {

    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.add(this, tag).addToBackStack(null);
        ft.commitAllowingStateLoss();
    }
}

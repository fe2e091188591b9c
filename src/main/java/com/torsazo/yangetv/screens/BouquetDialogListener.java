/*
 * Click handler for an AlertDialog button that either resumes the saved channel or opens the
 * categories screen. The choice is made by comparing the fragment's bouquetId with
 * subscribedBouquetId, both read at click time. It closes the AlertDialog passed to its
 * constructor, not the DialogInterface given to onClick.
 */
package com.torsazo.yangetv.screens;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;

import com.torsazo.yangetv.R;
import com.torsazo.yangetv.utils.ChannelHelper;

class BouquetDialogListener implements DialogInterface.OnClickListener {
    final SubscriptionFragment owner;

    final AlertDialog dialog;

    BouquetDialogListener(SubscriptionFragment f, AlertDialog d) {
        owner = f;
        dialog = d;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {

        FragmentManager fragmentManager = owner.getActivity().getSupportFragmentManager();
        // subscribedBouquetId comes from the "bouquet" field of the subscription reply. A match saves and
        // loads the channel; any other value pushes CategoriesFragment instead.
        if (owner.bouquetId == owner.subscribedBouquetId) {
            // The channel id and name go into the session before loadChannel is called.
            owner.session.saveChannel(owner.savedChannelId, owner.savedChannelName);
            ChannelHelper.loadChannel(owner.getActivity(), fragmentManager);
        } else {
            CategoriesFragment categories = new CategoriesFragment();
            fragmentManager.beginTransaction().replace(R.id.frame_container, categories).addToBackStack(null).commit();
        }
        dialog.dismiss();
    }
}

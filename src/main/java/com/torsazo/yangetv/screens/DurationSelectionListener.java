package com.torsazo.yangetv.screens;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

/**
 * Reads the lists of the bouquet stored in selectedBouquetIndex, so a bouquet must be selected before a
 * duration.
 */
class DurationSelectionListener implements AdapterView.OnItemSelectedListener {
    final SubscriptionFragment owner;

    DurationSelectionListener(SubscriptionFragment f) {
        owner = f;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View arg1, int pos, long arg3) {
        ArrayList<String> durationAmounts = (ArrayList<String>) owner.durationValuesByBouquet.get(owner.selectedBouquetIndex);
        // subscriptionType comes from durationValuesByBouquet (duration values) and amount from
        // durationsByBouquet (duration keys), both at the same position.
        owner.subscriptionType = durationAmounts.get(pos);
        owner.amount = (String) ((ArrayList) owner.durationsByBouquet.get(owner.selectedBouquetIndex)).get(pos);
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }
}

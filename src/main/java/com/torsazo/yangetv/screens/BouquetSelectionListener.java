/*
 * Spinner listener that copies the chosen bouquet's id, name and position into the fragment and
 * refills the durations for that bouquet.
 */
package com.torsazo.yangetv.screens;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class BouquetSelectionListener implements AdapterView.OnItemSelectedListener {
    final SubscriptionFragment owner;

    BouquetSelectionListener(SubscriptionFragment f) {
        owner = f;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View arg1, int pos, long arg3) {
        // BouquetsResponseListener fills bouquetIds, bouquetNameList and durationsByBouquet in the
        // same loop, so one spinner position indexes all three.
        owner.chosenBouquetId = (Integer) owner.bouquetIds.get(pos);
        owner.bouquetName = (String) owner.bouquetNameList.get(pos);
        // DurationSelectionListener uses selectedBouquetIndex to find this bouquet's duration lists.
        owner.selectedBouquetIndex = pos;
        ArrayList<String> durationUnits = (ArrayList<String>) owner.durationsByBouquet.get(pos);
        owner.populateDurations(durationUnits);
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }
}

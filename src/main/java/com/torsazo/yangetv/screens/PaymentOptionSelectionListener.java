package com.torsazo.yangetv.screens;

import android.view.View;
import android.widget.AdapterView;

/**
 * Copies the chosen payment option and toggles the number field depending on whether it is an
 * airtime option.
 */
class PaymentOptionSelectionListener implements AdapterView.OnItemSelectedListener {
    final SubscriptionFragment owner;

    PaymentOptionSelectionListener(SubscriptionFragment f) {
        owner = f;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View arg1, int pos, long arg3) {
        // The key comes from paymentKeyList and the name from paymentNameList, both at the same
        // position.
        owner.paymentOption = (String) owner.paymentKeyList.get(pos);
        owner.paymentMethod = (String) owner.paymentNameList.get(pos);
        // case-insensitive check for an airtime payment option
        if (owner.paymentOption.matches("(?i:.*airtime.*)")) {
            // Airtime options make the number field non-focusable.
            owner.numberField.setFocusable(false);
        } else {
            // Making the field focusable in touch mode also makes it focusable again, undoing the
            // airtime branch.
            owner.numberField.setFocusableInTouchMode(true);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }
}

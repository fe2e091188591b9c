package com.torsazo.yangetv;

import android.view.View;
import android.widget.AdapterView;

class BouquetItemClickListener implements AdapterView.OnItemClickListener {
	final MainActivity mainActivity;
	
	BouquetItemClickListener(MainActivity mainactivity) {
        mainActivity = mainactivity;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {     	
		// The list position indexes the parallel arrays filled by BouquetsResponseListener, so the
		// list and the arrays must stay aligned.
		int bouquetId = mainActivity.drawerBouquetIds[i];
		String bouquetTitle = mainActivity.navMenuTitles[i];
		Boolean bouquetStatus = mainActivity.drawerBouquetFree[i];
		
    	// Save the selected bouquet info
		mainActivity.session.saveBouquet(bouquetId, bouquetTitle, bouquetStatus);
    	
        // Set the title of the activity to this bouquet title
		mainActivity.setTitle(bouquetTitle);
		
		// Fetch either FREE or PAID Channel contents
		if(bouquetStatus)
        	mainActivity.displayView(1);
        else
        	mainActivity.displayView(0);
    }
}

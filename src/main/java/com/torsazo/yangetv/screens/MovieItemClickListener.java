/*
 * Responds to a tap on a movie row by recording its id as selectedMovieId and, when a network is
 * available, calling loadMovies; MovieRequest reads that id when Volley builds the request body.
 */
package com.torsazo.yangetv.screens;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import java.util.ArrayList;

class MovieItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    MovieItemClickListener(BouquetResponseListener fragment, ArrayList list) {

        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        fragment.fragment.selectedMovieId = (int) list.get(position);
        if (fragment.fragment.connectionDetector.isNetworkAvailable()) {
            fragment.fragment.loadMovies();
        } else {
            // An offline tap keeps the newly stored id but sends nothing.
            Toast.makeText(fragment.fragment.getActivity(), "Check Your Internet Connection", Toast.LENGTH_LONG).show();
        }


    }

    final ArrayList list;

    final BouquetResponseListener fragment;

}

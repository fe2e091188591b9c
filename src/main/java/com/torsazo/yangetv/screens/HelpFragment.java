/*
 * Shows a fixed help menu of About, FAQs and Contact Us in the settings layout. onCreate turns the
 * names into CategoryItem objects before onCreateView hands that list to CategoryListAdapter, so
 * onCreate must run first. Row taps go to MenuClickListener; the fragment's own onItemClick is not
 * registered here and does nothing.
 */
package com.torsazo.yangetv.screens;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torsazo.yangetv.R;

import java.util.ArrayList;

public class HelpFragment
        extends Fragment
        implements AdapterView.OnItemClickListener {

    /**
     * Array order fixes the row positions: About is 0, FAQs 1 and Contact Us 2.
     */
    private String menuItems[] = {"About", "FAQs","Contact Us"};
    private ArrayList items;

    android.support.v4.app.FragmentManager fragmentManager;
    com.torsazo.yangetv.helper.SessionManager prefHelper;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.settings, container, false);
        ListView list = (ListView) view.findViewById(R.id.settings_list);
        com.torsazo.yangetv.adapter.CategoryListAdapter cotListAdapter = new com.torsazo.yangetv.adapter.CategoryListAdapter(getActivity(),
                R.layout.settings, items);

        list.setAdapter(cotListAdapter);

        list.setOnItemClickListener(new MenuClickListener(this));

        return view;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        prefHelper = new com.torsazo.yangetv.helper.SessionManager(this.getActivity());
        // The activity title is set to "Help" when the fragment is created, not when its view is.
        getActivity().setTitle("Help");

        items = new ArrayList();

        for (int i = 0; i < menuItems.length; i++) {
            items.add(new com.torsazo.yangetv.model.CategoryItem(menuItems[i]));
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {

    }
}

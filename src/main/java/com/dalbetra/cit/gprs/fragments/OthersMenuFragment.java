/*
 * Builds a two-column menu from the logged-in profile's features, keeping only codes that
 * MenuConstants knows and that belong to its OTHERS group. onCreateView filters AppController's
 * features in order and passes them to generateMenu. generateMenu makes one row per consecutive
 * pair of entries. Each cell starts the Intent that MenuConstants returns for its code.
 */
package com.dalbetra.cit.gprs.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalbetra.cit.R;
import com.dalbetra.cit.gprs.Menu.MenuConstants;
import com.dalbetra.cit.gprs.core.AppController;
import com.dalbetra.cit.gprs.customview.CustomFontTextView;
import com.dalbetra.cit.gprs.model.CodeValue;
import com.dalbetra.cit.gprs.model.ProfileFeature;

import java.util.ArrayList;

public class OthersMenuFragment extends Fragment {

    /**
     * Row holder assigned in onCreateView; generateMenu appends to it, so it must be set before
     * that call.
     */
    LinearLayout menuContainer;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.others_menu_fragment, container, false);
        menuContainer = (LinearLayout) view.findViewById(R.id.menu_container);

        ArrayList<CodeValue> otherMenuItems = new ArrayList<>();
        for (ProfileFeature feature : AppController.getInstance().getProfileFeatures()) {
            // Both tests must pass: the code must be known to MenuConstants and listed in OTHERS.
            // An empty result gives a screen with no rows.
            if (MenuConstants.exists(feature.getCode())) {
                CodeValue codeValue = new CodeValue(feature.getCode(), feature.getName());
                if (MenuConstants.OTHERS.contains(feature.getCode())) {
                    otherMenuItems.add(codeValue);
                }
            }
        }

        generateMenu(otherMenuItems);

        return view;
    }

    /**
     * No arguments are stored; the menu content comes from AppController when the view is created.
     */
    public static OthersMenuFragment newInstance() {

        OthersMenuFragment fragment = new OthersMenuFragment();
        return fragment;
    }

    private void generateMenu(ArrayList<CodeValue> menuItems) {

        LayoutInflater inflater = LayoutInflater.from(getContext());

        // Each row consumes two entries. With 3 items, rows start at i=0 and i=2, and an empty
        // list adds nothing.
        for (int i = 0; i < menuItems.size(); i+=2) {
            // Final so the anonymous click listener can capture this row's left entry.
            final CodeValue codeValue = menuItems.get(i);
            View view = inflater.inflate(R.layout.dash_menu_item, null);

            ImageView imgIcon1 = (ImageView) view.findViewById(R.id.imgIcon1);
            ImageView imgIcon2 = (ImageView) view.findViewById(R.id.imgIcon2);
            CustomFontTextView txtTitle1 = (CustomFontTextView) view.findViewById(R.id.txtTitle1);
            CustomFontTextView txtTitle2= (CustomFontTextView) view.findViewById(R.id.txtTitle2);

            txtTitle1.setText(codeValue.getName());
            imgIcon1.setImageResource(MenuConstants.getIcon(codeValue.getCode()));
            view.findViewById(R.id.dash_menu_1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = MenuConstants.getIntent(getContext(), codeValue.getCode());
                    startActivity(intent);
                }
            });

            // Index of the right-hand entry. With 3 items, the row at i=2 gets 3, which is not
            // below the size, so the right cell is hidden with GONE and takes no space.
            int valueForCheck=i+1;

            if(valueForCheck<menuItems.size()) {
                final CodeValue codeValue2 = menuItems.get(valueForCheck);
                txtTitle2.setText(codeValue2.getName());
                imgIcon2.setImageResource(MenuConstants.getIcon(codeValue2.getCode()));
                view.findViewById(R.id.dash_menu_2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = MenuConstants.getIntent(getContext(), codeValue2.getCode());
                        startActivity(intent);
                    }
                });
            } else {
                view.findViewById(R.id.dash_menu_2).setVisibility(View.GONE);
            }

            // Rows are appended in list order beneath any added earlier.
            menuContainer.addView(view);
        }
    }
}

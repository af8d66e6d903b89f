/*
 * Builds a two-column menu from the logged-in profile's features. It keeps only codes that
 * MenuConstants recognises and that belong to its CIT_FUND group. onCreateView turns
 * AppController's feature list, in its original order, into CodeValue pairs and hands them to
 * generateMenu. generateMenu appends one row view per pair of entries. Tapping a cell asks
 * MenuConstants for an Intent for that cell's code and starts it.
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

public class CitFundMenuFragment extends Fragment {

    /**
     * Vertical holder that the rows are appended to. It is assigned in onCreateView before
     * generateMenu runs, and generateMenu needs it.
     */
    LinearLayout menuContainer;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.others_menu_fragment, container, false);
        menuContainer = (LinearLayout) view.findViewById(R.id.menu_container);

        ArrayList<CodeValue> citFundMenus = new ArrayList<>();
        for (ProfileFeature feature : AppController.getInstance().getProfileFeatures()) {
            // A feature is listed only if its code is known and is in CIT_FUND. Every other
            // feature is dropped, so a profile with no matching codes leaves the container empty.
            if (MenuConstants.exists(feature.getCode())) {
                CodeValue codeValue = new CodeValue(feature.getCode(), feature.getName());
                if (MenuConstants.CIT_FUND.contains(feature.getCode())) {
                    citFundMenus.add(codeValue);
                }
            }
        }

        generateMenu(citFundMenus);

        return view;
    }

    /**
     * Takes no arguments, because the menu is rebuilt from AppController each time the view is
     * created.
     */
    public static CitFundMenuFragment newInstance() {

        CitFundMenuFragment fragment = new CitFundMenuFragment();
        return fragment;
    }

    private void generateMenu(ArrayList<CodeValue> menuItems) {

        LayoutInflater inflater = LayoutInflater.from(getContext());

        // Round up to an even count; each row holds two menu entries
        int length=0;
        if(menuItems.size()%2==0) {
            length = menuItems.size();}
        else{
            length=menuItems.size()+1;
        }
        // i steps over even indices only. With 5 items, length is 6 and rows start at 0, 2 and 4,
        // so the left cell reads at most index size-1. An empty list gives length 0 and no rows.
        for (int i = 0; i < length; i+=2) {
            // Declared final so the click listener below can capture this row's entry.
            final CodeValue codeValue = menuItems.get(i);
            // Inflated with no parent. It is attached to menuContainer by addView at the end of
            // this iteration.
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

            // Index of the right-hand cell. With 5 items, the row at i=4 gives 5, which equals the
            // size, so the inner else hides the right cell instead of reading past the list.
            int valueForCheck=i+1;

            if(valueForCheck<=menuItems.size()) {
                if (valueForCheck < menuItems.size()) {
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

                    // GONE rather than INVISIBLE, so the empty right half takes no space in the
                    // row.
                    view.findViewById(R.id.dash_menu_2).setVisibility(View.GONE);
                }
            }
            else {
                view.findViewById(R.id.dash_menu_2).setVisibility(View.GONE);
            }

            // Rows are added in list order, so the menu follows the order of the profile features.
            menuContainer.addView(view);
        }
    }
}

/*
 * Shows a dialog listing the contacts held by AppController, each row giving a label and that
 * contact's first number, and places a phone call to the first number of a tapped contact.
 * showContactDialog builds the dialog and fills its list through the inner ContactAdapter. It
 * keeps the created dialog in a field so the item-click handler can dismiss it once the call has
 * started. makeCall checks for telephony support before it fires the call intent.
 */
package com.dalbetra.cit.gprs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dalbetra.cit.R;
import com.dalbetra.cit.gprs.core.AppController;
import com.dalbetra.cit.gprs.customview.CustomFontTextView;
import com.dalbetra.cit.gprs.model.ContactModel;
import com.dalbetra.cit.gprs.util.ToastUtil;

import java.util.List;

public class ContactDialog {
    /**
     * Set only at the end of showContactDialog. The click listener reads it later, which works
     * because a tap can only arrive after the dialog has been created and shown.
     */
    private AlertDialog alertDialog;

    public void showContactDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The cast means the context passed in must be an Activity; any other Context fails here
        // with a ClassCastException.
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        View titleView = inflater.inflate(R.layout.contact_title, null);
        View contactView = inflater.inflate(R.layout.contact_layout, null);
        builder.setCustomTitle(titleView);
        builder.setView(contactView);
        // The contact layout must hold a ListView with the platform list id, or this lookup
        // returns null and setAdapter fails.
        ListView contactListView = (ListView) contactView.findViewById(android.R.id.list);
        final List<ContactModel> contactList = AppController.getInstance().getContactList();
        contactListView.setAdapter(new ContactAdapter(context, contactList));
        contactListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ContactModel contactModel = (ContactModel) adapterView.getAdapter().getItem(i);
                // A contact with no numbers leaves the dialog open and only shows a toast.
                // Otherwise the first number is dialled, which is the same number its row
                // displays.
                if (!contactModel.getContactList().isEmpty()) {
                    makeCall(view.getContext(), contactModel.getContactList().get(0));
                    alertDialog.dismiss();
                } else {
                    ToastUtil.showInfo(context, "No Contact Number Found.");
                }
            }
        });

        alertDialog = builder.create();
        alertDialog.show();
    }

    private void makeCall(Context context, String number) {
        // Devices without telephony get a toast instead of the call intent. ACTION_CALL dials at
        // once without a confirmation screen, so startActivity needs the call-phone permission to
        // succeed.
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            // The number is appended to the tel: scheme unchanged, so 01-4000000 becomes
            // tel:01-4000000.
            callIntent.setData(Uri.parse("tel:" + number));
            context.startActivity(callIntent);
        } else {
            ToastUtil.showInfo(context, "Call feature not supported.");
        }
    }

    /**
     * Adapter over the shared contact list. It keeps the list reference it was given, so the row
     * count follows that list's size each time the ListView asks.
     */
    class ContactAdapter extends BaseAdapter {

        private Context context;
        private List<ContactModel> data;

        public ContactAdapter(Context context, List<ContactModel> data) {
            this.context = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public ContactModel getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id, because BaseAdapter declares no stable ids.
            return position;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Recycled rows are reused, so every view below, the background included, is set on
            // each call to clear content left from an earlier position.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.contact_header_item, viewGroup, false);
            }
            LinearLayout llContact = (LinearLayout) view.findViewById(R.id.llContact);
            CustomFontTextView tvTitle = (CustomFontTextView) view.findViewById(R.id.tvTitle);
            CustomFontTextView tvContact = (CustomFontTextView) view.findViewById(R.id.tvContact);
            final ContactModel contactModel = data.get(i);
            tvTitle.setText(contactModel.getLabel());
            if (contactModel.getContactList().isEmpty()) {
                tvContact.setText("Ph: N/A");
            } else {
                tvContact.setText("Ph: " + contactModel.getContactList().get(0));
            }
            // Alternates backgrounds: rows 0, 2 and 4 get the contact block colour, and rows 1, 3
            // and 5 get white.
            if (i % 2 == 0) {
                llContact.setBackgroundResource(R.color.contact_block_color);
            } else {
                llContact.setBackgroundResource(R.color.white);
            }
            return view;
        }
    }
}

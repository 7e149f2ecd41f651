package com.renlania.hindishayari;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows each User of a feed page in the row layout: its content, who added it and when.
 */
public class UserAdapter extends ArrayAdapter<User> {
    int layoutResourceId;

    public UserAdapter(Context context, int layoutResourceId, ArrayList<User> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);
        }
        User user = getItem(position);
        ((TextView) row.findViewById(R.id.row_content)).setText(user.content);
        ((TextView) row.findViewById(R.id.row_added_by)).setText(user.added_by);
        ((TextView) row.findViewById(R.id.row_added_on)).setText(user.addedOn);
        return row;
    }
}

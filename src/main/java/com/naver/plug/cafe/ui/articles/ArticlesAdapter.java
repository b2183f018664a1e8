/*
 * List adapter for community items (cafe articles, lounge posts) as JSON objects; each row shows
 * the item's title.
 */
package com.naver.plug.cafe.ui.articles;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import org.json.JSONObject;

public class ArticlesAdapter extends ArrayAdapter<JSONObject> {
    public enum SORT_BY { NEWEST, ACC }

    public ArticlesAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).optString("title"));
        return view;
    }
}

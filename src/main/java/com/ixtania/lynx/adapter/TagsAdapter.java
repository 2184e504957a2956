/*
 * Lays out tags in rows of three in a list. Each row reuses a ViewHolder kept in the row view's
 * tag. Each TextView stores its tag title as its own view tag. A click reads that title back and
 * starts a search in the hosting BaseNewsActivity.
 */
package com.ixtania.lynx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtania.lynx.R;
import com.ixtania.lynx.models.darko.Tag;
import com.ixtania.lynx.templates.base.BaseNewsActivity;

import java.util.List;

public class TagsAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private List<Tag> tags;

    public TagsAdapter(Context context, List<Tag> tags) {
        this.context = context;
        this.tags = tags;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Row n shows tags 3n, 3n+1 and 3n+2. For example, row 1 shows tags 3, 4 and 5.
        Tag tag1 = tags.get(position * 3);
        Tag tag2 = tags.get((position * 3) + 1);
        Tag tag3 = tags.get((position * 3) + 2);

        ViewHolder viewHolder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_tags, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.txtTag1 = (TextView) convertView.findViewById(R.id.txt_tag_1);
            viewHolder.txtTag2 = (TextView) convertView.findViewById(R.id.txt_tag_2);
            viewHolder.txtTag3 = (TextView) convertView.findViewById(R.id.txt_tag_3);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.txtTag1.setText(tag1.getTitle());
        viewHolder.txtTag2.setText(tag2.getTitle());
        viewHolder.txtTag3.setText(tag3.getTitle());

        // The title is kept on the view so the single shared onClick can tell which tag was
        // tapped.
        viewHolder.txtTag1.setTag(tag1.getTitle());
        viewHolder.txtTag2.setTag(tag2.getTitle());
        viewHolder.txtTag3.setTag(tag3.getTitle());

        viewHolder.txtTag1.setOnClickListener(this);
        viewHolder.txtTag2.setOnClickListener(this);
        viewHolder.txtTag3.setOnClickListener(this);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The context must be a BaseNewsActivity for the search call to work.
        String query = (String) v.getTag();
        ((BaseNewsActivity) context).goSearch(query);
    }

    @Override
    public int getCount() {
        // Integer division drops leftover tags. With 7 tags there are 2 rows, and the seventh tag
        // is never shown.
        return tags != null ? tags.size() / 3 : 0; //three tags per row
    }

    @Override
    public Object getItem(int position) {
        // Items are not looked up by position. getView reads the tags list directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    class ViewHolder {
        TextView txtTag1;
        TextView txtTag2;
        TextView txtTag3;
    }
}

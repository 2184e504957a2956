/*
 * Fills list rows with a thumbnail and a title for each video in a Playlist. Inflated rows are
 * reused through a ViewHolder kept in each row's tag. getView reads items by position, and
 * getCount caps how many positions the list asks for, so only the leading playlist items appear.
 * Thumbnails load through Picasso and are cropped to fixed cell dimensions.
 */
package com.ixtania.lynx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.ixtania.lynx.R;
import com.ixtania.lynx.models.youtube.Playlist;
import com.ixtania.lynx.models.youtube.PlaylistItem;
import com.ixtania.lynx.utils.FontManager;

public class YoutubeListAdapter extends BaseAdapter {
    private Context context;
    private Playlist playlist;
    private LayoutInflater inflater;

    public YoutubeListAdapter(Context context, Playlist playlist) {
        this.context = context;
        this.playlist = playlist;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // Positions stay below getCount, which is at most the item count minus one, so this lookup
        // stays in range.
        final PlaylistItem video = playlist.getItems().get(position);

        // Views are inflated and their children cached only when no recycled row is passed in; a
        // recycled row already carries its holder in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_youtube_video, parent, false);
            holder = new ViewHolder();
            holder.linRoot = (LinearLayout) convertView.findViewById(R.id.lin_root);
            holder.imgVideoThumbnail = (ImageView) convertView.findViewById(R.id.img_video_thumbnail);
            holder.txtVideoTitle = (TextView) convertView.findViewById(R.id.txt_video_title);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Loads the medium thumbnail, center-cropped to the width and height given in dimension
        // resources.
        Picasso.with(context)
               .load(video.getSnippet().getThumbnails().getMedium().getUrl())
               .centerCrop()
               .resizeDimen(R.dimen.youtube_image_cell_width, R.dimen.youtube_image_cell_height)
               .into(holder.imgVideoThumbnail);

        holder.txtVideoTitle.setText(video.getSnippet().getTitle());
        // The font is looked up by the key "homeTitle" on every bind, including recycled rows.
        holder.txtVideoTitle.setTypeface(FontManager.get().getFont("homeTitle"));

        return convertView;
    }

    /**
     * At most four rows, and one fewer than the list holds: 10 items give 4, 3 items give 2, an
     * empty list gives 0.
     */
    @Override
    public int getCount() {
        // A null playlist or a null item list counts as empty.
        if (playlist != null && playlist.getItems() != null)
            return Math.max(0, Math.min(4, playlist.getItems().size() - 1));
        else
            return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Holds a row's child views so that binding a recycled row skips the findViewById calls.
     */
    private class ViewHolder {
        LinearLayout linRoot;
        TextView txtVideoTitle;
        ImageView imgVideoThumbnail;
    }
}

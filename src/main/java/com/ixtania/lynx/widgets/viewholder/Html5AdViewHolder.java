/*
 * List row that renders an HTML ad in a WebView by wrapping the ad's content string in a minimal
 * page with no margin or padding and centred content.
 */
package com.ixtania.lynx.widgets.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixtania.lynx.R;
import com.ixtania.lynx.models.ads.NativeAd;

public class Html5AdViewHolder extends RecyclerView.ViewHolder{

    @InjectView(R.id.web_html5_ad)
    WebView webHtml5Ad;

    public Html5AdViewHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
    }

    public void initUI(NativeAd nativeAd) {

        String html = "<html><head><style>body { margin:0; padding:0; text-align:center; }</style></head><body>%@</body></html>";
        // The %@ marker is replaced with the content string as it is, so that string becomes the
        // body's markup.
        html = html.replace("%@", nativeAd.getContentUrl());

        webHtml5Ad.getSettings().setJavaScriptEnabled(true);

        webHtml5Ad.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}

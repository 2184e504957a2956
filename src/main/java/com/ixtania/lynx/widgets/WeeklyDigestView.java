/*
 * Self-inflating panel that holds a title, a text and a subscribe label inside a container. The
 * container field is public, while the text views are reachable only within the package and from
 * subclasses. The constructors inflate the layout and bind the views, and the public two-argument
 * init only stores a context and app in fields.
 */
package com.ixtania.lynx.widgets;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.R;

public class WeeklyDigestView extends RelativeLayout {

    @InjectView(R.id.weekly_digest)
    public RelativeLayout relWeeklyDigest;
    @InjectView(R.id.txt_digest_title)
    protected TextView txtDigestTitle;
    @InjectView(R.id.txt_digest_text)
    protected TextView txtDigestText;
    @InjectView(R.id.txt_subscribe)
    protected TextView txtSubscribe;

    private MyApp app;

    private Context context;
    private FragmentManager fragmentManager;


    public WeeklyDigestView(Context context) { super(context); init(); }

    public WeeklyDigestView(Context context, AttributeSet attrs) { super(context, attrs); init(); }

    public WeeklyDigestView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); init(); }

    /**
     * The layout is inflated into this view first so that ButterKnife.inject can find the bound
     * ids among its children.
     */
    private void init() {
        inflate(getContext(), R.layout.layout_weekly_digest, this);
        ButterKnife.inject(this);
    }

    public void init (Context context, MyApp app) {
        this.context = context;
        this.app = app;
    }
}

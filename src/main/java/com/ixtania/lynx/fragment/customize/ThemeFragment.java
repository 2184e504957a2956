/*
 * Shows the theme tab: one template at a time with its name, an "n of total" index and a preview
 * image, plus arrows to step through the list. The starting position comes from the parent's
 * working MasterData template number. Templates come from the parent when the view is built or
 * later through onThemesReceived. Each step writes the new template number back through
 * updateTemplate, and updateArrows dims and disables an arrow at either end of the list or when no
 * templates are loaded.
 */
package com.ixtania.lynx.fragment.customize;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.ixtania.lynx.R;
import com.ixtania.lynx.activity.BaseActivity;
import com.ixtania.lynx.models.customize.Template;
import com.ixtania.lynx.utils.FontManager;

import java.util.List;

public class ThemeFragment extends Fragment{
    private BaseActivity activity;
    private CustomizeFragment parentFragment;
    @InjectView(R.id.txt_theme_name) TextView txtThemeName;
    @InjectView(R.id.txt_theme_index) TextView txtThemeIndex;
    @InjectView(R.id.img_phone_screen) ImageView imgPhoneScreen;
    @InjectView(R.id.img_arrow_left) ImageView imgArrowLeft;
    @InjectView(R.id.img_arrow_right) ImageView imgArrowRight;

    private List<Template> templates;
    /**
     * Zero-based index into templates; the template number stored in MasterData is this value plus
     * one.
     */
    private int currentTheme;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (BaseActivity)getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_theme, container, false);
        ButterKnife.inject(this, rootView);
        parentFragment = (CustomizeFragment)getParentFragment();
        // For example, a stored template 3 starts at position 2, which is shown as "3 of N".
        currentTheme = parentFragment.getMasterData().getTemplate()-1;
        txtThemeName.setTypeface(FontManager.get().openSansRegular);
        txtThemeIndex.setTypeface(FontManager.get().openSansRegular);
        // Templates the parent has already received are shown at once; otherwise they arrive later
        // through onThemesReceived.
        if(getParentFragment() instanceof CustomizeFragment){
            CustomizeFragment parentFragment = (CustomizeFragment)getParentFragment();
            if(parentFragment.getTemplates() != null){
                templates = parentFragment.getTemplates();
                updateThemes();
            }
        }
        // Runs even without templates, so both arrows start dimmed and disabled until the list
        // arrives.
        updateArrows();
        return rootView;
    }

    @OnClick(R.id.img_arrow_left)
    public void goLeft(){
        // The arrow's disabled state already blocks clicks at position 0, and this check also
        // keeps the index from going below zero.
        if(currentTheme > 0){
            currentTheme--;
            parentFragment.updateTemplate(currentTheme+1);
            updateThemes();
        }
    }

    @OnClick(R.id.img_arrow_right)
    public void goRight(){
        // Null templates means nothing is loaded, so the move is refused; with 4 templates the
        // index stops at 3.
        if(templates != null && currentTheme < templates.size()-1){
            currentTheme++;
            parentFragment.updateTemplate(currentTheme+1);
            updateThemes();
        }
    }

    /**
     * Called by the parent's request callback while this tab is showing. It replaces the list and
     * redraws at the current position.
     */
    public void onThemesReceived(List<Template> templates){
        this.templates = templates;
        updateThemes();
    }

    public void updateThemes(){
        // The upper bound handles a stored template number larger than the list: template 5 with 3
        // templates leaves the views and arrows as they were.
        if(templates != null && templates.size() > 0 && currentTheme < templates.size()){
            txtThemeName.setText(templates.get(currentTheme).getTemplateName());
            txtThemeIndex.setText((currentTheme+1)+" of "+templates.size());
            // Picasso loads the preview image asynchronously into imgPhoneScreen.
            Picasso.with(activity).load(templates.get(currentTheme).getTemplateImage()).into(imgPhoneScreen);
            updateArrows();
        }
    }

    public void updateArrows(){
        if(templates != null && templates.size() != 0){
            // Alpha 0.3 marks a disabled end: at position 0 of 3 only the left arrow is dimmed,
            // and at position 2 only the right one.
            imgArrowLeft.setAlpha(currentTheme == 0 ? 0.3f : 1f);
            imgArrowLeft.setEnabled(currentTheme > 0);
            imgArrowRight.setAlpha(currentTheme == templates.size()-1 ? 0.3f : 1f);
            imgArrowRight.setEnabled(currentTheme < templates.size() - 1);
        }else{
            imgArrowLeft.setAlpha(0.3f);
            imgArrowLeft.setEnabled(false);
            imgArrowRight.setAlpha(0.3f);
            imgArrowRight.setEnabled(false);
        }
    }
}

/*
 * A no-title dialog that lets the user edit a cloned copy of the app's MasterData through child
 * tab fragments and then apply it. onCreate clones the master data and hides the host's Lynx
 * button. onCreateView binds the views, starts an asynchronous template request and opens the
 * theme tab. Child fragments read the copy and the templates through the getters and write changes
 * back through the update methods. Applying hands the copy to MasterDataManager, sets the app's
 * current template and restarts the host activity, and every dismissal shows the Lynx button
 * again.
 */
package com.ixtania.lynx.fragment.customize;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.R;
import com.ixtania.lynx.activity.BaseActivity;
import com.ixtania.lynx.data.SharedPreferencesHelper;
import com.ixtania.lynx.models.customize.Template;
import com.ixtania.lynx.models.darko.Colors;
import com.ixtania.lynx.models.darko.MasterData;
import com.ixtania.lynx.models.darko.MasterWrapper;
import com.ixtania.lynx.singletons.MasterDataManager;
import com.ixtania.lynx.templates.base.BaseNewsActivity;
import com.ixtania.lynx.utils.FontManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomizeFragment extends DialogFragment {
    /**
     * Cast to BaseActivity here, and to BaseNewsActivity elsewhere in this class, so the host must
     * be a BaseNewsActivity.
     */
    private BaseActivity activity;
    private MyApp app;
    @InjectView(R.id.txt_tab_theme) TextView txtTabTheme;
    @InjectView(R.id.txt_tab_colors) TextView txtTabColors;
    @InjectView(R.id.txt_tab_display) TextView txtTabDisplay;
    @InjectView(R.id.txt_tab_settings) TextView txtTabSettings;

    /**
     * The child currently placed in frame_contents, which getThemes checks to push templates into
     * a visible ThemeFragment; the theme, colors and display tabs set it, and the settings tab
     * leaves it as it was.
     */
    private Fragment fragment;

    /**
     * Working copy edited by the tabs; the app's data is not replaced until applyChanges passes it
     * on.
     */
    private MasterData masterData;
    /**
     * Stays null until the template request responds with a body, so children must handle null.
     */
    private List<Template> templates;

    public List<Template> getTemplates() {
        return templates;
    }

    public MasterData getMasterData() {
        return masterData;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle takes effect only if called before the dialog is created, which is why it runs
        // in onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomizeDialog);
        activity = (BaseActivity)getActivity();
        app = (MyApp)activity.getApplication();
        // Edits go into this clone; close dismisses without passing it on, while applyChanges
        // hands it to MasterDataManager.
        masterData = (MasterData)app.getMasterData().clone();
        ((BaseNewsActivity)activity).hideLynxButton();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dialog_options, container, false);
        ButterKnife.inject(this, rootView);
        txtTabTheme.setTypeface(FontManager.get().openSansRegular);
        txtTabColors.setTypeface(FontManager.get().openSansRegular);
        txtTabDisplay.setTypeface(FontManager.get().openSansRegular);
        txtTabSettings.setTypeface(FontManager.get().openSansRegular);
        // The request starts before selectTabTheme creates the ThemeFragment. A response that
        // arrives while that tab is showing is forwarded through onThemesReceived, and a
        // ThemeFragment built later reads getTemplates instead.
        getThemes();
        selectTabTheme();
        return rootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Window features must be requested before the dialog's content is set, and that happens
        // later when the fragment attaches its view.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /**
     * Restores the button hidden in onCreate, whether the dialog closes through close,
     * applyChanges or any other dismissal.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        ((BaseNewsActivity)activity).showLynxButton();
        super.onDismiss(dialog);
    }

    /**
     * Each tab method colors its own label active and the other three normal, then replaces
     * frame_contents with a fresh child; the tag names that child in the child fragment manager.
     */
    @OnClick(R.id.txt_tab_theme)
    public void selectTabTheme(){
        txtTabTheme.setTextColor(getResources().getColor(R.color.options_tab_active));
        txtTabColors.setTextColor(getResources().getColor(R.color.options_tab_normal));
        txtTabDisplay.setTextColor(getResources().getColor(R.color.options_tab_normal));
        txtTabSettings.setTextColor(getResources().getColor(R.color.options_tab_normal));
        fragment = new ThemeFragment();
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_contents, fragment, "theme_fragment").commit();
    }

    @OnClick(R.id.txt_tab_colors)
    public void selectTabColors(){
        txtTabTheme.setTextColor(getResources().getColor(R.color.options_tab_normal));
        txtTabColors.setTextColor(getResources().getColor(R.color.options_tab_active));
        txtTabDisplay.setTextColor(getResources().getColor(R.color.options_tab_normal));
        txtTabSettings.setTextColor(getResources().getColor(R.color.options_tab_normal));
        fragment = new ColorsFragment();
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_contents, fragment, "colors_fragment").commit();
    }

    @OnClick(R.id.txt_tab_display)
    public void selectTabDisplay(){
        txtTabTheme.setTextColor(getResources().getColor(R.color.options_tab_normal));
        txtTabColors.setTextColor(getResources().getColor(R.color.options_tab_normal));
        txtTabDisplay.setTextColor(getResources().getColor(R.color.options_tab_active));
        txtTabSettings.setTextColor(getResources().getColor(R.color.options_tab_normal));
        fragment = new DisplayFragment();
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_contents, fragment, "display_fragment").commit();

    }

    /**
     * Unlike the other tabs, this only recolors the labels, so frame_contents and fragment keep
     * the previous tab's content.
     */
    @OnClick(R.id.txt_tab_settings)
    public void selectTabSettings(){
        txtTabTheme.setTextColor(getResources().getColor(R.color.options_tab_normal));
        txtTabColors.setTextColor(getResources().getColor(R.color.options_tab_normal));
        txtTabDisplay.setTextColor(getResources().getColor(R.color.options_tab_normal));
        txtTabSettings.setTextColor(getResources().getColor(R.color.options_tab_active));
    }

    @OnClick(R.id.img_close)
    public void close(){
        dismiss();
    }

    @OnClick(R.id.img_apply_changes)
    public void applyChanges(){
        // The edited copy is published and the host restart is requested before the dialog is
        // dismissed.
        updateLocalMasterData(masterData);
        dismiss();
    }

    public void getThemes(){
        Call<List<Template>> call = app.getApiLynxPress().getTemplatesList();

        call.enqueue(new Callback<List<Template>>() {
            @Override
            public void onResponse(Call<List<Template>> call, Response<List<Template>> response) {
                try {
                    // Stored whichever tab is showing, so a ThemeFragment created later still
                    // picks it up through getTemplates. A Retrofit response with an error status
                    // has a null body, which leaves templates null.
                    templates = response.body();
                    // instanceof is also false when fragment is null, so no cast is attempted
                    // before a tab exists.
                    if(fragment instanceof ThemeFragment){
                        ((ThemeFragment)fragment).onThemesReceived(response.body());
                    }
                }catch(Exception ex){
                    ex.printStackTrace();
                }
            }

            // On failure templates stays null, and ThemeFragment keeps both arrows dimmed and
            // disabled.
            @Override
            public void onFailure(Call<List<Template>> call, Throwable t) {

            }
        });
    }

    /*********************** MasterData Update Methods ************************/

    public void updateTemplate(int index){
        // The index is 1-based: ThemeFragment passes its zero-based position plus one, so position
        // 0 stores template 1.
        masterData.setTemplate(index);
    }

    /**
     * Maps a numeric id to one Colors setter, for example id 6 sets the header color. Ids outside
     * 0..18 change nothing, and a null Colors object skips the update and the write-back.
     */
    public void updateColor(int id, String color){
        Colors colors = masterData.getColors();
        if(colors != null){
            switch (id){
                case 0:colors.setAuthorColor(color);
                    break;
                case 1:colors.setBackgroundColorCell(color);
                    break;
                case 2:colors.setBackgroundColorDetails(color);
                    break;
                case 3:colors.setBackgroundColorHome(color);
                    break;
                case 4:colors.setCategoryColor(color);
                    break;
                case 5:colors.setDatetimeColor(color);
                    break;
                case 6:colors.setHeaderColor(color);
                    break;
                case 7:colors.setHeaderMenu(color);
                    break;
                case 8:colors.setHeaderTabMenu(color);
                    break;
                case 9:colors.setHeaderTextMenu(color);
                    break;
                case 10:colors.setTextColor(color);
                    break;
                case 11:colors.setTitleColor(color);
                    break;
                case 12:colors.setIconColor(color);
                    break;
                case 13:colors.setPaywallColor(color);
                    break;
                case 14:colors.setStatusBarColor(color);
                    break;
                case 15:colors.setLeftMenuBackground(color);
                    break;
                case 16:colors.setLeftMenuText(color);
                    break;
                case 17:colors.setMobilePostLeftMenuLine(color);
                    break;
                case 18:colors.setBrandColor(color);
                    break;
            }
            masterData.setColors(colors);
        }
    }

    /**
     * Each id from 0 to 7 selects one MasterData flag, and any other id is ignored.
     * DisplayFragment passes the option's id and checked state, so id 1 checked turns author
     * display on.
     */
    public void updateDisplayOption(int id, boolean checked){
        if(masterData != null){
            switch (id){
                case 0: masterData.setStatusBarHidden(checked);
                    break;
                case 1: masterData.setShowAuthor(checked);
                    break;
                case 2: masterData.setShowRelated(checked);
                    break;
                case 3: masterData.setShowSocial(checked);
                    break;
                case 4: masterData.setShowLikesComments(checked);
                    break;
                case 5: masterData.setShowCategoryPost(checked);
                    break;
                case 6: masterData.setHiddenDetailImage(checked);
                    break;
                case 7: masterData.setSlideMenuCategories(checked);
                    break;
            }
        }
    }

    /**
     * MasterDataManager keeps the new data as the local master data, and the app's current
     * template follows its template number. The host activity is then restarted. appId and code
     * fall back to empty strings when they are not stored.
     */
    public void updateLocalMasterData(MasterData newMasterData){
        String appId = SharedPreferencesHelper.getString(activity, "appId", "");
        String code = SharedPreferencesHelper.getString(activity, "code", "");
        MasterDataManager.get().setLocalMasterData(newMasterData);
        app.setCurrentTemplate(newMasterData.getTemplate());
        MasterWrapper wrapper = new MasterWrapper();
        wrapper.setData(newMasterData);
        wrapper.setAppId(appId);
        wrapper.setCode(code);
        ((BaseNewsActivity)activity).restartActivity();
    }
}

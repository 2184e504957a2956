/*
 * Loads a list of sites from the LynxPress API and shows it in a vertical RecyclerView, hiding the
 * spinner once the call ends. onCreateView injects the views, sets up the list and starts the
 * request. The response builds a WebsitesAdapter that reports picks back to this fragment. When a
 * site is picked, its code and domain go back to the calling activity as an OK result and that
 * activity finishes. search filters through the adapter once it exists.
 */
package com.ixtania.lynx.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixtania.lynx.R;
import com.ixtania.lynx.adapter.WebsitesAdapter;
import com.ixtania.lynx.interfaces.ICodeSelectedListener;
import com.ixtania.lynx.models.AppData;
import com.ixtania.lynx.utils.AlertUtils;
import com.ixtania.lynx.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WebsitesFragment extends BaseFragment implements ICodeSelectedListener {
  private WebsitesAdapter adapter;

  @InjectView(R.id.pb_loading) ProgressBar pbLoading;
  @InjectView(R.id.rv_results) RecyclerView rvResults;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    final View view = inflater.inflate(R.layout.fragment_websites, container, false);
    ButterKnife.inject(this, view);

    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    rvResults.setLayoutManager(linearLayoutManager);

    rvResults.setItemAnimator(new DefaultItemAnimator());
    // Size is not fixed because the adapter's item count changes when the list loads or is
    // filtered.
    rvResults.setHasFixedSize(false);

    UIUtils.colorProgressBar(activity, pbLoading);

    // The request starts on each view creation, so a recreated view fetches the list again.
    retrieveWebsitesList();

    return view;
  }

  @Override
  public void onCodeSelected(AppData code) {
    Intent intent = new Intent();
    intent.putExtra("code", code.getCode());
    intent.putExtra("domain", code.getDomain());
    // The pick is returned as the host activity's result with RESULT_OK, and the activity then
    // closes, which ends this screen.
    getActivity().setResult(Activity.RESULT_OK, intent);
    getActivity().finish();
  }

  private void retrieveWebsitesList(){
    app.getApiLynxPress().getApps().enqueue(new Callback<List<AppData>>() {
      @Override
      public void onResponse(Call<List<AppData>> call, Response<List<AppData>> response) {
        List<AppData> list = response.body();
        // A response with no body becomes an empty list, so the adapter always gets a non-null
        // list.
        if (response.body() == null) {
          list = new ArrayList<>();
        }
        adapter =  new WebsitesAdapter(getActivity(), list);
        // The fragment is the selection listener, so a tap on a row leads to onCodeSelected.
        adapter.setCodeSelectedListener(WebsitesFragment.this);
        rvResults.setAdapter(adapter);
        rvResults.setVisibility(View.VISIBLE);
        pbLoading.setVisibility(View.GONE);
      }

      @Override
      public void onFailure(Call<List<AppData>> call, Throwable t) {
        // On failure the error is shown as a toast and only the spinner is hidden; no adapter is
        // set.
        AlertUtils.showErrorToast(activity, t);
        pbLoading.setVisibility(View.GONE);
      }
    });
  }

  public void search(String query) {
    // A search typed before the list has loaded, or after a failed load, does nothing because the
    // adapter is still null.
    if (adapter != null) {
      adapter.search(query);
    }
  }
}

/*
 * Shows one site's domain and reports its AppData to a code-selected listener when the domain text
 * is tapped.
 */
package com.ixtania.lynx.widgets.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixtania.lynx.R;
import com.ixtania.lynx.interfaces.ICodeSelectedListener;
import com.ixtania.lynx.models.AppData;
import com.ixtania.lynx.templates.base.BaseViewHolder;

public class WebsiteViewHolder extends BaseViewHolder {

	@InjectView(R.id.txt_code)
	TextView txtCode;

	public WebsiteViewHolder(Context context, View itemView) {
		super(context, itemView);
		ButterKnife.inject(this, itemView);
	}

	public void initUI(final AppData code,
			final ICodeSelectedListener codeSelectedListener) {
		// With a null code the text and click listener are left untouched. A reused holder then
		// keeps the previous item's domain and still reports that item when tapped.
		if (code != null) {
			txtCode.setText(code.getDomain());
			txtCode.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (codeSelectedListener != null) {
						codeSelectedListener.onCodeSelected(code);
					}
				}
			});
		}
	}
}

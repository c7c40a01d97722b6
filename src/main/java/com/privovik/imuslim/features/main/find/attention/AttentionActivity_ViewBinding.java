/*
 * Looks up the three @BindView fields of AttentionActivity and assigns them, then clears them on
 * unbind. The one-argument constructor searches under the window's decor view.
 * findRequiredViewAsType fails when a view is missing or has a different type.
 */
package com.privovik.imuslim.features.main.find.attention;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privovik.core.widgets.TitleBar;
import com.privovik.imuslim.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AttentionActivity_ViewBinding implements Unbinder {
	private AttentionActivity target;

	@UiThread
	public AttentionActivity_ViewBinding(AttentionActivity target) {
		// Uses the whole window as the search root, so the layout must already be set when this
		// runs.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public AttentionActivity_ViewBinding(AttentionActivity target, View source) {
		this.target = target;

		target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tb_attention, "field 'mTitleBar'", TitleBar.class);
		target.mAttentionSrl = Utils.findRequiredViewAsType(source, R.id.srl_attention, "field 'mAttentionSrl'", SmartRefreshLayout.class);
		target.mAttentionRv = Utils.findRequiredViewAsType(source, R.id.rv_attention, "field 'mAttentionRv'", RecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		AttentionActivity target = this.target;
		// unbind works once; a second call finds target null and throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTitleBar = null;
		target.mAttentionSrl = null;
		target.mAttentionRv = null;
	}
}

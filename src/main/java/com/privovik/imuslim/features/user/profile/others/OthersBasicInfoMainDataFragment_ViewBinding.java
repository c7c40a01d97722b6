/*
 * Binds the eight text views of the member-data fragment into its fields and clears them again. A
 * fragment has no window, so the caller supplies the inflated root view as the search source.
 * unbind must come once after the fragment's view is gone.
 */
package com.privovik.imuslim.features.user.profile.others;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privovik.imuslim.R;

public class OthersBasicInfoMainDataFragment_ViewBinding implements Unbinder {
    private OthersBasicInfoMainDataFragment target;

    @UiThread
    public OthersBasicInfoMainDataFragment_ViewBinding(OthersBasicInfoMainDataFragment target,
                                                       View source) {
        // A missing id or a view of another type makes the lookup throw with the quoted field
        // name. All eight views must therefore exist in the layout passed as source.
        this.target = target;

        target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_others_data_sex, "field 'tvSex'", AppCompatTextView.class);
        target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_others_data_age, "field 'tvAge'", AppCompatTextView.class);
        target.tvLive = Utils.findRequiredViewAsType(source, R.id.tv_others_data_live, "field 'tvLive'", AppCompatTextView.class);
        target.tvLogintime = Utils.findRequiredViewAsType(source, R.id.tv_others_data_logintime, "field 'tvLogintime'", AppCompatTextView.class);
        target.tvNation = Utils.findRequiredViewAsType(source, R.id.tv_others_data_nation, "field 'tvNation'", AppCompatTextView.class);
        target.tvReligion = Utils.findRequiredViewAsType(source, R.id.tv_others_data_religion, "field 'tvReligion'", AppCompatTextView.class);
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_others_data_info, "field 'tvInfo'", AppCompatTextView.class);
        target.tvLogindevices = Utils.findRequiredViewAsType(source, R.id.tv_others_data_logindevices, "field 'tvLogindevices'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads and clears the target before nulling the fields, so a second unbind throws rather
        // than touching a fragment that was already released.
        OthersBasicInfoMainDataFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSex = null;
        target.tvAge = null;
        target.tvLive = null;
        target.tvLogintime = null;
        target.tvNation = null;
        target.tvReligion = null;
        target.tvInfo = null;
        target.tvLogindevices = null;
    }
}

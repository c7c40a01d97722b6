/*
 * Binds the title bar, refresh layout and recycler view of the photo-list activity by id and
 * clears them again on unbind. The one-argument constructor searches the window's decor view. The
 * second constructor takes any root view and assigns the three fields, which the activity uses
 * only after this binding runs.
 */
package com.privovik.imuslim.features.user.gallery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privovik.core.widgets.TitleBar;
import com.privovik.imuslim.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GalleryPhotoListActivity_ViewBinding implements Unbinder {
  private GalleryPhotoListActivity target;

  @UiThread
  public GalleryPhotoListActivity_ViewBinding(GalleryPhotoListActivity target) {
    // The window's decor view is the root of the activity's whole view tree, so all three ids are
    // searched for in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GalleryPhotoListActivity_ViewBinding(GalleryPhotoListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given type. The
    // quoted field name appears in that error.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tv_gallery_photo_list, "field 'mTitleBar'", TitleBar.class);
    target.mPhotoListSrl = Utils.findRequiredViewAsType(source, R.id.srl_gallery_photo_list, "field 'mPhotoListSrl'", SmartRefreshLayout.class);
    target.mPhotoListRv = Utils.findRequiredViewAsType(source, R.id.rv_gallery_photo_list, "field 'mPhotoListRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryPhotoListActivity target = this.target;
    // A second unbind fails fast rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the binding no longer holds the activity and
    // later unbinds are caught by the check above.
    this.target = null;

    target.mTitleBar = null;
    target.mPhotoListSrl = null;
    target.mPhotoListRv = null;
  }
}

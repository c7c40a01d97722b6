/*
 * Full-screen image pager. The static start overloads put a list of image URIs and options into
 * Intent extras, and getBundleExtras reads them back. When a packed source-view position is given
 * for every image, a gesture transition animator zooms the thumbnail into the pager and fades the
 * background, status view and title bar with it, then finishes the activity once the exit
 * animation reaches its start. A long press can save the current image to external storage off the
 * main thread. The title bar's right button can request deletion over RxBus, and the image is
 * removed only when a matching success event comes back.
 */
package com.privovik.core.browser;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import com.alexvasilkov.gestures.animation.ViewPosition;
import com.alexvasilkov.gestures.animation.ViewPositionAnimator;
import com.alexvasilkov.gestures.commons.RecyclePagerAdapter;
import com.alexvasilkov.gestures.transition.GestureTransitions;
import com.alexvasilkov.gestures.transition.ViewsTransitionAnimator;
import com.alexvasilkov.gestures.transition.tracker.SimpleTracker;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.privovik.core.R;
import com.privovik.core.RxBus;
import com.privovik.core.base.BaseActivity;
import com.privovik.core.imageloader.ImageLoader;
import com.privovik.core.utils.ImageUtils;
import com.privovik.core.widgets.TitleBar;
import com.privovik.core.widgets.dialog.BottomSheetDialog;
import com.privovik.core.widgets.dialog.ProgressDialog;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.luck.picture.lib.widget.PreviewViewPager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageBrowseActivity extends BaseActivity {

	/**
	 * Extra keys written by the start overloads and read back in getBundleExtras.
	 */
	public static final String KEY_PHOTO_LIST = "keyPhotoList";
	public static final String KEY_PHOTO_POSITION = "keyPhotoPosition";
	public static final String KEY_CURRENT_POSITION = "keyCurrentPosition";
	public static final String KEY_IS_CAN_SAVE_IMAGE = "keyIsCanSaveImage";
	public static final String KEY_DELETE_IMAGE_FROM = "keyDeleteImageFrom";
	public static final String KEY_IS_CAN_DELETE_IMAGE = "keyIsCanDeleteImage";
	/**
	 * Tag posted when the user confirms deletion; nothing is removed here until an
	 * EVENT_IMAGE_BROWSE_DELETE_SUCCESS event with the same from value arrives.
	 */
	public static final String EVENT_IMAGE_BROWSE_DELETE_START = "eventImageBrowseDeleteStart";
	public static final String EVENT_IMAGE_BROWSE_DELETE_SUCCESS = "eventImageBrowseDeleteSuccess";

	/**
	 * Sub-directory appended to the external storage root; saved images are named by the current
	 * time in milliseconds.
	 */
	private static final String CACHE_PATH = "/imuslim/";
	private TitleBar mTitleBar;
	private PreviewViewPager mViewPager;
	private View mBackgroundView;
	private View mStatusView;
	private ViewsTransitionAnimator<Integer> mAnimator;

	private ArrayList<String> mPhotoList;
	/**
	 * One packed ViewPosition string per photo, index-aligned with mPhotoList; onRequestView
	 * unpacks it as the start bounds of the zoom transition.
	 */
	private ArrayList<String> mPhotoPositionList;
	/**
	 * -1 when the extra is missing; isCanCurrent rejects that value before it is used as a page
	 * index.
	 */
	private int mCurrentPosition;
	private BottomSheetDialog mSaveImageDialog;
	private BottomSheetDialog mDeleteDialog;
	private ProgressDialog mDeleteProgressDialog;

	private BrowsePagerAdapter mPagerAdapter;

	/**
	 * True only when both lists are present and equal in size; it chooses between the zoom
	 * transition and simply showing the pager.
	 */
	private boolean isCanAnimate = false;
	private boolean mIsCanSaveImage = false;
	private boolean mIsCanDeleteImage = false;
	/**
	 * Compared with the from value of incoming success events so that events meant for another
	 * screen are ignored.
	 */
	private String mDeleteFrom;

	/**
	 * 方法说明：启动方法
	 *
	 * @param activity
	 * @param photoList         uri list
	 * @param photoPositionList position list
	 * @param currentPosition   current position
	 */
	public static void start(final Activity activity, final ArrayList<String> photoList, final ArrayList<String> photoPositionList, final int currentPosition) {
		Intent intent = new Intent(activity, ImageBrowseActivity.class);
		intent.putExtra(KEY_PHOTO_LIST, photoList);
		intent.putExtra(KEY_PHOTO_POSITION, photoPositionList);
		intent.putExtra(KEY_CURRENT_POSITION, currentPosition);
		activity.startActivity(intent);
		// Disables the window animation, so with a matching position list the gesture transition
		// is the only visible opening effect.
		activity.overridePendingTransition(0, 0);
	}

	/**
	 * 方法说明：启动方法
	 *
	 * @param activity
	 * @param photoList         uri list
	 * @param photoPositionList position list
	 * @param currentPosition   current position
	 * @param canSave           true-长按保存
	 */
	public static void start(final Activity activity, final ArrayList<String> photoList, final ArrayList<String> photoPositionList, final int currentPosition, boolean canSave) {
		Intent intent = new Intent(activity, ImageBrowseActivity.class);
		intent.putExtra(KEY_PHOTO_LIST, photoList);
		intent.putExtra(KEY_PHOTO_POSITION, photoPositionList);
		intent.putExtra(KEY_CURRENT_POSITION, currentPosition);
		intent.putExtra(KEY_IS_CAN_SAVE_IMAGE, canSave);
		activity.startActivity(intent);
		activity.overridePendingTransition(0, 0);
	}

	/**
	 * 方法说明：启动方法
	 *
	 * @param activity
	 * @param photoList       uri list
	 * @param currentPosition current position
	 */
	public static void start(final Activity activity, final ArrayList<String> photoList, int requestCode, final int currentPosition, boolean canSaveImage) {
		// No position list is passed, so isCanAnimate ends up false and the pager opens with the
		// fragment enter and exit animations instead of the zoom.
		Intent intent = new Intent(activity, ImageBrowseActivity.class);
		intent.putExtra(KEY_PHOTO_LIST, photoList);
		intent.putExtra(KEY_CURRENT_POSITION, currentPosition);
		intent.putExtra(KEY_IS_CAN_SAVE_IMAGE, canSaveImage);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.v_fragment_enter, R.anim.v_fragment_exit);
	}

	/**
	 * 方法说明：启动方法
	 *
	 * @param activity
	 * @param photoList       uri list
	 * @param currentPosition current position
	 */
	public static void start(final Activity activity, final ArrayList<String> photoList, final int currentPosition) {
		Intent intent = new Intent(activity, ImageBrowseActivity.class);
		intent.putExtra(KEY_PHOTO_LIST, photoList);
		intent.putExtra(KEY_CURRENT_POSITION, currentPosition);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.v_fragment_enter, R.anim.v_fragment_exit);
	}

	/**
	 * 方法说明：启动方法
	 *
	 * @param activity
	 * @param photoList       uri list
	 * @param currentPosition current position
	 * @param canSaveImage    是否可以从Dialog选择保存
	 */
	public static void start(final Activity activity, final ArrayList<String> photoList, final int currentPosition, boolean canSaveImage) {
		Intent intent = new Intent(activity, ImageBrowseActivity.class);
		intent.putExtra(KEY_PHOTO_LIST, photoList);
		intent.putExtra(KEY_CURRENT_POSITION, currentPosition);
		intent.putExtra(KEY_IS_CAN_SAVE_IMAGE, canSaveImage);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.v_fragment_enter, R.anim.v_fragment_exit);
	}

	/**
	 * 方法说明：启动方法
	 *
	 * @param activity
	 * @param photoList       uri list
	 * @param currentPosition current position
	 * @param canDeleteImage  是否显示删除按钮
	 */
	public static void start(final Activity activity, final ArrayList<String> photoList, final int currentPosition, String deleteImageFrom, boolean canDeleteImage) {
		Intent intent = new Intent(activity, ImageBrowseActivity.class);
		intent.putExtra(KEY_PHOTO_LIST, photoList);
		intent.putExtra(KEY_CURRENT_POSITION, currentPosition);
		// Tag echoed in the delete events and checked against incoming results in
		// onPhotoDeleteSuccess.
		intent.putExtra(KEY_DELETE_IMAGE_FROM, deleteImageFrom);
		intent.putExtra(KEY_IS_CAN_DELETE_IMAGE, canDeleteImage);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.v_fragment_enter, R.anim.v_fragment_exit);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_image_browse;
	}

	@Override
	protected void getBundleExtras(Bundle bundle) {
		if (bundle != null) {
			mPhotoList = bundle.getStringArrayList(KEY_PHOTO_LIST);
			mPhotoPositionList = bundle.getStringArrayList(KEY_PHOTO_POSITION);
			// -1 marks a missing position.
			mCurrentPosition = bundle.getInt(KEY_CURRENT_POSITION, -1);
			mIsCanSaveImage = bundle.getBoolean(KEY_IS_CAN_SAVE_IMAGE, false);
			// Defaults to an empty string when not supplied; onPhotoDeleteSuccess then only
			// accepts events whose from is also empty.
			mDeleteFrom = bundle.getString(KEY_DELETE_IMAGE_FROM, "");
			mIsCanDeleteImage = bundle.getBoolean(KEY_IS_CAN_DELETE_IMAGE, false);
		}// Not all of the necessary parameters are passed in
		// Example: 3 photos with 2 positions gives unequal sizes, so there is no animation; 3 with
		// 3 enables it.
		if (mPhotoList == null || mPhotoPositionList == null || mPhotoPositionList.size() != mPhotoList.size()) {
			isCanAnimate = false;
		} else {
			isCanAnimate = true;
		}
	}

	@Override
	protected void initViews(@Nullable final Bundle savedInstanceState) {
		mStatusView = findViewById(R.id.v_status);
		mViewPager = findViewById(R.id.vp_image_browse);
		mBackgroundView = findViewById(R.id.v_image_browse_bg);
		mTitleBar = findViewById(R.id.tb_image_browse);

		// The adapter is created before the animator because the tracker below looks up page views
		// through it.
		mPagerAdapter = new BrowsePagerAdapter(mPhotoList, mViewPager);
		mViewPager.setAdapter(mPagerAdapter);

		mTitleBar.getTitleTv().setBackgroundResource(R.drawable.shape_browser_indicator);
		int horizontalPadding = ConvertUtils.dp2px(8);
		mTitleBar.getTitleTv().setPadding(horizontalPadding, 0, horizontalPadding, 0);
		// Initializing animator and linking it to the ViewPager
		// Simple tracker uses ViewPager to get items views
		SimpleTracker viewTracker = new SimpleTracker() {
			@Nullable
			@Override
			public View getViewAt(int pos) {
				RecyclePagerAdapter.ViewHolder holder = mPagerAdapter.getViewHolder(pos);
				// Null when the adapter holds no view holder for pos; otherwise the gesture layout
				// inside that page is handed to the tracker.
				return holder == null ? null : BrowsePagerAdapter.getGestureLayout(holder);
			}
		};

		// Creating transition animator with specified pager view pagerAdapter and setting it to the view pager
		mAnimator = GestureTransitions.from(new ViewsTransitionAnimator.RequestListener<Integer>() {
			@Override
			public void onRequestView(@NonNull Integer position) {
				// Supplies the starting side of the transition: the stored screen bounds of the
				// original thumbnail at the same index.
				getAnimator().setFromPos(position, ViewPosition.unpack(mPhotoPositionList.get(position)));
			}
		}).into(mViewPager, viewTracker);

		// Restoring current item position
		if (isCanCurrent()) {
			// The pager is moved to the requested page before the enter transition runs, so the
			// animator and the title both start from that page.
			mViewPager.setCurrentItem(mCurrentPosition);
			updateTitlePosition();
		}

		mSaveImageDialog = BottomSheetDialog.newInstance().setData(getString(R.string.save_image));
		mDeleteDialog = BottomSheetDialog.newInstance().setData(getString(R.string.delete));
		mDeleteProgressDialog = ProgressDialog.newInstance().setMessage(R.string.deleting);

		// Deferred until the pager has passed a pre-draw and one more frame, so the page views
		// that the tracker asks for exist.
		runAfterImageDraw(new Runnable() {
			@Override
			public void run() {
				if (isCanAnimate) {
					if (isCanCurrent()) {
						// Animates only on a fresh start; after recreation from saved state it
						// jumps straight to full screen.
						enterFullImage(mCurrentPosition, savedInstanceState == null);
					}
				}
			}
		});
	}

	@Override
	protected void initEvents() {
		singleClick(mTitleBar.getLeftTv(), new Consumer<Object>() {
			@Override
			public void accept(Object o) throws Exception {
				onBackPressed();
			}
		});
		singleClick(mTitleBar.getRightTv(), new Consumer<Object>() {
			@Override
			public void accept(Object o) throws Exception {
				// The right button does nothing unless deletion was enabled; initData sets its
				// icon only in that case.
				if (mIsCanDeleteImage) {
					mDeleteDialog.show(getSupportFragmentManager());
				}
			}
		});

		mPagerAdapter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		if (isCanAnimate) {
			// During the zoom the back arrow is hidden, and going back runs the exit animation
			// instead.
			mTitleBar.setLeftVisible(false);
			// Listener is used to apply fading animation for background, status and action bars
			mAnimator.addPositionUpdateListener(new ViewPositionAnimator.PositionUpdateListener() {
				@Override
				public void onPositionUpdate(float position, boolean isLeaving) {
					// Position runs from 0 at the thumbnail to 1 at full screen and drives the
					// fades below.
					applyImageAnimationState(position, isLeaving);
				}
			});
		} else {
			// In case we need to skip view tracker, lets simply show pager and background
			mBackgroundView.setVisibility(View.VISIBLE);
			mViewPager.setVisibility(View.VISIBLE);
			mTitleBar.setLeftVisible(true);
		}
		// On swipes make sure to update toolbar info
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Kept in sync with the pager because saving, deleting and the title all read
				// mCurrentPosition.
				mCurrentPosition = position;
				updateTitlePosition();
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		mPagerAdapter.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				// Returns true whenever saving is enabled, even when the dialog is not shown
				// because another activity is on top; false leaves the long press unconsumed.
				if (mIsCanSaveImage) {
					if (ImageBrowseActivity.isForeground(ImageBrowseActivity.this)) {
						mSaveImageDialog.show(getSupportFragmentManager());
					}
					return true;
				} else {
					return false;
				}
			}
		});
		mSaveImageDialog.setOnClickListener(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Index 0 is the dialog's only entry, the save item.
				if (which == 0) {
					saveImage();
					mSaveImageDialog.dismiss();
				}
			}
		});
		mDeleteDialog.setOnClickListener(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == 0) {
					// The start event carries isDeleteSuccess true; the progress dialog stays open
					// until onPhotoDeleteSuccess closes it.
					RxBus.getDefault().post(EVENT_IMAGE_BROWSE_DELETE_START, new ImageBrowseEvent(mDeleteFrom, mCurrentPosition, true));
					mDeleteProgressDialog.show(getSupportFragmentManager());
					mDeleteDialog.dismiss();
				}
			}
		});
	}

	@Override
	protected void initStatusAndNavigationBar(ImmersionBar immersionBar) {
		immersionBar.statusBarView(mStatusView).init();
		setDarkNavigationIcon(true);
	}

	@Override
	protected void initData(@Nullable final Bundle savedInstanceState) {
		// Registers for the delete-success tag; destroyed unregisters it.
		RxBus.getDefault().register(this);
		if (mIsCanDeleteImage) {
			mTitleBar.setRightDrawable(getResDrawable(R.drawable.ic_btn_more));
		}
	}

	@Override
	public void onBackPressedSupport() {
		// Without animation, or once the exit animation is already running, back finishes
		// normally. Otherwise it starts the exit animation, and applyImageAnimationState finishes
		// the activity when that animation reaches 0.
		if (!isCanAnimate || mAnimator.isLeaving()) {
			super.onBackPressedSupport();
			overridePendingTransition(R.anim.v_fragment_enter, R.anim.v_fragment_exit);
		} else {
			mAnimator.exit(true);
		}
	}

	@Override
	protected void destroyed() {
		RxBus.getDefault().unregister(this);
		// The animator reference is dropped, and each dialog is asked to clear its references if
		// it was created.
		mAnimator = null;
		if (mSaveImageDialog != null) {
			mSaveImageDialog.clearRefOnDestroy();
		}
		if (mDeleteDialog != null) {
			mDeleteDialog.clearRefOnDestroy();
		}
		if (mDeleteProgressDialog != null) {
			mDeleteProgressDialog.clearRefOnDestroy();
		}
	}

	private boolean isCanCurrent() {
		// Valid pages are 0 to count-1; for example, with 3 pages a position of 3 is rejected, as
		// is -1.
		return mCurrentPosition != -1 && mCurrentPosition < mPagerAdapter.getCount();
	}

	private void enterFullImage(int position, boolean animate) {
		mAnimator.enter(position, animate);
	}

	private void applyImageAnimationState(float position, boolean isLeaving) {
		// Entering also starts at 0, but isLeaving is false then, so only a completed exit counts
		// as finished.
		boolean isAnimFinished = (position == 0f && isLeaving); // Is animation back to initial state is finished
		mBackgroundView.setAlpha(position);
		mBackgroundView.setVisibility(isAnimFinished ? View.INVISIBLE : View.VISIBLE);
		mStatusView.setAlpha(position);
		mStatusView.setVisibility(isAnimFinished ? View.INVISIBLE : View.VISIBLE);
		mTitleBar.setAlpha(position);
		mTitleBar.setVisibility(isAnimFinished ? View.INVISIBLE : View.VISIBLE);
		// The pager is hidden as well so the thumbnail underneath is not covered in the final
		// state.
		mViewPager.setVisibility(isAnimFinished ? View.INVISIBLE : View.VISIBLE);

		// We need to finish activity when coming back to initial state
		if (isAnimFinished) {
			// finish is posted one frame later instead of being called inside the animator
			// callback, with the window animation disabled.
			runOnNextFrame(new Runnable() {
				@Override
				public void run() {
					finish();
					overridePendingTransition(0, 0);
				}
			});
		}
	}

	private void runAfterImageDraw(final Runnable action) {
		mViewPager.getViewTreeObserver().addOnPreDrawListener(
			new ViewTreeObserver.OnPreDrawListener() {
				@Override
				public boolean onPreDraw() {
					// The listener removes itself, so the action runs only once.
					mViewPager.getViewTreeObserver().removeOnPreDrawListener(this);
					runOnNextFrame(action);
					// Returning true lets the current draw go ahead.
					return true;
				}
			});
	}

	// Roughly one frame later
	private void runOnNextFrame(Runnable action) {
		// 17 ms is about one frame at 60 frames per second.
		mViewPager.postDelayed(action, 17L);
	}

	private void saveImage() {
		if (mPhotoList == null) {
			return;
		}
		// The page index comes from mCurrentPosition, which page changes and deletions keep up to
		// date.
		final String imageUrl = mPhotoList.get(mCurrentPosition);
		String path = Environment.getExternalStorageDirectory() + CACHE_PATH;
		// The extension is .gif when ImageUtils reports a GIF and .png otherwise; the downloaded
		// bytes are copied unchanged.
		final File destFile = new File(path + System.currentTimeMillis() + (ImageUtils.isImageGif(imageUrl) ? ".gif" : ".png"));
		// Download and copy run on the io scheduler, and the result is delivered on the main
		// thread.
		final Disposable disposable = Observable.just(true)
			.map(new Function<Boolean, File>() {
				@Override
				public File apply(Boolean aBoolean) throws Exception {
					File file = ImageLoader.getInstance().downloadImage(ImageBrowseActivity.this, imageUrl);
					return file;
				}
			})
			.map(new Function<File, Boolean>() {
				@Override
				public Boolean apply(File file) throws Exception {
					boolean isSuccess = FileUtils.copyFile(file, destFile, null);
					return isSuccess;
				}
			})
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Consumer<Boolean>() {
				@Override
				public void accept(Boolean aBoolean) throws Exception {
					// Success shows a toast and asks the media scanner to index the new file; a
					// false copy result shows a failure toast.
					if (aBoolean) {
						toastShort("保存图片成功");
						updateGallery(destFile);
					} else {
						toastShort("保存图片失败");
					}
				}
			}, new Consumer<Throwable>() {
				@Override
				public void accept(Throwable throwable) throws Exception {
					// Errors from download or copy are only logged; no toast is shown.
					LogUtils.d("下载图片的路径：" + throwable.getMessage());
				}
			});
		// The subscription is handed to the activity's disposable collection.
		addDisposable(disposable);
	}

	private void updateGallery(File file) {
		// Broadcasting the scan request makes the saved file visible to gallery apps.
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		intent.setData(Uri.fromFile(file));
		sendBroadcast(intent);
	}

	private void updateTitlePosition() {
		if (mPagerAdapter == null) {
			return;
		}
		int itemCount = mPagerAdapter.getCount();
		// Example: first of 5 pages passes 1 and 5; an empty adapter passes 0 and 0.
		mTitleBar.setTitle(getString(R.string.image_browse_indicator
			, (itemCount == 0) ? 0 : (mCurrentPosition + 1), itemCount));
	}

	@Subscribe(tags = {@Tag(EVENT_IMAGE_BROWSE_DELETE_SUCCESS)}, thread = EventThread.MAIN_THREAD)
	public void onPhotoDeleteSuccess(ImageBrowseEvent event) {
		// The progress dialog is closed before any filtering, so it closes even for events that
		// are ignored below.
		if (mDeleteProgressDialog.getDialog() != null && mDeleteProgressDialog.getDialog().isShowing()) {
			mDeleteProgressDialog.dismiss();
		}
		if (event == null) {
			return;
		}
		// Events from a different source, or any event when mDeleteFrom is null, leave the list
		// unchanged.
		if (mDeleteFrom == null || !mDeleteFrom.equals(event.getFrom())) {
			return;
		}
		if (event.isDeleteSuccess()) {
			// Removes the index carried by the event, which may differ from the page now shown.
			deleteImage(event.getPosition());
		} else {
			toastShort("删除失败");
		}
	}

	private void deleteImage(int position) {
		if (mPhotoList == null || position < 0 || mPhotoList.size() <= position) {
			return;
		}
		// The removal changes mPhotoList, which the adapter was given as its data.
		mPhotoList.remove(position);
		mPagerAdapter.notifyDataSetChanged();
		// After the adapter refresh the pager chooses the current item, and that choice is read
		// back here.
		mCurrentPosition = mViewPager.getCurrentItem();
		updateTitlePosition();
		// Deleting the last image leaves the screen through the normal back path.
		if (mPagerAdapter.getCount() <= 0) {
			onBackPressed();
		}
	}

	public static boolean isForeground(Activity activity) {
		// True when this activity's class is the top activity of the most recent task.
		return isForeground(activity, activity.getClass().getName());
	}

	public static boolean isForeground(Context context, String className) {
		if (context == null || TextUtils.isEmpty(className))
			return false;
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the single most recent task is requested; an empty or null result counts as not in
		// the foreground.
		List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
		return (list != null && list.size() > 0 && className.equals(list.get(0).topActivity.getClassName()));
	}
}

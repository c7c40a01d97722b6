/*
 * Shows a round avatar centred over a crown image in one frame. The crown is added first and the
 * avatar second, so the avatar draws on top. Once the first layout pass has measured the crown, a
 * one-shot layout listener gives the avatar the crown's exact width and height. It also pads the
 * avatar by a third of those sizes on every side, so the picture sits inside the crown's middle.
 */
package com.privovik.imuslim.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.privovik.core.widgets.round.RoundUtils;
import com.privovik.imuslim.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CrownView extends FrameLayout {

    /**
     * Crown picture; its measured size after layout sets the avatar's size.
     */
    private AppCompatImageView mCrownIv;
    /**
     * Circular avatar; it starts as wrap-content and is resized once the crown has been laid out.
     */
    private CircleImageView mAvatarIv;

    public CrownView(@NonNull Context context) {
        this(context, null);
    }

    public CrownView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CrownView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mCrownIv = new AppCompatImageView(context);
        mAvatarIv = new CircleImageView(context);

        mCrownIv.setImageResource(R.drawable.vip_kin_enable_quarter);

        // The border is 2 converted to pixels by RoundUtils.toPx, in the blue colour resource.
        mAvatarIv.setBorderWidth((int) RoundUtils.toPx(2, true));
        mAvatarIv.setBorderColor(ContextCompat.getColor(context, R.color.blue));
        mAvatarIv.setImageResource(R.drawable.default_header_woman);

        LayoutParams avatarLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        avatarLp.gravity = Gravity.CENTER;

        // The crown is added at index 0 so the avatar, added next, is drawn over it.
        addView(mCrownIv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mAvatarIv, avatarLp);

        mCrownIv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the resize runs only after the first
                // global layout and later layouts do not reapply it.
                mCrownIv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int crownWidth = mCrownIv.getWidth();
                int crownHeight = mCrownIv.getHeight();

                LayoutParams lp = (LayoutParams) mAvatarIv.getLayoutParams();
                lp.width = crownWidth;
                lp.height = crownHeight;
                // A third of each size goes to padding on each side. For a 90x90 crown that is 30
                // pixels all round, leaving a 30x30 centre for the image.
                mAvatarIv.setPadding(crownWidth / 3, crownHeight / 3, crownWidth / 3, crownHeight / 3);
                // Setting the params again asks for a new layout with the new size.
                mAvatarIv.setLayoutParams(lp);
            }
        });
    }

}

// Stand-in for BadgeView's QBadgeView (q.rorbin.badgeview), which no registry serves; written from
// the app's calls. The badge is drawn in the bound view's overlay, so the view stays where it is
// in its layout: a red pill with the number, a dot for a negative number, nothing for 0.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

/**
 * Unlike the library's QBadgeView, which extends View and is itself added to the target's parent,
 * this stub is not a View, so nothing is added to the layout. Each setter stores its value in a
 * field or in one of the drawable's two paints, then calls updateBounds, which stretches the
 * drawable over the bound target and invalidates it. draw then reads that shared state, so setters
 * called before bindTarget take effect at the first draw after binding.
 */
public class QBadgeView implements Badge {

    private final Context mContext;
    private final BadgeDrawable mDrawable = new BadgeDrawable();
    private View mTarget;
    private int mBadgeNumber;
    private int mGravity = Gravity.END | Gravity.TOP;
    private float mOffsetX;
    private float mOffsetY;

    public QBadgeView(Context context) {
        mContext = context;
        mOffsetX = dp(1);
        mOffsetY = dp(1);
        mDrawable.mBackgroundPaint.setColor(0xffe84e40);
        mDrawable.mTextPaint.setColor(0xffffffff);
        mDrawable.mTextPaint.setTextSize(sp(11));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mContext.getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, mContext.getResources().getDisplayMetrics());
    }

    public Badge bindTarget(View target) {
        if (mTarget != null) {
            mTarget.getOverlay().remove(mDrawable);
        }
        mTarget = target;
        target.getOverlay().add(mDrawable);
        target.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> updateBounds());
        updateBounds();
        return this;
    }

    private void updateBounds() {
        if (mTarget == null) {
            return;
        }
        mDrawable.setBounds(0, 0, mTarget.getWidth(), mTarget.getHeight());
        mDrawable.invalidateSelf();
        mTarget.invalidate();
    }

    @Override
    public Badge setBadgeNumber(int badgeNumber) {
        mBadgeNumber = badgeNumber;
        updateBounds();
        return this;
    }

    @Override
    public Badge setShowShadow(boolean showShadow) {
        if (showShadow) {
            mDrawable.mBackgroundPaint.setShadowLayer(dp(1), 0, dp(1), 0x55000000);
        } else {
            mDrawable.mBackgroundPaint.clearShadowLayer();
        }
        updateBounds();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        mOffsetX = isDpValue ? dp(offsetX) : offsetX;
        mOffsetY = isDpValue ? dp(offsetY) : offsetY;
        updateBounds();
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        mGravity = gravity;
        updateBounds();
        return this;
    }

    @Override
    public Badge setBadgeBackgroundColor(int color) {
        mDrawable.mBackgroundPaint.setColor(color);
        updateBounds();
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        mDrawable.mTextPaint.setTextSize(isSpValue ? sp(size) : size);
        updateBounds();
        return this;
    }

    @Override
    public Badge setBadgeTextColor(int color) {
        mDrawable.mTextPaint.setColor(color);
        updateBounds();
        return this;
    }

    private class BadgeDrawable extends Drawable {
        final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF mRect = new RectF();

        BadgeDrawable() {
            mTextPaint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            if (mBadgeNumber == 0) {
                return;
            }
            String text = mBadgeNumber < 0 ? "" : mBadgeNumber > 99 ? "99+" : String.valueOf(mBadgeNumber);
            Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
            float height = mBadgeNumber < 0 ? dp(8) : metrics.descent - metrics.ascent + dp(2);
            float width = Math.max(height, mTextPaint.measureText(text) + dp(8));
            float w = getBounds().width();
            float h = getBounds().height();
            int horizontal = Gravity.getAbsoluteGravity(mGravity, mTarget.getLayoutDirection())
                    & Gravity.HORIZONTAL_GRAVITY_MASK;
            float left = horizontal == Gravity.LEFT ? mOffsetX
                    : horizontal == Gravity.CENTER_HORIZONTAL ? (w - width) / 2 : w - mOffsetX - width;
            int vertical = mGravity & Gravity.VERTICAL_GRAVITY_MASK;
            float top = vertical == Gravity.BOTTOM ? h - mOffsetY - height
                    : vertical == Gravity.CENTER_VERTICAL ? (h - height) / 2 : mOffsetY;
            mRect.set(left, top, left + width, top + height);
            canvas.drawRoundRect(mRect, height / 2, height / 2, mBackgroundPaint);
            if (!text.isEmpty()) {
                canvas.drawText(text, mRect.centerX(), mRect.centerY() - (metrics.ascent + metrics.descent) / 2, mTextPaint);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            mBackgroundPaint.setAlpha(alpha);
            mTextPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mBackgroundPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}

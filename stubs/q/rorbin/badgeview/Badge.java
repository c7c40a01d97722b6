// Stand-in for BadgeView's Badge (q.rorbin.badgeview), which no registry serves; written from the
// app's calls: a chain of setters on a badge bound to a view.
package q.rorbin.badgeview;

public interface Badge {

    /** Positive: shows the number; negative: a plain dot; 0: hidden. */
    Badge setBadgeNumber(int badgeNumber);

    Badge setShowShadow(boolean showShadow);

    /** Distance of the badge from the edges its gravity names. */
    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    Badge setBadgeGravity(int gravity);

    Badge setBadgeBackgroundColor(int color);

    Badge setBadgeTextSize(float size, boolean isSpValue);

    Badge setBadgeTextColor(int color);
}

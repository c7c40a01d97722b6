package com.privovik.imuslim.features.moment.commentdetial;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privovik.imuslim.R;
import com.privovik.imuslim.utils.BasicUtils;
import com.privovik.imuslim.widgets.dialog.EditDialog;

import java.util.List;

/**
 * Shows the nested comments under a top-level comment and the reply input.
 */
public class CommentFun {

    /**
     * Fills commentList with one clickable line per nested comment ("A：text" or "A 回复 B：text")
     * and hides it when there is none. The reply button keeps its own label; the adapter routes its
     * clicks.
     */
    @SuppressWarnings("deprecation")
    public static void parseCommentList(Context context, List<Comment> comments, LinearLayout commentList,
                                        TextView inputCommentBtn, CustomTagHandler tagHandler) {
        commentList.removeAllViews();
        int size = comments == null ? 0 : comments.size();
        commentList.setVisibility(size == 0 ? View.GONE : View.VISIBLE);
        for (int i = 0; i < size; i++) {
            Comment comment = comments.get(i);
            // The line is wrapped in html and body: TagSoup would otherwise take the first custom
            // tag as the root and close it only at the end of the line.
            StringBuilder html = new StringBuilder("<html><body>");
            html.append(tag(CustomTagHandler.TAG_COMMENTATOR, comment.mCommentator.mName));
            if (comment.mReceiver != null) {
                html.append(" 回复 ").append(tag(CustomTagHandler.TAG_RECEIVER, comment.mReceiver.mName));
            }
            html.append("：").append(tag(CustomTagHandler.TAG_CONTENT, comment.mContent)).append("</body></html>");

            TextView lineTv = new TextView(context);
            lineTv.setTextColor(ContextCompat.getColor(context, R.color.color_text_black));
            lineTv.setTextSize(14);
            lineTv.setPadding(0, BasicUtils.dp2px(2), 0, BasicUtils.dp2px(2));
            lineTv.setMovementMethod(LinkMovementMethod.getInstance());
            tagHandler.setComment(comment);
            lineTv.setText(Html.fromHtml(html.toString(), null, tagHandler));
            tagHandler.setComment(null);
            commentList.addView(lineTv);
        }
    }

    private static String tag(String tag, String text) {
        return "<" + tag + ">" + TextUtils.htmlEncode(text == null ? "" : text) + "</" + tag + ">";
    }

    /**
     * Moves the row of the tapped view to the top of the list, so it stays in sight above the input
     * and the keyboard, and opens a reply input addressed to replyTo. The entered text goes to the
     * listener together with replyTo, which may be null.
     */
    public static void inputComment(FragmentActivity activity, RecyclerView list, View clicked,
                                    User replyTo, InputCommentListener listener) {
        View itemView = list.findContainingItemView(clicked);
        if (itemView != null && list.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) list.getLayoutManager())
                    .scrollToPositionWithOffset(list.getChildAdapterPosition(itemView), 0);
        }
        String title = replyTo == null || TextUtils.isEmpty(replyTo.mName) ? "回复" : "回复 " + replyTo.mName;
        EditDialog.newInstance(title, 256)
                .setOnConfirmClickListener(content -> listener.onCommitComment(content, replyTo))
                .show(activity.getSupportFragmentManager());
    }

    public interface InputCommentListener {
        void onCommitComment(String content, User reply);
    }
}

package com.privovik.imuslim.features.moment.commentdetial;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.privovik.imuslim.R;

import org.xml.sax.XMLReader;

/**
 * Turns the custom tags of a nested comment line into click spans. CommentFun writes the line as
 * {@code <commentator>A</commentator> 回复 <receiver>B</receiver>：<content>text</content>} and sets
 * the comment being parsed before each Html.fromHtml call, so a span knows whose name or text it
 * covers.
 */
public class CustomTagHandler implements Html.TagHandler {
    static final String TAG_COMMENTATOR = "commentator";
    static final String TAG_RECEIVER = "receiver";
    static final String TAG_CONTENT = "content";

    private Context mContext;
    private OnCommentClickListener mListener;
    private Comment mComment;
    private int mStart;

    public CustomTagHandler(Context context, OnCommentClickListener listener) {
        this.mContext = context;
        this.mListener = listener;
    }

    /**
     * The comment whose line is parsed next.
     */
    void setComment(Comment comment) {
        this.mComment = comment;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (!TAG_COMMENTATOR.equalsIgnoreCase(tag) && !TAG_RECEIVER.equalsIgnoreCase(tag)
                && !TAG_CONTENT.equalsIgnoreCase(tag)) {
            return;
        }
        if (opening) {
            mStart = output.length();
        } else if (output.length() > mStart) {
            output.setSpan(new CommentSpan(tag.toLowerCase(), mComment), mStart, output.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Names are drawn in blue without an underline; the text keeps the line's own colour.
     */
    private class CommentSpan extends ClickableSpan {
        private final String mTag;
        private final Comment mSpanComment;

        CommentSpan(String tag, Comment comment) {
            this.mTag = tag;
            this.mSpanComment = comment;
        }

        @Override
        public void onClick(@NonNull View widget) {
            switch (mTag) {
                case TAG_COMMENTATOR:
                    mListener.onCommentatorClick(widget, mSpanComment.mCommentator);
                    break;
                case TAG_RECEIVER:
                    mListener.onReceiverClick(widget, mSpanComment.mReceiver);
                    break;
                default:
                    mListener.onContentClick(widget, mSpanComment.mCommentator, mSpanComment.mReceiver);
                    break;
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            if (!TAG_CONTENT.equals(mTag)) {
                ds.setColor(ContextCompat.getColor(mContext, R.color.blue));
            }
            ds.setUnderlineText(false);
        }
    }

    public interface OnCommentClickListener {
        void onCommentatorClick(View view, User commentator);

        void onReceiverClick(View view, User receiver);

        void onContentClick(View view, User commentator, User receiver);
    }
}

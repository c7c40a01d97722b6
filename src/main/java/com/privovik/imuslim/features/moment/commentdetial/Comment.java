package com.privovik.imuslim.features.moment.commentdetial;

/**
 * One nested comment under a top-level comment. The receiver is null for a comment without a
 * receiver (comment_type 2) and set for a reply (comment_type 3).
 */
public class Comment {
    public User mCommentator;
    public String mContent;
    public User mReceiver;

    public Comment(User commentator, String content, User receiver) {
        this.mCommentator = commentator;
        this.mContent = content;
        this.mReceiver = receiver;
    }
}

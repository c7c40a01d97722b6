package com.privovik.imuslim.features.moment.commentdetial;

import java.io.Serializable;

/**
 * Payload of a posted top-level comment (App.Home_V2_CircleComment.comment). The screens read no
 * field of it; a success updates the comment count and reloads the comments.
 */
public class CircleCommentEntity implements Serializable {
}

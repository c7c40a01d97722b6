package com.privovik.imuslim.features.moment.commentdetial;

import java.io.Serializable;

/**
 * Payload of a posted second-level comment (App.Home_V2_CircleComment.twoLevelComment). The
 * screens read no field of it; a success reloads the comments.
 */
public class TwoLevelCommentEntity implements Serializable {
}

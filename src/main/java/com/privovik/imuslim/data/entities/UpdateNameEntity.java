package com.privovik.imuslim.data.entities;

import java.io.Serializable;

/**
 * Answer of the remark edit route. Its content is not read.
 */
public class UpdateNameEntity implements Serializable {
}

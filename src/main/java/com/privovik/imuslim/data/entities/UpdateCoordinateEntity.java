package com.privovik.imuslim.data.entities;

import java.io.Serializable;

/**
 * Answer of the coordinate update route. Its content is not read.
 */
public class UpdateCoordinateEntity implements Serializable {
}

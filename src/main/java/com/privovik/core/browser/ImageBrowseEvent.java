/*
 * Carries a source tag, a page index and a success flag for delete requests and results sent over
 * RxBus. It is Serializable, so it can also be put into an Intent or Bundle.
 */
package com.privovik.core.browser;

import java.io.Serializable;

public class ImageBrowseEvent implements Serializable {

	private String from;
	private int position;
	private boolean isDeleteSuccess;

	/**
	 * Leaves isDeleteSuccess at its default of false.
	 */
	public ImageBrowseEvent(String from, int position) {
		this.from = from;
		this.position = position;
	}

	public ImageBrowseEvent(String from, int position, boolean isDeleteSuccess) {
		this.from = from;
		this.position = position;
		this.isDeleteSuccess = isDeleteSuccess;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public boolean isDeleteSuccess() {
		return isDeleteSuccess;
	}

	public void setDeleteSuccess(boolean isDeleteSuccess) {
		this.isDeleteSuccess = isDeleteSuccess;
	}
}

package com.alnolin.android.sdk.core;

/**
 * One file of a multipart upload: its name, content type and bytes.
 */
public class ProjectFile {
	private String filename;
	private String contenttype;
	private byte[] filedata;

	/**
	 * Holds the caller's array itself, not a copy, so later changes to it reach the upload too.
	 */
	public ProjectFile(String filename, String contenttype, byte[] filedata) {
		this.filename = filename;
		this.contenttype = contenttype;
		this.filedata = filedata;
	}

	public String getFilename() {
		return filename;
	}

	public String getContenttype() {
		return contenttype;
	}

	public byte[] getFiledata() {
		return filedata;
	}
}

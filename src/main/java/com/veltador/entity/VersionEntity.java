/*
 * Version-check response: the current version as text, its display name and the download URL for
 * it, beside the status and message.
 */
package com.veltador.entity;

public class VersionEntity extends BaseEntity {
	private String versionName;
	private String downloadUrl;
	private String version;

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}

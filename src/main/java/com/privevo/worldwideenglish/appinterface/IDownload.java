package com.privevo.worldwideenglish.appinterface;

/**
 * What a download task reports to: its progress in percent and its result.
 */
public interface IDownload {
	void onDownloadProgress(int progress);

	void onDownloadComplete(boolean result);

	void setDownloadCallBack(IDownloadCallBack callBack);
}

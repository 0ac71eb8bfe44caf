package com.privevo.worldwideenglish.appinterface;

/**
 * What the download service tells the screen that shows the downloads.
 */
public interface IDownloadCallBack {
	void onDownloadStatusChanged();

	void onDownloadFinish();
}

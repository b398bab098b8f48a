/*
 * Callbacks for an upload: progress as sent out of total, success with the file URL, or failure.
 */
package com.seltalio.plugin.live.util;

public interface IUploadListener {

    void onUploadProgress(long sended, long total);

    void onSuccess(String fileUrl);

    void onFailed();

}

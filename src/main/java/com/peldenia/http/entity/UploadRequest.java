/*
 * Adds nothing of its own: url, method, code, file type and file list go straight to the parent
 * constructor.
 */
package com.peldenia.http.entity;

import java.io.File;
import java.util.List;

/**
 * The same upload request as com.norrivia.app.http.entity.UploadRequest.
 */
public class UploadRequest extends com.norrivia.app.http.entity.UploadRequest {

    public UploadRequest(String url, String method, String code, int fileType, List<File> list) {
        super(url, method, code, fileType, list);
    }
}

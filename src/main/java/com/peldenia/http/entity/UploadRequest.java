package com.peldenia.http.entity;

import java.io.File;
import java.util.List;

public class UploadRequest {
    private String url;
    private String method;
    private String code;
    private int fileType;
    private List<File> list;

    public UploadRequest(String url, String method, String code, int fileType, List<File> list) {
        this.url = url;
        this.method = method;
        this.code = code;
        this.fileType = fileType;
        this.list = list;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public String getCode() {
        return code;
    }

    public int getFileType() {
        return fileType;
    }

    public List<File> getList() {
        return list;
    }
}

package com.peldenia.http.entities;

import java.util.List;

public class UploadResult {
    private List<String> files;

    public List<String> getFiles() {
        return files;
    }
}

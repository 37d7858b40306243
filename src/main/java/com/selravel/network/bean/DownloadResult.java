package com.selravel.network.bean;

import java.io.File;

/**
 * A finished download: the file it was saved to.
 */
public class DownloadResult {
    public final File file;

    public DownloadResult(File file) {
        this.file = file;
    }
}

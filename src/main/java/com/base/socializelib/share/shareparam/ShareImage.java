/*
 * Holds one image source for a share: a non-null file makes isLocalImage true and a non-null URL
 * makes isNetImage true.
 */
package com.base.socializelib.share.shareparam;

import java.io.File;

/**
 * An image to share: a local file or a net image URL.
 */
public class ShareImage {
    private File localFile;
    private String netImageUrl;

    public ShareImage(File localFile) {
        this.localFile = localFile;
    }

    public ShareImage(String netImageUrl) {
        this.netImageUrl = netImageUrl;
    }

    public boolean isLocalImage() {
        return localFile != null;
    }

    public boolean isNetImage() {
        return netImageUrl != null;
    }

    public File getLocalFile() {
        return localFile;
    }

    /**
     * Returns null for a net image instead of throwing, since localFile is never set then.
     */
    public String getLocalPath() {
        return localFile == null ? null : localFile.getAbsolutePath();
    }

    public String getNetImageUrl() {
        return netImageUrl;
    }
}

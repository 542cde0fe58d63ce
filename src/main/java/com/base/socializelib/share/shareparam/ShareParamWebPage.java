package com.base.socializelib.share.shareparam;

/**
 * A web page share: the target URL and an optional thumb image.
 */
public class ShareParamWebPage extends BaseShareParam {
    private final ShareImage thumb;

    public ShareParamWebPage(String title, String content, String targetUrl, ShareImage thumb) {
        super(title, content, targetUrl);
        this.thumb = thumb;
    }

    public ShareImage getThumb() {
        return thumb;
    }
}

/*
 * Holds share content. text has no setter, so content built from only a title and a url has a null
 * text.
 */
package net.ixlerex.zhsc.response;

import java.util.ArrayList;
import java.util.List;

/**
 * Share content: parsed from the page's showShareMenu argument, or built for a web page with title and url only.
 */
public class ContentResponse {

    private String title;
    private String text;
    private String url;
    /**
     * images starts as an empty list, so a share with no images reads as empty rather than null
     * unless a parsed reply sets it otherwise.
     */
    private List<String> images = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<String> getImages() {
        return images;
    }
}

/*
 * currentIndex arrives as a string, so a reader must parse it to an int before using it as an
 * index into images.
 */
package net.ixlerex.zhsc.bean;

import java.util.List;

/**
 * Argument of the page's showImageBrowser: the images and the index to show first.
 */
public class ImagesOnJsBean {

    private String currentIndex;
    private List<String> images;

    public String getCurrentIndex() {
        return currentIndex;
    }

    public List<String> getImages() {
        return images;
    }
}

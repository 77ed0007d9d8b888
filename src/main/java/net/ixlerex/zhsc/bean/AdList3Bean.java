/*
 * Holds one ad's image and link. With no setters, only deserialization fills the fields, and
 * Serializable lets the bean travel in an Intent.
 */
package net.ixlerex.zhsc.bean;

import java.io.Serializable;

/**
 * An ad of the home row 1014; link opens in a web page.
 */
public class AdList3Bean implements Serializable {

    private String picture;
    private String link;

    public String getPicture() {
        return picture;
    }

    public String getLink() {
        return link;
    }
}

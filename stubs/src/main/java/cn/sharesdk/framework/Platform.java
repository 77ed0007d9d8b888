// Stand-in for ShareSDK (cn.sharesdk.framework): a share platform (SinaWeibo, Wechat,
// WechatMoments, QQ) and the content shared to it.
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
    public static final int SHARE_WEBPAGE = 4;
    private final String name;

    /**
     * Platforms are built here straight from a name, while in ShareSDK Platform is abstract and
     * comes from ShareSDK.getPlatform.
     */
    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public static class ShareParams {
        private final HashMap<String, Object> map = new HashMap<>();

        public void setText(String text) {
            map.put("text", text);
        }

        public void setTitle(String title) {
            map.put("title", title);
        }

        public void setImageUrl(String imageUrl) {
            map.put("imageUrl", imageUrl);
        }

        public void setUrl(String url) {
            map.put("url", url);
        }

        public void setTitleUrl(String titleUrl) {
            map.put("titleUrl", titleUrl);
        }

        public void setShareType(int shareType) {
            map.put("shareType", shareType);
        }

        public HashMap<String, Object> toMap() {
            return map;
        }
    }
}

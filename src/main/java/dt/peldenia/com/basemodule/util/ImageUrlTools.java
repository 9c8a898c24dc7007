package dt.peldenia.com.basemodule.util;

public class ImageUrlTools {
    private static final int minWidth = 300;
    private static final int minHeight = 300;
    /*
     * this method will return a url of image which width is 300px and height
     * is 300 px if you need get a rectangle image
     */
    public static String getMiniImageUrlRect(String imgUrl) {

        return imgUrl + "@" + minWidth + "w_" + minHeight + "h_50q.jpg";
    }
    /**
     * This returns only the suffix, for callers that add the image URL themselves.
     */
    public static String getMiniImageUrlRect() {
        return "@" + minWidth + "w_" + minHeight + "h_50q.jpg";
    }

    private static final int BigWidth = 800;
    private static final int BigHeight = 800;

    /*
     * get a big image of a rectngle
     */
    public static String getBigImageUrlRect(String imgUrl) {
        return imgUrl + "@" + BigWidth + "w_" + BigHeight + "h_50q.jpg";
    }

    public static String getImgUrl(String imgUrl, String width, String height) {
        return String.format("%s@%sw_%sh_80q.jpg", imgUrl, width, height);
    }

    public static String getImgUrl(String imgUrl, int width, int height) {
        return getImgUrl(imgUrl, String.valueOf(width), String.valueOf(height));
    }
}

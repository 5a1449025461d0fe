/*
 * No setters exist, so after Gson fills the four fields they change only through code in this
 * package.
 */
package zalvaro.ipl2013.model;

/**
 * One JSON ad entry, built only by Gson, so each field name is the JSON key it is read from.
 */
public class CutomadsTypeJsonModel {
    /**
     * HTML text.
     */
    String desc;
    String img_url;
    String redirect_url;
    String title;

    public String getDesc() {
        return this.desc;
    }

    public String getImg_url() {
        return this.img_url;
    }

    public String getRedirect_url() {
        return this.redirect_url;
    }

    public String getTitle() {
        return this.title;
    }
}

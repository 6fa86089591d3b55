package gmb.mcc.com.gmb.models;

/**
 * One row of the videos list: a title and a subtitle.
 */
public class VideoItem {

    private String title;
    private String subtitle;

    public VideoItem(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }
}

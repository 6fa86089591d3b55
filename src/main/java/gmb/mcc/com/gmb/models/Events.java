/*
 * Mutable holder for one news or event entry: an integer id, a date kept as plain text, a media
 * type string, a short brief, an image reference, full detail text and a video link. Only the
 * default constructor exists, so unset Strings read as null and event_id as 0.
 */
package gmb.mcc.com.gmb.models;

public class
Events
{
    /**
     * Kept as a String, so ordering entries by it compares characters, not calendar time.
     */
    private String date;
    private int    event_id;
    private String media_type;
    private String newsBrief;
    private String newsImage;
    private String news_detail;

    public
    String getNews_vid_link() {
        return news_vid_link;
    }

    public
    void setNews_vid_link( String news_vid_link ) {
        this.news_vid_link = news_vid_link;
    }

    private String news_vid_link;

    public
    String getDate() {
        return date;
    }

    public
    void setDate( String date ) {
        this.date = date;
    }

    public
    int getEvent_id() {
        return event_id;
    }

    public
    void setEvent_id( int event_id ) {
        this.event_id = event_id;
    }

    public
    String getMedia_type() {
        return media_type;
    }

    public
    void setMedia_type( String media_type ) {
        this.media_type = media_type;
    }


    public
    String getNewsBrief() {
        return newsBrief;
    }

    public
    void setNewsBrief( String newsBrief ) {
        this.newsBrief = newsBrief;
    }

    public
    String getNewsImage() {
        return newsImage;
    }

    public
    void setNewsImage( String newsImage ) {
        this.newsImage = newsImage;
    }

    public
    String getNews_detail() {
        return news_detail;
    }

    public
    void setNews_detail( String news_detail ) {
        this.news_detail = news_detail;
    }
}

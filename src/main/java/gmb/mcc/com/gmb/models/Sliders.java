/*
 * Mutable holder pairing a banner id with a slider URL string; with only the default constructor,
 * these start as 0 and null.
 */
package gmb.mcc.com.gmb.models;

public class
Sliders
{

    public
    int getBanner_id() {
        return banner_id;
    }

    public
    void setBanner_id( int banner_id ) {
        this.banner_id = banner_id;
    }

    public
    String getSlider_url() {
        return slider_url;
    }

    public
    void setSlider_url( String slider_url ) {
        this.slider_url = slider_url;
    }

    private int banner_id;
    private String slider_url;
}

/*
 * Mutable data holder for one contestant record: a name, an age kept as text, a region, a URL
 * string, a season and an integer id. Only the default constructor exists, so every String field
 * reads as null and queen_id as 0 until its setter runs. Nothing is validated or converted.
 */
package gmb.mcc.com.gmb.models;

public class Albums {
    private String queen_name;
    private String queen_age;
    private String queen_region;
    private String queen_url;
    private String season;

    public
    int  getQueen_id() {
        return queen_id;
    }

    public
    void setQueen_id( int queen_id ) {
        this.queen_id = queen_id;
    }

    /**
     * Declared below its accessors; in Java, field position has no effect on them.
     */
    private int queen_id;

    public
    String getSeason() {
        return season;
    }

    public
    void setSeason( String season ) {
        this.season = season;
    }

    public
    String getQueen_name() {
        return queen_name;
    }

    public
    void setQueen_name( String queen_name ) {
        this.queen_name = queen_name;
    }

    public
    String getQueen_age() {
        return queen_age;
    }

    public
    void setQueen_age( String queen_age ) {
        this.queen_age = queen_age;
    }

    public
    String getQueen_region() {
        return queen_region;
    }

    public
    void setQueen_region( String queen_region ) {
        this.queen_region = queen_region;
    }

    public
    String getQueen_url() {
        return queen_url;
    }

    public
    void setQueen_url( String queen_url ) {
        this.queen_url = queen_url;
    }
}

/*
 * Mutable vote-count record for one contestant: an id, a name, a region, an image reference and a
 * vote count. Only the default constructor exists, so fields start as 0 or null.
 */
package gmb.mcc.com.gmb.models;

public class Statistics {
    private String region;
    private String contestant_image;
    private int id;
    /**
     * Held as text, so sorting by it is lexical and puts "9" after "10"; parse it to a number
     * before comparing or summing.
     */
    private String num_of_votes;
    private String contestant_name;

    public
    String getRegion() {
        return region;
    }

    public
    void setRegion( String region ) {
        this.region = region;
    }

    public
    String getContestant_image() {
        return contestant_image;
    }

    public
    void setContestant_image( String contestant_image ) {
        this.contestant_image = contestant_image;
    }

    public
    int getId() {
        return id;
    }

    public
    void setId( int id ) {
        this.id = id;
    }

    public
    String getNum_of_votes() {
        return num_of_votes;
    }

    public
    void setNum_of_votes( String num_of_votes ) {
        this.num_of_votes = num_of_votes;
    }

    public
    String getContestant_name() {
        return contestant_name;
    }

    public
    void setContestant_name( String contestant_name ) {
        this.contestant_name = contestant_name;
    }
}

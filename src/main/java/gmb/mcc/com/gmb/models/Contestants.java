/*
 * Plain holder for one contestant: eight private fields, each with a getter and a setter, filled
 * one setter at a time by ContestantsFrag.parse. Age is kept as a String, the form in which
 * getString returns it.
 */
package gmb.mcc.com.gmb.models;

/**
 * One contestant as the contestants route sends it. Default constructor only; fields are filled
 * through the setters.
 */
public class Contestants {

    /**
     * The only primitive field; it stays 0 until it is set.
     */
    private int contestant_id;
    private String name;
    private String region;
    private String age;
    private String status;
    /**
     * A picture URL; when a row is tapped, ContestantsFrag passes it on under "IMAGE".
     */
    private String profile;
    private String bio;
    private String vid_url;

    public
    int getContestant_id() {
        return contestant_id;
    }

    public
    void setContestant_id( int contestant_id ) {
        this.contestant_id = contestant_id;
    }

    public
    String getName() {
        return name;
    }

    public
    void setName( String name ) {
        this.name = name;
    }

    public
    String getRegion() {
        return region;
    }

    public
    void setRegion( String region ) {
        this.region = region;
    }

    public
    String getAge() {
        return age;
    }

    public
    void setAge( String age ) {
        this.age = age;
    }

    public
    String getStatus() {
        return status;
    }

    public
    void setStatus( String status ) {
        this.status = status;
    }

    public
    String getProfile() {
        return profile;
    }

    public
    void setProfile( String profile ) {
        this.profile = profile;
    }

    public
    String getBio() {
        return bio;
    }

    public
    void setBio( String bio ) {
        this.bio = bio;
    }

    public
    String getVid_url() {
        return vid_url;
    }

    public
    void setVid_url( String vid_url ) {
        this.vid_url = vid_url;
    }
}

/*
 * Serializable pair of a gallery id and a photo URL string, both set by the sole constructor and
 * changeable afterwards through setters.
 */
package gmb.mcc.com.gmb.models;

import java.io.Serializable;

public class ContestantGalleryItems implements Serializable {
	private int contestant_gallery_id;
	private String contestant_photo_url;

	/**
	 * There is no no-argument constructor, so every instance starts with both values supplied; a
	 * null URL is stored as given.
	 */
	public ContestantGalleryItems(int contestant_gallery_id, String contestant_photo_url){
		this.contestant_gallery_id = contestant_gallery_id;
		this.contestant_photo_url = contestant_photo_url;
	}


	public
	int getContestant_gallery_id() {
		return contestant_gallery_id;
	}

	public
	void setContestant_gallery_id( int contestant_gallery_id ) {
		this.contestant_gallery_id = contestant_gallery_id;
	}

	public
	String getContestant_photo_url() {
		return contestant_photo_url;
	}

	public
	void setContestant_photo_url( String contestant_photo_url ) {
		this.contestant_photo_url = contestant_photo_url;
	}
}

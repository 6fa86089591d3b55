/*
 * Serializable gallery entry that pairs an integer id with a title and an image string, all
 * supplied by the single constructor.
 */
package gmb.mcc.com.gmb.models;

import java.io.Serializable;

public class GalleryItems implements Serializable {

	private int gallery_id;
	private String gallery_title;
	private String gallery_image;

	/**
	 * The id goes through setGallery_id while the two strings are assigned directly; the setter
	 * only assigns, so the result is the same.
	 */
	public GalleryItems(int gallery_id, String gallery_title, String gallery_image) {
		setGallery_id( gallery_id );
		this.gallery_title = gallery_title;
		this.gallery_image = gallery_image;
	}

	public String getGallery_title() {
		return gallery_title;
	}

	public void setGallery_title(String gallery_title) {
		this.gallery_title = gallery_title;
	}

	public String getGallery_image() {
		return gallery_image;
	}

	public void setGallery_image(String gallery_image) {
		this.gallery_image = gallery_image;
	}

	public
	int getGallery_id() {
		return gallery_id;
	}

	public
	void setGallery_id( int gallery_id ) {
		this.gallery_id = gallery_id;
	}
}

/*
 * Holds a server category's name and image string in a mutable bean with plain getters and
 * setters; both fields stay null until set.
 */
package mobilelocation.videoplayer.couplephotosuit.aaaaaaaa.model;

public class ServerCategory {

	private String serverCategoryName;
	private String serverCategoryImage;

	public String getServerCategoryName() {
		return serverCategoryName;
	}

	public void setServerCategoryName(String serverCategoryName) {
		this.serverCategoryName = serverCategoryName;
	}

	public String getServerCategoryImage() {
		return serverCategoryImage;
	}

	public void setServerCategoryImage(String serverCategoryImage) {
		this.serverCategoryImage = serverCategoryImage;
	}
}

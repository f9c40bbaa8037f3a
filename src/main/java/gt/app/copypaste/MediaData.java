package gt.app.copypaste;

/**
 * One picture of the gallery: its media store id and its file path.
 */
public class MediaData {

	/**
	 * Both fields stay null until set.
	 */
	private String id;
	private String path;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}

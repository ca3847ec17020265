package mobilelocation.videoplayer.couplephotosuit;

/**
 * One saved picture found by Glob.loadfileSD: its path, its file name and whether it is an image.
 */
public class ImageShow {
    private final String path;
    private final String name;
    private final boolean isImage;

    public ImageShow(String path, String name, boolean isImage) {
        this.path = path;
        this.name = name;
        this.isImage = isImage;
    }

    public String getPath() {
        return path;
    }
}

package mobilelocation.videoplayer.couplephotosuit;

/**
 * One saved picture found by Glob.loadfileSD. Only its path is read; the file name and the image
 * flag it is given are not kept.
 */
public class ImageShow {
    private final String path;

    public ImageShow(String path, String name, boolean isImage) {
        // The path is stored as given, with no check, and My creations hands it to Glide.
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}

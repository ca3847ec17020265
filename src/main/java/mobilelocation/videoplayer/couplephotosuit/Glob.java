/*
 * Static store for bitmaps, sizes and settings shared between screens, plus two scanners that list
 * image files on storage. listAllImages appends matching paths from any directory to IMAGEALLARY.
 * loadfileSD builds a new list of ImageShow entries for the app's own folder on external storage.
 */
package mobilelocation.videoplayer.couplephotosuit;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mobilelocation.videoplayer.couplephotosuit.model.TempratureModel;

public class Glob {
    public static String app_name = "Couple Photo Suit";

    public static String package_name = "https://play.google.com/store/apps/details?id="
            + "mobilelocation.videoplayer.blureffect";


    public static String Edit_Folder_name = "Couple Photo Suit";
    public static String Edit_Folder_name1 = "Capture Camera";

    public static ArrayList<TempratureModel> tmpArray = new ArrayList<>();
    /**
     * Only listAllImages fills this, and nothing here clears it, so scanning the same directory
     * twice lists its files twice.
     */
    public static ArrayList<String> IMAGEALLARY = new ArrayList<String>();


    public static void listAllImages(File directory) {
        // get all the files from a directory
        File[] fList = directory.listFiles();

        if (fList != null) {
            // Walks listFiles() from last to first, so paths are appended in the reverse of the
            // order it returned.
            for (int i = fList.length - 1; i >= 0; i--) {
                String imgpath = fList[i].toString();
                File file = new File(imgpath);
                Log.d(file.length() + "", "" + file.length());
                // Files of 1024 bytes or less are only logged. Larger ones need .jpg, .png or
                // .jpeg somewhere in the path, matched case-sensitively, so "a.JPG" is skipped and
                // "a.jpg.bak" is kept.
                if (file.length() > 1024) {
                    if (file.toString().contains(".jpg") || file.toString().contains(".png")
                            || file.toString().contains(".jpeg")) {
                        IMAGEALLARY.add(imgpath);
                    }
                } else {
                    Log.i("Invalid Image", "Delete Image");
                }
                System.out.println(imgpath);
            }
        } else {
            System.out.println("Empty Folder");
        }
    }

    public static List<ImageShow> loadfileSD() {
        List<ImageShow> imageList = new ArrayList<ImageShow>();
        String sdCard = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).toString();
        sdCard = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/Couple Photo Suit/";
        File file_list[] = new File(sdCard).listFiles();

        // Returns null, not an empty list, when the folder is missing or cannot be listed.
        if (file_list == null)
            return null;

        for (File file : file_list) {

            if (file.isDirectory())
                continue;
            String imageType = "false";
            String videoType = "false";
            // The name is lower-cased, so a .jpg name in any case becomes an entry. .png files are
            // skipped, and .mp4 files are recognised but not added.
            if (file.getName().toLowerCase().contains(".jpg")) {
                imageType = "true";
            } else if (file.getName().toLowerCase().contains(".mp4")) {
                videoType = "true";
            }

            if (imageType.equals("true")) {
                // Inserting at index 0 reverses the listFiles() order in the result.
                imageList.add(0, new ImageShow(file.getPath(), file.getName(), true));
            } else if (videoType.equals("true")) {
                // videos are not listed
            }
        }

        return imageList;
    }

    public static Bitmap finalBitmap;
    public static int finalBitmapHeight;
    public static int finalBitmapWidth;

    public static Bitmap GalleryBitmap;
    public static int GalleryBitmapHeigt;
    public static int GalleryBitmapWidth;
    public static int contrastno, brightno;
    public static Bitmap textBitmap;
    public static String urlForShareImage;
    public static Bitmap finalEditedImage;
    public static boolean isFromCamera = false;


}

/*
 * Shows FramActivity.FramBitmap, the picture built on the frame screen, and on Save writes it as a
 * full-quality JPEG, asking for write access first when it is not yet granted. save runs either
 * straight from the click or from onRequestPermissionsResult once the grant comes back. On success
 * it opens My creations.
 */
package mobilelocation.videoplayer.couplephotosuit;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import mobilelocation.videoplayer.couplephotosuit.Creation.MyCreationActivity;

/**
 * Shows the picture composed on the frame screen and saves it as a JPEG into the folder that My
 * creations lists.
 */
public class EditActivity extends BaseActivity {

    /**
     * Lets onRequestPermissionsResult pick out the answer to this screen's own storage request.
     */
    private static final int REQUEST_WRITE_STORAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);

        ((ImageView) findViewById(R.id.edit_image)).setImageBitmap(FramActivity.FramBitmap);

        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(EditActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    save();
                } else {
                    requestPermissionWithRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            getString(R.string.permission_write_rationale), REQUEST_WRITE_STORAGE);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Android gives an empty grantResults for a cancelled request, so a cancel and a denial
        // both leave the picture unsaved, with no message.
        if (requestCode == REQUEST_WRITE_STORAGE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            save();
        }
    }

    private void save() {
        // The folder is at the root of external storage; mkdirs changes nothing when the folder is
        // already there.
        File folder = new File(Environment.getExternalStorageDirectory(), Glob.Edit_Folder_name);
        folder.mkdirs();
        // The millisecond clock in the name gives saves made at different moments different files.
        File file = new File(folder, "CouplePhoto_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 is JPEG's highest setting. Try-with-resources closes the stream before
            // either toast is shown.
            FramActivity.FramBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            Toast.makeText(this, R.string.save_failed, Toast.LENGTH_SHORT).show();
            // On a write error it stops here, so neither the success toast nor My creations
            // follows.
            return;
        }
        Toast.makeText(this, R.string.saved, Toast.LENGTH_SHORT).show();
        startActivity(new Intent(EditActivity.this, MyCreationActivity.class));
    }
}

/*
 * Base screen for asking runtime permissions. requestPermissionWithRationale either asks for the
 * permission at once or first explains it in a dialog built by showAlertDialog. The last dialog
 * shown is kept in mAlertDialog so that onStop can close it when the screen stops.
 */
package mobilelocation.videoplayer.couplephotosuit;

import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
    /**
     * Holds only the most recent dialog from showAlertDialog; an earlier one still on screen is no
     * longer tracked.
     */
    private AlertDialog mAlertDialog;

    @Override
    protected void onStop() {
        super.onStop();

        // Null until a dialog has been shown; the isShowing check skips a dialog the user has
        // already closed.
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
    }

    protected void requestPermissionWithRationale(final String permission, final  String message, final int requestCode) {
        // True when the user turned the permission down before without choosing not to be asked
        // again, so an explanation comes first.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            // OK makes the request with the same requestCode. Cancel has a null listener, so it
            // only closes the dialog and no request is made.
            showAlertDialog(getString(R.string.permission_title_rationale), message,
                    new  DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(BaseActivity.this,
                                    new String[]{permission},  requestCode);
                        }
                    }, getString(R.string.label_ok),null, getString(R.string.label_cancel));
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    /**
     * Both buttons always appear, and a null listener just closes the dialog when tapped. show()
     * builds and displays the dialog in one step, and the result is stored for onStop.
     */
    protected void showAlertDialog(@Nullable String title, @Nullable String message,
                                   @Nullable DialogInterface.OnClickListener onPositiveButtonClickListener,
                                   @NonNull String positiveText,
                                   @Nullable DialogInterface.OnClickListener onNegativeButtonClickListener,
                                   @NonNull String negativeText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveText, onPositiveButtonClickListener);
        builder.setNegativeButton(negativeText, onNegativeButtonClickListener);
        mAlertDialog = builder.show();
    }
}

/*
 * Lists the saved pictures that Glob.loadfileSD returns as a grid, with Glide loading each one's
 * path as a centre-cropped thumbnail. When there are none, it only shows the empty-state view and
 * never builds the grid.
 */
package mobilelocation.videoplayer.couplephotosuit.Creation;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import mobilelocation.videoplayer.couplephotosuit.Glob;
import mobilelocation.videoplayer.couplephotosuit.ImageShow;
import mobilelocation.videoplayer.couplephotosuit.R;

/**
 * The pictures saved so far, as a grid of thumbnails.
 */
public class MyCreationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);

        // loadfileSD gives null when the folder is missing.
        List<ImageShow> creations = Glob.loadfileSD();
        // A null list and an empty one both lead to the empty-state view, and the early return
        // leaves the grid without an adapter.
        if (creations == null || creations.isEmpty()) {
            findViewById(R.id.no_creations).setVisibility(View.VISIBLE);
            return;
        }

        GridView creationGrid = findViewById(R.id.creation_grid);
        creationGrid.setAdapter(new ArrayAdapter<ImageShow>(this, R.layout.row_creation, creations) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The grid hands back rows it already made, so the layout is inflated only when no
                // old row is passed in. The row's root view is cast straight to ImageView.
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.row_creation, parent, false);
                }
                // Glide shows the launcher icon until the file at the saved path has decoded.
                Glide.with(MyCreationActivity.this).load(getItem(position).getPath()).centerCrop()
                        .placeholder(R.mipmap.ic_launcher).into((ImageView) convertView);
                return convertView;
            }
        });
    }
}

package mobilelocation.videoplayer.couplephotosuit.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import mobilelocation.videoplayer.couplephotosuit.FramActivity;
import mobilelocation.videoplayer.couplephotosuit.R;

/**
 * One list of the frame screen, frames or backgrounds: a row for each drawable, whose tap goes to
 * FramActivity.myOnClickListener.
 */
public class FramAdapter extends RecyclerView.Adapter<FramAdapter.MyViewHolder> {

    private final int[] images;
    /**
     * The FramActivity.flag value of this list: 2 when FramActivity.forbg was set as it was built
     * (backgrounds), else 1 (frames).
     */
    private final int listFlag;

    public FramAdapter(int[] images) {
        this.images = images;
        // forbg is read only here, so changing it later leaves this list's flag as it was when the
        // list was built.
        listFlag = FramActivity.forbg ? 2 : 1;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        MyViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_fram, parent, false);
        // Every row shares this one listener, and nothing here stores the row's position on the
        // view.
        view.setOnClickListener(FramActivity.myOnClickListener);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // position indexes images directly, so getItemCount must keep returning images.length.
        holder.imageView.setImageResource(images[position]);
        // Marks the row chosen last, when that choice was made in this list.
        holder.itemView.setSelected(FramActivity.flag == listFlag && FramActivity.position == position);
    }

    @Override
    public int getItemCount() {
        return images.length;
    }
}

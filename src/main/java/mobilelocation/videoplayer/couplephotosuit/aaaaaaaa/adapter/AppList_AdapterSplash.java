/*
 * Binds a list of AppList entries to rows inflated from list_appstore_splash, showing each app's
 * name and its icon loaded through Glide. getView takes a recycled row when the list provides one
 * and keeps that row's child views in a ViewHolder set as its tag, so the views are looked up only
 * when the row is first created.
 */
package mobilelocation.videoplayer.couplephotosuit.aaaaaaaa.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import mobilelocation.videoplayer.couplephotosuit.R;
import mobilelocation.videoplayer.couplephotosuit.aaaaaaaa.model.AppList;

public class AppList_AdapterSplash extends BaseAdapter {

    ArrayList<AppList> appList = new ArrayList<>();
    private Activity activity;
    boolean enabled;
    private LayoutInflater inflater = null;
    int screenWidth;

    /**
     * The list is kept by reference, not copied, so later changes to it show up the next time the
     * list view asks for counts or rows.
     */
    public AppList_AdapterSplash(Activity a, ArrayList<AppList> appList, boolean enabled) {
        activity = a;
        this.appList = appList;
        this.enabled = enabled;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return appList.size();
    }

    /**
     * The position is returned in place of the entry, so getItem never yields an AppList.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        ImageView logo;
        TextView name;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        if (convertView == null) {

            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.list_appstore_splash, parent, false);

            holder = new ViewHolder();

            holder.logo = convertView.findViewById(R.id.imglogo);
            holder.name = convertView.findViewById(R.id.txtname);
            // Selecting the TextView allows marquee scrolling of long names if the row layout
            // enables it.
            holder.name.setSelected(true);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its ViewHolder, so no view lookups are repeated here.
            holder = (ViewHolder) convertView.getTag();
        }

        holder.name.setText(appList.get(position).getAppName());

        // The icon is center-cropped with the launcher icon as placeholder; loading into a reused
        // ImageView supersedes the request made for the row's previous position.
        Glide.with(activity).load(appList.get(position).getAppImage()).centerCrop()
                .placeholder(R.mipmap.ic_launcher).crossFade().into(holder.logo);
        System.gc();
        return convertView;
    }
}

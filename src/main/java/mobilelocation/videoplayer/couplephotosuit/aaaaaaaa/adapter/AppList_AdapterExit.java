/*
 * Binds a list of AppList entries to rows inflated from list_appstore_exit, each showing an app
 * name and an icon loaded by Glide. getView reuses a recycled row when the list passes one,
 * keeping the row's child views in a ViewHolder stored as its tag, so findViewById runs only when
 * a row is first inflated.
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

public class AppList_AdapterExit extends BaseAdapter {

	ArrayList<AppList> appList = new ArrayList<>();
	private Activity activity;
	boolean enabled;
	private LayoutInflater inflater = null;
	int screenWidth;

	/**
	 * Stores the caller's list reference as given, so getCount and getView read whatever that list
	 * holds when they run.
	 */
	public AppList_AdapterExit(Activity a, ArrayList<AppList> appList,
							   boolean enabled) {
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
	 * Returns the position itself rather than the AppList; code that needs the entry must index
	 * appList.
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
					R.layout.list_appstore_exit, parent, false);

			holder = new ViewHolder();

			holder.logo = convertView.findViewById(R.id.imglogo);
			holder.name = convertView.findViewById(R.id.txtname);
			// A selected TextView is what lets marquee scrolling run when the layout sets marquee
			// ellipsizing on the name.
			holder.name.setSelected(true);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.name.setText(appList.get(position).getAppName());

		// Glide crops the image to fill the view and shows the launcher icon until it loads;
		// calling into on a reused row replaces the load still pending for its earlier position.
		Glide.with(activity).load(appList.get(position).getAppImage()).centerCrop()
					.placeholder(R.mipmap.ic_launcher).crossFade().into(holder.logo);

		System.gc();


		return convertView;
	}
}

/*
 * Backs the gallery grid with a list of MediaData set through setList, drawing each item as a
 * square cell whose image ThumbNailLoder loads from the item's path. Until setList is called
 * getCount reports zero.
 */
package gt.app.copypaste;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

public class GalleryAdapter extends BaseAdapter {

	private Context context;
	int deviceWidth;
	int deviceHeight;
	private LayoutInflater inflater;
	private List<MediaData> mediaDatas;
	private ThumbNailLoder loder;

	/**
	 * The context must be an Activity, because the screen width is read from its window manager.
	 */
	public GalleryAdapter(Context context, ThumbNailLoder loder) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.loder = loder;
		deviceWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
		deviceHeight = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
	}

	@Override
	public int getCount() {
		return mediaDatas == null ? 0 : mediaDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mediaDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.row, null);
			holder.layout = (LinearLayout) view.findViewById(R.id.parent_view);
			holder.imageView = (ImageView) view.findViewById(R.id.imageView1);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// The tag marks which path a recycled cell now shows, and it is set before the loader is
		// asked for the image.
		holder.imageView.setTag(mediaDatas.get(position).getPath());
		// A third of the screen width less 10 px: on a 720 px wide screen each cell is 230 px
		// square, with 10 px padding inside.
		holder.imageView.setLayoutParams(new LinearLayout.LayoutParams( deviceWidth/3-10, deviceWidth/3-10));
		holder.imageView.setPadding(10,10,10,10);
		loder.DisplayImage(mediaDatas.get(position).getPath(), context,	holder.imageView);
		return view;
	}

	public void setList(List<MediaData> list) {
		this.mediaDatas = list;
	}

	static class ViewHolder {
		LinearLayout layout;
		ImageView imageView;
	}
}

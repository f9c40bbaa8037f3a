/*
 * Runs DataHandler.listSavedPhotos off the main thread and hands the result to a listener on the
 * main thread.
 */
package gt.app.copypaste;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.List;

public class LoadMyGalleryData extends AsyncTask<String, Void, List<MediaData>> {

	private WeakReference<Context> context;
	private onLoadCompleteListener completeListener;

	/**
	 * The fragment (or, in the one-argument form, the activity) must implement
	 * onLoadCompleteListener, or the cast throws.
	 */
	public LoadMyGalleryData(Context activity, Fragment fragment) {
		this.context = new WeakReference<Context>(activity);
		setCompleteListener((onLoadCompleteListener) fragment);
	}
	
	public LoadMyGalleryData(Context activity) {
		this.context = new WeakReference<Context>(activity);
		setCompleteListener((onLoadCompleteListener) activity);
	}

	@Override
	protected List<MediaData> doInBackground(String... params) {
		// If the context has been collected, get returns null; the query then throws inside
		// listSavedPhotos and an empty list comes back.
		return DataHandler.listSavedPhotos(context.get());
	}

	@Override
	protected void onPostExecute(List<MediaData> result) {
		super.onPostExecute(result);
		if(completeListener!=null)
		completeListener.onLoadComplte(result);
	}

	public void setCompleteListener(onLoadCompleteListener completeListener) {
		this.completeListener = completeListener;
	}

	public interface onLoadCompleteListener {
		public void onLoadComplte(List<MediaData> Gallerylist);
	}
}

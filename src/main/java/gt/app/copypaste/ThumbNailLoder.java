package gt.app.copypaste;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.widget.ImageView;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Decodes gallery thumbnails on one background thread and keeps them in memory.
 */
public class ThumbNailLoder {

	/**
	 * Larger side of a thumbnail: 800x600 is sampled by 4 to 200x150.
	 */
	private static final int THUMB_SIZE = 200;

	private final Map<String, Bitmap> cache = Collections
			.synchronizedMap(new HashMap<String, Bitmap>());
	private final BlockingQueue<Pair<String, ImageView>> queue =
			new LinkedBlockingQueue<Pair<String, ImageView>>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * One thread, so decodes run one at a time in the order queued.
	 */
	private final Thread thread = new Thread() {
		@Override
		public void run() {
			try {
				while (true) {
					// take blocks while the queue is empty; stopThread's interrupt ends the loop
					// here.
					load(queue.take());
				}
			} catch (InterruptedException e) {
				// stopThread
			}
		}
	};

	/**
	 * Each instance keeps its own thread alive until stopThread.
	 */
	public ThumbNailLoder(Context context) {
		thread.start();
	}

	/**
	 * Shows the cached thumbnail at once, or queues the path for the loader thread.
	 */
	public void DisplayImage(String path, Context context, ImageView imageView) {
		// The view's tag must already hold this path, or the loaded thumbnail is never shown.
		Bitmap bitmap = cache.get(path);
		// A null bitmap clears whatever a recycled view still shows while the thumbnail loads.
		imageView.setImageBitmap(bitmap);
		if (bitmap == null)
			queue.add(Pair.create(path, imageView));
	}

	private void load(Pair<String, ImageView> job) {
		final String path = job.first;
		final ImageView imageView = job.second;
		final Bitmap bitmap = FunUtil.decodeFile(path, THUMB_SIZE);
		// A failed decode is not cached, so the path is tried again on the next display.
		if (bitmap != null)
			cache.put(path, bitmap);
		// Only the main thread touches the view.
		handler.post(new Runnable() {
			@Override
			public void run() {
				// A recycled view may show another picture by now.
				if (path.equals(imageView.getTag()))
					imageView.setImageBitmap(bitmap);
			}
		});
	}

	public void stopThread() {
		thread.interrupt();
	}
}

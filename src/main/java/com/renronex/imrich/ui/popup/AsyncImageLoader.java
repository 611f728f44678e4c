/*
 * Loads bitmaps off the UI thread and hands them back through a Handler. loadRes wraps an Android
 * resource id or an asset path in a runnable and submits it to ConnectionManager's threadPoll. The
 * runnable decodes the image through ResMgr. Only when a bitmap results does it post a second
 * runnable, which calls the AsyncCallback's imageLoaded with the caller's two int arguments
 * unchanged. ShowListViewImg lets a list start loading for its current rows by calling doLoad on
 * each child whose tag is an AsyncCallback.
 */
package com.renronex.imrich.ui.popup;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.renronex.imrich.net.ConnectionManager;
import com.renronex.imrich.ui.manager.ResMgr;

public class AsyncImageLoader {
	private static AsyncImageLoader instance;
	/**
	 * Created with the no-argument constructor, so it is bound to the Looper of the thread that
	 * first calls getInstance, and imageLoaded runs on that thread.
	 */
	private final Handler handler = new Handler();

	public static AsyncImageLoader getInstance() {
		if (instance == null) {
			instance = new AsyncImageLoader();
		}
		return instance;
	}

	public static void ShowListViewImg(final ViewGroup lv) {
		if (lv != null) {
			lv.post(new Runnable() {
				public void run() {
					for (int i = 0; i < lv.getChildCount(); i++) {
						View tmpV = lv.getChildAt(i);
						if (tmpV.getTag() instanceof AsyncCallback) {
							AsyncCallback lvrc = (AsyncCallback) tmpV.getTag();
							lvrc.doLoad();
						}
					}
				}
			});
		}
	}

	/**
	 * A String is sent with id 0 and an Integer with an empty path, so run can take only the
	 * matching branch; any other type submits nothing.
	 */
	public void loadRes(Object idOrPath, int arg1, int arg2 ,AsyncCallback callback) {
		if (idOrPath instanceof String) {
			ConnectionManager.getInstance().threadPoll.submit(
					new MyDownLoadRunnable((String)idOrPath, 0, arg1 ,arg2 ,callback));
		}else if (idOrPath instanceof Integer) {
			ConnectionManager.getInstance().threadPoll.submit(
					new MyDownLoadRunnable("", (Integer)idOrPath, arg1 ,arg2 ,callback));
		}		
	}

	/**
	 * An id above 0 wins over the path. With neither usable, or when decoding gives null, no
	 * callback is ever made.
	 */
	private class MyDownLoadRunnable implements Runnable {
		private String _assestPath;
		private AsyncCallback _callback;
		private Bitmap _bitmap;
		private int _arg1;
		private int _arg2;
		private int _imgId;

		public MyDownLoadRunnable(String assestPath,int imgId, int arg1, int arg2 , AsyncCallback cb) {
			_assestPath = assestPath;
			_arg1 = arg1;
			_arg2 = arg2;
			_imgId = imgId;
			_callback = cb;
			_bitmap = null;
		}

		public void run() {
			_bitmap = null;
			if (_imgId > 0) {
				_bitmap = ResMgr.getInstance().getBitmapFromRes(_imgId);
			}else if (_assestPath != null && _assestPath.length() > 0) {
				_bitmap = ResMgr.getInstance().getBitmapFromAssets(_assestPath);
			}
			if (_bitmap != null) {
				handler.post(loadedRun);
			}
		}
		
		public Runnable loadedRun = new Runnable() {
			public void run() {
				if (_bitmap != null) {
					_callback.imageLoaded(_bitmap, _arg1, _arg2);
				}
			}
		};
	}

	public static interface AsyncCallback {
		public void imageLoaded(Bitmap bitmap, int arg1, int arg2);

		public void doLoad();
	};

}

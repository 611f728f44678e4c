/*
 * A process-wide resource helper that wraps one Context to look up strings, arrays, colors and
 * identifiers by name, and to decode images from res and assets as 16-bit bitmaps. getInstance
 * creates the single object lazily, but init must run before any instance method, because all of
 * them read _context or PACKAGE_NAME. Two static maps of soft references are checked before
 * drawables and asset bitmaps are loaded, so a cleared reference falls through to a fresh load.
 * The static helpers scale bitmaps, set view backgrounds from res images and free those bitmaps
 * again.
 */
package com.renronex.imrich.ui.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 资源管理类
 * 
 */
public class ResMgr {
	/**
	 * Keyed as "id_WIDTHxHEIGHT"; soft references let the garbage collector clear entries under
	 * memory pressure, and readers treat a cleared entry as a miss.
	 */
	private static Map<String, SoftReference<Drawable>> _mBgDrawables = new HashMap<String, SoftReference<Drawable>>();
	/** 缓存对象管理 */
	private static Map<String, SoftReference<Bitmap>> _mImageCache = new HashMap<String, SoftReference<Bitmap>>();
	
	/** 是否使用缓存 */
	private boolean _isUseCache;
	/** 系统上下文 */
	private Context _context;
	/** 程序包名 */
	private String PACKAGE_NAME;
	/** 全局静态实例 */
	private static ResMgr instance;
	
	/*******************************************************************************************************************
	 *                                           基础方法
	 ******************************************************************************************************************/
	/**
	 * 按比例缩放图片
	 * @param bm 原图
	 * @param newWidth 新的宽
	 * @param newHeight 新的高
	 * @return 新的位图图像
	 */
	public static Bitmap zoomImg(Bitmap bm, int newWidth , int newHeight){ 
		// 获得图片的宽高
		int width = bm.getWidth(); 
		int height = bm.getHeight(); 
		// 计算缩放比例
		float scaleWidth = ((float) newWidth) / width;
		// Both factors are computed in float so small ratios are not truncated to zero; for a
		// 200x100 bitmap scaled to 100x100, scaleWidth is 0.5 and scaleHeight is 1.0, so the
		// aspect ratio is not kept.
		float scaleHeight = ((float) newHeight) / height; 
		// 取得想要缩放的matrix参数
		Matrix matrix = new Matrix(); 
		matrix.postScale(scaleWidth, scaleHeight); 
		// 得到新的图片 
		Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
		return newbm;
	}
	/**
	 * 通过View和资源id, 设置background属性
	 * @param v 资源所依附的view
	 * @param resid 资源id
	 */
	public static void setBackgroundResource(View v, int resid) {
		if (v != null) {
			// A new bitmap is decoded from the resource on every call, and the singleton must
			// already be initialised; a null result clears the background.
			BitmapDrawable bd = getInstance().getDrawableFromRes(resid);
			v.setBackgroundDrawable(bd);
		}
	}
	
	/**
	 * 清除view中的背景位图, 释放内存
	 * @param v
	 */
	public static void clearBaBackgroundDrawable(View v) {
		// The instanceof test also rejects a null background, so only bitmap backgrounds are
		// freed.
		if (v != null && v.getBackground() instanceof BitmapDrawable) {
			BitmapDrawable bd = (BitmapDrawable)v.getBackground();
			if (bd != null) {
				// The view is detached from the drawable before the bitmap is recycled, so the
				// view never tries to draw recycled pixels.
				v.setBackgroundResource(0);
				bd.setCallback(null);
				bd.getBitmap().recycle();
			}
		}
	}
	/*******************************************************************************************************************
	 *                                           类初始化
	 ******************************************************************************************************************/
	/**
	 * 初始化
	 */
	private ResMgr() {
	}
	
	/**
	 * 获取全局静态实例
	 * @return
	 */
	public static ResMgr getInstance() {
		if (instance == null) {
			instance = new ResMgr();
		}
		return instance;
	}
	
	/**
	 * 设置上下文对象
	 * @param context
	 */
	public void init(Context context, boolean isUseCache) {
		_context = context;
		_isUseCache = isUseCache;
		// Cached once so that the getIdentifier lookups below can search this package's resources
		// by name.
		PACKAGE_NAME = context.getPackageName();
	}
	
	/*******************************************************************************************************************
	 *                                           系统资源相关
	 ******************************************************************************************************************/
	/**
	 * 通过资源id,获得字符串对象
	 * @param id
	 * @return
	 */
	public String getString(int id) {
		return _context.getResources().getString(id);
	}
	
	/**
	 * 通过字符串创建资源ID
	 * @param idStr 字符串名称
	 * @return int
	 */
	public int buildStringResId(String idStr) {
		// getIdentifier returns 0 when no resource with that name and type exists, so callers must
		// check for 0.
		int resID = _context.getResources().getIdentifier(idStr, "string", PACKAGE_NAME);
		return resID;
	}
	
	/**
	 * 通过字符串创建资源ID
	 * @param idStr 字符串名称
	 * @return int
	 */
	public int buildDrawableResId(String idStr) {
		int resID = _context.getResources().getIdentifier(idStr, "drawable", PACKAGE_NAME);
		return resID;
	}
	
	/**
	 * 通过字符串创建资源ID
	 * @param idStr 字符串名称
	 * @return int
	 */
	public int buildResId(String idStr) {
		int resID = _context.getResources().getIdentifier(idStr, "id", PACKAGE_NAME);
		return resID;
	}
	
	/**
	 * 通过字符串数组ID, 获得字符串数组
	 * @param id
	 * @return
	 */
	public String[] getStringArray(int id) {
		return _context.getResources().getStringArray(id);
	}
	
	public int[] getIntArray(int id) {
		return _context.getResources().getIntArray(id);
	}
	
	public int getColor(int id) {
		return _context.getResources().getColor(id);
	}
	
	/**
	 * 根据图片 id, 得到图片
	 */
	public Drawable getDrawableById(int id, int width, int height) {

		// For id 5 at 100x50 the key is "5_100x50"; the size only forms the key, and the fallback
		// load below keeps the drawable's own size.
		String key = id + "_" + width + "x" + height;

		if (_mBgDrawables.containsKey(key)) {

			Drawable ret = _mBgDrawables.get(key).get();
			if (ret != null) {
				return ret;
			}
		}
		
		// On a miss or a cleared reference the drawable is loaded from Resources and returned
		// without being stored in the map.
		final Drawable ret = _context.getResources().getDrawable(id);
		return ret;
	}
	
	/*******************************************************************************************************************
	 *                                           Res文件夹图片资源相关
	 ******************************************************************************************************************/
	/**
	 * 通过id得到图片的位图对象
	 * @param resId 图片id
	 * @return
	 */
	public Bitmap getBitmapFromRes(int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888 and drops the alpha channel,
		// halving memory; the purgeable flags let the platform discard and re-decode the pixel
		// data when it honours them.
		opt.inPreferredConfig = Bitmap.Config.RGB_565; // 表示16位位图 565代表对应三原色占的位数
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		InputStream is = _context.getResources().openRawResource(resId); 
		Bitmap bm = BitmapFactory.decodeStream(is, null, opt);
		try {
			// The stream is closed after decoding; a failure to close is only logged and the
			// decoded bitmap is still returned.
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bm; 
	}
	
	/**
	 * 通过id得到图片的位图对象
	 * @param resId 图片id
	 * @return
	 */
	public BitmapDrawable getDrawableFromRes(int resId) {
		Bitmap bitmap = getBitmapFromRes(resId);
		// decodeStream yields null for undecodable data, and that null is passed on instead of
		// wrapping it.
		return ((bitmap != null) ? new BitmapDrawable(_context.getResources(), bitmap) : null);
	}

	/*******************************************************************************************************************
	 *                                           asset文件夹图片资源相关
	 ******************************************************************************************************************/
	
	/**
	 * 通过asset的图片文件路径,得到图片的位图对象
	 * @param filePath 文件路径
	 * @return
	 */
	public Bitmap getBitmapFromAssets(final String filePath) {
		// The asset path itself is the cache key, so the same path always maps to one entry
		// whatever size is wanted.
		if (_mImageCache.containsKey(filePath)) {
			SoftReference<Bitmap> softReference = _mImageCache.get(filePath);
			if (softReference.get() != null) {				
				Bitmap img = softReference.get();
				return img;
			}
		}
		
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565; // 表示16位位图 565代表对应三原色占的位数
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		// A missing asset raises a RuntimeException from getAssetsInputStream rather than
		// returning null.
		InputStream  in = getAssetsInputStream(filePath);
		Bitmap img = BitmapFactory.decodeStream(in, null, opt); 

		try {
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return img;
	}
	
	public Bitmap getBitmapFromAssets(final String filePath,int w,int h) {
		if (_mImageCache.containsKey(filePath)) {
			SoftReference<Bitmap> softReference = _mImageCache.get(filePath);
			if (softReference.get() != null) {				
				Bitmap newbm = softReference.get();
				return newbm;
			}
		}
		
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565; // 表示16位位图 565代表对应三原色占的位数
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		InputStream  in = getAssetsInputStream(filePath);
		Bitmap img = BitmapFactory.decodeStream(in, null, opt); 
		
		// 获得图片的宽高
		int width = img.getWidth(); 
		int height = img.getHeight(); 
		// 计算缩放比例
		int newWidth=w-10;
		// The target is 10 pixels smaller than the requested size on each axis; with w=110, h=60
		// and a 200x100 image, the factors are 100/200=0.5 and 50/100=0.5, giving a 100x50 bitmap.
		int newHeight=h-10;
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height; 
		// 取得想要缩放的matrix参数
		Matrix matrix = new Matrix(); 
		matrix.postScale(scaleWidth, scaleHeight);
		// 得到新的图片 
		Bitmap newbm = Bitmap.createBitmap(img, 0, 0, width, height, matrix, true);
		try {
			// The stream is closed only after scaling, once the decoded image is no longer read
			// from it.
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return newbm;
	}

	/**
	 * 通过asset的图片文件路径,得到图片的Drawable对象
	 * @param filePath 文件路径
	 * @return
	 */
	public Drawable getDrawableFromAssets(final String filePath) {
		Bitmap bitmap = getBitmapFromAssets(filePath);
		// Goes through the cached bitmap lookup, and the Drawable is created with the app's
		// Resources so density information is applied.
		return ((bitmap != null) ? new BitmapDrawable(_context.getResources(), bitmap) : null);
	}
	
	private InputStream getAssetsInputStream(final String filePath) {
		try {
			// The checked IOException is wrapped in an unchecked exception so the decode methods
			// do not have to declare it.
			return _context.getAssets().open(filePath);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
	
}

/*
 * Shows a photo from a file path inside a chosen frame and lets the user move, pinch-scale and
 * rotate it, apply filters, lay stickers over it, and save or share the result. The photo is
 * decoded at reduced size into ImageBitmap and shown in mainImgview. Each filter preview is drawn
 * once from a 90x90 thumbnail, and tapping a preview runs that filter on the full bitmap off the
 * UI thread. Toolbar clicks first call ResetBtn and then reveal one strip. Stickers build up in
 * the static mImages list that photoSorter draws. Saving renders MainLayout to a scratch PNG and
 * copies it to a numbered file, and sharing needs that numbered file, so a save must come first.
 */
package com.garmetec.ultimate.nature.frames.frame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.garmetec.ultimate.nature.frames.Filters;
import com.garmetec.ultimate.nature.frames.Gallery.NatureFrameAdapter;
import com.garmetec.ultimate.nature.frames.Gallery.StickerAdapter;
import com.garmetec.ultimate.nature.frames.GoogleAd;
import com.garmetec.ultimate.nature.frames.R;
import com.garmetec.ultimate.nature.frames.TextActivity;
import com.garmetec.ultimate.nature.frames.controller.ImageEntity;
import com.garmetec.ultimate.nature.frames.controller.MultiTouchEntity;
import com.garmetec.ultimate.nature.frames.photosortr.PhotoSortrView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * One instance serves as click listener for the toolbar buttons and as item listener for both the
 * frame and sticker galleries.
 */
public class FrameActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * Snapshot of matrix taken when a gesture starts; each move rebuilds matrix from it, so
	 * offsets and scales are measured from the gesture start and do not pile up.
	 */
	private Matrix savedMatrix = new Matrix();
	/**
	 * Live transform applied to mainImgview on every touch event.
	 */
	private Matrix matrix = new Matrix();
	ImageView target;
	static ImageView imageView;
	float temWidth;
	float temHeight;
	float downx = 0;
	float downy = 0;
	float upx = 0;
	float upy = 0;
	/**
	 * Downsampled source photo; every filter run reads it and it is not reassigned by the filter
	 * path, so picking a new filter starts from the unfiltered photo instead of stacking effects.
	 */
	Bitmap ImageBitmap;
	static Bitmap ColorBitmap;
	/**
	 * imageFile is the scratch PNG overwritten on each save; imageSaveFile stays null until the
	 * first save, and shareImage checks it for that.
	 */
	public File imageFile, imageSaveFile = null;
	static RelativeLayout MainLayout;
	static ImageView mainImgview, stickerImageView;
	protected static String ImagePath;
	protected static int color;
	protected static String color1;
	protected static String[] commonSrc;
	static Bitmap OriginalBitmap;
	static Paint paint;
	static Canvas canvas;
	Bitmap bitmap;
	static ImageView normal;
	static ImageView effect_gamma;
	static ImageView effect_grayscale;
	static ImageView effect_mean_remove;
	static ImageView effect_sepia;
	static ImageView effect_sepia_blue;
	static ImageView effect_tint;
	static ImageView effect_round_corner;
	static ImageView effect_emboss;
	static ImageView effect_sheding_yellow;
	static ImageView effect_sheding_cyan;
	static ImageView effect_sepia_green;
	static ImageView effect_brightness;
	static ImageView effect_saturation;
	static ImageView effect_contrast;
	static ImageView effect_invert;
	static ImageView effect_sheding_green;
	static ImageView effect_engrave;
	static ImageView effect_flea;
	static ImageView effect_black;
	static ImageView effect_color_depth_32;

	private Gallery frameGallery, stickerGallery;
	/**
	 * 0 until a gallery button is pressed, TAG_FRAME once the frame strip is chosen, 3 once the
	 * sticker strip is chosen.
	 */
	private int activeGallery = 0;

	/**
	 * Request code for TextActivity, matched in onActivityResult.
	 */
	public static final int TAG_TEXT = 1;
	/**
	 * Request code for FramesGridActivity; also used as the activeGallery value for the frame
	 * strip.
	 */
	public static final int TAG_FRAME = 2;
	/**
	 * Sent to TextActivity as the "activityCode" extra.
	 */
	public static final int texttag = 4;
	static Bitmap imageBitmap1, imageBitmap2;
	static ImageView addframe, addtexture, BokehView;
	GoogleAd interstitial;
	static PhotoSortrView photoSorter;
	/**
	 * Public static flag: ResetBtn sets it true, while the filter and frame buttons and the end of
	 * onCreate set it false.
	 */
	public static boolean photoSorterActive = true;

	/**
	 * Static, so it outlives one activity instance; addImage appends to it and onDestroy clears
	 * it.
	 */
	public static ArrayList<MultiTouchEntity> mImages = new ArrayList<MultiTouchEntity>();

	/**
	 * Set in onCreate and handed by the static addImage to photoSorter as its context.
	 */
	private static FrameActivity instance = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_frame);

		// Created before any button listener can call displayInterstitial on it.
		interstitial = new GoogleAd(this);
		MainLayout = (RelativeLayout) findViewById(R.id.MainLayout);
		findViewById(R.id.btn_filter).setOnClickListener(this);
		findViewById(R.id.btn_frame).setOnClickListener(this);
		// A long press opens the frames grid, whose pick comes back to the TAG_FRAME branch.
		findViewById(R.id.btn_frame).setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				startActivityForResult(new Intent(FrameActivity.this, FramesGridActivity.class), TAG_FRAME);
				return true;
			}
		});
		findViewById(R.id.btn_sticker).setOnClickListener(this);
		findViewById(R.id.btn_text).setOnClickListener(this);
		findViewById(R.id.btn_save).setOnClickListener(this);
		findViewById(R.id.btn_share).setOnClickListener(this);

		photoSorter = (PhotoSortrView) findViewById(R.id.photoSorter);
		// Hidden at start; the first toolbar click makes it visible through ResetBtn.
		photoSorter.setVisibility(View.GONE);

		// Must be set before addImage can run, since addImage reads it through getInstance.
		instance = this;

		// The starting intent must carry a "ImageUri" string, used below as a file path for
		// BitmapFactory; with no extras at all this line throws.
		ImagePath = getIntent().getExtras().getString("ImageUri");
		// BitmapFactory.decodeFile returns null when the path cannot be decoded, and the view then
		// shows nothing.
		ImageBitmap = resizeImage(ImagePath);

		mainImgview = (ImageView) findViewById(R.id.mainImgview);
		mainImgview.setImageBitmap(ImageBitmap);

		mainImgview.setOnTouchListener(new ImageDragListener());
		findViewById(R.id.frameLayout).setEnabled(false);
		// Default frame is frame[12]; indexes 0 to 6 hold the seven nature_frm drawables, so index
		// 12 is nature_frame_6.
		findViewById(R.id.frameLayout).setBackgroundResource(frame[12]);

		// The "normal" preview is bound to the smooth-effect view.
		normal = (ImageView) findViewById(R.id.effect_smooth);
		effect_gamma = (ImageView) findViewById(R.id.effect_gamma);
		effect_grayscale = (ImageView) findViewById(R.id.effect_grayscale);
		effect_mean_remove = (ImageView) findViewById(R.id.effect_mean_remove);
		effect_sepia = (ImageView) findViewById(R.id.effect_sepia);
		effect_sepia_blue = (ImageView) findViewById(R.id.effect_sepia_blue);
		effect_tint = (ImageView) findViewById(R.id.effect_tint);
		effect_round_corner = (ImageView) findViewById(R.id.effect_round_corner);
		effect_emboss = (ImageView) findViewById(R.id.effect_emboss);
		effect_sheding_yellow = (ImageView) findViewById(R.id.effect_sheding_yellow);
		effect_sheding_cyan = (ImageView) findViewById(R.id.effect_sheding_cyan);
		effect_sepia_green = (ImageView) findViewById(R.id.effect_sepia_green);
		effect_brightness = (ImageView) findViewById(R.id.effect_brightness);
		effect_saturation = (ImageView) findViewById(R.id.effect_saturation);
		effect_contrast = (ImageView) findViewById(R.id.effect_contrast);
		effect_invert = (ImageView) findViewById(R.id.effect_invert);
		effect_sheding_green = (ImageView) findViewById(R.id.effect_sheding_green);
		effect_engrave = (ImageView) findViewById(R.id.effect_engrave);
		effect_flea = (ImageView) findViewById(R.id.effect_flea);
		effect_black = (ImageView) findViewById(R.id.effect_black);
		effect_color_depth_32 = (ImageView) findViewById(R.id.effect_color_depth_32);
		try {
			// Any exception here is dropped and onCreate continues; members galleryObj had not yet
			// set, such as frameGallery, then stay null.
			galleryObj();
		} catch (Exception e) {
		}
		// Sets imageFile, which saveImage writes to, so it has to run before any save.
		CreateDir();

		// Start state: no strip active and the filter strip hidden.
		photoSorterActive = false;
		findViewById(R.id.filterGallery).setVisibility(View.GONE);

	}

	/**
	 * Returns the activity most recently created, or null before any onCreate.
	 */
	public static FrameActivity getInstance() {
		return instance;
	}

	/**
	 * Preview thumbnails use the same filter parameters as AsyncTaskRunner uses on the full
	 * bitmap, so each preview matches what a tap produces; both galleries report taps to
	 * onItemClick.
	 */
	protected void galleryObj() {
		stickerGallery = (Gallery) findViewById(R.id.stickerGallery);
		stickerGallery.setAdapter(new StickerAdapter(this));
		stickerGallery.setOnItemClickListener(this);

		frameGallery = (Gallery) findViewById(R.id.frameGallery);
		frameGallery.setAdapter(new NatureFrameAdapter(this));
		frameGallery.setOnItemClickListener(this);

		Filters imgFilter = new Filters();
		// ThumbnailUtils scales and center-crops to 90x90, so every preview shows the same square
		// of the photo.
		Bitmap thumbnail = ThumbnailUtils.extractThumbnail(ImageBitmap, 90, 90);

		normal.setImageBitmap(imgFilter.SmoothEffect(thumbnail, 100));
		effect_gamma.setImageBitmap(imgFilter.GammaEffect1(thumbnail, 1.8, 1.8,
				1.8));
		effect_grayscale.setImageBitmap(imgFilter.GreyscaleEffect1(thumbnail));
		effect_mean_remove.setImageBitmap(imgFilter.MeanRemovalEffect(thumbnail));
		effect_sepia.setImageBitmap(imgFilter.SepiaToningEffect1(thumbnail, 10,
				1.5, 0.6, 0.12));
		effect_sepia_blue.setImageBitmap(imgFilter.SepiaToningEffect1(thumbnail,
				10, 1.2, 0.87, 2.1));
		effect_tint.setImageBitmap(imgFilter.TintEffect1(thumbnail, 100));
		effect_round_corner.setImageBitmap(imgFilter.applyRoundCornerEffect(
				thumbnail, 45f));

		effect_emboss.setImageBitmap(imgFilter.EmbossEffect(thumbnail));
		effect_sheding_yellow.setImageBitmap(imgFilter.applyShadingFilter(
				thumbnail, Color.YELLOW));
		effect_sheding_cyan.setImageBitmap(imgFilter.applyShadingFilter(
				thumbnail, Color.CYAN));
		effect_sepia_green.setImageBitmap(imgFilter.SepiaToningEffect1(thumbnail,
				10, 0.88, 2.45, 1.43));
		effect_brightness.setImageBitmap(imgFilter.BrightnessEffect(thumbnail, 80));
		effect_saturation.setImageBitmap(imgFilter
				.SaturationFilter1(thumbnail, 1));
		effect_contrast.setImageBitmap(imgFilter.ContrastEffect(thumbnail, 70));
		effect_invert.setImageBitmap(imgFilter.InvertEffect1(thumbnail));
		effect_sheding_green.setImageBitmap(imgFilter.applyShadingFilter(
				thumbnail, Color.GREEN));
		effect_engrave.setImageBitmap(imgFilter.EngraveEffect(thumbnail));
		effect_flea.setImageBitmap(imgFilter.FleaEffect1(thumbnail));
		effect_black.setImageBitmap(imgFilter.BlackFilter(thumbnail));
		effect_color_depth_32.setImageBitmap(imgFilter
				.DecreaseColorDepthEffect(thumbnail, 32));

	}

	/**
	 * Makes <external storage>/<app_name>/temp and points imageFile there as
	 * "nature_frm_PHOTO_FILE_NAME1" when storage is mounted; otherwise uses "nature_frm_" in the
	 * app's internal files directory.
	 */
	private void CreateDir() {
		String root = Environment.getExternalStorageDirectory().toString();
		File photodirnature = new File(root + "/" + getString(R.string.app_name) + "/temp");
		photodirnature.mkdirs();
		String state = Environment.getExternalStorageState();

		if (Environment.MEDIA_MOUNTED.equals(state)) {
			imageFile = new File(root + "/" + getString(R.string.app_name) + "/temp/",
					PHOTO_FILE_NAME + "PHOTO_FILE_NAME1");

			try {
				// Opening and closing a stream creates the file, or truncates it to zero length if
				// it already exists.
				FileOutputStream out = new FileOutputStream(imageFile);
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

		} else {
			imageFile = new File(getFilesDir(), PHOTO_FILE_NAME);
		}
	}

	/**
	 * First decode reads only the size; the sample size doubles until both sides fit in 1500.
	 * Example: 4000x3000 gives 2000x1500 at scale 2, still too wide, then 1000x750 at scale 4, so
	 * the photo is decoded at about 1000x750.
	 */
	private Bitmap resizeImage(String path) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, o);

		int width_tmp = o.outWidth, height_tmp = o.outHeight;
		int scale = 1;

		while (true) {
			// A failed bounds read leaves outWidth and outHeight at -1, so the loop exits at once
			// with scale 1.
			if (width_tmp > 1500 || height_tmp > 1500) {
				width_tmp /= 2;
				height_tmp /= 2;
				scale *= 2;
			} else {
				break;
			}
		}
		BitmapFactory.Options o2 = new BitmapFactory.Options();

		o2.inSampleSize = scale;
		return BitmapFactory.decodeFile(path, o2);
	}

	/**
	 * Hides all three strips and shows the sticker overlay; each toolbar case calls this first and
	 * then shows only its own strip.
	 */
	private void ResetBtn() {
		frameGallery.setVisibility(View.GONE);
		stickerGallery.setVisibility(View.GONE);
		photoSorter.setVisibility(View.VISIBLE);
		findViewById(R.id.filterGallery).setVisibility(View.GONE);
		photoSorterActive = true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_filter:
			ResetBtn();
			findViewById(R.id.filterGallery).setVisibility(View.VISIBLE);
			// Filter and frame set photoSorterActive back to false after ResetBtn, while the other
			// buttons leave it true.
			photoSorterActive = false;
			break;

		case R.id.btn_frame:
			ResetBtn();
			// Frames apply only once activeGallery is TAG_FRAME, which onItemClick checks.
			frameGallery.setVisibility(View.VISIBLE);
			photoSorterActive = false;
			activeGallery = TAG_FRAME;
			// The interstitial shows for frame, text and save, not for filter, sticker or share.
			interstitial.displayInterstitial();
			break;

		case R.id.btn_sticker:
			ResetBtn();
			// 3 marks the sticker gallery as the active one
			activeGallery = 3;
			findViewById(R.id.stickerGallery).setVisibility(View.VISIBLE);
			photoSorter.setVisibility(View.VISIBLE);

			break;

		case R.id.btn_text:
			ResetBtn();
			// The outcome comes back through onActivityResult under TAG_TEXT.
			Intent intent = new Intent(FrameActivity.this, TextActivity.class);
			intent.putExtra("activityCode", texttag);
			startActivityForResult(intent, TAG_TEXT);
			interstitial.displayInterstitial();
			break;

		case R.id.btn_save:
			ResetBtn();
			saveImage();
			interstitial.displayInterstitial();
			break;

		case R.id.btn_share:
			ResetBtn();
			// Shares whatever was last saved; it does not save the current layout first.
			shareImage();
			break;

		}
	}

	/**
	 * Renders MainLayout to a bitmap, writes it as PNG to imageFile, bumps a stored counter,
	 * copies the PNG to a file named by that counter, shows a toast and asks the media scanner to
	 * index the copy.
	 */
	protected void saveImage() {
		MainLayout.setDrawingCacheEnabled(true);
		int wt = MainLayout.getMeasuredWidth();
		int ht = MainLayout.getMeasuredHeight();
		// Lays the layout out at its measured size before reading the cache, so the captured
		// bitmap matches what is on screen.
		MainLayout.layout(0, 0, wt, ht);
		Bitmap bitmapImage = MainLayout.getDrawingCache(true);
		boolean saved;
		try {
			FileOutputStream out = new FileOutputStream(imageFile);
			// PNG is lossless, so the quality value 100 has no effect; saved is true only when
			// compress reports success.
			saved = bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			saved = false;
		}

		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		// The counter rises and is committed even when the PNG write failed. Example: a stored
		// count of 0 becomes 1 and the copy is named nature_frm_1.png.
		int counter = sharedPreferences.getInt("count", 0);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		counter++;
		editor.putInt("count", counter);
		editor.commit();

		String root = Environment.getExternalStorageDirectory().toString();
		File myDir = new File(root + "/" + getString(R.string.app_name));
		// mkdir makes only this one level; CreateDir's mkdirs has already created it as the parent
		// of temp.
		myDir.mkdir();
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			imageSaveFile = new File(root + "/" + getString(R.string.app_name) + "/",PHOTO_FILE_NAME+ counter + ".png");
			try {
				FileOutputStream out = new FileOutputStream(imageSaveFile);
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			// Without mounted external storage the numbered copy goes to internal storage.
			imageSaveFile = new File(getFilesDir(), PHOTO_FILE_NAME + counter + ".png");
		}

		try {
			// The PNG written to imageFile is copied to the numbered file, while imageFile itself
			// is reused on every save.
			if (saved)
				copyFile(imageFile, imageSaveFile);
		} catch (IOException e) {
			e.printStackTrace();
			saved = false;
		}

		// The toast shows the storage root, not the full file name.
		Toast.makeText(FrameActivity.this, saved ? "Save to : " + root : "Save failed", Toast.LENGTH_SHORT).show();
		// Turning the cache off again drops the captured bitmap.
		MainLayout.setDrawingCacheEnabled(false);

		try {

			// Asks the platform media scanner to index the numbered file so photo apps can find
			// it; this runs even when the save failed, and the completion callback does nothing.
			MediaScannerConnection.scanFile(getApplicationContext(),
					new String[] { imageSaveFile.getAbsolutePath() }, null,
					new MediaScannerConnection.OnScanCompletedListener() {

						@Override
						public void onScanCompleted(String path, Uri uri) {

						}
					});
		} catch (Exception e) {
			Log.i("inCathc Block", "Hello welcome in catch blocke");
			System.out.println("error is==" + e);
		}

	}

	/**
	 * Copies in 1 KB chunks until read returns -1 at end of file; dst is created or truncated
	 * first. If an exception is thrown mid-copy, it propagates to the caller.
	 */
	public void copyFile(File src, File dst) throws IOException {
		InputStream in = new FileInputStream(src);
		OutputStream out = new FileOutputStream(dst);

		byte[] buf = new byte[1024];
		int len;
		while ((len = in.read(buf)) > 0) {
			out.write(buf, 0, len);
		}
		in.close();
		out.close();
	}

	/**
	 * Shares the numbered file from the last save in this process as a file Uri; before any save
	 * it only shows a toast.
	 */
	public void shareImage() {
		if (imageSaveFile != null) {
			Uri myUri = Uri.fromFile(imageSaveFile);

			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			// Generic image type so the chooser lists any app that accepts images.
			sendIntent.setType("image/*");
			sendIntent.putExtra(Intent.EXTRA_STREAM, myUri);
			startActivity(Intent.createChooser(sendIntent, "Share image using"));
		} else {
			Toast.makeText(FrameActivity.this, "Save image first",
					Toast.LENGTH_SHORT).show();
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

		// One listener serves both galleries, and activeGallery picks which: 3 for stickers,
		// TAG_FRAME for frames. It stays 0 until one of those buttons is pressed, so clicks do
		// nothing before then.
		if (activeGallery == 3) {
			// position indexes sticker directly, which has 30 entries (0 to 29), so the sticker
			// adapter must offer no more items than that.
			addImage(BitmapFactory.decodeResource(getResources(),
					sticker[position]));
		} else if (activeGallery == TAG_FRAME) {
			// position indexes frame directly, which has 71 entries (0 to 70).
			findViewById(R.id.frameLayout).setBackgroundResource(frame[position]);

		}

	}

	/**
	 * Wraps the bitmap as an ImageEntity, appends it, reloads the whole list into photoSorter and
	 * redraws; it needs onCreate to have set photoSorter and instance.
	 */
	public static void addImage(Bitmap bitmap) {
		mImages.add(new ImageEntity(bitmap));
		photoSorter.loadImages(getInstance(), mImages);
		photoSorter.invalidate();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A trackball or d-pad center press goes to photoSorter and is consumed.
		if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
			photoSorter.trackballClicked();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored for both request codes.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case TAG_FRAME:
			// getInt returns 0 when "result" is absent, which selects frame[0]; with no extras at
			// all this line throws.
			int position = data.getExtras().getInt("result");
			findViewById(R.id.frameLayout).setBackgroundResource(frame[position]);
			interstitial.displayInterstitial();
			break;

		case TAG_TEXT:
			// A successful TextActivity result starts TextActivity again with the same code, this
			// time without waiting for a result.
			Intent intent = new Intent(FrameActivity.this, TextActivity.class);
			intent.putExtra("activityCode", texttag);
			startActivity(intent);
			break;

		}

	}

	public void buttonClicked(View view) {
		// Each call starts a new task, and the tapped view's id picks the filter.
		new AsyncTaskRunner(view).execute();
	}

	/**
	 * Small state machine for mainImgview: one finger drags; a second finger records spacing,
	 * angle and midpoint as a baseline, and later moves scale about that midpoint and rotate about
	 * the view center.
	 */
	class ImageDragListener implements View.OnTouchListener {
		static final int NONE = 0;
		static final int DRAG = 1;
		static final int ZOOM = 2;
		float startX, startY, currentX, currentY;
		int mode = NONE;
		ImageView imgView;

		PointF start = new PointF();
		PointF mid = new PointF();
		float oldDist = 1f;

		private float rotationAngle;

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			// Set on every event, so spacing, rotation and the rotate pivot always refer to the
			// view being touched.
			imgView = (ImageView) v;

			// Masking drops the pointer index bits, so a second or later finger going down or up
			// matches the POINTER cases.
			switch (event.getAction() & MotionEvent.ACTION_MASK) {

			case MotionEvent.ACTION_DOWN:
				// Snapshot plus start point are the baseline for DRAG.
				savedMatrix.set(matrix);
				start.set(event.getX(), event.getY());

				startX = event.getX();
				startY = event.getY();

				mode = DRAG;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				// Angle, spacing, snapshot and midpoint taken here are the zoom baseline;
				// ACTION_POINTER_DOWN means at least two pointers, which spacing and rotation
				// need.
				rotationAngle = rotation(event);
				oldDist = spacing(event);
				savedMatrix.set(matrix);
				midPoint(mid, event);
				mode = ZOOM;
				break;
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_UP:
				// Lifting any finger ends the gesture; the finger still down does not drag again
				// until a new ACTION_DOWN.
				mode = NONE;
				break;
			case MotionEvent.ACTION_MOVE:

				currentX = event.getX();
				currentY = event.getY();

				if (mode == DRAG) {
					// Total offset from the start point is applied to the snapshot. Example: start
					// (100,100), now (130,90) translates by (30,-10).
					matrix.set(savedMatrix);
					matrix.postTranslate(event.getX() - start.x, event.getY()
							- start.y);

				} else if (mode == ZOOM) {
					float newDist = spacing(event);

					matrix.set(savedMatrix);
					// Spacings of 10 pixels or less are skipped, as a tiny spacing would give a
					// near-zero scale. Example: baseline 200, now 300 scales by 1.5.
					if (newDist > 10f) {
						float scale = newDist / oldDist;

						matrix.postScale(scale, scale, mid.x, mid.y);
					}

					float newAngle = rotation(event);
					// Rotates by the change in the finger line's angle, e.g. 30 to 45 degrees
					// rotates 15 degrees, pivoting on the view center, not the finger midpoint.
					float angle = newAngle - rotationAngle;

					matrix.postRotate(angle,
							imgView.getMeasuredWidth() / 2,
							imgView.getMeasuredHeight() / 2);
				}
				break;
			}
			// Applied after every event, including DOWN and UP; ImageView honours an image matrix
			// only when its scale type is MATRIX.
			imgView.setImageMatrix(matrix);

			return true;
		}

		/**
		 * Straight-line distance between pointers 0 and 1; the event must hold at least two
		 * pointers.
		 */
		private float spacing(MotionEvent event) {
			float x = event.getX(0) - event.getX(1);
			float y = event.getY(0) - event.getY(1);
			return (float) Math.sqrt(x * x + y * y);
		}

		/**
		 * Writes into the given PointF, so mid is reused rather than reallocated.
		 */
		private void midPoint(PointF point, MotionEvent event) {
			float x = event.getX(0) + event.getX(1);
			float y = event.getY(0) + event.getY(1);
			point.set(x / 2, y / 2);
		}

		/**
		 * atan2 angle of the line from pointer 1 to pointer 0, in degrees from -180 to 180;
		 * example: a delta of (1,1) gives 45.
		 */
		private float rotation(MotionEvent event) {
			double delta_x = (event.getX(0) - event.getX(1));
			double delta_y = (event.getY(0) - event.getY(1));
			double radians = Math.atan2(delta_y, delta_x);
			return (float) Math.toDegrees(radians);
		}

	}

	/**
	 * Shows a cancelable progress dialog, runs one filter on the full ImageBitmap on a background
	 * thread, then shows the result in mainImgview on the UI thread.
	 */
	private class AsyncTaskRunner extends AsyncTask<Void, Void, Bitmap> {

		private ProgressDialog pd;
		View v;
		Bitmap bm;
		private Context context;

		public AsyncTaskRunner(View view) {
			v = view;
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			Filters imgFilter = new Filters();

			// The first matching id wins; an id that matches no branch leaves bm null, and the
			// view is then cleared.
			if (v.getId() == R.id.effect_black) {
				 bm = imgFilter.BlackFilter(ImageBitmap);
			} else if (v.getId() == R.id.effect_sheding_yellow) {
				 bm = imgFilter.applyShadingFilter(ImageBitmap, Color.YELLOW);
			} else if (v.getId() == R.id.effect_sheding_cyan) {
				 bm = imgFilter.applyShadingFilter(ImageBitmap, Color.CYAN);
			} else if (v.getId() == R.id.effect_sepia_green) {
				 bm = imgFilter.SepiaToningEffect1(ImageBitmap, 10, 0.88, 2.45,
						1.43);
			} else if (v.getId() == R.id.effect_contrast) {
				 bm = imgFilter.ContrastEffect(ImageBitmap, 70);
			} else if (v.getId() == R.id.effect_sepia_green) {
				 bm = imgFilter.SepiaToningEffect1(ImageBitmap, 10, 0.88, 2.45,
						1.43);
			} else if (v.getId() == R.id.effect_sheding_cyan) {
				 bm = imgFilter.applyShadingFilter(ImageBitmap, Color.CYAN);
			} else if (v.getId() == R.id.effect_sheding_yellow) {
				 bm = imgFilter.applyShadingFilter(ImageBitmap, Color.YELLOW);
			} else if (v.getId() == R.id.effect_brightness) {
				 bm = imgFilter.BrightnessEffect(ImageBitmap, 80);
			} else if (v.getId() == R.id.effect_color_depth_32) {
				 bm = imgFilter.DecreaseColorDepthEffect(ImageBitmap, 32);
			} else if (v.getId() == R.id.effect_emboss) {
				 bm = imgFilter.EmbossEffect(ImageBitmap);
			} else if (v.getId() == R.id.effect_engrave) {
				 bm = imgFilter.EngraveEffect(ImageBitmap);
			} else if (v.getId() == R.id.effect_flea) {
				 bm = imgFilter.FleaEffect1(ImageBitmap);
			} else if (v.getId() == R.id.effect_gamma) {
				 bm = imgFilter.GammaEffect1(ImageBitmap, 1.8, 1.8, 1.8);
			} else if (v.getId() == R.id.effect_grayscale) {
				 bm = imgFilter.GreyscaleEffect1(ImageBitmap);
			} else if (v.getId() == R.id.effect_invert) {
				 bm = imgFilter.InvertEffect1(ImageBitmap);
			} else if (v.getId() == R.id.effect_mean_remove) {
				 bm = imgFilter.MeanRemovalEffect(ImageBitmap);
			} else if (v.getId() == R.id.effect_round_corner) {
				 bm = imgFilter
						.applyRoundCornerEffect(ImageBitmap, 45f);
			} else if (v.getId() == R.id.effect_saturation) {
				 bm = imgFilter.SaturationFilter1(ImageBitmap, 1);
			} else if (v.getId() == R.id.effect_sepia) {
				 bm = imgFilter.SepiaToningEffect1(ImageBitmap, 10, 1.5, 0.6,
						0.12);
			} else if (v.getId() == R.id.effect_sepia_blue) {
				 bm = imgFilter.SepiaToningEffect1(ImageBitmap, 10, 1.2, 0.87,
						2.1);
			} else if (v.getId() == R.id.effect_smooth) {
				 bm = imgFilter.SmoothEffect(ImageBitmap, 100);
			} else if (v.getId() == R.id.effect_sheding_green) {
				 bm = imgFilter.applyShadingFilter(ImageBitmap, Color.GREEN);
			} else if (v.getId() == R.id.effect_tint) {
				 bm = imgFilter.TintEffect1(ImageBitmap, 100);
			}

			return bm;
		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();

			// Indeterminate and cancelable; cancelling only closes the dialog, the filter still
			// finishes and its result is still shown.
			pd = ProgressDialog.show(FrameActivity.this, "", "please wait..",
					true, true, new DialogInterface.OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {
							dialog.cancel();
						}
					});

		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);

			// The check covers the case where the user already cancelled the dialog.
			if (pd.isShowing()) {
				pd.cancel();
			}
			try {
				// Only the displayed bitmap changes; the drag, zoom and rotate matrix stays as it
				// was.
				mainImgview.setImageBitmap(result);

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {

		try {
			// Clearing the static list keeps stickers from this screen out of the next instance.
			mImages.clear();
		} catch (Exception ex) {
		}

		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
	}

	/**
	 * Prefix for the scratch file and for each numbered save.
	 */
	public static final String PHOTO_FILE_NAME = "nature_frm_";

	/**
	 * Frame backgrounds indexed by gallery position or the grid result; index 12 is the default
	 * set in onCreate.
	 */
	private Integer[] frame = { R.drawable.nature_frm_1, R.drawable.nature_frm_2, R.drawable.nature_frm_3,
			R.drawable.nature_frm_4,R.drawable.nature_frm_5,R.drawable.nature_frm_6, R.drawable.nature_frm_7,

			R.drawable.nature_frame_1, R.drawable.nature_frame_2, R.drawable.nature_frame_3,
			R.drawable.nature_frame_4, R.drawable.nature_frame_5, R.drawable.nature_frame_6,
			R.drawable.nature_frame_7, R.drawable.nature_frame_8, R.drawable.nature_frame_9,
			R.drawable.nature_frame_10, R.drawable.nature_frame_11, R.drawable.nature_frame_12,
			R.drawable.nature_frame_13, R.drawable.nature_frame_14, R.drawable.nature_frame_15,
			R.drawable.nature_frame_16, R.drawable.nature_frame_17, R.drawable.nature_frame_18,
			R.drawable.nature_frame_19, R.drawable.nature_frame_20, R.drawable.nature_frame_21,
			R.drawable.nature_frame_22, R.drawable.nature_frame_23, R.drawable.nature_frame_24,
			R.drawable.nature_frame_25, R.drawable.nature_frame_26, R.drawable.nature_frame_27,
			R.drawable.nature_frame_28, R.drawable.nature_frame_29, R.drawable.nature_frame_30,

			R.drawable.nature_frame_31, R.drawable.nature_frame_32, R.drawable.nature_frame_33,
			R.drawable.nature_frame_34, R.drawable.nature_frame_35, R.drawable.nature_frame_36,
			R.drawable.nature_frame_37, R.drawable.nature_frame_38, R.drawable.nature_frame_39,
			R.drawable.nature_frame_40, R.drawable.nature_frame_41, R.drawable.nature_frame_42,
			R.drawable.nature_frame_43, R.drawable.nature_frame_44, R.drawable.nature_frame_45,
			R.drawable.nature_frame_46, R.drawable.nature_frame_47, R.drawable.nature_frame_48,
			R.drawable.nature_frame_49, R.drawable.nature_frame_50, R.drawable.nature_frame_51,
			R.drawable.nature_frame_52, R.drawable.nature_frame_53, R.drawable.nature_frame_54,
			R.drawable.nature_frame_55, R.drawable.nature_frame_56, R.drawable.nature_frame_57,
			R.drawable.nature_frame_58, R.drawable.nature_frame_59, R.drawable.nature_frame_60,
			R.drawable.nature_frame_61, R.drawable.nature_frame_62, R.drawable.nature_frame_63,
			R.drawable.nature_frame_64, };

	/**
	 * Sticker drawables indexed by sticker gallery position.
	 */
	private Integer[] sticker = { R.drawable.sticker_1, R.drawable.sticker_2,
			R.drawable.sticker_3, R.drawable.sticker_4, R.drawable.sticker_5,
			R.drawable.sticker_6, R.drawable.sticker_7, R.drawable.sticker_8,
			R.drawable.sticker_9, R.drawable.sticker_10, R.drawable.sticker_11,
			R.drawable.sticker_12, R.drawable.sticker_13, R.drawable.sticker_14,
			R.drawable.sticker_15, R.drawable.sticker_16, R.drawable.sticker_17,
			R.drawable.sticker_18, R.drawable.sticker_19, R.drawable.sticker_20,
			R.drawable.sticker_21, R.drawable.sticker_22, R.drawable.sticker_23,
			R.drawable.sticker_24, R.drawable.sticker_25, R.drawable.sticker_26,
			R.drawable.sticker_27, R.drawable.sticker_28, R.drawable.sticker_29,
			R.drawable.sticker_30, };
}

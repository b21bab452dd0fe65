/*
 * Lets the user crop an image that an earlier screen placed in BitmapIoCache under the key
 * SWAP_CROP_FILE, and writes the crop back under that same key. The square and free buttons switch
 * the crop view between a fixed 1:1 ratio (1) and an unconstrained one (0). On OK the crop is
 * saved asynchronously, and RESULT_OK is set and the activity finished only in the save callback,
 * so the caller should read the cache once that result arrives. Back finishes without a result.
 */
package com.miribex.stylesquaremirror.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.miribex.stylesquaremirror.R;
import com.miribex.stylesquaremirror.view.crop.CropImageView;

import org.aurona.lib.activity.FragmentActivityTemplate;
import org.aurona.lib.io.BitmapIoCache;

public class CropActivity extends FragmentActivityTemplate {
	private Bitmap sourceBitmap;
	private CropImageView cropImageView;
	private View squareCropView;
	private View freeCropView;
	private View okView;
	private View backView;
	int maxSize = 960;
	boolean flag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_crop);
		Log.e("activity", "CropActivity");
		sourceBitmap = BitmapIoCache.getBitmap("SWAP_CROP_FILE");

		cropImageView = (CropImageView) findViewById(R.id.img_display);
		cropImageView.setImageDrawable(new BitmapDrawable(getResources(),
                sourceBitmap), 0, 0);
		// Starts in free mode; the square button switches to 1 and the free button back to 0.
		cropImageView.setFloatRationWH(0);

		squareCropView = findViewById(R.id.bottom_square_crop);
		squareCropView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				cropImageView.setFloatRationWH(1);
			}
		});
		freeCropView = findViewById(R.id.bottom_free_crop);
		freeCropView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				cropImageView.setFloatRationWH(0);
			}
		});
		okView = findViewById(R.id.vOK);
		okView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View arg0) {
			    showProcessDialog();
				final Bitmap bitmap = cropImageView.getCropImage();
				// A null crop means the selected area has no width or height, so the dialog shown
				// above is dismissed and the user is told to pick a larger area.
				if(bitmap == null){
					dismissProcessDialog();
					Toast.makeText(CropActivity.this, "Select the height and width of the area must be > 0", Toast.LENGTH_LONG).show();
				}else{
				// Keeps OK disabled until the save callback runs, so a second tap cannot start
				// another save of the same crop.
				okView.setEnabled(false);
				showProcessDialog();
				
				BitmapIoCache.putBitmap("SWAP_CROP_FILE", bitmap, false,
						new BitmapIoCache.OnSaveListener() {
							@Override
							public void onSaved(Boolean result) {
								okView.setEnabled(true);
								// The view's image is cleared and the cropped bitmap recycled only
								// after the cache reports the save, so the bitmap is not recycled
								// while the save is still working on it.
								cropImageView.setImageDrawable(null, 0, 0);
								if (bitmap != null && !bitmap.isRecycled()) {
									bitmap.recycle();
								}
								setResult(RESULT_OK, null);

								dismissProcessDialog();
								finish();
							}
						});
			}
			}
		});
		backView = findViewById(R.id.vBack);
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View arg0) {
				finish();
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The drawable is cleared before sourceBitmap is recycled so the view never draws a
		// recycled bitmap.
		cropImageView.setImageDrawable(null, 0, 0);
		if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
			sourceBitmap.recycle();
			sourceBitmap = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}

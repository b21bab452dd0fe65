/*
 * Builds and edits a photo collage from a Puzzle description. layoutPuzzle turns the puzzle into a
 * stack of SuperImageView children inside mainLayout: a background, a container of photo pieces
 * with optional per-piece backgrounds, decorative image pieces, and a foreground, all scaled to
 * fit the measured view. A move or scale gesture on one photo piece is passed to every piece
 * through moveAllPhotos and scaleAllPhotos, and onViewTouched tracks the selected piece so two
 * pieces can swap photos. renderBitmap redraws the same layout off-screen at a requested width,
 * reading each piece's crop, mirroring and color filter back from the live views, then adds the
 * foreground and border. onSizeChanged must record a size before layoutPuzzle lays anything out,
 * and photo bitmaps should be supplied first because pieces index into photoBitmaps.
 */
package com.miribex.stylesquaremirror.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.miribex.lib.border.BorderPatch;
import com.miribex.lib.border.BorderRenderer;
import com.miribex.lib.border.BorderTask;
import com.miribex.lib.border.TBorderRes;
import com.miribex.lib.frames.FramesViewProcess;
import com.miribex.lib.puzzle.FrameRect;
import com.miribex.lib.puzzle.ImagePuzzle;
import com.miribex.lib.puzzle.PhotoPuzzle;
import com.miribex.lib.puzzle.Puzzle;
import com.miribex.stylesquaremirror.R;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.aurona.lib.bitmap.BitmapUtil;
import org.aurona.lib.filter.gpu.GPUFilterType;
import org.aurona.lib.io.FileLocation;
import org.aurona.lib.sticker.drawonview.StickerCanvasView;
import org.aurona.lib.view.superimage.PathShape;
import org.aurona.lib.view.superimage.SuperImageView;
import org.aurona.lib.view.superimage.TransformedListener;
import org.aurona.lib.view.superimage.ViewTouchedListener;

public class FragmentView extends FrameLayout implements ViewTouchedListener {

	// The max size of the photo to load
	private int photosMaxSize = 960; 
		
	// photo file Uri's.
	private List<Uri> photoUris = new ArrayList<Uri>();
	
	// slim photo bitmaps to construct the puzzle.
	private List<Bitmap> photoBitmaps = new ArrayList<Bitmap>();
		
	// border
	private TBorderRes borderRes; 
	
	// store current view width, height and ratio.
	private int viewWidth = 0;
	private int viewHeight = 0;
	/**
	 * Width over height of the first non-zero measured size; layoutPuzzle compares it with
	 * puzzleRatio to choose between fitting the width and fitting the height.
	 */
	private float viewRatio = 0;
	
	// output width, height and ratio of puzzle.
	private int outputWidth = 0;
	private int outputHeight = 0;
	/**
	 * Puzzle width times zoomFactor, divided by the puzzle height, so a zoom stretches the puzzle
	 * only horizontally.
	 */
	private float puzzleRatio = 0;
	/**
	 * Index parsed from the tag of the last touched photo piece; setSelectedPhotoWaitingChange
	 * copies it into waitingIndex as one side of a later swap.
	 */
	private int touchedIndex;
	private int waitingIndex;

	// layout width, height, actual scale factor and sampleSize factor of photo bitmaps.
	private int layoutWidth = 0;
	private int layoutHeight = 0;
	/**
	 * Layout pixels per puzzle unit, set by layoutPuzzle; renderBitmap divides cornerRadius by it
	 * to turn on-screen pixels back into puzzle units.
	 */
	private float scale = 1.0f;
	/**
	 * Decode subsampling factor for layout images; renderBitmap also uses it as a switch, reusing
	 * the views' bitmaps when it is 1 and reloading full-size sources when it is larger.
	 */
	private int sampleSize = 1;
	
	// corner radius of photo pieces.
	private float cornerRadius = 0;
	
	// width of the photo pieces.
	private int outerWidth = 0; 	// in percentage of the puzzle image.
	private int innerWidth = 0;
	
	// is first measure.
	private boolean firstMeasure = true;
	
	// the offset value..
	private final float layoutOffset = 0.8f;
	
	// if the photo is mirrored.
	private boolean mirrorHorizontal = false;
	/**
	 * Mirror flags flipped together with every piece's own mirror state and reported by the
	 * getters below.
	 */
	private boolean mirrorVertical = false;
	

	private SuperImageView foregroundView;
	/**
	 * Lazily created and kept across layouts by clearPhotos; clearViews releases it and sets it to
	 * null so the next layout creates a new one.
	 */
	private SuperImageView backgroundView;
	
	// layout information is stored in the puzzle.
	private Puzzle puzzle; 
		
	/**
	 * Recreated by every layoutPuzzle call; holds the photo pieces tagged "photoN" and their
	 * optional backgrounds tagged "photoNbackground".
	 */
	private FrameLayout photoContainer;	
	
	private Context context;
	
	/**
	 * Piece last reported by onViewTouched; waitingView is the piece marked as waiting, which
	 * setSelectedPhotoChange swaps with.
	 */
	private SuperImageView selectedView;
	private SuperImageView waitingView;

	/**
	 * Parent of all layout children; layoutPuzzle resizes it to layoutWidth by layoutHeight and
	 * centers it.
	 */
	private FrameLayout mainLayout;
	private FramesViewProcess framesView;
	
	/**
	 * Inflates the layout into this FrameLayout and looks up the main layout, the frame overlay
	 * and the sticker canvas, which is made ready and shown at once.
	 */
	public FragmentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.context = context;
		
		LayoutInflater mLayoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mLayoutInflater.inflate(R.layout.view_fragment, this, true);
		
		mainLayout = (FrameLayout) this.findViewById(R.id.mainview);
		framesView = (FramesViewProcess) this.findViewById(R.id.frame_fv);
				
		// Clears the will-not-draw flag that a FrameLayout sets by default, so this view's own
		// drawing pass runs.
		this.setWillNotDraw(false);
		
		stickerView = (StickerCanvasView) this.findViewById(R.id.img_facial);
		stickerView.initCanvas();
		stickerView.showCanvas();
	}
	StickerCanvasView stickerView;

	/**
	 * 从文件decode bitmap.
	 * @param context 上下文
	 * @param path 文件路径
	 * @param scale 将bitmap大小scale
	 * @return decode后的bitmap, 失败时为null
	 */
	private Bitmap decodeBitmap(Context context, String path,int scale) {
		// Returns null when the file cannot be opened or read, because the IOException is caught
		// and printed; an inSampleSize of 2 decodes at half the width and half the height.
		Bitmap bmp = null ;
		try (InputStream is = new FileInputStream(path)) {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inSampleSize = scale;    // 图片太大，加载时进行缩放  
			opt.inPurgeable = true ;
			opt.inInputShareable=true;
			bmp = BitmapFactory.decodeStream(is, null, opt);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bmp ;
	}
	
	// clear all the photo pieces.
	private void clearPhotos() {
		// Releases and removes the photo pieces, then drops the other children of mainLayout
		// without releasing them; unlike clearViews it keeps backgroundView, so the next layout
		// reuses it.
		if (photoContainer != null) {
			for (int i = 0; i < photoContainer.getChildCount(); i++) {
				if (photoContainer.getChildAt(i) instanceof SuperImageView) {
					SuperImageView superImageView = (SuperImageView) photoContainer.getChildAt(i);
					superImageView.release();
				}
			}
			photoContainer.removeAllViews();
		}
		if (mainLayout.getChildCount() > 0) {
			mainLayout.removeAllViews();
		}
	} 
	
	/**
	 * Returns null until a puzzle is set. The output is the puzzle's output size scaled by rate =
	 * renderWidth / outputWidth; for example outputWidth 600, outputHeight 800 and renderWidth
	 * 1200 give rate 2 and a 1200×1600 ARGB bitmap.
	 */
	public Bitmap renderBitmap(int renderWidth) {
		if (puzzle == null) {
			return null;
		}
		
    	// 抗锯齿, 防抖动
		Paint paint = new Paint();
    	paint.setDither(true);	
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		
		int resultWidth = this.outputWidth;
		int resultHeight = this.outputHeight;
		
		float rate = (float)renderWidth / this.outputWidth;
		resultWidth = (int) (resultWidth * rate);
		resultHeight = (int) (resultHeight * rate);
		
		Bitmap result = Bitmap.createBitmap(resultWidth, resultHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		// The puzzle's fill color goes down first so that any area left uncovered by later layers
		// shows it.
		canvas.drawColor(puzzle.getBackgroundColor());
		
		// draw the background.
		if (!puzzle.getBackgroundName().equals("") && sampleSize > 1) {
			// With sampleSize above 1 the screen bitmaps were decoded subsampled, so the
			// background image is reloaded from its source at full size, stretched over the whole
			// result and recycled right after drawing.
			Bitmap bgBitmap = null;
			if (puzzle.getFileLocation() == FileLocation.ASSERT) {	// the file is in the asset.
				bgBitmap = BitmapUtil.getImageFromAssets(getResources(), puzzle.getRootPath() + puzzle.getBackgroundName());
			} else if (puzzle.getFileLocation() == FileLocation.SDCARD) {
				bgBitmap = BitmapUtil.getFileBitmap(context, puzzle.getRootPath() + puzzle.getBackgroundName(), 1);
				if (bgBitmap == null) {
					bgBitmap = decodeBitmap(getContext() , puzzle.getRootPath() + "/" + puzzle.getBackgroundName() , 1 );
				}
			}
			
			if (bgBitmap != null && !bgBitmap.isRecycled()) {
				canvas.drawBitmap(bgBitmap, null, new Rect(0, 0, result.getWidth(), result.getHeight()), paint);
				
				// Clear this bitmap.
				bgBitmap.recycle();
			}
		} else {
			// Otherwise backgroundView paints its own color, gradient or pattern, and any image it
			// holds is drawn over the full result when its image rect is not empty.
			backgroundView.drawBackground(canvas);
			if (!backgroundView.getImageRect().equals(new Rect(0, 0, 0, 0))) {
				backgroundView.drawImage(canvas, new Rect(0, 0, resultWidth, resultHeight));
			}
		}
		
		// draw the photo pieces and the photo.
		float actualScale = (100 - outerWidth / 2.0f) / 100;
		// actualScale shrinks the whole layout by half of outerWidth percent and the offsets
		// center it; outerWidth 20 gives 0.9, so a 1000-pixel-wide result gets a 900-pixel layout
		// and a 50-pixel offset.
		int actualOffsetX = (resultWidth - (int)(resultWidth * actualScale)) / 2;
		int actualOffsetY = (resultHeight - (int)(resultHeight * actualScale)) / 2;
		
		// Progress between each piece's first and second rect: innerWidth percent, damped to 65%
		// for 4 to 8 photos and 25% for fewer than 4, and left as it is for 9 or more. For example
		// innerWidth 40 with 5 photos gives 0.26.
		float scale = innerWidth / 100.0f;
		
		if(puzzle.getPhotoCount() >= 4 && puzzle.getPhotoCount() <= 8){
			scale *= 0.65f;
		}else if(puzzle.getPhotoCount() < 9){
			scale *= 0.25f;
		}
		
		for (int i = 0; i < puzzle.getPhotoPuzzles().size(); i++) {
			
			// draw the photo pieces first.
			PhotoPuzzle photoPuzzle = puzzle.getPhotoPuzzles().get(i);
			// When scale is 0 or the piece has only one rect, endRect is a copy of startRect, so
			// the interpolation below leaves the piece at its start rect.
			FrameRect startRect = photoPuzzle.getRects().get(0);
			FrameRect endRect = startRect.copy();
			if (scale != 0 && photoPuzzle.getRects().size() > 1) {
				endRect = photoPuzzle.getRects().get(1);
			}
			// Linear blend from start to end: a start width of 300, an end width of 200 and scale
			// 0.5 give 250.
			float width = startRect.width - (startRect.width - endRect.width) * scale;
			float height = startRect.height - (startRect.height - endRect.height) * scale;
			// zoomFactor is applied only to horizontal values (width and left), as in
			// layoutPuzzle; adding 0.5 before the int cast rounds to the nearest pixel.
			int realWidth = (int) (width * rate * actualScale * zoomFactor + 0.5f);

			float left = startRect.left - (startRect.left - endRect.left) * scale;
			float top = startRect.top - (startRect.top - endRect.top) * scale;
			int realLeft = (int) (left * rate * actualScale * zoomFactor + 0.5f) + actualOffsetX;
			int realTop = (int) (top * rate * actualScale + 0.5f) + actualOffsetY;
			
			int realHeight = (int) (height * rate * actualScale + 0.5f);
			// The piece's rectangle in result pixels, used for its background, shape, photo and
			// mask.
			FrameRect frameRect = new FrameRect(realLeft, realTop, realWidth, realHeight);
			
			if (!photoPuzzle.getBackgroundName().equals("")) { // draw background.
								
				// When the screen images were decoded at full size, the bitmap already held by the
				// "photoNbackground" view is reused instead of being reloaded.
				if (sampleSize == 1) {
					
					SuperImageView bg = this.findPhotoView("photo" + i + "background");
					Bitmap bitmap = bg.getBackgroundImage();
					
					if (bitmap != null && !bitmap.isRecycled()) {
						// The background rect is relative to its piece: it is scaled like the
						// piece (zoom only horizontally) and then shifted by frameRect's left and
						// top.
						FrameRect faci = photoPuzzle.getBackgroundRect();
						faci.left = (int) (faci.left * (zoomFactor * (rate * actualScale)));
						faci.top = (int) (faci.top * (rate * actualScale));
						faci.width = (int) (faci.width * (zoomFactor * (rate * actualScale)));
						faci.height = (int) (faci.height * (rate * actualScale));
	
						Rect dst = new Rect();
						dst.left = faci.left + frameRect.left;
						dst.top = faci.top + frameRect.top;
						dst.right = dst.left + faci.width;
						dst.bottom = dst.top + faci.height;
	
						canvas.drawBitmap(bitmap, null, dst, paint);
					}
				} else {
		
					Bitmap sourceBitmap = null;
					if (puzzle.getFileLocation() == FileLocation.ASSERT) { // the file is in the asset.
						// Reloads the piece background at full size from assets or from the SD
						// card, falling back to decodeBitmap with a "/" joined path; it is
						// recycled once drawn.
						sourceBitmap = BitmapUtil.getImageFromAssets(getResources(), puzzle.getRootPath() + photoPuzzle.getBackgroundName());
					} else if (puzzle.getFileLocation() == FileLocation.SDCARD) {
						sourceBitmap = BitmapUtil.getFileBitmap(context, puzzle.getRootPath() + photoPuzzle.getBackgroundName(), 1);
						if(sourceBitmap == null){
							sourceBitmap = decodeBitmap(getContext() , puzzle.getRootPath() + "/" + photoPuzzle.getBackgroundName() , 1 );
						}
					}
					
					if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
						FrameRect faci = photoPuzzle.getBackgroundRect();
						faci.left = (int) (faci.left * (zoomFactor * (rate * actualScale)));
						faci.top = (int) (faci.top * (rate * actualScale));
						faci.width = (int) (faci.width * (zoomFactor * (rate * actualScale)));
						faci.height = (int) (faci.height * (rate * actualScale));
	
						Rect dst = new Rect();
						dst.left = faci.left + frameRect.left;
						dst.top = faci.top + frameRect.top;
						dst.right = dst.left + faci.width;
						dst.bottom = dst.top + faci.height;
	
						canvas.drawBitmap(sourceBitmap, null, dst, paint);
						
						// clear this bitmap.
						sourceBitmap.recycle();
					}
				}
			}
			
			// Each piece gets its own layer so that SRC_IN and DST_IN composite only against this
			// piece's pixels and not against the background already drawn; restoreToCount below
			// merges the layer back.
			int count = canvas.saveLayer(0, 0, (float) resultWidth,(float) resultHeight, null, Canvas.ALL_SAVE_FLAG);
			// Shape names containing ":" are vector shapes built by PathShape, an empty name means
			// a plain rectangle, and any other name is a mask image applied after the photo with
			// DST_IN.
			if (photoPuzzle.getShapeName().contains(":")) { 		// draws the shape of this photo pieces.
				
				PathShape shape = null;
				if (photoPuzzle.getEndShapeName().equals("")) {
					shape = new PathShape(photoPuzzle.getShapeName(), startRect.width, startRect.height);
				} else {
					shape = new PathShape(photoPuzzle.getShapeName(), photoPuzzle.getEndShapeName(), startRect.width, startRect.height, endRect.width, endRect.height);
				}
				// The horizontal scale includes zoomFactor, and setProgress uses the same progress
				// as the rect, so a two-shape piece morphs in step with its size.
				shape.setScale(zoomFactor * (rate * actualScale), rate * actualScale);
				shape.setProgress(scale);
				paint.setStyle(Paint.Style.FILL);
				if (cornerRadius != 0) {
					// cornerRadius is in screen pixels, so dividing by this.scale converts it to
					// puzzle units and multiplying by rate converts that to output pixels.
					paint.setPathEffect(new CornerPathEffect(cornerRadius / this.scale * rate));
				}
				
				canvas.drawPath(shape.getPath(frameRect.toRect()), paint);
				paint.setPathEffect(null);
				// After the filled shape is drawn as the mask, SRC_IN makes later drawing on this
				// layer appear only where the shape is opaque.
				paint.setXfermode(srcInXfermode);
			} else if (photoPuzzle.getShapeName().equals("")) {	// draw the size match the frameRect.

				paint.setStyle(Paint.Style.FILL);
				if (cornerRadius != 0) {
					paint.setPathEffect(new CornerPathEffect(cornerRadius / this.scale * rate));
				}
				Path path = new Path();
				
				path.addRect(frameRect.left, frameRect.top, frameRect.getRight() , frameRect.getBottom() , Path.Direction.CW);
				path.close();
				
				canvas.drawPath(path, paint);
				paint.setPathEffect(null);
				paint.setXfermode(srcInXfermode);
			}
			
			// A gray fill under the photo: with SRC_IN it shows only inside the shape, and for
			// mask-image pieces it covers the whole rect until the DST_IN mask trims it.
			paint.setColor(Color.GRAY);
			canvas.drawRect(frameRect.toRect(), paint);
		
			// draw the photo the photo pieces.
			Bitmap photoBitmap = photoBitmaps.get( i < photoBitmaps.size() ? i : 0);
			if (photoBitmap != null && !photoBitmap.isRecycled()) {
				SuperImageView photoView = this.findPhotoView("photo" + i);
				if (photoView != null) {
					
					// the rect of the resource photo.
					Rect srcRect = photoView.getImageRect();
					
					// the rect of the photo to draw.
					Rect dstRect = frameRect.toRect();
					
					// the rotate center of the drawing;
					PointF rotateCenter = new PointF();
					rotateCenter.x = dstRect.left + frameRect.width / 2.0f;
					rotateCenter.y = dstRect.top + frameRect.height / 2.0f;
					
					// Mirroring flips the canvas about the piece's center before the draw, and the
					// same flips are applied again afterwards in reverse order to undo them, since
					// scaling by -1 twice gives the identity.
					if(photoView.getImageMirrorHorizintal()){
						canvas.scale(-1, 1, rotateCenter.x, rotateCenter.y);
					}
					if(photoView.getImageMirrorVertical()){
						canvas.scale(1, -1, rotateCenter.x, rotateCenter.y);
					}
					// The piece's color filter, either the saturation matrix or the multiply color
					// set in layoutPuzzle, is applied only to this draw.
					paint.setColorFilter(photoView.getColorFilter());
					canvas.drawBitmap(photoBitmap, srcRect, dstRect, paint);
					paint.setColorFilter(null);
					if(photoView.getImageMirrorVertical()){
						canvas.scale(1,  -1, rotateCenter.x, rotateCenter.y);
					}
					if(photoView.getImageMirrorHorizintal()){
						canvas.scale(-1,  1, rotateCenter.x, rotateCenter.y);
					}
				}
			}
		 
			// For mask-image pieces, DST_IN keeps the pixels already on the layer only where the
			// mask is opaque.
			if (!photoPuzzle.getShapeName().contains(":") && !photoPuzzle.getShapeName().equals("")) {
				Bitmap maskBitmap = null;
				
				// With sampleSize 1 the view's shape image is reused; otherwise the mask is
				// reloaded at full size and recycled after drawing.
				if (sampleSize == 1) {
					SuperImageView photoImage = this.findPhotoView("photo" + i);
					maskBitmap = photoImage.getShapeImage();
					
					if (maskBitmap != null && !maskBitmap.isRecycled()) {
						paint.setXfermode(dstInXfermode);
						canvas.drawBitmap(maskBitmap, null, frameRect.toRect(), paint);
					}
				} else {
					if (puzzle.getFileLocation() == FileLocation.ASSERT) {	// the file is in asset.
						maskBitmap = BitmapUtil.getImageFromAssets(getResources(), puzzle.getRootPath() + photoPuzzle.getShapeName() );
					} else if (puzzle.getFileLocation() == FileLocation.SDCARD) {
						maskBitmap = BitmapUtil.getFileBitmap(context, puzzle.getRootPath() + photoPuzzle.getShapeName(), 1);
						if(maskBitmap == null){
							maskBitmap = decodeBitmap(getContext() , puzzle.getRootPath() + "/" + photoPuzzle.getShapeName() , 1 );
						}
					}
					
					if (maskBitmap != null && !maskBitmap.isRecycled()) {
						paint.setXfermode(dstInXfermode);
						canvas.drawBitmap(maskBitmap, null, frameRect.toRect(), paint);
						maskBitmap.recycle();
					}
				}
			}

			// The Xfermode is cleared before the next piece so that its background and shape draw
			// normally.
			paint.setXfermode(null);
			canvas.restoreToCount(count);
		}
		
		// Image pieces use only their first rect scaled by rate, without actualScale, the
		// centering offsets or zoomFactor, and only their background image is drawn here.
		for (int i = 0; i < puzzle.getImagePuzzles().size(); i++) {
			ImagePuzzle imagePuzzle = puzzle.getImagePuzzles().get(i);
			FrameRect startRect = imagePuzzle.getRects().get(0);
			

			Rect dstRect = startRect.toRect();
			Rect dstRect1 = new Rect();
			dstRect1.left = (int) (dstRect.left * rate + 0.5f);
			dstRect1.right = (int) (dstRect.right * rate + 0.5f);
			dstRect1.bottom = (int) (dstRect.bottom * rate + 0.5f);
			dstRect1.top = (int) (dstRect.top * rate + 0.5f);

			if (!imagePuzzle.getBackgroundName().equals("")) { 		// draw background.
				if (sampleSize == 1) {
					// With sampleSize 1 the background comes from the "imageN" view that
					// layoutPuzzle added to mainLayout.
					SuperImageView bg = this.findPhotoView("image" + i);
					Bitmap bitmap = bg.getBackgroundImage();
					if (bitmap != null && !bitmap.isRecycled()) {
						canvas.drawBitmap(bitmap, null, dstRect1, paint);
					}
				} else {
		
					Bitmap sourceBitmap = null;
					if (puzzle.getFileLocation() == FileLocation.ASSERT) { // the file is in the asset.
						sourceBitmap = BitmapUtil.getImageFromAssets(getResources(), puzzle.getRootPath() + imagePuzzle.getBackgroundName());
					} else if (puzzle.getFileLocation() == FileLocation.SDCARD) {
						sourceBitmap = BitmapUtil.getFileBitmap(context, puzzle.getRootPath() + imagePuzzle.getBackgroundName(), 1);
						if(sourceBitmap == null){
							sourceBitmap = decodeBitmap(getContext() , puzzle.getRootPath() + "/" + imagePuzzle.getBackgroundName() , 1 );
						}
					}
					
					if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
						canvas.drawBitmap(sourceBitmap, null, dstRect1, paint);
						
						// clear this bitmap.
						sourceBitmap.recycle();
					}
				}
			}
		}

		for (int i = 0; i < puzzle.getTextPuzzles().size(); i++) {

		}

		// draw the foreground bitmap.
		foregroundView.drawBackground(canvas);
		
		if (borderRes != null) {
			// The border patch is built square at 612 times rate (rate 2 gives 1224), stretched
			// over the whole canvas without a paint, and recycled once drawn.
			int borderWidth =(int) (612 * rate + 0.5f);
			BorderPatch borderPatch = BorderRenderer.createPatch(getContext(), borderWidth, borderWidth, borderRes);
			Rect rect = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
			if (borderPatch.bitmap != null && !borderPatch.bitmap.isRecycled()) {
				canvas.drawBitmap(borderPatch.bitmap, null, rect, null);
				borderPatch.recycle();
			}
		}
		
		return result;
	}

	/**
	 * Searches mainLayout's children by tag, going one level into photoContainer, and returns the
	 * first match or null when no view has that tag.
	 */
	public SuperImageView findPhotoView(String viewTag) {
		for (int i = 0; i < mainLayout.getChildCount(); i ++) {
			View childView = mainLayout.getChildAt(i);
			if (childView == photoContainer) {
				FrameLayout photoContainer = (FrameLayout)childView;
				for (int k = 0; k < photoContainer.getChildCount(); k++) {
					View subView = photoContainer.getChildAt(k);
					if (subView.getTag() != null && subView.getTag().equals(viewTag)) {
						return (SuperImageView) subView;
					}
				}
			} else {
				if (childView.getTag() != null && childView.getTag().equals(viewTag)) {
					return (SuperImageView) childView;
				}
			}
		}
		return null;
	}
	
	/**
	 * Flips the flag and every SuperImageView in the container, including the piece backgrounds,
	 * then invalidates each one so it redraws.
	 */
	public void toggleMirrorHorizontal() {
		mirrorHorizontal = !mirrorHorizontal;
		
		if (photoContainer != null) {
			for (int i = 0; i < photoContainer.getChildCount(); i++) {
				if (photoContainer.getChildAt(i) instanceof SuperImageView) {
					SuperImageView superImageView = (SuperImageView) photoContainer.getChildAt(i);
					superImageView.toggleMirrorHorizontal();
					superImageView.invalidate();
				}
			}
		}
	}
	
	public void toggleMirrorVertical() {
		mirrorVertical = !mirrorVertical;
		
		if (photoContainer != null) {
			for (int i = 0; i < photoContainer.getChildCount(); i++) {
				if (photoContainer.getChildAt(i) instanceof SuperImageView) {
					SuperImageView superImageView = (SuperImageView) photoContainer.getChildAt(i);
					superImageView.toggleMirrorVertical();
					superImageView.invalidate();
				}
			}
		}
	}
	
	
	/**
	 * Rotates each tagged SuperImageView in the container by the same number of degrees; does
	 * nothing before the first layout.
	 */
	public void rotateAllPhotos(float degrees) {
		if (photoContainer == null) {
			return;
		}
		
		for (int i = 0; i < photoContainer.getChildCount(); i++) {
			View innerView = photoContainer.getChildAt(i);
			if (innerView.getTag() != null && innerView instanceof SuperImageView) {
				SuperImageView superImageView = (SuperImageView) innerView;
				superImageView.rotateImage(degrees);
			}
		}
	}
	


	/**
	 * Called by a piece's move gesture so that all pieces pan together. The delta is negated on
	 * each mirrored axis so the image follows the finger: a horizontally mirrored piece gets (-dx,
	 * dy) and a piece mirrored on both axes gets (-dx, -dy).
	 */
	public void moveAllPhotos(float dx, float dy) {
		for (int i = 0; i < photoContainer.getChildCount(); i++) {
			View innerView = photoContainer.getChildAt(i);
			if (innerView.getTag() != null && innerView instanceof SuperImageView) {
				SuperImageView superImageView = (SuperImageView) innerView;
				if (!superImageView.getImageMirrorHorizintal() && !superImageView.getImageMirrorVertical()) {
					superImageView.translateImage(dx, dy);
				} else if (superImageView.getImageMirrorHorizintal() && superImageView.getImageMirrorVertical()) {
					superImageView.translateImage(-dx, -dy);
				} else {
					if (superImageView.getImageMirrorHorizintal()) {
						superImageView.translateImage(-dx, dy);
					}
					if (superImageView.getImageMirrorVertical()) {
						superImageView.translateImage(dx, -dy);
					}
				}
			}
		}
	}
	
	/**
	 * Called by a piece's scale gesture so that every tagged piece scales by the same factor
	 * around the same midpoint.
	 */
	public void scaleAllPhotos(float scale, PointF midPointToViewLT, View v) {
		if (photoContainer == null) {
			return;
		}
		
		for (int i = 0; i < photoContainer.getChildCount(); i++) {
			View innerView = photoContainer.getChildAt(i);
			if (innerView.getTag() != null && innerView instanceof SuperImageView) {
				SuperImageView innerImageView = (SuperImageView) innerView;
				innerImageView.scaleImage(scale, midPointToViewLT, v);
			}
		}
	}
	
	
	/**
	 * A puzzle different from the current one clears the old views first: cleanPhoto true goes
	 * through clearPhotos, which keeps backgroundView, and false goes through clearViews, which
	 * releases it. The puzzle is remembered even when layout stops early because no size has been
	 * measured yet.
	 */
	public void layoutPuzzle(Puzzle puzzle, boolean cleanPhoto) {
		if (puzzle == null) {
			return;
		}
		
		if (this.puzzle != puzzle) {			
			if (cleanPhoto) {
				this.clearPhotos();
			} else {
				this.clearViews();
			}
			
			this.puzzle = puzzle;
		}
		
		if (viewWidth < 1 || viewHeight < 1) {
			return;
		}
		
		try {
			// calculate the output size and the ratio of the puzzle.
			outputWidth = (int) (puzzle.getWidth() * zoomFactor + 0.5f);
			outputHeight = puzzle.getHeight();
			puzzleRatio = puzzle.getWidth() * zoomFactor / outputHeight;	
			
			layoutWidth = viewWidth;
			layoutHeight = viewHeight;
			
			// calculate the scale factor.
			if (puzzleRatio == viewRatio) {
				scale = (float)viewWidth/(puzzle.getWidth() * zoomFactor);
				layoutHeight = (int) (outputHeight * scale + 0.5f);
			} else if (puzzleRatio > viewRatio) {
				scale = (float)viewWidth/(puzzle.getWidth() * zoomFactor);
				layoutHeight = (int) (outputHeight * scale + 0.5f);
			} else if (puzzleRatio < viewRatio) {
				layoutHeight = (int) (viewHeight * 0.9f + 0.5f);
				scale = (viewHeight * 0.9f) / outputHeight;
				layoutWidth = (int) (outputWidth * scale + 0.5f);
			}
			
			// the layoutLp used for layout the puzzle view.
			LayoutParams layoutLp = new LayoutParams(layoutWidth, layoutHeight);
			layoutLp.setMargins(0, 0, 0, 0);
			layoutLp.gravity = Gravity.CENTER;
			
			mainLayout.setLayoutParams(layoutLp);
			
			// the sampleSize is used when loading image. 
			float readerRatio = 1.0f;
			// sampleSize is the whole part of 1/scale with a floor of 1: scale 1.8 gives 0,
			// clamped to 1, and scale 0.4 gives 2, so images are decoded at about the size they
			// are shown.
			sampleSize = (int)(1.0f / (scale * readerRatio));
			if (sampleSize < 1) {
				sampleSize = 1;
			}
					
			// background view
			if (backgroundView == null) {
				backgroundView = new SuperImageView(context);
				backgroundView.setBackgroundColor(puzzle.getBackgroundColor());
				
				// set the background image.
				Bitmap backgroundImage = null;
				if (puzzle.getFileLocation() == FileLocation.ASSERT) { // the files are in the asset.
					// Sources come from assets for ASSERT and from the SD card for SDCARD, where a
					// failed load retries through decodeBitmap with a "/" between root path and
					// name.
					backgroundImage = BitmapUtil.getImageFromAssets(this.getResources(), puzzle.getRootPath() + puzzle.getBackgroundName(), sampleSize);
				}
				if (puzzle.getFileLocation() == FileLocation.SDCARD) {
					backgroundImage = BitmapUtil.getFileBitmap(getContext(), puzzle.getRootPath() + puzzle.getBackgroundName(), sampleSize);
					if(backgroundImage == null){
						backgroundImage = decodeBitmap(getContext() , puzzle.getRootPath() + "/" + puzzle.getBackgroundName() , sampleSize );
					}
				}
				
				if (backgroundImage != null) {
					backgroundView.setBackgroundImage(backgroundImage);
				}
			}
			LayoutParams bgLp = new LayoutParams(layoutWidth, layoutHeight);
			bgLp.setMargins(0, 0, 0, 0);
			bgLp.gravity = Gravity.TOP;
			backgroundView.setLayoutParams(bgLp);
			// Children are added in stacking order: background, photo container, image pieces, and
			// last the foreground on top.
			mainLayout.addView(backgroundView);
			
			// photo layout
			photoContainer = new FrameLayout(context);
			photoContainer.setLayoutParams(bgLp);
			mainLayout.addView(photoContainer);
			
			for (int i = 0; i < puzzle.getPhotoPuzzles().size(); i++) {
				PhotoPuzzle photoPuzzle = puzzle.getPhotoPuzzles().get(i);
				SuperImageView superImageView = new SuperImageView(context);
				superImageView.setTag("photo" + i);
					
				// the photo piece.
				FrameRect faci = photoPuzzle.getRects().get(0);
				// Adding layoutOffset (0.8) before truncation rounds sizes up more readily than
				// adding 0.5: 99.3 becomes 100 where adding 0.5 would give 99.
				int faciWidth = (int) (faci.width * scale * zoomFactor + layoutOffset); 
				int faciHeight = (int) (faci.height * scale + layoutOffset);
				int faciLeft = (int) (faci.left * scale * zoomFactor + 0.5f);
				int faciTop = (int) (faci.top * scale + 0.5f);
																
				// Pieces that reach the puzzle's right or bottom edge are placed flush against the
				// layout edge so that rounding cannot leave a gap there.
				if (faci.getRight() == puzzle.getWidth()) {
					faciLeft = layoutWidth - faciWidth;
				}
				
				if (faci.getBottom() == puzzle.getHeight()) {
					faciTop = layoutHeight - faciHeight;
				}
				
				// set the image bitmap.
				Bitmap image = null;
				if (puzzle.getFileLocation() == FileLocation.ASSERT) {
					image = BitmapUtil.getImageFromAssets(this.getResources(), puzzle.getRootPath() + photoPuzzle.getBackgroundName(), sampleSize);
				}
				
				if (puzzle.getFileLocation() == FileLocation.SDCARD) {
					image = BitmapUtil.getFileBitmap(getContext(), puzzle.getRootPath() + photoPuzzle.getBackgroundName(), sampleSize);
					if(image == null){
						image = decodeBitmap(getContext() , puzzle.getRootPath() + "/" + photoPuzzle.getBackgroundName() , sampleSize );
					}
				}
				
				// add background
				if (image != null) {
					// Piece backgrounds go into the container before their piece, so each piece
					// draws over its own background.
					SuperImageView bgImageView = new SuperImageView(context);
					bgImageView.setBackgroundImage(image);
					bgImageView.setTag("photo" + i + "background");
				
					FrameRect faciBg = photoPuzzle.getBackgroundRect();
					int faciBgWidth = (int) (faciBg.width * scale * zoomFactor + 0.5f);
					int faciBgHeight = (int) (faciBg.height * scale + 0.5f);
					int faciBgLeft = (int) ((faciBg.left + faci.left) * scale * zoomFactor + 0.5f); 
					int faciBgTop = (int) ((faciBg.top + faci.top) * scale + 0.5f);
					
					if (faciBgLeft + faciBgWidth == puzzle.getWidth()) { 					// check if it is the most right
						faciBgLeft = layoutWidth - faciBgWidth;
					}
					
					if (faciBgTop + faciBgHeight == puzzle.getHeight()) { 					// check if it is the most bottom
						faciBgTop = layoutHeight - faciBgHeight;
					}
										
					LayoutParams faciBgLp = new LayoutParams(faciBgWidth, faciBgHeight);
					faciBgLp.setMargins(faciBgLeft, faciBgTop, 0, 0);
					faciBgLp.gravity = Gravity.TOP;
					bgImageView.setLayoutParams(faciBgLp);
					photoContainer.addView(bgImageView);
				}
					
				// Same fallback as renderBitmap: missing bitmaps reuse index 0.
				superImageView.setImageBitmap(photoBitmaps.get(i < photoBitmaps.size() ? i : 0));
				superImageView.setImageScrollable(true);
				superImageView.setDrawTouchingFrame(false);
				
				superImageView.translateImage(photoPuzzle.getOffsetX(), photoPuzzle.getOffsetY());
				// A saturation of 0 or more takes priority over the filter color, and a filter
				// color of 0 means no filter; renderBitmap reads the filter back from the view.
				if (photoPuzzle.getSaturation() >= 0 ) {
					ColorMatrix matrix = new ColorMatrix();
					matrix.setSaturation(photoPuzzle.getSaturation());
					ColorFilter colorFilter = new ColorMatrixColorFilter(matrix);
					superImageView.setColorFilter(colorFilter);
				} else if (photoPuzzle.getFilterColor() != 0) {
					ColorFilter colorFilter = new PorterDuffColorFilter(photoPuzzle.getFilterColor(), PorterDuff.Mode.MULTIPLY);
					superImageView.setColorFilter(colorFilter);
				} 
				
				// set the shape, if it is SHAPE type.
				if (photoPuzzle.getShapeName().contains(":")) {
					PathShape shape = null;
					if (photoPuzzle.getEndShapeName().equals("")) {
						shape = new PathShape(photoPuzzle.getShapeName(), faci.width, faci.height);
					} else {
						FrameRect endFaci = faci.copy();
						if (photoPuzzle.getRects().size() > 1) {
							endFaci = photoPuzzle.getRects().get(1);
						}
						shape = new PathShape(photoPuzzle.getShapeName(), photoPuzzle.getEndShapeName(), faci.width, faci.height, endFaci.width, endFaci.height);
					}
					shape.setScale(scale * zoomFactor, scale);
					superImageView.setShape(shape, false);
				} else {
					Bitmap shapeBitmap = null;
					if (puzzle.getFileLocation() == FileLocation.ASSERT) { // the files are in the asset.
						shapeBitmap = BitmapUtil.getImageFromAssets(this.getResources(), puzzle.getRootPath() + photoPuzzle.getShapeName(), sampleSize);
					}
					
					if (puzzle.getFileLocation() == FileLocation.SDCARD) { //the files are in the sdcard, not the asset.
						shapeBitmap = BitmapUtil.getFileBitmap(getContext(), puzzle.getRootPath() + photoPuzzle.getShapeName(), sampleSize);
						if(shapeBitmap == null){
							shapeBitmap = decodeBitmap(getContext() , puzzle.getRootPath() + "/" + photoPuzzle.getShapeName() , sampleSize );
						}
					}
					
					if (shapeBitmap != null) {
						superImageView.setShapeBitmap(shapeBitmap, false);
					}
				}
				
				LayoutParams photoLp = new LayoutParams(faciWidth, faciHeight);
				photoLp.setMargins(faciLeft, faciTop, 0, 0);
				photoLp.gravity = Gravity.TOP;
				superImageView.setLayoutParams(photoLp);
				
				// Touches on a piece come back through onViewTouched, which updates the selection.
				superImageView.setViewTouchedListener(this);
				
				// Move and scale gestures on one piece are applied to all pieces; rotation
				// gestures are ignored.
				superImageView.setTransformedListener(new TransformedListener() {
					
					@Override
					public void onRotate(float degrees) {
						
					}
					
					@Override
					public void onMove(float dx, float dy) {
						moveAllPhotos(dx, dy);
						
					}
					
					@Override
					public void onScale(float scale, PointF midPointToView, View v) {
						scaleAllPhotos(scale, midPointToView, v);
						
					}
				});
				
				photoContainer.addView(superImageView);
			}
			
			// image pieces.
			for (int i = 0; i < puzzle.getImagePuzzles().size(); i++) {
				ImagePuzzle imagePuzzle = puzzle.getImagePuzzles().get(i);
				SuperImageView superImageView = new SuperImageView(context);
				superImageView.setTag("image" + i);
				superImageView.setBackgroundColor(imagePuzzle.getBackgroundColor());
				Bitmap backImage = null;
				if (puzzle.getFileLocation() == FileLocation.ASSERT) {
					backImage = BitmapUtil.getImageFromAssets(this.getResources(), puzzle.getRootPath() + imagePuzzle.getBackgroundName(), sampleSize);
				}
				if (puzzle.getFileLocation() == FileLocation.SDCARD) {
					backImage = BitmapUtil.getFileBitmap(getContext(), puzzle.getRootPath() + imagePuzzle.getBackgroundName(), sampleSize);
					if(backImage == null){
						backImage = decodeBitmap(getContext() , puzzle.getRootPath() + "/" + imagePuzzle.getBackgroundName() , sampleSize );
					}
				}
				
				if (backImage != null) {
					superImageView.setBackgroundImage(backImage);
				} 
								
				FrameRect faci = imagePuzzle.getRects().get(0);
				if (imagePuzzle.getShapeName().contains(":")) {
					PathShape shape = new PathShape(imagePuzzle.getShapeName(), faci.width, faci.height);
					
					shape.setScale(scale * zoomFactor, scale);
					superImageView.setShape(shape, false);
				} else {
					Bitmap shapeBitmap = null;
					if (puzzle.getFileLocation() == FileLocation.ASSERT) {
						shapeBitmap = BitmapUtil.getImageFromAssets(this.getResources(), puzzle.getRootPath() + imagePuzzle.getShapeName(), sampleSize);
					}
					
					if (puzzle.getFileLocation() == FileLocation.SDCARD) {
						shapeBitmap = BitmapUtil.getFileBitmap(getContext(), puzzle.getRootPath() + imagePuzzle.getShapeName(), sampleSize);
						if(shapeBitmap == null){
							shapeBitmap = decodeBitmap(getContext() , puzzle.getRootPath() + "/" + imagePuzzle.getShapeName() , sampleSize );
						}
					}
					
					if (shapeBitmap != null) {
						superImageView.setShapeBitmap(shapeBitmap, false);
					}
				}
				
				// Image pieces round with 0.5 rather than layoutOffset but use the same edge
				// pinning as photo pieces.
				int faciWidth = (int) (faci.width * scale * zoomFactor + 0.5f); 
				int faciHeight = (int) (faci.height * scale + 0.5f);
				int faciLeft = (int) (faci.left * scale * zoomFactor + 0.5f);
				int faciTop = (int) (faci.top * scale + 0.5f);
				
				if (faci.getRight() == puzzle.getWidth()) {
					faciLeft = layoutWidth - faciWidth;
				}
				
				if (faci.getBottom() == puzzle.getHeight()) {
					faciTop = layoutHeight - faciHeight;
				}
				
				LayoutParams faciLp = new LayoutParams(faciWidth, faciHeight);
				faciLp.setMargins(faciLeft, faciTop, 0, 0);
				faciLp.gravity = Gravity.TOP;
				superImageView.setLayoutParams(faciLp);
				mainLayout.addView(superImageView);
			}
			
			// add foreground bitmap.
			if (foregroundView == null) {
				foregroundView = new SuperImageView(context);
			}
			LayoutParams fgcLp = new LayoutParams(layoutWidth, layoutHeight);
			fgcLp.setMargins(0, 0, 0, 0);
			fgcLp.gravity = Gravity.TOP;
			foregroundView.setLayoutParams(fgcLp);
			mainLayout.addView(foregroundView);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The old frame bitmap is always recycled and cleared first. A null border, or a name whose
	 * part after the first character parses to 0, leaves no border; otherwise borderRes is kept
	 * for renderBitmap and BorderTask builds the patch.
	 */
	public void setBorder(TBorderRes border) {
		//clear the old border
		if (framesView.bitmap != null && !framesView.bitmap.isRecycled()) {			
			framesView.bitmap.recycle();			
		}
		framesView.bitmap = null;
		framesView.invalidate();
		
		borderRes = border;
		if (borderRes == null) {
			return;
		}
		
		int selID = Integer.valueOf(borderRes.getName().substring(1)).intValue();
		if (selID == 0) {
			borderRes = null;
			framesView.invalidate();
			return;
		}
		
		// The patch is 612 wide with a height that keeps the view's aspect; a 1080×1620 view gives
		// 918.
		int borderHeight = (int) (612f * viewHeight / viewWidth + 0.5f);
		BorderTask.execute(getContext(), border, 612, borderHeight, new BorderTask.Listener() {
			
			@Override
			public void onBorderReady(BorderPatch patch) {
				
				try {
					// When the patch is ready, the frame overlay is resized to the current layout
					// size, centered, and handed the patch bitmap.
					LayoutParams lp = (LayoutParams)framesView.getLayoutParams();
					lp.width = layoutWidth;
					lp.height = layoutHeight;
					lp.gravity = Gravity.CENTER;
					framesView.setLayoutParams(lp);
					framesView.invalidate();
					
					framesView.viewWidth = layoutWidth;
					framesView.viewHeight = layoutHeight;					
					framesView.bitmap = patch.bitmap;
					framesView.invalidate();
				} 
				catch(Exception ex){}				
			}
		});					
	}
	
	/**
	 * Does nothing when fileUris is null. The given lists themselves are kept, so the swaps in
	 * setSelectedPhotoChange also change the caller's lists; the per-photo filter state is reset
	 * to NOFILTER and index 0.
	 */
	public void setPhotoSources(List<Bitmap> bitmaps, List<Uri> fileUris, boolean shouldRecycle) {
		if (fileUris == null) {
			return;
		}
		
		if (shouldRecycle) {
			this.recycleBitmaps();
		}
		
		this.photoUris = fileUris;
		this.photoBitmaps = bitmaps;
		
		this.filterTypes = new GPUFilterType[bitmaps.size()];
		for (int i = 0; i < bitmaps.size(); i++) {
			filterTypes[i] = GPUFilterType.NOFILTER;
		}
		
		this.filterIndexes = new int[bitmaps.size()];
		for (int i = 0; i < bitmaps.size(); i++) {
			filterIndexes[i] = 0;
		}
	}
	
	
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		
		// the width and height are rounded down to a multiple of 10.
		if (firstMeasure && w > 0 && h > 0) {
			viewWidth = w / 10 * 10;
			viewHeight = h / 10 * 10;
			
			if (viewWidth == 0 || viewHeight == 0) {
				return;
			}
			
			viewRatio = (float)viewWidth / viewHeight;
			
			firstMeasure = false;
		}
		
		if (sizeChangedListener != null) {
			sizeChangedListener.onViewSizeChanged(w, h, oldw, oldh);
		}
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (photoContainer == null) {
			return false;
		}
		
		if (photoContainer.getFocusedChild() == null) { 
			this.resetTouchState();
			
			if (photoClickListener != null) {
				photoClickListener.onPhotoSelected(-1, false);
			}
		}
		
		if (waitingView != null) {
			waitingView.setWaitingState(false);
		}
		
		return false;
	}
	
	/**
	 * Sets the touching color back to green and clears the touching state of every tagged piece in
	 * the container.
	 */
	public void resetTouchState() {
		if (photoContainer == null) {
			return;
		}
		
		for (int i = 0; i < photoContainer.getChildCount(); i++) {
			View innerView = photoContainer.getChildAt(i);
			if (innerView.getTag() != null && innerView instanceof SuperImageView) {
				SuperImageView superImageView = (SuperImageView) innerView;
				
				superImageView.setTouchingColor(Color.rgb(0, 200, 0));
				superImageView.setTouchingState(false);
			}						
		}
	}
	
	/**
	 * Marks the selected piece as waiting and records its index; this must happen before
	 * setSelectedPhotoChange, which reads waitingView and waitingIndex.
	 */
	public void setSelectedPhotoWaitingChange(boolean waiting) {
		if (selectedView == null) {
			return;
		}

		waitingView = selectedView;
		waitingIndex = touchedIndex;
		waitingView.setWaitingState(waiting);
	}
	
	/**
	 * Swaps the Uri, bitmap and filter type between waitingIndex and newIndex, then moves each
	 * view's image. If the waiting view is mirrored, its mirror is cleared and the selected view's
	 * mirror is toggled, so the mirror state goes with the photo.
	 */
	public void setSelectedPhotoChange(int newIndex) {
		if (selectedView == null) {
			return;
		}

		Uri uri1 = photoUris.get(waitingIndex);
		Uri uri2 = photoUris.get(newIndex);
		photoUris.set(waitingIndex, uri2);
		photoUris.set(newIndex, uri1);
		
		Bitmap bmp1 = photoBitmaps.get(waitingIndex);
		Bitmap bmp2 = photoBitmaps.get(newIndex);
		photoBitmaps.set(waitingIndex, bmp2);
		photoBitmaps.set(newIndex, bmp1);
		
		GPUFilterType filterType1 = filterTypes[waitingIndex];
		GPUFilterType filterType2 = filterTypes[newIndex];
		filterTypes[waitingIndex] = filterType2;
		filterTypes[newIndex] = filterType1;
		
		if(waitingView.getImageMirrorHorizintal()){
			waitingView.toggleMirrorHorizontal();
			selectedView.toggleMirrorHorizontal();
		}
		if(waitingView.getImageMirrorVertical()){
			waitingView.toggleMirrorVertical();
			selectedView.toggleMirrorVertical();
		}
		
		waitingView.setImageBitmap(bmp2);
		selectedView.setImageBitmap(bmp1);
		
		waitingView.setWaitingState(false);
		resetTouchState();
		waitingView = null;
		// After the swap only the selected piece stays highlighted and there is no waiting piece.
		selectedView.setTouchingState(true);
	}
	
	/**
	 * Releases every view, recycles the photo bitmaps and the border bitmap, then drops the frame
	 * overlay reference.
	 */
	public void release() {
		this.clearViews();
		this.recycleBitmaps();
		
		// clear the border.
		if (framesView.bitmap != null && !framesView.bitmap.isRecycled()) {
			framesView.bitmap.recycle();
		}	
		
		framesView.bitmap = null;
		framesView = null;
	}
	
	/**
	 * Recycles each live bitmap and then empties the list, which may be the caller's own list as
	 * stored by setPhotoSources.
	 */
	public void recycleBitmaps() {
		for (int i = 0; i < photoBitmaps.size(); i++) {
			Bitmap bmp = photoBitmaps.get(i);
			if (bmp != null && !bmp.isRecycled()) {
				bmp.recycle();
			}
		}
		photoBitmaps.clear();
	}
	
	/**
	 * Releases and removes the views of the container and of mainLayout, then releases
	 * backgroundView and sets it to null; foregroundView is only detached and is reused by the
	 * next layout.
	 */
	public void clearViews() {
		
		if (photoContainer != null) {
			for (int i = 0; i < photoContainer.getChildCount(); i++) {
				if (photoContainer.getChildAt(i) instanceof SuperImageView) {
					SuperImageView superImageView = (SuperImageView) photoContainer.getChildAt(i);
					superImageView.release();
				}
			}
			photoContainer.removeAllViews();
		}
		
		if (mainLayout.getChildCount() > 0) {
			for (int i = 0; i < mainLayout.getChildCount(); i++) {
				if (mainLayout.getChildAt(i) instanceof SuperImageView) {
					SuperImageView superImageView = (SuperImageView) mainLayout.getChildAt(i);
					superImageView.release();
				}
			}
			mainLayout.removeAllViews();
		}
		
		if (backgroundView != null) {
			backgroundView.release();
			backgroundView = null;
		}
	}
	
	
	/**
	 * Like the other background setters, it creates backgroundView if needed and clears the
	 * foreground's image and color so the new background shows through.
	 */
	@Override
	public void setBackgroundColor(int color) {
		if (backgroundView == null) {
			backgroundView = new SuperImageView(context);
		}
		
		if (foregroundView != null) {
			foregroundView.setBackgroundImage(null);
			foregroundView.setBackgroundColor(0);
		}
		
		backgroundView.setBackgroundColor(color);
	}

	public void setBackgroundGradient(GradientDrawable gradientDrawable) {
		if (backgroundView == null) {
			backgroundView = new SuperImageView(context);
		}
		
		if (foregroundView != null) {
			foregroundView.setBackgroundImage(null);
			foregroundView.setBackgroundColor(0);
		}
		
		backgroundView.setBackgroundGradient(gradientDrawable);
	}
	
	public void setBackgroundImage(Bitmap bitmap) {
		if (backgroundView == null) {
			backgroundView = new SuperImageView(context);
		}
		
		if (foregroundView != null) {
			foregroundView.setBackgroundImage(null);
			foregroundView.setBackgroundColor(0);
		}
		
		// The bitmap is set as the view's image, which renderBitmap draws over the full result
		// through drawImage when its image rect is not empty.
		backgroundView.setImageBitmap(bitmap);
	}
	
	public void setBackgroundPattern(Bitmap bitmap) {
		if (backgroundView == null) {
			backgroundView = new SuperImageView(context);
		}
		
		if (foregroundView != null) {
			foregroundView.setBackgroundImage(null);
			foregroundView.setBackgroundColor(0);
		}
		
		backgroundView.setBackgroundPattern(bitmap);
	}
	
	/**
	 * A null bitmap also clears the foreground color, so the foreground becomes fully empty.
	 */
	public void setForeground(Bitmap bitmap) {
		if (foregroundView == null) {
			foregroundView = new SuperImageView(context);
			
		}
		
		if (bitmap == null) {
			foregroundView.setBackgroundImage(null);
			foregroundView.setBackgroundColor(0);

		}
		
		foregroundView.setBackgroundImage(bitmap);
	}
	
	// xfermodes used for masking the photo pieces.
	private PorterDuffXfermode dstInXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
	/**
	 * DST_IN keeps existing pixels where a mask is opaque; SRC_IN keeps new pixels where the
	 * existing shape is opaque.
	 */
	private PorterDuffXfermode srcInXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
	
	// Photo view can be selected
	public OnPhotoViewClickListener photoClickListener;
	
	// zoom factor.
	private float zoomFactor = 1.0f;
		
	// listener notified when the view size changes.
	private MirrorView.SizeChangedListener sizeChangedListener;
	
	/**
	 * Per-photo filter type, parallel to photoBitmaps and swapped together with it.
	 */
	private GPUFilterType[] filterTypes;
	
	private int[] filterIndexes;
	
	
	/**
	 * onPhotoSelected receives -1 with false when a touch outside the pieces clears the selection.
	 */
	public interface OnPhotoViewClickListener {
		
		/**
		 * photo Selected.
		 * @param viewIndex
		 * @param touchingState
		 */
		public void onPhotoSelected(int viewIndex, boolean touchingState);
	}
	
	public interface OnTextViewClickListener {
	}
	
	
	public void setOnPhotoViewClickListener(OnPhotoViewClickListener l) {
		this.photoClickListener = l;
	}
	
	public void setOnTextViewClickListener(OnTextViewClickListener l) {
		this.textViewClickListener = l;
	}
	
	public void setPhotosMaxSize(int photosMaxSize) {
		this.photosMaxSize = photosMaxSize;
	}
	
	public void setSizeChanged(MirrorView.SizeChangedListener l) {
		sizeChangedListener = l;
	}
	
	/**
	 * Lays out with cleanPhoto false, so switching puzzles goes through clearViews.
	 */
	public void setPuzzle(Puzzle puzzle) {
		this.layoutPuzzle(puzzle, false);
	}
	
	public MirrorView.SizeChangedListener getSizeChanged() {
		return sizeChangedListener;
	}
	
	/**
	 * Replaces the photo list without recycling the old bitmaps, unlike setPhotoSources with
	 * shouldRecycle, and leaves photoUris unchanged.
	 */
	public void setPhotos(List<Bitmap> inPhotos) {
		this.photoBitmaps = inPhotos;
		
		this.filterTypes = new GPUFilterType[inPhotos.size()];
		for (int i = 0; i < inPhotos.size(); i++) {
			filterTypes[i] = GPUFilterType.NOFILTER;
		}
		
		this.filterIndexes = new int[inPhotos.size()];
		for (int i = 0; i < inPhotos.size(); i++) {
			filterIndexes[i] = 0;
		}
	}
		
	public boolean getImageMirrorHorizintal(){
		return mirrorHorizontal;
	}
	
	public boolean getImageMirrorVertical(){
		return mirrorVertical;
	}
	
	public int getInnerWidth() {
		return innerWidth;
	}
	
	public int getOuterWidth() {
		return outerWidth;
	}
	
	public float getRadius() {
		return cornerRadius;
	}
		
	public StickerCanvasView getStickerCanvasView(){
		return stickerView;
	}

	/**
	 * Every other tagged view in the container loses its touching state. The touched view becomes
	 * selectedView, and its index is read after the five letters of "photo" ("photo3" gives 3);
	 * the listener is told only about touches made by the user.
	 */
	@Override
	public void onViewTouched(boolean fromUser,SuperImageView superImageView) {
		for (int i = 0; i < photoContainer.getChildCount(); i++) {
			View innerView = photoContainer.getChildAt(i);
			if (innerView.getTag() != null && innerView instanceof SuperImageView) {
				SuperImageView innerImageView = (SuperImageView) innerView;	
				
				if (innerImageView != superImageView) {
					innerImageView.setTouchingState(false);
				} else {
					selectedView = superImageView;						
					String temp = (String) this.selectedView.getTag();
					touchedIndex = Integer.parseInt(temp.substring(5));
					if (fromUser && photoClickListener != null) {
						photoClickListener.onPhotoSelected(touchedIndex, superImageView.getTouchingState());
					}
				}
			}
		}

		
	}
	
	public OnTextViewClickListener textViewClickListener;
}

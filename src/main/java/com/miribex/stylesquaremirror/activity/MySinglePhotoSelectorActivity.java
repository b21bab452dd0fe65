/*
 * Extends a single-photo picker so that a photo picked by URI, gallery or camera is passed to one
 * of four editor screens. The screen is chosen by the integer "mode" extra read in onCreate. The
 * three selection callbacks share the same routing: build the Intent for the mode, attach the Uri
 * under the key that screen expects, start it and finish this picker. The Back key first collapses
 * the album list if it is open, and onDestroy passes a null Puzzle to the application.
 */
package com.miribex.stylesquaremirror.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.miribex.lib.puzzle.Puzzle;
import com.miribex.libadphotoselect.photoselect.SinglePhotoSelectorActivityNew;
import com.miribex.stylesquaremirror.Application.StyleSquareMirrorApplication;
import com.miribex.stylesquaremirror.R;
import com.melralin.snappic.activity.SnapPicMainActivity;

/**   
 * @ClassName: MySinglePhotoSelectorActivity 
 * @Description: 单图选择
 */
public class MySinglePhotoSelectorActivity extends SinglePhotoSelectorActivityNew {

    static String tag = HomeActivity.class.getSimpleName();
    View backContainer;
    /**
     * Set from the "mode" extra in onCreate and defaults to 0 when the extra is absent; values 0
     * to 3 pick the target screen.
     */
    int mode = 0;

    /**
     * Routes a picked Uri. Modes 0, 1 and 2 open the template mirror, fragment mirror or square
     * editor with the Uri under "PicturePath". Mode 3 opens SnapPicMainActivity with the Uri under
     * "uri", then this picker finishes.
     */
    @Override
    public void onUriSelected(Uri uri) {
        if (uri != null) {
            Intent mIntent = null;
            String key = "";
            switch (mode) {
                case 0:
                    mIntent = new Intent(this, TemplateMirrorActivity.class);
                    key = "PicturePath";
                    break;
                case 1:
                    mIntent = new Intent(this, FragmentMirrorActivity.class);
                    key = "PicturePath";
                    break;
                case 2:
                    mIntent = new Intent(this, SquareActivityNew.class);
                    key = "PicturePath";
                    break;
                case 3:
                    mIntent = new Intent(this, SnapPicMainActivity.class);
                    key = "uri";
                    break;
                default:
                    break;
            }
            // Any mode outside 0..3 leaves mIntent null, so nothing starts and the picker stays
            // open; a null uri is ignored the same way.
            if (mIntent == null) {
                return;
            }
            mIntent.putExtra(key, uri);
            startActivity(mIntent);
            // Finishing takes the picker off the back stack, so Back from the editor goes to
            // whatever screen opened the picker.
            finish();
        }
    }

    @Override
    public void showGalleryError(String error) {
        Toast.makeText(MySinglePhotoSelectorActivity.this, error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showError(String error) {
        Toast.makeText(MySinglePhotoSelectorActivity.this, error, Toast.LENGTH_LONG).show();
    }

    /**
     * The camera result uses the same mode-to-screen routing as onUriSelected, so a change to one
     * mapping must be copied into all three callbacks.
     */
    @Override
    public void onCameraPhoto(Uri uri) {
        if (uri != null) {
            Intent mIntent = null;
            String key = "";
            switch (mode) {
                case 0:
                    mIntent = new Intent(this, TemplateMirrorActivity.class);
                    key = "PicturePath";
                    break;
                case 1:
                    mIntent = new Intent(this, FragmentMirrorActivity.class);
                    key = "PicturePath";
                    break;
                case 2:
                    mIntent = new Intent(this, SquareActivityNew.class);
                    key = "PicturePath";
                    break;
                case 3:
                    mIntent = new Intent(this, SnapPicMainActivity.class);
                    key = "uri";
                    break;
                default:
                    break;
            }
            if (mIntent == null) {
                return;
            }
            mIntent.putExtra(key, uri);
            startActivity(mIntent);
            finish();
        }
    }

    /**
     * Handles a gallery result with the same routing, null check and unknown-mode behaviour as the
     * two callbacks above.
     */
    @Override
    public void onGalleryPhoto(Uri uri) {
        if (uri != null) {
            Intent mIntent = null;
            String key = "";
            switch (mode) {
                case 0:
                    mIntent = new Intent(this, TemplateMirrorActivity.class);
                    key = "PicturePath";
                    break;
                case 1:
                    mIntent = new Intent(this, FragmentMirrorActivity.class);
                    key = "PicturePath";
                    break;
                case 2:
                    mIntent = new Intent(this, SquareActivityNew.class);
                    key = "PicturePath";
                    break;
                case 3:
                    mIntent = new Intent(this, SnapPicMainActivity.class);
                    key = "uri";
                    break;
                default:
                    break;
            }
            if (mIntent == null) {
                return;
            }
            mIntent.putExtra(key, uri);
            startActivity(mIntent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent mIntent = getIntent();
        // Read after super.onCreate, which must already have set the layout, because
        // back_container is looked up and used right below.
        mode = mIntent.getIntExtra("mode", 0);
        backContainer = this.findViewById(R.id.back_container);
        Log.e("activity", "mySinglePhotoSelectorActivity");
        backContainer
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        MySinglePhotoSelectorActivity.this.finish();
                    }

                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cast throws if the application is of another class; the catch ignores that and any
        // other error so teardown goes on. The (Puzzle) cast on null selects the Puzzle overload
        // of setResourceData.
        try {
            StyleSquareMirrorApplication app = (StyleSquareMirrorApplication) this.getApplication();
            app.setResourceData((Puzzle) null);
        } catch (Exception e) {
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back is handled here only while the inherited album list is visible. In that case the
        // code restores the initial photo grid, fades the list out and consumes the key. Otherwise
        // the superclass handles the key.
        if ((listView.getVisibility() == View.VISIBLE) && keyCode == KeyEvent.KEYCODE_BACK) {
            showInitialPhotos();
            final Animation outAnimation = AnimationUtils.loadAnimation(this, R.anim.disappear);
            listView.startAnimation(outAnimation);
            outAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    listView.clearAnimation();
                    listView.setVisibility(View.INVISIBLE);
                    ImageView selectDoc = (ImageView) MySinglePhotoSelectorActivity.this.findViewById(R.id.selectDoc);
                    selectDoc.setVisibility(View.VISIBLE);
                    selectDoc.setImageResource(R.drawable.ps_ic_select_dir_hide);
                    albumShowing = false;
                    MySinglePhotoSelectorActivity.this.findViewById(R.id.selectDoc_container).setVisibility(View.VISIBLE);
                }
            });
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


}

package com.miribex.stylesquaremirror.activity;

import android.content.Intent;
import android.net.Uri;

import com.miribex.libadphotoselect.photoselect.MultiPhotoSelectorActivityNew;

import java.util.ArrayList;
import java.util.List;

import org.aurona.lib.photo.PhotoItem;

/**
 * The collage photo picker (Home's collage button). The chosen photos go to the collage editor as
 * the string list "uris": TemplateCollageActivity, or FreeCollageActivity when the picker was
 * started with the boolean extra "free".
 */
public class CollageMultiPhotoSelectorActivity extends MultiPhotoSelectorActivityNew {

    @Override
    public void onPhotosChoosed(List<Uri> choosedUris, List<PhotoItem> photos) {
        ArrayList<String> uris = new ArrayList<String>();
        for (Uri uri : choosedUris) {
            uris.add(uri.toString());
        }
        boolean free = getIntent().getBooleanExtra("free", false);
        Intent intent = new Intent(this, free ? FreeCollageActivity.class : TemplateCollageActivity.class);
        intent.putStringArrayListExtra("uris", uris);
        startActivity(intent);
    }
}

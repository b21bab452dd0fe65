/*
 * An image resource for one style that adds layout spans, a sort index, an asset path prefix and a
 * group id, and loads a downloaded style's icon straight from a file path instead of through the
 * base class.
 */
package com.miribex.stylesquaremirror.manager.resource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.aurona.lib.resource.WBImageRes;
import org.aurona.lib.resource.WBRes;

public class StyleRes extends WBImageRes {
    /**
     * Spans and sort index default to 1 and the prefix to an empty string until set.
     */
    private int widthSpan = 1;
    private int heightSpan = 1;
    private int sortIndex = 1;
    private String pathPrefix = "";
    private String groupId;

    public StyleRes() {
    }

    public void setWidthSpan(int widthSpan) {
        this.widthSpan = widthSpan;
    }

    public void setPathPrefix(String path){
        this.pathPrefix = path;
    }

    public String getPathPrefix(){
        return pathPrefix;
    }

    public void setHeightSpan(int heightSpan) {
        this.heightSpan = heightSpan;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    @Override
    public Bitmap getIconBitmap() {
        // No icon name means no icon, checked before either loading path.
        if(getIconFileName() == null){
            return null;
        }
        // Downloaded styles keep their icon as a plain file.
        if(getIconType() == WBRes.LocationType.CACHE){
            // Sample size 1 decodes at full resolution.
            return decodeSampledBitmap(context, getIconFileName(), 1);
        }
        return super.getIconBitmap();
    }

    private Bitmap decodeSampledBitmap(Context context, String path, int addScale) {
        Bitmap bitmap = null;
        // The stream is closed on every path; a missing or unreadable file is logged and yields
        // null, as does data BitmapFactory cannot decode.
        try (InputStream inputStream = new FileInputStream(path)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = addScale;
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            bitmap = BitmapFactory.decodeStream(inputStream, null, options);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }
}

/*
 * Holds every style the app offers: 33 built-in styles from assets in six groups, followed by any
 * downloaded materials, which read their icon and images from the cache. Each style carries a
 * group id that StoreGroupList uses for its groups, and getStylesByGroup picks one group's styles
 * and sorts them by the number in their names. The list is filled once in the constructor;
 * getCount and getRes expose it in insertion order, and GroupAdapter reads it through
 * getStylesByGroup for its new badge.
 */
package com.miribex.stylesquaremirror.manager.resource;

import android.content.Context;

import com.miribex.lib.fragmentonlinestore.material.MaterialRes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.aurona.lib.resource.WBRes;
import org.aurona.lib.resource.manager.WBResManager;

public class StyleResList implements WBResManager {

    private Context context;
    private List<StyleRes> styleList = new ArrayList<>();
    /**
     * Never changed here, so every style gets sort index 1.
     */
    private int sortIndex = 1;

    public StyleResList(Context context, List<MaterialRes> stickers) {
        this.context = context;
        styleList.clear();

        StyleRes styleRes = null;

        // Built-in styles use width span 2 and height span 1, and their icon is the folder prefix
        // plus aurona.png, e.g. fragment/S1/aurona.png.
        styleRes = createStyleRes("S1", "fragment/S1/", 2, 1, "s_photomirror_fragment_11_4");
        styleList.add(styleRes);
        styleRes = createStyleRes("S2", "fragment/S2/", 2, 1, "s_photomirror_fragment_11_4");
        styleList.add(styleRes);
        styleRes = createStyleRes("S3", "fragment/S3/", 2, 1, "s_photomirror_fragment_11_4");
        styleList.add(styleRes);
        styleRes = createStyleRes("S4", "fragment/S4/", 2, 1, "s_photomirror_fragment_11_4");
        styleList.add(styleRes);
        styleRes = createStyleRes("S5", "fragment/S5/", 2, 1, "s_photomirror_fragment_11_4");
        styleList.add(styleRes);

        styleRes = createStyleRes("L1", "fragment/L1/", 2, 1, "2");
        styleList.add(styleRes);
        styleRes = createStyleRes("L2", "fragment/L2/", 2, 1, "2");
        styleList.add(styleRes);
        styleRes = createStyleRes("L3", "fragment/L3/", 2, 1, "2");
        styleList.add(styleRes);
        styleRes = createStyleRes("L4", "fragment/L4/", 2, 1, "2");
        styleList.add(styleRes);
        styleRes = createStyleRes("L5", "fragment/L5/", 2, 1, "2");
        styleList.add(styleRes);

        styleRes = createStyleRes("C1", "fragment/C1/", 2, 1, "s_photomirror_fragment_11_1");
        styleList.add(styleRes);
        styleRes = createStyleRes("C2", "fragment/C2/", 2, 1, "s_photomirror_fragment_11_1");
        styleList.add(styleRes);
        styleRes = createStyleRes("C3", "fragment/C3/", 2, 1, "s_photomirror_fragment_11_1");
        styleList.add(styleRes);
        styleRes = createStyleRes("C4", "fragment/C4/", 2, 1, "s_photomirror_fragment_11_1");
        styleList.add(styleRes);
        styleRes = createStyleRes("C5", "fragment/C5/", 2, 1, "s_photomirror_fragment_11_1");
        styleList.add(styleRes);
        styleRes = createStyleRes("C6", "fragment/C6/", 2, 1, "s_photomirror_fragment_11_1");
        styleList.add(styleRes);

        styleRes = createStyleRes("O1", "fragment/O1/", 2, 1, "s_photomirror_fragment_11_2");
        styleList.add(styleRes);
        styleRes = createStyleRes("O2", "fragment/O2/", 2, 1, "s_photomirror_fragment_11_2");
        styleList.add(styleRes);
        styleRes = createStyleRes("O3", "fragment/O3/", 2, 1, "s_photomirror_fragment_11_2");
        styleList.add(styleRes);
        styleRes = createStyleRes("O4", "fragment/O4/", 2, 1, "s_photomirror_fragment_11_2");
        styleList.add(styleRes);
        styleRes = createStyleRes("O5", "fragment/O5/", 2, 1, "s_photomirror_fragment_11_2");
        styleList.add(styleRes);
        styleRes = createStyleRes("O6", "fragment/O6/", 2, 1, "s_photomirror_fragment_11_2");
        styleList.add(styleRes);

        // The name is upper case but the folder is lower case, e.g. T1 reads from fragment/t1/;
        // the prefix as written is what lookups use.
        styleRes = createStyleRes("T1", "fragment/t1/", 2, 1, "s_photomirror_fragment_11_5");
        styleList.add(styleRes);
        styleRes = createStyleRes("T2", "fragment/t2/", 2, 1, "s_photomirror_fragment_11_5");
        styleList.add(styleRes);
        styleRes = createStyleRes("T3", "fragment/t3/", 2, 1, "s_photomirror_fragment_11_5");
        styleList.add(styleRes);
        styleRes = createStyleRes("T4", "fragment/t4/", 2, 1, "s_photomirror_fragment_11_5");
        styleList.add(styleRes);
        styleRes = createStyleRes("T5", "fragment/t5/", 2, 1, "s_photomirror_fragment_11_5");
        styleList.add(styleRes);
        styleRes = createStyleRes("T6", "fragment/t6/", 2, 1, "s_photomirror_fragment_11_5");
        styleList.add(styleRes);

        styleRes = createStyleRes("P1", "fragment/p1/", 2, 1, "s_photomirror_fragment_11_3");
        styleList.add(styleRes);
        styleRes = createStyleRes("P2", "fragment/p2/", 2, 1, "s_photomirror_fragment_11_3");
        styleList.add(styleRes);
        styleRes = createStyleRes("P3", "fragment/p3/", 2, 1, "s_photomirror_fragment_11_3");
        styleList.add(styleRes);
        styleRes = createStyleRes("P4", "fragment/p4/", 2, 1, "s_photomirror_fragment_11_3");
        styleList.add(styleRes);
        styleRes = createStyleRes("P5", "fragment/p5/", 2, 1, "s_photomirror_fragment_11_3");
        styleList.add(styleRes);

        // A null stickers list adds nothing, and null entries are skipped.
        if (stickers != null) {
            for (MaterialRes material : stickers) {
                if(material != null){
                    // The content path has no trailing slash, so createStyleRes first sets the
                    // icon to the path with aurona.png glued on; the lines below replace it.
                    StyleRes style = createStyleRes(material.getName(), material.getContentFilePath(), 2, 1, material.getGroupUniqueName());
                    // These setters must come after createStyleRes, which sets the icon type to
                    // ASSERT.
                    style.setIconType(WBRes.LocationType.CACHE);
                    style.setImageType(WBRes.LocationType.CACHE);
                    // For a content path P the icon becomes P/icon.pdata, which StyleRes decodes
                    // from the file because the type is CACHE.
                    style.setIconFileName(material.getContentFilePath() + "/" + "icon.pdata");
                    styleList.add(style);
                }
            }
        }
    }

    @Override
    public int getCount() {
        return styleList.size();
    }

    @Override
    public WBRes getRes(int i) {
        return styleList.get(i);
    }

    /**
     * Every style gets this list's context; the image type is left unset for built-in styles.
     */
    StyleRes createStyleRes(String name, String pathPrefix, int widthSpan, int heightSpan, String groupId) {
        StyleRes ir = new StyleRes();
        ir.setContext(context);
        ir.setName(name);
        ir.setPathPrefix(pathPrefix);
        ir.setIconType(WBRes.LocationType.ASSERT);
        ir.setWidthSpan(widthSpan);
        ir.setHeightSpan(heightSpan);
        ir.setSortIndex(sortIndex);
        ir.setGroupId(groupId);
        ir.setIconFileName(pathPrefix + "aurona.png");
        return ir;
    }

    /**
     * Builds a new list on each call; every style needs a non-null group id because equals is
     * called on it, and an unknown id gives an empty list.
     */
    public List<StyleRes> getStylesByGroup(String groupId) {
        List<StyleRes> rt = new ArrayList<>();
        for(StyleRes info : styleList){
            if(info.getGroupId().equals(groupId)){
                rt.add(info);
            }
        }
        // Sorts only the filtered copy; styleList keeps its insertion order.
        Collections.sort(rt, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                StyleRes lstyle = (StyleRes) lhs;
                StyleRes rstyle = (StyleRes) rhs;
                return compareByNumber(lstyle, rstyle);
            }
            // Orders by the number that follows the first character of the name.
            int compareByNumber(StyleRes lhs, StyleRes rhs)
            {
                try {
                    // For S12 the substring is 12, so S2 sorts before S12, which plain string
                    // order would reverse.
                    String slNum = lhs.getName().substring(1, lhs.getName().length());
                    String srNum = rhs.getName().substring(1, rhs.getName().length());

                    int lNum = Integer.valueOf(slNum);
                    int rNum = Integer.valueOf(srNum);
                    if(lNum>rNum){
                        return 1;
                    }
                    if(lNum<rNum){
                        return -1;
                    }
                    return 0;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return 0;
            }
        });
        return rt;
    }
}

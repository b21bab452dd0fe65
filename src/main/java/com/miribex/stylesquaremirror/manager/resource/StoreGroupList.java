/*
 * Builds the ordered list of style groups shown in the group bar: six built-in groups from assets,
 * then one group per downloaded material group whose id is not already present. Group ids here
 * match the group ids StyleResList gives its styles, so GroupAdapter can look up each row's styles
 * by id. The list is fixed after construction and read through getCount, getRes and getGroup.
 */
package com.miribex.stylesquaremirror.manager.resource;

import android.content.Context;

import com.miribex.lib.fragmentonlinestore.material.MaterialGroupRes;
import com.miribex.lib.fragmentonlinestore.material.MaterialLoader;
import com.miribex.lib.fragmentonlinestore.material.MaterialRes;
import com.miribex.stylesquaremirror.R;

import java.util.ArrayList;
import java.util.List;

import org.aurona.lib.resource.WBRes;
import org.aurona.lib.resource.manager.WBResManager;

public class StoreGroupList implements WBResManager {

    private Context context;
    List<GroupRes> groups = new ArrayList<GroupRes>();

    public StoreGroupList(Context context, List<MaterialRes> stickers) {
        this.context = context;
        groups.clear();

        GroupRes groupRes = null;

        // List position, not the order argument, sets display order: the orders run 1, 2, 6, 5, 3,
        // 4 and nothing here sorts by them.
        groupRes = createGroupRes(context, "android_s_g_n", "s_photomirror_fragment_11_4", context.getString(R.string.fragment_square), 1, "fragment/group/f_i_square.png");
        groups.add(groupRes);

        // The id 2 matches the group id StyleResList gives styles L1 to L5.
        groupRes = createGroupRes(context, "android_s_g_s", "2", context.getString(R.string.fragment_heart), 2, "fragment/group/f_i_heart.png");
        groups.add(groupRes);

        groupRes = createGroupRes(context, "android_s_g_6", "s_photomirror_fragment_11_3", context.getString(R.string.fragment_mip), 6, "fragment/group/f_i_color.png");
        groups.add(groupRes);

        groupRes = createGroupRes(context, "android_s_g_5", "s_photomirror_fragment_11_5", context.getString(R.string.fragment_template), 5, "fragment/group/f_i_color.png");
        groups.add(groupRes);

        groupRes = createGroupRes(context, "android_s_g_i", "s_photomirror_fragment_11_1", context.getString(R.string.fragment_circle), 3, "fragment/group/f_i_cricle.png");
        groups.add(groupRes);

        groupRes = createGroupRes(context, "android_s_g_4", "s_photomirror_fragment_11_2", context.getString(R.string.fragment_other), 4, "fragment/group/f_i_other.png");
        groups.add(groupRes);

        if (stickers != null) {
            // A null stickers list or a null grouping result adds no downloaded groups.
            List<MaterialGroupRes> mgg = MaterialLoader.groupMaterials(stickers);
            if (mgg != null) {
                for (MaterialGroupRes material : mgg) {
                    // Downloaded groups get no icon file or icon type, unlike the built-in ones.
                    GroupRes res = createBasicGroupRes(material.getName(), material.getUniqueGroupName(), material.getGroupName(), material.getGroupOrder());
                    // contains uses GroupRes.equals, so a downloaded group whose unique name
                    // equals an existing id, such as s_photomirror_fragment_11_4, is dropped and
                    // the first copy wins.
                    if (!groups.contains(res)) {
                        if(!res.getGroupId().equals("s_photomirror_fragment_11_2")){
                            groups.add(res);
                        }
                    }
                }
            }
        }
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public WBRes getRes(int i) {
        // Returns the GroupRes itself, which GroupAdapter casts back.
        return getGroup(i);
    }

    public GroupRes getGroup(int i) {
        return groups.get(i);
    }

    protected GroupRes createGroupRes(Context context, String name, String id, String title, int order, String imageFile) {
        GroupRes br = new GroupRes();
        br.setName(name);
        br.setGroupId(id);
        br.setTitle(title);
        br.setSortOrder(order);
        br.setIconFileName(imageFile);
        br.setIconType(WBRes.LocationType.ASSERT);
        return br;
    }

    protected GroupRes createBasicGroupRes(String name, String id, String title, int order) {
        GroupRes br = new GroupRes();
        br.setName(name);
        br.setGroupId(id);
        br.setTitle(title);
        br.setSortOrder(order);
        return br;
    }
}

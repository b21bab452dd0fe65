/*
 * A group entry for the style picker with a display title, a sort order and a group id that
 * defines its identity.
 */
package com.miribex.stylesquaremirror.manager.resource;

import org.aurona.lib.resource.WBRes;

public class GroupRes extends WBRes {

    private String title;
    private int sortOrder;
    private String groupId;

    public GroupRes() {
    }

    public String getTitle() {
        return title;
    }

    public void setSortOrder(int order) {
        sortOrder = order;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Groups are equal when their ids match, which is how StoreGroupList's contains check drops
     * duplicates; the receiver's id must be non-null.
     */
    @Override
    public boolean equals(Object o){
        if(o instanceof GroupRes){
            return groupId.equals(((GroupRes) o).getGroupId());
        }
        return false;
    }
}

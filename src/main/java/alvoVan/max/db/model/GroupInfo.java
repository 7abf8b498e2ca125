/*
 * Holds one chat group's id, name, icon, member list, member count and type as a plain bean with
 * no checks.
 */
package alvoVan.max.db.model;

import java.util.ArrayList;

/**
 *
 * 群组对象
 */
public class GroupInfo {
    private int groupId;

    private String groupName;//群组名称

    private String groupIcon;//群组头像

    /**
     * Null until setMembers is called, so getMembers can return null.
     */
    private ArrayList<String> members;//群组成员

    /**
     * Set on its own and not derived from members, so it matches members.size() only if the caller
     * sets both together.
     */
    private int  memberCount;//群组成员个数

    private int type ;//群组的类型

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setMembers(ArrayList<String> members) {
        this.members = members;
    }

    public String getGroupName() {
        return groupName;
    }
    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public void setGroupIcon(String groupIcon) {
        this.groupIcon = groupIcon;
    }

    public String getGroupIcon() {
        return groupIcon;
    }
    public void setType(int type) {
        this.type = type;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public int getType() {
        return type;
    }

    public ArrayList<String> getMembers() {
        return members;
    }
}

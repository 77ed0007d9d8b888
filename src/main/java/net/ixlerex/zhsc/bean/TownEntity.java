/*
 * Holds one town of the picker: its id, its name and the id of the region above it. All of these
 * are set once in the constructor; only status can change later.
 */
package net.ixlerex.zhsc.bean;

/**
 * One town of the address picker; status marks the selected row.
 */
public class TownEntity {

    private String townId;
    private String townName;
    private String townParentId;
    private boolean status;

    public TownEntity(String id, String name, String parentId, boolean status) {
        this.townId = id;
        this.townName = name;
        this.townParentId = parentId;
        this.status = status;
    }

    public String getTownId() {
        return townId;
    }

    public String getTownName() {
        return townName;
    }

    public String getTownParentId() {
        return townParentId;
    }

    public boolean isStatus() {
        return status;
    }

    /**
     * To move the selection, clear the old entry's status, set the new one's, and refresh the
     * list.
     */
    public void setStatus(boolean status) {
        this.status = status;
    }
}

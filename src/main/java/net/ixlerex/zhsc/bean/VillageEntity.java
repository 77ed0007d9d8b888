/*
 * Holds one village of the picker: its id, its name and the id of the region above it. All of
 * these are fixed by the constructor, and only status can change later.
 */
package net.ixlerex.zhsc.bean;

/**
 * One village of the address picker; status marks the selected row.
 */
public class VillageEntity {

    private String villageId;
    private String villageName;
    private String villageParentId;
    private boolean status;

    public VillageEntity(String id, String name, String parentId, boolean status) {
        this.villageId = id;
        this.villageName = name;
        this.villageParentId = parentId;
        this.status = status;
    }

    public String getVillageId() {
        return villageId;
    }

    public String getVillageName() {
        return villageName;
    }

    public String getVillageParentId() {
        return villageParentId;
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

/*
 * Holds one county of the picker: its id, its name and the id of the region above it. All of these
 * are fixed by the constructor, and only status can change later.
 */
package net.ixlerex.zhsc.bean;

/**
 * One county of the address picker; status marks the selected row.
 */
public class CountyEntity {

    private String countyId;
    private String countyName;
    private String countyParentId;
    private boolean status;

    public CountyEntity(String id, String name, String parentId, boolean status) {
        this.countyId = id;
        this.countyName = name;
        this.countyParentId = parentId;
        this.status = status;
    }

    public String getCountyId() {
        return countyId;
    }

    public String getCountyName() {
        return countyName;
    }

    public String getCountyParentId() {
        return countyParentId;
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

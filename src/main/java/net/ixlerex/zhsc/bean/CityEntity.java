/*
 * Holds one city of the picker: its id, its name and the id of the region above it. All of these
 * are set once in the constructor; only status can change later.
 */
package net.ixlerex.zhsc.bean;

/**
 * One city of the address picker; status marks the selected row.
 */
public class CityEntity {

    private String cityId;
    private String cityName;
    private String cityParentId;
    private boolean status;

    public CityEntity(String id, String name, String parentId, boolean status) {
        this.cityId = id;
        this.cityName = name;
        this.cityParentId = parentId;
        this.status = status;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityParentId() {
        return cityParentId;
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

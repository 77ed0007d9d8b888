/*
 * Holds one province of the picker: its id, its name and a parent id. All of these are fixed by
 * the constructor, and status is the only field that changes afterwards.
 */
package net.ixlerex.zhsc.bean;

/**
 * One province of the address picker; status marks the selected row.
 */
public class ProvinceEntity {

    private String provinceId;
    private String provinceName;
    private String provinceParentId;
    private boolean status;

    public ProvinceEntity(String id, String name, String parentId, boolean status) {
        this.provinceId = id;
        this.provinceName = name;
        this.provinceParentId = parentId;
        this.status = status;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getProvinceParentId() {
        return provinceParentId;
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

/** Stand-in for android-pickers' County: a small working replacement written from this app's callers. */
package cn.addapp.pickers.entity;

public class County {
    private final String areaName;

    public County(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaName() {
        return areaName;
    }
}

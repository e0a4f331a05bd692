/*
 * List of followed entries, each pairing a gid with a HouseDetails. The checked and show flags
 * start false, and they are the only fields with setters, so they are the only state code can
 * change on an entry.
 */
package com.bh.babyhouse.bean;

import java.util.List;

public class ConcernData {

    private List<HouseConcernData> data;

    public List<HouseConcernData> getData() {
        return data;
    }

    /**
     * Static nested, so an entry needs no enclosing ConcernData and can be built on its own.
     */
    public static class HouseConcernData {

        private String gid;
        private HouseDetails house;
        private boolean checked;
        private boolean show;

        public String getGid() {
            return gid;
        }

        public HouseDetails getHouse() {
            return house;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }
    }
}

/*
 * Two-level list: each Cate carries a unit id and title plus a list of Son entries, and each Son
 * has an id, a storey string, an int status and a checked flag.
 */
package com.bh.babyhouse.bean;

import java.util.List;

public class NewHouseData {

    private List<Cate> cate;

    public List<Cate> getCate() {
        return cate;
    }

    /**
     * One group of Son entries under a unit id and title.
     */
    public static class Cate {

        private String unit_id;
        private String unit_title;
        private List<Son> son;

        public String getUnit_id() {
            return unit_id;
        }

        public String getUnit_title() {
            return unit_title;
        }

        public List<Son> getSon() {
            return son;
        }

        public static class Son {

            private String id;
            private String storey;//楼层房号
            private int status;
            /**
             * The only field with a setter, so it is the one value that can change after the data
             * is filled; the others stay as received.
             */
            private boolean checked;

            public String getId() {
                return id;
            }

            public String getStorey() {
                return storey;
            }

            public int getStatus() {
                return status;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }
        }
    }
}

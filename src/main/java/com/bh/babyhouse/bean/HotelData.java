/*
 * Hotel page data in two parts: carousel entries, and a HotelList whose data list holds
 * HotelListData rows. Only the innermost row type is Serializable, so a single row can be passed
 * between screens while HotelData and HotelList cannot.
 */
package com.bh.babyhouse.bean;

import java.io.Serializable;
import java.util.List;

public class HotelData {

    private List<Carousel> carousel;
    private HotelList list;

    public List<Carousel> getCarousel() {
        return carousel;
    }

    public HotelList getList() {
        return list;
    }

    /**
     * Static nested, so it is created without any HotelData instance.
     */
    public static class HotelList {

        private List<HotelListData> data;

        public List<HotelListData> getData() {
            return data;
        }

        /**
         * Serializable on its own; because the enclosing types are static nested rather than inner
         * classes, serializing a row does not drag them along.
         */
        public static class HotelListData implements Serializable {

            private String id;
            private String name;
            private String pic;
            private String address;
            /**
             * Price kept as text; parse it before sorting or summing rows.
             */
            private String price;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPic() {
                return pic;
            }

            public String getAddress() {
                return address;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}

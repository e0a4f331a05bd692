/*
 * Wraps a list of OrdersData in data; each OrdersData is a Serializable, read-only room order with
 * ids, guest name and phone, amount, time strings for start, end, check-in, payment and
 * cancellation, plus room details and contact fields.
 */
package com.bh.babyhouse.bean;

import java.io.Serializable;
import java.util.List;

public class UserOrderData {

    private List<OrdersData> data;

    public List<OrdersData> getData() {
        return data;
    }

    /**
     * Serializable on its own while the outer wrapper is not, so single orders can be passed by
     * serialization but the wrapper cannot.
     */
    public static class OrdersData implements Serializable {

        private String id;
        private String order_sn;
        private String status;
        private String hotel_name;
        private String room_id;
        private String room_name;
        private String name;
        private String phone;
        private String remark;
        private String amount;
        /**
         * All time fields are strings with no format enforced here, and any that was never filled,
         * such as pay_time or cancel_time, reads null.
         */
        private String start_time;
        private String end_time;
        private String in_time;
        private String pay_time;
        private String cancel_time;
        /**
         * A separate string from cancel_time and not derived from it here.
         */
        private String cancel_time_info;
        /**
         * A single string, not a list.
         */
        private String images;
        private String bed_type;
        private String window;
        private String address;
        private String link_phone;

        public String getId() {
            return id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getStatus() {
            return status;
        }

        public String getHotel_name() {
            return hotel_name;
        }

        public String getRoom_id() {
            return room_id;
        }

        public String getRoom_name() {
            return room_name;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getRemark() {
            return remark;
        }

        public String getAmount() {
            return amount;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getIn_time() {
            return in_time;
        }

        public String getPay_time() {
            return pay_time;
        }

        public String getCancel_time() {
            return cancel_time;
        }

        public String getCancel_time_info() {
            return cancel_time_info;
        }

        public String getImages() {
            return images;
        }

        public String getBed_type() {
            return bed_type;
        }

        public String getWindow() {
            return window;
        }

        public String getAddress() {
            return address;
        }

        public String getLink_phone() {
            return link_phone;
        }
    }
}

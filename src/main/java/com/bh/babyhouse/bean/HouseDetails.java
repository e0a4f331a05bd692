/*
 * Holds a listing together with its client, agent, payment and comment data in one mutable object
 * with no logic of its own. Each value sits in a private field that is reached only through a
 * plain getter and setter, so whoever fills an instance and whoever reads it share the same state.
 * Prices, times, ids and flags are nearly all kept as strings, and nothing in the class parses or
 * checks them. Related data is held as other types of the package (HouseData, ClientData,
 * AgentData) and as four inner classes declared at the end. Those inner classes are non-static, so
 * each of their instances is tied to one enclosing HouseDetails.
 */
package com.bh.babyhouse.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable with no serialVersionUID, so the JVM derives the version from the class shape;
 * adding, removing or retyping a field makes copies serialized earlier fail to deserialize. Every
 * non-null field value must also be serializable at run time, including the ClientData, HouseData
 * and AgentData objects and the inner-class instances, or writing the object throws
 * NotSerializableException.
 */
public class HouseDetails implements Serializable {
    /**
     * Times such as this one are free text in whatever format the setter received; comparing two
     * of them as strings orders them correctly only if both use the same fixed-width layout.
     */
    private String pay_time;//支付时间
    private String cliente_avatars;//客户头像

    private String customer_submission_pay_img;
    private String submission_time;//客户申请提交报备时间
    private String head_portrait;//经纪人头像
    private String avatars;
    private String reject_info;
    private String up_time;
    /**
     * Stores the list reference it is given, not a copy: getLook_hosue hands back that same list,
     * so a caller that adds or removes entries changes this object too, and the field stays null
     * until it is set.
     */
    private List<ClientData> look_hosue;//所有看房的客户。
    /**
     * A single ClientData rather than a list, although look_hosue and appointment hold lists of
     * the same element type.
     */
    private ClientData transaction_list;
    /**
     * OwnerData is the inner class declared at the end, so the object assigned here has to be
     * built from a HouseDetails instance, for example details.new OwnerData().
     */
    private OwnerData owner;//客户信息。
    private String area_attr_unit_id;//期数
    private String cliente_uid;//客户id
    private String cliente_phone;//客户电话
    private String sex;//客户性别
    private String broker_people_conferma_pay_time;//经纪人确认支付佣金时间
    private String admin_conferma_pay_time;//全民管理员合作方确认支付时间
    /**
     * Amounts are kept as text and never validated; a caller that needs arithmetic must parse them
     * and handle null or non-numeric values itself, since Double.parseDouble throws on both.
     */
    private String conferma_pay_price;//后台支付金额
    private String voucher_img;//后台支付记录
    private String conferma_pay_img;//后台支付转账记录图片
    private String admin_conferma_time;//管理员确认交易时间
    /**
     * Also plain text: computing a commission from it and total_price means parsing both first,
     * and nothing here ensures either one is numeric.
     */
    private String commissione_price;//佣金比例
    /**
     * house_info and house further down are two independent HouseData references; setting one
     * never fills the other, so a reader has to know which one its data was put in.
     */
    private HouseData house_info;//房源信息简单
    /**
     * This flag is a String, while is_appointment below is an int, so the two cannot be tested the
     * same way: this one needs an equals check on text, the other a numeric comparison.
     */
    private String is_record;//是否可以报备。
    private List<ClientData> appointment;//客户看房记录
    /**
     * The only primitive field, so it reads 0 when it was never set; unlike the String fields,
     * which stay null, an unset value cannot be told apart from an explicit 0.
     */
    private int is_appointment;//是否在他名下的楼盘跟进且预约了看房
    private String cliente_name;//客户名称
    private String reporting_time;//报备时间
    private String broker_people_conferma_time;//经纪人确认交易时间
    private String update_time;//更新时间
    private String broker_people_status;//经纪人查看的状态
    private HouseData house;
    private String is_preoccupazioni;
    /**
     * Since the type code is text, test it with "1".equals(getHouse_type()); == on strings
     * compares references and can fail even when the characters match.
     */
    private String house_type;//物件类型 1 成品房 2待开发
    private String add_time;
    private String pic;
    private String status_name;
    /**
     * The codes are strings, so an ordered test such as "at least confirmed" needs parsing first:
     * Integer.parseInt("5") >= 4 is true, whereas comparing the text "5" with "4" only works
     * because both are single digits and would misorder a code like "10".
     */
    private String status;//物件状态 1正常(未报备，查看中) 2停售(无法报备,查看中) 3报备中，4确认交易，5定金期，6完成交易(成交) 7无效报备
    private String house_id;//物件id
    private String scheduled_time;//带看时间
    private String broker_people_uid;//负责经纪人ID
    private String nickname;
    private String phone;
    private String area_title;//楼盘名称
    private String reference_price;//参考价格(万元)
    private String dong_title;//分期
    private String unit_title;//幢数
    private String broker_people_name;//负责经纪人名称
    private String property_right_years;//产权年限
    private String house_purpose;//房屋用途(SOHO  住宅等)
    private String transactione_quity;//交易权属
    private String property_ownership;//房源所有人
    private String house_spare_parts;//房源配套
    /**
     * AreaData is an inner class, so its instance belongs to a HouseDetails; its own area_title is
     * separate from the area_title field of this class and the two are not kept in step.
     */
    private AreaData area;
    private String jump_url;//推广链接
    /**
     * id, house_id and user_id are independent strings; nothing here links them or keeps them
     * consistent.
     */
    private String id;
    private String user_id;
    private String area_attr_id;
    private String area_attr_dong_id;
    private String house_title;
    /**
     * Raw text that this class never parses; turning it into image entries is left to whoever
     * reads it, as with video_json.
     */
    private String house_img_json;
    private String video_json;
    private String storey;//楼层
    private String total_price;
    private String down_payments;//首付
    private String space;
    /**
     * shi, ting and wei are three separate strings with no check that they are numeric or present.
     */
    private String shi;
    private String ting;
    private String wei;
    private String house_orientation;//房屋朝向
    private String certificate_years_limit;//证书年限
    private String renovation;//装修
    private String house_introduction;//房屋介绍
    private String square_metre_price;//每平方米价格
    private String handover_date;//交房日期
    private String sale_date;//开盘时间
    /**
     * Each Cate element is an inner-class instance and carries its own list of Son entries, so the
     * data forms three levels: this object, its Cate groups and their Son items.
     */
    private List<Cate> cate;
    /**
     * A list of AgentData kept apart from the single broker_people_uid and broker_people_name
     * fields; nothing ties the list to those two values.
     */
    private List<AgentData> broker_people;
    private String dingjin;

    /**
     * Returns the stored list itself; its setter sits further down among the other setters, and
     * declaration order has no effect on behaviour.
     */
    public List<ClientData> getAppointment() {
        return appointment;
    }

    /**
     * commentoCount below is separate text and is not derived from the size of commento, so the
     * two can disagree when only one of them is set.
     */
    private List<CommentData> commento;
    private String commentoCount;

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public String getCliente_avatars() {
        return cliente_avatars;
    }

    public void setCliente_avatars(String cliente_avatars) {
        this.cliente_avatars = cliente_avatars;
    }

    public String getCustomer_submission_pay_img() {
        return customer_submission_pay_img;
    }

    public void setCustomer_submission_pay_img(String customer_submission_pay_img) {
        this.customer_submission_pay_img = customer_submission_pay_img;
    }

    public String getSubmission_time() {
        return submission_time;
    }

    public void setSubmission_time(String submission_time) {
        this.submission_time = submission_time;
    }

    public String getHead_portrait() {
        return head_portrait;
    }

    public void setHead_portrait(String head_portrait) {
        this.head_portrait = head_portrait;
    }

    public String getAvatars() {
        return avatars;
    }

    public void setAvatars(String avatars) {
        this.avatars = avatars;
    }

    public String getReject_info() {
        return reject_info;
    }

    public void setReject_info(String reject_info) {
        this.reject_info = reject_info;
    }

    public String getUp_time() {
        return up_time;
    }

    public void setUp_time(String up_time) {
        this.up_time = up_time;
    }

    /**
     * Hands back the internal list, not a copy, and null when none was set.
     */
    public List<ClientData> getLook_hosue() {
        return look_hosue;
    }

    /**
     * Keeps the caller's list reference, so later edits the caller makes to that list show through
     * this object.
     */
    public void setLook_hosue(List<ClientData> look_hosue) {
        this.look_hosue = look_hosue;
    }

    public ClientData getTransaction_list() {
        return transaction_list;
    }

    public void setTransaction_list(ClientData transaction_list) {
        this.transaction_list = transaction_list;
    }

    public OwnerData getOwner() {
        return owner;
    }

    public void setOwner(OwnerData owner) {
        this.owner = owner;
    }

    public String getArea_attr_unit_id() {
        return area_attr_unit_id;
    }

    public void setArea_attr_unit_id(String area_attr_unit_id) {
        this.area_attr_unit_id = area_attr_unit_id;
    }

    public String getCliente_uid() {
        return cliente_uid;
    }

    public void setCliente_uid(String cliente_uid) {
        this.cliente_uid = cliente_uid;
    }

    public String getCliente_phone() {
        return cliente_phone;
    }

    public void setCliente_phone(String cliente_phone) {
        this.cliente_phone = cliente_phone;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBroker_people_conferma_pay_time() {
        return broker_people_conferma_pay_time;
    }

    public void setBroker_people_conferma_pay_time(String broker_people_conferma_pay_time) {
        this.broker_people_conferma_pay_time = broker_people_conferma_pay_time;
    }

    public String getAdmin_conferma_pay_time() {
        return admin_conferma_pay_time;
    }

    public void setAdmin_conferma_pay_time(String admin_conferma_pay_time) {
        this.admin_conferma_pay_time = admin_conferma_pay_time;
    }

    public String getConferma_pay_price() {
        return conferma_pay_price;
    }

    public void setConferma_pay_price(String conferma_pay_price) {
        this.conferma_pay_price = conferma_pay_price;
    }

    public String getVoucher_img() {
        return voucher_img;
    }

    public void setVoucher_img(String voucher_img) {
        this.voucher_img = voucher_img;
    }

    public String getConferma_pay_img() {
        return conferma_pay_img;
    }

    public void setConferma_pay_img(String conferma_pay_img) {
        this.conferma_pay_img = conferma_pay_img;
    }

    public String getAdmin_conferma_time() {
        return admin_conferma_time;
    }

    public void setAdmin_conferma_time(String admin_conferma_time) {
        this.admin_conferma_time = admin_conferma_time;
    }

    public String getCommissione_price() {
        return commissione_price;
    }

    public void setCommissione_price(String commissione_price) {
        this.commissione_price = commissione_price;
    }

    public HouseData getHouse_info() {
        return house_info;
    }

    public void setHouse_info(HouseData house_info) {
        this.house_info = house_info;
    }

    public String getIs_record() {
        return is_record;
    }

    public void setIs_record(String is_record) {
        this.is_record = is_record;
    }

    /**
     * Pairs with getAppointment near the top of the class; like the other list setters it stores
     * the given reference as is.
     */
    public void setAppointment(List<ClientData> appointment) {
        this.appointment = appointment;
    }

    /**
     * Returns the raw int; a result of 0 may mean the value was never set.
     */
    public int getIs_appointment() {
        return is_appointment;
    }

    public void setIs_appointment(int is_appointment) {
        this.is_appointment = is_appointment;
    }

    public String getCliente_name() {
        return cliente_name;
    }

    public void setCliente_name(String cliente_name) {
        this.cliente_name = cliente_name;
    }

    public String getReporting_time() {
        return reporting_time;
    }

    public void setReporting_time(String reporting_time) {
        this.reporting_time = reporting_time;
    }

    public String getBroker_people_conferma_time() {
        return broker_people_conferma_time;
    }

    public void setBroker_people_conferma_time(String broker_people_conferma_time) {
        this.broker_people_conferma_time = broker_people_conferma_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getBroker_people_status() {
        return broker_people_status;
    }

    public void setBroker_people_status(String broker_people_status) {
        this.broker_people_status = broker_people_status;
    }

    public HouseData getHouse() {
        return house;
    }

    public void setHouse(HouseData house) {
        this.house = house;
    }

    public String getIs_preoccupazioni() {
        return is_preoccupazioni;
    }

    public void setIs_preoccupazioni(String is_preoccupazioni) {
        this.is_preoccupazioni = is_preoccupazioni;
    }

    public String getHouse_type() {
        return house_type;
    }

    public void setHouse_type(String house_type) {
        this.house_type = house_type;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getHouse_id() {
        return house_id;
    }

    public void setHouse_id(String house_id) {
        this.house_id = house_id;
    }

    public String getScheduled_time() {
        return scheduled_time;
    }

    public void setScheduled_time(String scheduled_time) {
        this.scheduled_time = scheduled_time;
    }

    public String getBroker_people_uid() {
        return broker_people_uid;
    }

    public void setBroker_people_uid(String broker_people_uid) {
        this.broker_people_uid = broker_people_uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getArea_title() {
        return area_title;
    }

    public void setArea_title(String area_title) {
        this.area_title = area_title;
    }

    public String getReference_price() {
        return reference_price;
    }

    public void setReference_price(String reference_price) {
        this.reference_price = reference_price;
    }

    public String getDong_title() {
        return dong_title;
    }

    public void setDong_title(String dong_title) {
        this.dong_title = dong_title;
    }

    public String getUnit_title() {
        return unit_title;
    }

    public void setUnit_title(String unit_title) {
        this.unit_title = unit_title;
    }

    public String getBroker_people_name() {
        return broker_people_name;
    }

    public void setBroker_people_name(String broker_people_name) {
        this.broker_people_name = broker_people_name;
    }

    public String getProperty_right_years() {
        return property_right_years;
    }

    public void setProperty_right_years(String property_right_years) {
        this.property_right_years = property_right_years;
    }

    public String getHouse_purpose() {
        return house_purpose;
    }

    public void setHouse_purpose(String house_purpose) {
        this.house_purpose = house_purpose;
    }

    public String getTransactione_quity() {
        return transactione_quity;
    }

    public void setTransactione_quity(String transactione_quity) {
        this.transactione_quity = transactione_quity;
    }

    public String getProperty_ownership() {
        return property_ownership;
    }

    public void setProperty_ownership(String property_ownership) {
        this.property_ownership = property_ownership;
    }

    public String getHouse_spare_parts() {
        return house_spare_parts;
    }

    public void setHouse_spare_parts(String house_spare_parts) {
        this.house_spare_parts = house_spare_parts;
    }

    public AreaData getArea() {
        return area;
    }

    public void setArea(AreaData area) {
        this.area = area;
    }

    public String getJump_url() {
        return jump_url;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getArea_attr_id() {
        return area_attr_id;
    }

    public void setArea_attr_id(String area_attr_id) {
        this.area_attr_id = area_attr_id;
    }

    public String getArea_attr_dong_id() {
        return area_attr_dong_id;
    }

    public void setArea_attr_dong_id(String area_attr_dong_id) {
        this.area_attr_dong_id = area_attr_dong_id;
    }

    public String getHouse_title() {
        return house_title;
    }

    public void setHouse_title(String house_title) {
        this.house_title = house_title;
    }

    public String getHouse_img_json() {
        return house_img_json;
    }

    public void setHouse_img_json(String house_img_json) {
        this.house_img_json = house_img_json;
    }

    public String getVideo_json() {
        return video_json;
    }

    public void setVideo_json(String video_json) {
        this.video_json = video_json;
    }

    public String getStorey() {
        return storey;
    }

    public void setStorey(String storey) {
        this.storey = storey;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getDown_payments() {
        return down_payments;
    }

    public void setDown_payments(String down_payments) {
        this.down_payments = down_payments;
    }

    public String getSpace() {
        return space;
    }

    public void setSpace(String space) {
        this.space = space;
    }

    public String getShi() {
        return shi;
    }

    public void setShi(String shi) {
        this.shi = shi;
    }

    public String getTing() {
        return ting;
    }

    public void setTing(String ting) {
        this.ting = ting;
    }

    public String getWei() {
        return wei;
    }

    public void setWei(String wei) {
        this.wei = wei;
    }

    public String getHouse_orientation() {
        return house_orientation;
    }

    public void setHouse_orientation(String house_orientation) {
        this.house_orientation = house_orientation;
    }

    public String getCertificate_years_limit() {
        return certificate_years_limit;
    }

    public void setCertificate_years_limit(String certificate_years_limit) {
        this.certificate_years_limit = certificate_years_limit;
    }

    public String getRenovation() {
        return renovation;
    }

    public void setRenovation(String renovation) {
        this.renovation = renovation;
    }

    public String getHouse_introduction() {
        return house_introduction;
    }

    public void setHouse_introduction(String house_introduction) {
        this.house_introduction = house_introduction;
    }

    public String getSquare_metre_price() {
        return square_metre_price;
    }

    public void setSquare_metre_price(String square_metre_price) {
        this.square_metre_price = square_metre_price;
    }

    public String getHandover_date() {
        return handover_date;
    }

    public void setHandover_date(String handover_date) {
        this.handover_date = handover_date;
    }

    public String getSale_date() {
        return sale_date;
    }

    public void setSale_date(String sale_date) {
        this.sale_date = sale_date;
    }

    /**
     * Returns the live Cate list; callers that iterate it should expect null when the field was
     * never set.
     */
    public List<Cate> getCate() {
        return cate;
    }

    public void setCate(List<Cate> cate) {
        this.cate = cate;
    }

    /**
     * Returns the stored AgentData list itself, or null.
     */
    public List<AgentData> getBroker_people() {
        return broker_people;
    }

    public void setBroker_people(List<AgentData> broker_people) {
        this.broker_people = broker_people;
    }

    /**
     * Returns the stored comment list itself, or null; its length is not checked against
     * getCommentoCount.
     */
    public List<CommentData> getCommento() {
        return commento;
    }

    public void setCommento(List<CommentData> commento) {
        this.commento = commento;
    }

    /**
     * The count comes back as text, so Integer.parseInt is needed before any arithmetic, and it
     * throws on null or non-numeric content.
     */
    public String getCommentoCount() {
        return commentoCount;
    }

    public void setCommentoCount(String commentoCount) {
        this.commentoCount = commentoCount;
    }

    public String getDingjin() {
        return dingjin;
    }

    public void setDingjin(String dingjin) {
        this.dingjin = dingjin;
    }

    /**
     * A non-static inner class: each instance keeps a hidden reference to the HouseDetails that
     * created it, so it can only be built as outer.new Cate(), and serializing a Cate also writes
     * that whole enclosing object.
     */
    public class Cate implements Serializable {
        private String unit_id;
        private String unit_title;
        private String area_attr_dong_id;
        /**
         * Holds Son entries, which are inner classes of Cate itself, so each one must be created
         * from a Cate instance.
         */
        private List<Son> son;

        public String getUnit_id() {
            return unit_id;
        }

        public void setUnit_id(String unit_id) {
            this.unit_id = unit_id;
        }

        public String getUnit_title() {
            return unit_title;
        }

        public void setUnit_title(String unit_title) {
            this.unit_title = unit_title;
        }

        public String getArea_attr_dong_id() {
            return area_attr_dong_id;
        }

        public void setArea_attr_dong_id(String area_attr_dong_id) {
            this.area_attr_dong_id = area_attr_dong_id;
        }

        public List<Son> getSon() {
            return son;
        }

        public void setSon(List<Son> son) {
            this.son = son;
        }

        /**
         * Nested two levels deep, so creating one needs a Cate, as in cate.new Son(), and each Son
         * indirectly carries both its Cate and that Cate's HouseDetails when serialized.
         */
        public class Son implements Serializable {
            private String id;
            private String area_attr_id;
            /**
             * Nothing here ties this value to the unit_id of the enclosing Cate or to the
             * same-named field of HouseDetails; any match depends only on the data that fills
             * them.
             */
            private String area_attr_unit_id;
            private String storey;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getArea_attr_id() {
                return area_attr_id;
            }

            public void setArea_attr_id(String area_attr_id) {
                this.area_attr_id = area_attr_id;
            }

            public String getArea_attr_unit_id() {
                return area_attr_unit_id;
            }

            public void setArea_attr_unit_id(String area_attr_unit_id) {
                this.area_attr_unit_id = area_attr_unit_id;
            }

            public String getStorey() {
                return storey;
            }

            public void setStorey(String storey) {
                this.storey = storey;
            }
        }
    }

    /**
     * Inner class holding a place's title, address and coordinates; like the others it needs an
     * enclosing HouseDetails to be created and is serialized together with it.
     */
    public class AreaData implements Serializable {
        private String area_title;
        private String address;
        /**
         * Coordinates are text; Double.parseDouble is needed before use, and it throws
         * NullPointerException on null and NumberFormatException on malformed values.
         */
        private String latitude;
        private String longitude;

        public String getArea_title() {
            return area_title;
        }

        public void setArea_title(String area_title) {
            this.area_title = area_title;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }
    }

    /**
     * One comment entry; its nickname, avatars and phone are its own fields, separate from the
     * fields of the same names on the enclosing HouseDetails.
     */
    public class CommentData implements Serializable {
        private String full;
        private String nickname;
        private String avatars;
        private String phone;
        private String add_time;
        private String content;

        public String getFull() {
            return full;
        }

        public void setFull(String full) {
            this.full = full;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatars() {
            return avatars;
        }

        public void setAvatars(String avatars) {
            this.avatars = avatars;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * Set on the owner field; an inner class, so an instance is created as details.new OwnerData()
     * and belongs to that one HouseDetails.
     */
    public class OwnerData implements Serializable {
        private String id;
        private String full;
        private String phone;
        private String avatars;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFull() {
            return full;
        }

        public void setFull(String full) {
            this.full = full;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAvatars() {
            return avatars;
        }

        public void setAvatars(String avatars) {
            this.avatars = avatars;
        }
    }
}

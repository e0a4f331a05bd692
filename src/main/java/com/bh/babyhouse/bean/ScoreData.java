/*
 * Holds a two-part result: a ScoreTop of flat text fields and a ScoreListData of paging fields
 * plus a list of ScoreList entries. ScoreData only stores and returns these two parts, with no
 * validation, defaults or copying, so both stay null until their setters run. Every field in the
 * nested classes is a String except the entry list, so any numeric use needs parsing by the
 * caller. None of these Serializable classes declares a serialVersionUID, so Java computes one
 * from the class shape, and any field change breaks reading previously serialized data.
 */
package com.bh.babyhouse.bean;

import java.io.Serializable;
import java.util.List;

public class ScoreData implements Serializable {

    /**
     * Stays null until setTop_data is called; getTop_data returns the stored reference itself, so
     * changes made through it show up in this object.
     */
    private ScoreTop top_data;
    private ScoreListData list;

    public ScoreTop getTop_data() {
        return top_data;
    }

    public void setTop_data(ScoreTop top_data) {
        this.top_data = top_data;
    }

    public ScoreListData getList() {
        return list;
    }

    public void setList(ScoreListData list) {
        this.list = list;
    }

    /**
     * Declared static, so unlike ScoreListData below it can be built and serialized without any
     * ScoreData instance.
     */
    public static class ScoreTop implements Serializable {

        /**
         * Field names keep their underscores and spellings exactly as written, and the accessor
         * names follow them; renaming one changes its name for any code that maps values by field
         * or method name.
         */
        private String is_team_capitano;
        private String team_id;
        private String team_name;
        private String team_title;
        private String day;
        private String config_rmb;
        private String config_withdrawal_charge;
        /**
         * cash_score, score and total_score are held as text, so arithmetic on them needs parsing
         * first, and parsing fails with an exception on empty or non-numeric text.
         */
        private String cash_score;
        private String direct;
        private String extract_password;
        private String id;
        private String indirect;
        private String is_real_auth;
        private String score;
        private String total_score;
        private String vip;

        public String getTeam_title() {
            return team_title;
        }

        public void setTeam_title(String team_title) {
            this.team_title = team_title;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getTotal_score() {
            return total_score;
        }

        public void setTotal_score(String total_score) {
            this.total_score = total_score;
        }

        public String getCash_score() {
            return cash_score;
        }

        public void setCash_score(String cash_score) {
            this.cash_score = cash_score;
        }

        public String getIs_real_auth() {
            return is_real_auth;
        }

        public void setIs_real_auth(String is_real_auth) {
            this.is_real_auth = is_real_auth;
        }

        public String getTeam_id() {
            return team_id;
        }

        public void setTeam_id(String team_id) {
            this.team_id = team_id;
        }

        public String getIs_team_capitano() {
            return is_team_capitano;
        }

        public void setIs_team_capitano(String is_team_capitano) {
            this.is_team_capitano = is_team_capitano;
        }

        public String getExtract_password() {
            return extract_password;
        }

        public void setExtract_password(String extract_password) {
            this.extract_password = extract_password;
        }

        public String getTeam_name() {
            return team_name;
        }

        public void setTeam_name(String team_name) {
            this.team_name = team_name;
        }

        public String getDirect() {
            return direct;
        }

        public void setDirect(String direct) {
            this.direct = direct;
        }

        public String getIndirect() {
            return indirect;
        }

        public void setIndirect(String indirect) {
            this.indirect = indirect;
        }

        public String getVip() {
            return vip;
        }

        public void setVip(String vip) {
            this.vip = vip;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getConfig_rmb() {
            return config_rmb;
        }

        public void setConfig_rmb(String config_rmb) {
            this.config_rmb = config_rmb;
        }

        public String getConfig_withdrawal_charge() {
            return config_withdrawal_charge;
        }

        public void setConfig_withdrawal_charge(String config_withdrawal_charge) {
            this.config_withdrawal_charge = config_withdrawal_charge;
        }
    }

    /**
     * A non-static inner class: each instance carries a hidden reference to an enclosing
     * ScoreData, so it must be created through one, and Java serialization of it also writes that
     * enclosing object.
     */
    public class ScoreListData implements Serializable {

        private String total;
        private String per_page;
        private String current_page;
        /**
         * Paging values are text, so comparing them as Strings misorders them: "10".compareTo("9")
         * is negative; parse them first, so current_page "2" against last_page "3" gives 2 < 3.
         */
        private String last_page;
        /**
         * Serializing the whole object succeeds only if this list and each ScoreList element in it
         * are serializable at runtime; a null list is allowed and is written as null.
         */
        private List<ScoreList> data;

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getPer_page() {
            return per_page;
        }

        public void setPer_page(String per_page) {
            this.per_page = per_page;
        }

        public String getCurrent_page() {
            return current_page;
        }

        public void setCurrent_page(String current_page) {
            this.current_page = current_page;
        }

        public String getLast_page() {
            return last_page;
        }

        public void setLast_page(String last_page) {
            this.last_page = last_page;
        }

        public List<ScoreList> getData() {
            return data;
        }

        public void setData(List<ScoreList> data) {
            this.data = data;
        }
    }

}

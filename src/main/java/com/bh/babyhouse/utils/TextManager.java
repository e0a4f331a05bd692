/*
 * Maps raw bean values and status codes to display text or images on Android views, and pulls
 * single fields out of detail beans by a numeric index. The setText overloads write only when
 * there is non-empty text, so a view keeps what it showed before when data is missing. The
 * index-based getters (village, house, second house, score, room) let a caller loop over a fixed
 * set of rows and ask for each row's value in turn. Any index outside a getter's cases yields the
 * empty string. The status setters likewise leave the view untouched for codes they do not list.
 */
package com.bh.babyhouse.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.HotelHouseData;
import com.bh.babyhouse.bean.HouseDetails;
import com.bh.babyhouse.bean.ScoreData;
import com.bh.babyhouse.bean.VillageDetail;

public class TextManager {

    /**
     * Skips null or empty input, so the view's previous text stays. A call with exactly one string
     * resolves to this overload rather than the varargs one.
     */
    public static void setText(TextView textView, String string) {
        if (!TextUtils.isEmpty(string))
            textView.setText(string);
    }

    /**
     * Joins the non-empty strings with single spaces and writes the result only if something
     * remains. Null or all-empty input leaves the view unchanged.
     */
    public static void setText(TextView textView, String... strings) {
        StringBuffer sb = new StringBuffer();
        if (strings != null && strings.length > 0) {
            for (int i = 0; i < strings.length; i++) {
                if (!TextUtils.isEmpty(strings[i])) {
                    // The space is left out only for the entry at the last index, not for the last
                    // non-empty entry. With ("a", "b", "") it appends "a " then "b ", skips the
                    // third entry and gives "a b ". With ("a", "", "b") it gives "a b".
                    if (i == strings.length - 1) {
                        sb.append(strings[i]);
                    } else {
                        sb.append(strings[i]);
                        sb.append(" ");
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(sb.toString())) {
            textView.setText(sb.toString());
        }
    }

    /**
     * Uses the same empty check as the TextView version, so an empty value never clears what the
     * field already holds.
     */
    public static void setText(EditText editText, String string) {
        if (!TextUtils.isEmpty(string)) {
            editText.setText(string);
        }
    }

    /**
     * True only for the nine place names listed below, and false for any other title. The title
     * must be non-null, because switching on a null String throws NullPointerException.
     */
    public static boolean isContain(String title) {
        boolean b = false;
        switch (title) {
            case "广州":
            case "北京":
            case "厦门":
            case "深圳":
            case "杭州":
            case "南昌":
            case "江西":
            case "郑州":
            case "长沙":
                b = true;
                break;
            default:
                b = false;
                break;
        }
        return b;
    }

    /**
     * Maps code "0", "1" or "2" to its label. Empty or other codes leave the view as it was.
     */
    public static void setTextSex(TextView textView, String sex) {
        if (!TextUtils.isEmpty(sex)) {
            switch (sex) {
                case "0":
                    textView.setText("保密");
                    break;
                case "1":
                    textView.setText("男");
                    break;
                case "2":
                    textView.setText("女");
                    break;
            }

        }
    }

    /**
     * Returns the VillageDetail field for row index 0 to 14, so a caller can fill a fixed list of
     * rows by looping over the indices.
     */
    public static String getVillage(int type, VillageDetail villageDetail) {
        String text = "";
        switch (type) {
            case 0:
                // Only index 0 is formatted: the construction time goes through TimeUtil with the
                // year-only pattern. The other fields are returned as stored.
                text = TimeUtil.getTimeStamptoDateMonth(villageDetail.getConstruction_time(), "yyyy年");
                break;
            case 1:
                text = villageDetail.getHouse_purpose();
                break;
            case 2:
                text = villageDetail.getHouse_limit();
                break;
            case 3:
                text = villageDetail.getArchitectural_type();
                break;
            case 4:
                text = villageDetail.getTransaction();
                break;
            case 5:
                text = villageDetail.getProperty_company();
                break;
            case 6:
                text = villageDetail.getCosti_riscaldamento();
                break;
            case 7:
                text = villageDetail.getUse_water_type();
                break;
            case 8:
                text = villageDetail.getUse_electric_type();
                break;
            case 9:
                text = villageDetail.getFixed_parking_space();
                break;
            case 10:
                text = villageDetail.getParking_rate();
                break;
            case 11:
                text = villageDetail.getGas_fee();
                break;
            case 12:
                text = villageDetail.getPlot_ratio();
                break;
            case 13:
                text = villageDetail.getAfforestation_rate();
                break;
            case 14:
                text = villageDetail.getProperty_costs();
                break;
        }

        return text;
    }

    /**
     * Indices 0 to 7 select a HouseDetails field. Indices 0 to 5 match getSHouse, which differs
     * only at 6 and 7.
     */
    public static String getHouse(int type, HouseDetails result) {
        String text = "";
        switch (type) {
            case 0:
                text = result.getTotal_price();
                break;
            case 1:
                text = result.getDown_payments();
                break;
            case 2:
                text = result.getSquare_metre_price();
                break;
            case 3:
                // The room counts are joined with their unit characters, so shi 3, ting 2 and wei
                // 1 yield "3室2厅1卫".
                text = result.getShi() + "室" + result.getTing() + "厅" + result.getWei() + "卫";
                break;
            case 4:
                text = result.getHouse_orientation();
                break;
            case 5:
                text = result.getSpace();
                break;
            case 6:
                // The handover and sale times (indices 6 and 7) are formatted as full dates
                // through TimeUtil, unlike the plain fields above.
                text = TimeUtil.getTimeStamptoDateMonth(result.getHandover_date(), "yyyy-MM-dd");
                break;
            case 7:
                text = TimeUtil.getTimeStamptoDateMonth(result.getSale_date(), "yyyy-MM-dd");
                break;
        }
        return text;
    }

    /**
     * Same layout as getHouse for indices 0 to 5. Indices 6 and 7 return the certificate years
     * limit and the renovation fields as stored instead of formatted dates.
     */
    public static String getSHouse(int type, HouseDetails result) {
        String text = "";
        switch (type) {
            case 0:
                text = result.getTotal_price();
                break;
            case 1:
                text = result.getDown_payments();
                break;
            case 2:
                text = result.getSquare_metre_price();
                break;
            case 3:
                text = result.getShi() + "室" + result.getTing() + "厅" + result.getWei() + "卫";
                break;
            case 4:
                text = result.getHouse_orientation();
                break;
            case 5:
                text = result.getSpace();
                break;
            case 6:
                text = result.getCertificate_years_limit();
                break;
            case 7:
                text = result.getRenovation();
                break;
        }
        return text;
    }

    /**
     * Status codes 1 and 2 share the same text. Codes outside 1 to 7 leave the view unchanged.
     */
    public static void setTextStatus(TextView tv_status, int residue_status) {

        switch (residue_status) {
            case 1:
                tv_status.setText("待付款");
                break;
            case 2:
                tv_status.setText("待付款");
                break;
            case 3:
                tv_status.setText("已付定金");
                break;
            case 4:
                tv_status.setText("提交支付凭证");
                break;
            case 5:
                tv_status.setText("已退款");
                break;
            case 6:
                tv_status.setText("已完成");
                break;
            case 7:
                tv_status.setText("已取消");
                break;

        }

    }

    /**
     * Codes "1" and "3" clear and hide the view. No branch makes it visible again, so showing text
     * for "2", "4" or "5" relies on the view already being visible. The status must be non-null,
     * because switching on a null String throws.
     */
    public static void setTextReport(TextView tv_status, String status) {
        switch (status) {
            case "1":
                tv_status.setText("");
                tv_status.setVisibility(View.GONE);
                break;
            case "2":
                tv_status.setText("带看");
                break;
            case "3":
                tv_status.setText("");
                tv_status.setVisibility(View.GONE);
                break;
            case "4":
                tv_status.setText("成交");
                break;
            case "5":
                tv_status.setText("查看详情");
                break;

        }
    }

    /**
     * Index 0 to 4 picks a field of the score summary bean in this order: total, cash, vip,
     * direct, indirect.
     */
    public static String getScore(int type, ScoreData.ScoreTop result) {
        String text = "";
        switch (type) {
            case 0:
                text = result.getTotal_score();
                break;
            case 1:
                text = result.getCash_score();
                break;
            case 2:
                text = result.getVip();
                break;
            case 3:
                text = result.getDirect();
                break;
            case 4:
                text = result.getIndirect();
                break;
        }
        return text;
    }

    /**
     * Codes 1 to 4 each set a review-state text. Other codes leave the view as it was.
     */
    public static void setTextScoreStatus(TextView textView, int status) {
        switch (status) {
            case 1:
                textView.setText("等待审核，查看详情");
                break;
            case 2:
                textView.setText("被驳回，查看详情");
                break;
            case 3:
                textView.setText("审核通过，查看详情");
                break;
            case 4:
                textView.setText("被取消，查看详情");
                break;
        }
    }

    /**
     * Empty input returns early. Only codes "10", "20" and "40" are mapped, so any other value,
     * such as "30", leaves the previous text.
     */
    public static void setOrderStatus(TextView tv_status, String pay_status) {
        if (TextUtils.isEmpty(pay_status))
            return;
        switch (pay_status) {
            case "10":
                tv_status.setText("待付款");
                break;
            case "20":
                tv_status.setText("进行中");
                break;
            case "40":
                tv_status.setText("已完成");
                break;
        }
    }

    /**
     * "1" and "2" select the two accommodation type labels. Empty or other values change nothing.
     */
    public static void setTextHotelType(TextView tv_status, String type) {
        if (TextUtils.isEmpty(type))
            return;
        switch (type) {
            case "1":
                tv_status.setText("酒店");
                break;
            case "2":
                tv_status.setText("民宿");
                break;
        }
    }

    /**
     * Unlike the other setters, this one hides the view on empty input. For "0" or "1" it sets the
     * matching cancellation text but leaves the view's visibility as it is.
     */
    public static void setTextRules(TextView status, String rules) {
        if (TextUtils.isEmpty(rules)) {
            status.setVisibility(View.GONE);
            return;
        }

        switch (rules) {
            case "0":
                status.setText("入住当天12点前可免费取消");
                break;
            case "1":
                status.setText("不可取消");
                break;
        }
    }

    /**
     * Index 0 to 5 picks a room field. Only the area gets a unit, so area "25" becomes "25㎡".
     */
    public static String getRoomData(int index, HotelHouseData result) {
        String text = "";
        switch (index) {
            case 0:
                text = result.getArea() + "㎡";
                break;
            case 1:
                text = result.getBed_type();
                break;
            case 2:
                text = result.getFloor();
                break;
            case 3:
                text = result.getNetwork();
                break;
            case 4:
                text = result.getWindow();
                break;
            case 5:
                text = result.getLive();
                break;
        }
        return text;
    }

    /**
     * Sets one of three badge images for levels "1" to "3". Empty or unknown levels keep the
     * current image.
     */
    public static void setUserLevel(ImageView img, String user_level) {
        if (TextUtils.isEmpty(user_level)) {
            return;
        }

        switch (user_level) {
            case "1":
                img.setImageResource(R.mipmap.icon_common_bedge);
                break;
            case "2":
                img.setImageResource(R.mipmap.icon_briliant_bedge);
                break;
            case "3":
                img.setImageResource(R.mipmap.icon_gold_bedge);
                break;
        }

    }
}

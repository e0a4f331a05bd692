/*
 * Shows an order's number and a QR code that encodes that number, taken from the serialized order
 * passed in the "data" intent extra. initView reads the order once and draws the QR code right
 * away without a logo. When the order's images JSON lists at least one path, it loads the first
 * image at 80x80 and redraws the code with that image as the logo. Pressing the complete control
 * sends an "order_close" broadcast and then finishes, and the order detail screen listens for that
 * broadcast so it closes too.
 */
package com.bh.babyhouse.module.activity.order;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.UserOrderData;
import com.bh.babyhouse.config.Dict;
import com.bh.babyhouse.helper.imghelper.ImageHelper;
import com.bh.babyhouse.http.BaseApi;
import com.bh.babyhouse.module.activity.base.CommonActivity;
import com.bh.babyhouse.utils.AppUtil;
import com.bh.babyhouse.utils.GsonUtil;
import com.bh.babyhouse.utils.TextManager;
import com.google.zxing.encoding.EncodingHandler;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class HexiaoActivity extends CommonActivity
{

    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.img_scode)
    ImageView imgScode;

    private Bitmap bitmap;
    /**
     * The order handed over by the launching screen; when the extra is missing it stays null,
     * nothing is drawn and the views keep their layout contents.
     */
    private UserOrderData.OrdersData data;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hexiao);
        ButterKnife.bind(this);
        enableTitleDelegate();
        getTitleDelegate().setTitle("核销", R.color.colorWhite);
        getTitleDelegate().onBack("", 0, R.mipmap.back, Dict.ICON_LOCATION_LEFT, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        initView();
    }


    @Override
    public void initView()
    {
        data = (UserOrderData.OrdersData) getIntent().getSerializableExtra("data");
        if (data != null)
        {

            String content="订单编号："+data.getOrder_sn()+",订单详情"+data.toString();

            // The images field holds a JSON array of image paths; only the first element is used,
            // passed through BaseApi.getImageService before loading.
            String[] imgjson = GsonUtil.parseGson(data.getImages(), String[].class);

            // The QR code is built whether or not an image is listed. It has no logo until the
            // logo has loaded off the UI thread, and is then built again with it.
            //生成二维码图片
            bitmap = EncodingHandler.createQRCode(data.getOrder_sn(),AppUtil.dp2px(201),AppUtil.dp2px(201),80,80,null);
            imgScode.setImageBitmap(bitmap);
            if (imgjson != null && imgjson.length > 0)
            {
                //设置logo
                ImageHelper.getInstance().loadImage(BaseApi.getImageService(imgjson[0]), new ImageSize(80, 80), new SimpleImageLoadingListener()
                {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap bmp)
                    {
                        // Runs when the logo has loaded; it rebuilds the QR code from the same
                        // order number, size and logo size, now with the loaded bitmap, and
                        // replaces the logo-less code.
                        bitmap = EncodingHandler.createQRCode(data.getOrder_sn(),AppUtil.dp2px(201),AppUtil.dp2px(201),80,80,bmp);
                        imgScode.setImageBitmap(bitmap);
                    }
                });
            }

            TextManager.setText(tvOrderNum, "订单编号："+data.getOrder_sn());

        }

    }


    @OnClick(R.id.tv_complete)
    public void onClick()
    {
        // The broadcast goes out before finish, so any screen registered for "order_close", such
        // as the order detail screen, closes as well.
        sendBroadcast(new Intent("order_close"));
        finish();
    }
}

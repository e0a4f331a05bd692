/*
 * Shows the images in the launching intent's "imgUrls" list in a full-screen pager, starting at
 * "position"; tapping any image closes the screen. onCreate reads both extras and replaces a
 * missing list with an empty one, so getCount and get never see null. initView then installs a
 * pager adapter that builds one ImageView for each page the pager asks for and removes it when
 * that page is destroyed.
 */
package com.bh.babyhouse.module.activity.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bh.babyhouse.R;
import com.bh.babyhouse.helper.imghelper.ImageHelper;
import com.bh.babyhouse.http.BaseApi;

import java.util.ArrayList;

/**
 * 图片预览：左右滑动查看 "imgUrls"，从 "position" 开始，点击图片关闭
 */
public class ImgPreviewActivity extends CommonActivity {

    @BindView(R.id.rv_preview_zf)
    ViewPager rvPreviewZf;

    private ArrayList<String> urls;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img_preview);
        ButterKnife.bind(this);
        urls = getIntent().getStringArrayListExtra("imgUrls");
        // Defaults to 0, the first image, when no position is passed.
        position = getIntent().getIntExtra("position", 0);
        if (urls == null) {
            urls = new ArrayList<>();
        }
        initView();
    }

    @Override
    public void initView() {
        rvPreviewZf.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's key object is the view that instantiateItem returned, so the match
                // is by identity.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int index) {
                ImageView imageView = new ImageView(ImgPreviewActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                String url = urls.get(index);
                // Callers pass full addresses as well as stored server paths.
                if (!url.startsWith("http") && !url.startsWith("file://")) {
                    url = BaseApi.getImageService(url);
                }
                ImageHelper.getInstance().display(imageView, url);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // The pager does not add page views itself, so the view is added here; destroyItem
                // later removes this same object.
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int index, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // ViewPager keeps a position past the end on the last page.
        rvPreviewZf.setCurrentItem(position);
    }
}

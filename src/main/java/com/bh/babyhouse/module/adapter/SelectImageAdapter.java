/*
 * Backs a list or grid of picked images, where each entry is a remote path, a local file path, or
 * the literal "new" for the add-image slot. getView reuses or inflates an adapter_img_select cell.
 * It then either shows the add button or loads the picture. The cell's image, add and delete taps
 * are wired to an ImageRowEventListener. setValueList and addValueList change the data without
 * refreshing, so callers must call notifyDataSetChanged afterwards.
 */
package com.bh.babyhouse.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bh.babyhouse.R;
import com.bh.babyhouse.helper.imghelper.ImageHelper;
import com.bh.babyhouse.http.BaseApi;
import com.bh.babyhouse.utils.ViewHolderUtil;
import com.bh.babyhouse.weiget.CustomRoundAngleImageView;

import java.util.ArrayList;
import java.util.List;

public class SelectImageAdapter extends BaseAdapter {
    /**
     * Replaced by the caller's list in the constructor. getCount treats null as empty, but
     * getItem, getView and addValueList need a non-null list.
     */
    private List<String> valueList = new ArrayList<>();
    private Context context;
    /**
     * Receives image, add and delete taps. Every call site checks it for null, so taps do nothing
     * while it is unset.
     */
    public SelectImageAdapter.ImageRowEventListener imageRowEventListener;

    public ImageRowEventListener getImageRowEventListener() {
        return imageRowEventListener;
    }

    public void setImageRowEventListener(ImageRowEventListener imageRowEventListener) {
        this.imageRowEventListener = imageRowEventListener;
    }

    public SelectImageAdapter(Context context, List<String> list) {
        this.context = context;
        this.valueList = list;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public List<String> getValueList() {
        return valueList;
    }

    public void setValueList(List<String> valueList) {
        this.valueList = valueList;
    }
    /**
     * Appends to the current list in place, so the caller's list grows too; a null list makes
     * addAll throw.
     */
    public void addValueList(List<String> valueList) {
        this.valueList.addAll(valueList);
    }
    @Override
    public int getCount() {
        return valueList == null ? 0 : valueList.size();
    }

    @Override
    public String getItem(int i) {
        return valueList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflates only when there is no recycled cell to reuse.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_img_select, null);
        }
        CustomRoundAngleImageView new_img = ViewHolderUtil.get(view, R.id.new_img);
        CustomRoundAngleImageView add_img = ViewHolderUtil.get(view, R.id.add_img);
        RelativeLayout show_img = ViewHolderUtil.get(view, R.id.show_img);
        ImageView img_del_1 = ViewHolderUtil.get(view, R.id.img_del_1);

        final String content = getItem(i);
        // "new" marks the add-image placeholder slot
        if ("new".equals(content)) {
            // Placeholder cell: the picture frame is hidden, and the add button is shown and wired
            // to add_img_click.
            show_img.setVisibility(View.GONE);
            add_img.setVisibility(View.VISIBLE);
            btn_newimg(add_img);
        } else {
            show_img.setVisibility(View.VISIBLE);
            add_img.setVisibility(View.GONE);
            if(valueList.get(i).contains("http")){
                ImageHelper.getInstance().displayLocalImage(new_img, BaseApi.getImageService(valueList.get(i)));
            }else {
                ImageHelper.getInstance().displayLocalImage(new_img, "file://" + valueList.get(i));
            }
            // Set on every getView call so a recycled cell reports its current position i to
            // onItemClick.
            show_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imageRowEventListener != null) {
                        imageRowEventListener.onItemClick(v, i);

                    }
                }
            });
        }

        // The delete tap is wired for every cell, including the "new" slot, and sends position i
        // to del_img_click.
        btn_del(img_del_1, i);

        return view;
    }

    private void btn_del(View view, final int position) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (imageRowEventListener != null) {
                    imageRowEventListener.del_img_click(position);

                }

            }
        });
    }

    private void btn_newimg(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (imageRowEventListener != null) {
                    imageRowEventListener.add_img_click();
                }

            }
        });
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Cell callbacks: onItemClick gives the view and position of a tapped image, add_img_click
     * reports a tap on the placeholder, and del_img_click gives the position to remove.
     */
    public interface ImageRowEventListener {
        void onItemClick(View view, int position);

        void add_img_click();

        void del_img_click(int position);
    }

}

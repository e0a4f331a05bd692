package com.bh.babyhouse.module.adapter;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.CrowdFunding;
import com.bh.babyhouse.bean.CrowdFundingManagerModel;
import com.bh.babyhouse.module.activity.crowdfund.CrowdFundingManagerDetailAcitivity;
import com.bh.babyhouse.utils.TextManager;

import java.util.List;

/**
 * The user's group-buys of one tab, drawn as CrowdFundingAdapter's cards. Each card shows the house and
 * its order state; tapping it opens the manager detail with the int extras "id", "status" (this tab)
 * and "order_status".
 */
public class CrowdFundingManagerAdapter extends CrowdFundingAdapter {

    private List<CrowdFundingManagerModel> mList;
    private int status;

    public CrowdFundingManagerAdapter(Context context, List<CrowdFundingManagerModel> list, int status) {
        super(context, list, R.layout.item_crowd_funding_manager);
        this.mList = list;
        this.status = status;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        TextView tvStatus = holder.itemView.findViewById(R.id.tv_status);
        TextManager.setTextStatus(tvStatus, mList.get(position).getOrder_status());
    }

    @Override
    protected Intent detailIntent(CrowdFunding item) {
        Intent intent = new Intent(mContext, CrowdFundingManagerDetailAcitivity.class);
        intent.putExtra("id", item.getId());
        intent.putExtra("status", status);
        intent.putExtra("order_status", ((CrowdFundingManagerModel) item).getOrder_status());
        return intent;
    }
}

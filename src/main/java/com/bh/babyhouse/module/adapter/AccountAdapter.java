/*
 * Shows a list of bank cards as RecyclerView rows, each with the holder name, the opening bank and
 * the card number, plus edit and delete actions. The edit action hands the bound card straight to
 * NavigationHelper. The delete action is only reported through the OnBtnClickListener the host
 * registers, so removing the card and refreshing the list are up to that host.
 */
package com.bh.babyhouse.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.BankCards;
import com.bh.babyhouse.helper.NavigationHelper;
import com.bh.babyhouse.utils.TextManager;

import java.util.ArrayList;
import java.util.List;

public class AccountAdapter extends RecyclerView.Adapter {
    Context context;
    /**
     * The constructor replaces this with its argument, so the adapter reads and sizes from the
     * caller's list object, and changes to that list show only after the caller notifies the
     * adapter.
     */
    List<BankCards> data = new ArrayList<>();
    private OnBtnClickListener mListener;

    public AccountAdapter(Context context, List<BankCards> data) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.account_item, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Rows are created only by onCreateViewHolder, so every holder here is an ItemViewHolder
        // and the casts below hold.
        BankCards item = data.get(position);
        TextManager.setText(((ItemViewHolder) holder).tvName, item.getFull());
        TextManager.setText(((ItemViewHolder) holder).tvBank, item.getAccount_opening_name());
        TextManager.setText(((ItemViewHolder) holder).tvBankNumber, item.getCard_number());
        //编辑
        ((ItemViewHolder) holder).tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the whole card object for this row, so the add-card screen receives the
                // existing card rather than a blank one.
                NavigationHelper.getInstance().goAddBankCard(item);
            }
        });
        //删除
        (((ItemViewHolder) holder).tvDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, delete taps do nothing; the position sent is the one this
                // row had when it was last bound.
                if (mListener != null) {
                    mListener.delete(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvBank;
        TextView tvBankNumber;
        TextView tvEdit;
        TextView tvDelete;
        LinearLayout llEt;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvBank = itemView.findViewById(R.id.tv_bank);
            tvBankNumber = itemView.findViewById(R.id.tv_bank_number);
            tvEdit = itemView.findViewById(R.id.tv_edit);
            tvDelete = itemView.findViewById(R.id.tv_delete);
            llEt = itemView.findViewById(R.id.ll_et);
        }
    }

    /**
     * 删除按钮的回调接口
     */
    public interface OnBtnClickListener {
        /**
         * 删除按钮被点击了的时候回调的方法
         *
         * @param position 对应的Item
         */
        void delete(int position);
    }

    /**
     * Replaces any earlier listener, and passing null turns delete taps off.
     */
    public void setOnBtnClickListener(OnBtnClickListener listener) {
        mListener = listener;
    }
}

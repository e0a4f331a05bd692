/*
 * RecyclerView adapter that binds each BankCards entry into an item_account_choose row. The list
 * passed in is kept by reference and not copied, so the caller changes its contents and then
 * notifies this adapter. Taps go to the single listener set through setOnItemClickListener, if one
 * is set.
 */
package com.bh.babyhouse.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.BankCards;
import com.bh.babyhouse.listener.OnItemClickListener;
import com.bh.babyhouse.utils.TextManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Bank cards to choose from: holder name, bank and card number. Tapping a row reports its index
 * in the list.
 */
public class AccountChooseAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * The constructor always replaces this empty default. The list passed in must not be null,
     * because getItemCount calls size on it.
     */
    private List<BankCards> mList = new ArrayList<>();
    private OnItemClickListener mListener;

    public AccountChooseAdapter(Context context, List<BankCards> list) {
        this.mContext = context;
        this.mList = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_account_choose, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        BankCards data = mList.get(position);
        TextManager.setText(((ItemViewHolder) holder).tvName, data.getFull());
        TextManager.setText(((ItemViewHolder) holder).tvBank, data.getAccount_opening_name());
        TextManager.setText(((ItemViewHolder) holder).tvBankNumber, data.getCard_number());
        ((ItemViewHolder) holder).mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that happen before any listener is set are ignored.
                if (mListener != null) {
                    mListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * The listener can be set or replaced at any time, because the field is read only when a tap
     * happens.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Each holder looks up its row's views once per inflate, so binding needs no further lookups.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        View mView;
        TextView tvName;
        TextView tvBank;
        TextView tvBankNumber;

        public ItemViewHolder(View view) {
            super(view);
            mView = view;
            tvName = view.findViewById(R.id.tv_name);
            tvBank = view.findViewById(R.id.tv_bank);
            tvBankNumber = view.findViewById(R.id.tv_bank_number);
        }
    }
}

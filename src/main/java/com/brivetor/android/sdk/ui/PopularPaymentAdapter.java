package com.brivetor.android.sdk.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brivetor.android.sdk.util.PaymentIconLoader;
import com.brivetor.android.sdk.model.PopularPayment;

import java.util.ArrayList;
import java.util.List;

/**
 * Backs the popular-payment list. Rows are built from views handed over by the fragment, and each
 * row's icon is reloaded on every bind.
 */
public class PopularPaymentAdapter extends BaseAdapter {

    final SelectPaymentFragment fragment;

    public PopularPaymentAdapter(SelectPaymentFragment fragment) {
        this.fragment = fragment;
    }

    private List<PopularPayment> payments = new ArrayList<>();

    public PopularPayment getPopularPayment(int position) {
        return payments.get(position);
    }

    /**
     * The list is copied into this adapter's own list, so later changes to the caller's list are
     * not seen. A null argument throws after the clear, which leaves the list empty.
     */
    public void setPayments(List payments) {
        this.payments.clear();
        this.payments.addAll(payments);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return payments.size();
    }

    @Override
    public Object getItem(int position) {
        return getPopularPayment(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change whenever setPayments reorders items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PaymentViewHolder holder;
        if (convertView == null) {
            holder = new PaymentViewHolder(fragment);
            convertView = fragment.inflateItemView();
            // iconView and nameView are read from the fragment after inflateItemView returns. The
            // holder keeps those references for every later reuse of this row.
            holder.icon = fragment.iconView;
            holder.name = fragment.nameView;
            convertView.setTag(holder);
        } else {
            holder = (PaymentViewHolder) convertView.getTag();
        }

        // 设置名称
        holder.name.setText(getPopularPayment(position).getName());

        // 设置图片
        Bitmap bitmap = PaymentIconLoader.loadIcon(fragment.getActivity(), getPopularPayment(position).getPMId());
        // Visibility is set on both branches because a recycled row may still be hidden from an
        // earlier item without an icon.
        if (bitmap != null) {
            holder.icon.setImageBitmap(bitmap);
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            holder.icon.setVisibility(View.GONE);
        }
        return convertView;
    }
}

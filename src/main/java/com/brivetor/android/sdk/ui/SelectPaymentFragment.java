/*
 * Lists the popular payment methods that BrivetorService gives and, on a tap, pays the order named
 * in the host activity's intent with that method. The status is returned as the activity's result.
 * Rows come from inflateItemView, which leaves the newest row's views in iconView and nameView.
 */
package com.brivetor.android.sdk.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brivetor.android.sdk.BrivetorService;
import com.brivetor.android.sdk.model.PopularPayment;

import java.util.ArrayList;
import java.util.List;

/**
 * The payment selection: the popular payment methods, each with its icon and name. Picking one
 * pays the order through the brivetor service; the activity ends with its status.
 */
public class SelectPaymentFragment extends Fragment {
    public static final String EXTRA_ORDER_ID = "brivetor.order_id";
    public static final String EXTRA_AMOUNT = "brivetor.amount";
    public static final String EXTRA_STATUS = "brivetor.status";

    /**
     * Every inflateItemView call overwrites these, so they refer only to the latest row.
     */
    ImageView iconView;
    TextView nameView;
    private PopularPaymentAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        List<PopularPayment> payments = new ArrayList<PopularPayment>();
        for (String[] method : BrivetorService.popularMethods()) {
            // Each entry is read as [id, name]; element 0 is the id later passed to pay.
            payments.add(new PopularPayment(method[0], method[1]));
        }
        adapter = new PopularPaymentAdapter(this);
        adapter.setPayments(payments);
        ListView list = new ListView(getActivity());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Activity activity = getActivity();
                Intent request = activity.getIntent();
                // A missing amount extra becomes 0, and a missing order id becomes null.
                String status = BrivetorService.pay(request.getStringExtra(EXTRA_ORDER_ID),
                        adapter.getPopularPayment(position).getPMId(), request.getFloatExtra(EXTRA_AMOUNT, 0));
                // RESULT_OK is set for any status; DefaultGameMethod.brivetorResult tells a
                // success from a failure by the status text.
                activity.setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_STATUS, status));
                activity.finish();
            }
        });
        return list;
    }

    /** One row: an icon and a name, kept in iconView and nameView. */
    View inflateItemView() {
        LinearLayout row = new LinearLayout(getActivity());
        // Padding and icon sizes are raw pixels, not dp.
        row.setPadding(24, 24, 24, 24);
        iconView = new ImageView(getActivity());
        row.addView(iconView, new LinearLayout.LayoutParams(96, 96));
        nameView = new TextView(getActivity());
        nameView.setPadding(24, 0, 0, 0);
        nameView.setTextSize(18);
        row.addView(nameView);
        return row;
    }
}

/*
 * Lists ShipBean addresses for picking one: each row shows the consignee, phone and full address,
 * plus a default tag. A tap anywhere on the row sends the row and its adapter position to the
 * optional ViewCall. The adapter keeps no selection state of its own.
 */
package com.mall.dk.ui.set.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.mall.dk.R;
import com.mall.dk.callback.ViewCall;
import com.mall.dk.mvp.bean.ShipBean;
import com.mall.dk.ui.base.BaseAdapter;
import com.mall.dk.ui.base.BaseHolder;
import com.mall.dk.utils.RxUtils;

import java.util.ArrayList;

public class SelectShipAdapter extends BaseAdapter<ShipBean, SelectShipAdapter.SelectHolder> {
    private final ViewCall call;

    public SelectShipAdapter(ArrayList<ShipBean> objBeans, ViewCall call) {
        super(objBeans);
        this.call = call;
    }

    @Override
    public SelectHolder getViewHolder(Context context, int viewType) {
        View view = View.inflate(context, R.layout.item_select_ship_address, null);
        // The row is inflated without a parent, so width is set to match the list and height to
        // wrap the content.
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        SelectHolder recordHolder = new SelectHolder(view);
        recordHolder.setIsRecyclable(true);
        return recordHolder;
    }

    @Override
    public void handleData(SelectHolder holder, ShipBean data, int position) {
        holder.tvConsignee.setText(data.getConsignee());
        // An address counts as default only when its flag equals the txt_yes string resource
        // exactly; a null flag gives false.
        boolean isDefault = getString(R.string.txt_yes).equals(data.getIsShippingDefault());
        // Both outcomes are set because holders are recycled, and GONE removes the tag's space for
        // non-default rows.
        holder.tvDefault.setVisibility(isDefault ? View.VISIBLE : View.GONE);
        holder.tvDetail.setText(data.getAddress_all());
        holder.tvPhone.setText(data.getPhoneNum());
    }

    class SelectHolder extends BaseHolder {
        @BindView(R.id.item_tv_select_ship_default_flag)
        TextView tvDefault;
        @BindView(R.id.item_select_ship_consignee)
        TextView tvConsignee;
        @BindView(R.id.item_select_ship_phone)
        TextView tvPhone;
        @BindView(R.id.item_select_ship_detail_address)
        TextView tvDetail;

        public SelectHolder(View itemView) {
            super(itemView);
            RxUtils.setClick(itemView, o -> {
                if (call != null) {
                    // The position is read on each tap; during layout changes it can be
                    // RecyclerView.NO_POSITION.
                    call.handleMessageUpdateUI(itemView, getAdapterPosition());
                }
            });
        }
    }
}

/*
 * Lists saved ShipBean addresses, each row with a default checkbox and edit and delete buttons.
 * handleData fills the texts and sets the checkbox and selection from the bean. When the row is
 * the default one, it also calls the optional ViewCall with the default tag. The holder routes
 * taps on edit, delete and the checkbox to the same ViewCall, passing the tapped view with the
 * position.
 */
package com.mall.dk.ui.set.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.mall.dk.R;
import com.mall.dk.callback.ViewCall;
import com.mall.dk.mvp.bean.ShipBean;
import com.mall.dk.ui.base.BaseAdapter;
import com.mall.dk.ui.base.BaseHolder;
import com.mall.dk.utils.RxUtils;
import com.mall.dk.widget.SmoothCheckBox;

import java.util.ArrayList;

public class ShipAdapter extends BaseAdapter<ShipBean, ShipAdapter.ShipHolder> {
    private final ViewCall call;

    public ShipAdapter(ArrayList<ShipBean> objBeans, ViewCall call) {
        super(objBeans);
        this.call = call;
    }

    @Override
    public ShipHolder getViewHolder(Context context, int viewType) {
        View view = View.inflate(context, R.layout.item_ship_address, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)));
        ShipHolder recordHolder = new ShipHolder(view);
        recordHolder.setIsRecyclable(true);
        return recordHolder;
    }

    @Override
    public void handleData(ShipHolder holder, ShipBean data, int position) {
        holder.tvConsignee.setText(data.getConsignee());
        // Same test as in SelectShipAdapter: the flag must equal the txt_yes string exactly, and a
        // null flag is not default.
        boolean isDefault = getString(R.string.txt_yes).equals(data.getIsShippingDefault());
        holder.tvDefault.setVisibility(isDefault ? View.VISIBLE : View.GONE);
        holder.tvPhone.setText(data.getPhoneNum());
        holder.tvDetail.setText(data.getAddress_all());
        holder.check.setChecked(isDefault, false);
        // This fires during binding, each time a default row is bound or rebound, with tvDefault
        // as the view, which differs from the views sent by clicks.
        if (call != null && isDefault) {
            call.handleMessageUpdateUI(holder.tvDefault, holder.getAdapterPosition());
        }
        // The selected state comes only from the bean's isSelect, so it survives recycling only
        // through the data.
        holder.itemView.setSelected(data.isSelect());
    }

    public class ShipHolder extends BaseHolder {

        @BindView(R.id.item_tv_ship_default_flag)
        TextView tvDefault;
        @BindView(R.id.item_ship_consignee)
        TextView tvConsignee;
        @BindView(R.id.item_ship_phone)
        TextView tvPhone;
        @BindView(R.id.item_ship_detail_address)
        TextView tvDetail;
        @BindView(R.id.item_check_ship_default)
        SmoothCheckBox check;
        @BindView(R.id.item_btn_ship_edit)
        Button btnEdit;
        @BindView(R.id.item_btn_ship_delete)
        Button btnDelete;

        public ShipHolder(View itemView) {
            super(itemView);
            RxUtils.setClicks(o -> {
                if (call != null) {
                    // The emitted object is cast to View and passed on with the position; the edit
                    // button, the delete button and the checkbox share this one listener.
                    call.handleMessageUpdateUI((View) o, getAdapterPosition());
                }
            }, btnEdit, btnDelete, check);

        }

    }
}

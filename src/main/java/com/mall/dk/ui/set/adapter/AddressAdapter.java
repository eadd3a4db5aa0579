/*
 * Shows a list of District items as full-width buttons and reports taps to an optional ViewCall.
 * The base adapter builds rows through getViewHolder and fills them through handleData. Each
 * holder's click listener sends the row view and its current adapter position back to the caller.
 */
package com.mall.dk.ui.set.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.mall.dk.R;
import com.mall.dk.callback.ViewCall;
import com.mall.dk.mvp.bean.District;
import com.mall.dk.ui.base.BaseAdapter;
import com.mall.dk.ui.base.BaseHolder;
import com.mall.dk.utils.RxUtils;

import java.util.ArrayList;

public class AddressAdapter extends BaseAdapter<District, AddressAdapter.DistrictHolder> {
    private final ViewCall call;

    public AddressAdapter(ArrayList<District> objBeans, ViewCall call) {
        super(objBeans);
        this.call = call;
    }

    @Override
    public DistrictHolder getViewHolder(Context context, int viewType) {
        // The inflated root is cast to Button, so item_button must have a Button as its root view
        // or this throws ClassCastException.
        Button view = (Button) View.inflate(context, R.layout.item_button, null);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, getDimen(R.dimen.dp50));
        view.setLayoutParams(params);
        DistrictHolder districtHolder = new DistrictHolder(view);
        districtHolder.setIsRecyclable(true);
        return districtHolder;
    }

    @Override
    public void handleData(DistrictHolder holder, District data, int position) {
        Button view = (Button) holder.itemView;
        view.setText(data.getN());
    }

    class DistrictHolder extends BaseHolder {

        public DistrictHolder(View itemView) {
            super(itemView);
            RxUtils.setClick(itemView, o -> {
                if (call != null) {
                    // The position is read at click time rather than bind time, so it follows
                    // moved rows; it can be RecyclerView.NO_POSITION while the list is changing.
                    call.handleMessageUpdateUI(itemView, getAdapterPosition());
                }
            });
        }
    }
}

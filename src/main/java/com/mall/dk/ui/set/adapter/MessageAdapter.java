/*
 * Shows SystemInfo messages as rows with a fixed title, the message time and its content. The rows
 * take no clicks and the adapter keeps no callback; the base adapter drives getViewHolder and
 * handleData.
 */
package com.mall.dk.ui.set.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.mall.dk.R;
import com.mall.dk.mvp.bean.SystemInfo;
import com.mall.dk.ui.base.BaseAdapter;
import com.mall.dk.ui.base.BaseHolder;

import java.util.ArrayList;

public class MessageAdapter extends BaseAdapter<SystemInfo, MessageAdapter.MessageHolder> {
    public MessageAdapter(ArrayList<SystemInfo> objBeans) {
        super(objBeans);
    }

    @Override
    public MessageHolder getViewHolder(Context context, int viewType) {
        View view = View.inflate(context, R.layout.item_system_message, null);
        // The row is inflated without a parent, so it has no layout params of its own; width
        // MATCH_PARENT and height WRAP_CONTENT are set here instead of the list's defaults.
        view.setLayoutParams(new RecyclerView.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)));
        MessageHolder orderHolder = new MessageHolder(view);
        orderHolder.setIsRecyclable(true);
        return orderHolder;
    }

    @Override
    public void handleData(MessageHolder holder, SystemInfo data, int position) {
        // Every row gets the same title resource; the SystemInfo fields fill only the date and the
        // content.
        holder.tvTitle.setText(R.string.txt_system_message);
        holder.tvDate.setText(data.getMessage_datatime());
        holder.tvContent.setText(data.getMessage_content());

    }

    public class MessageHolder extends BaseHolder {
        @BindView(R.id.item_tv_title)
        TextView tvTitle;
        @BindView(R.id.item_tv_date)
        TextView tvDate;
        @BindView(R.id.item_tv_content)
        TextView tvContent;

        public MessageHolder(View itemView) {
            super(itemView);
        }

    }
}

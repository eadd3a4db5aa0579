/*
 * Shows a selectable list of categories. handleData copies each CategoryBean's selected flag onto
 * the label and the triangle colour. A tap on the label is forwarded to the ViewCall with the row
 * position. This adapter never changes the beans' selection, so the callback must update them and
 * refresh the list for the highlight to move.
 */
package com.mall.dk.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.mall.dk.R;
import com.mall.dk.callback.ViewCall;
import com.mall.dk.mvp.bean.CategoryBean;
import com.mall.dk.ui.base.BaseAdapter;
import com.mall.dk.ui.base.BaseHolder;
import com.mall.dk.utils.RxUtils;
import com.mall.dk.widget.TriangleRightView;

import java.util.ArrayList;

public class CategoryAdapter extends BaseAdapter<CategoryBean, CategoryAdapter.CategoryHolder> {

    private final ViewCall call;

    public CategoryAdapter(ArrayList<CategoryBean> datas, ViewCall call) {
        super(datas);
        this.call = call;
    }

    @Override
    public CategoryAdapter.CategoryHolder getViewHolder(Context context, int viewType) {
        View view = View.inflate(context, R.layout.item_category, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        CategoryAdapter.CategoryHolder holder = new CategoryAdapter.CategoryHolder(view);
        // Recyclable holders are reused across positions, so handleData must set every visual
        // state explicitly.
        holder.setIsRecyclable(true);
        return holder;
    }

    @Override
    public void handleData(CategoryAdapter.CategoryHolder holder, CategoryBean bean, int position) {

        holder.tv.setText(bean.getContent());
        holder.tv.setSelected(bean.isSelected());
        // Setting the colour in both branches stops a reused holder from keeping the red of an
        // earlier selected row.
        if (bean.isSelected())
            holder.triangle.setTriangleColor(R.color.c_red_1);
        else
            holder.triangle.setTriangleColor(R.color.white);
    }

    public class CategoryHolder extends BaseHolder {

        @BindView(R.id.item_tv_category)
        TextView tv;
        @BindView(R.id.item_triangle)
        TriangleRightView triangle;

        public CategoryHolder(View view) {
            super(view);
            RxUtils.setClick(tv, v -> {
                // If the callback is null, taps do nothing.
                if (call != null) call.handleMessageUpdateUI(tv, getAdapterPosition());
            });
        }
    }
}

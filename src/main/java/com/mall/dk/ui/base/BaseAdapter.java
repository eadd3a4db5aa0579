/*
 * Generic RecyclerView adapter base that keeps a caller-supplied list and passes each bind to
 * handleData with the item and its position. Subclasses build holders through getViewHolder. The
 * list is shared by reference: updateData refills it in place and appendData adds to its end with
 * a range-insert notification. It also offers pixel, string and color lookups through the
 * application resources, placeholder bitmaps for loading and failed images, and unbinding of
 * attached holders when the adapter leaves its RecyclerView.
 */
package com.mall.dk.ui.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.obrara.conn.Utils;
import com.mall.dk.App;
import com.mall.dk.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T, D extends BaseHolder> extends RecyclerView.Adapter<D> {
    /**
     * Assigned by reference rather than copied, so the caller's list and the adapter are the same
     * object; changes made to it from outside need a matching notify call.
     */
    private final List<T> datas;

    public BaseAdapter(List<T> datas) {
        this.datas = datas;
    }

    public abstract void handleData(D holder, T data, int position);

    @Override
    public D onCreateViewHolder(ViewGroup parent, int viewType) {
        return getViewHolder(parent.getContext(), viewType);
    }

    public abstract D getViewHolder(Context context, int viewType);

    @Override
    public void onBindViewHolder(D holder, int position) {
        handleData(holder, datas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public List<T> getDatas() {
        return datas;
    }


    public void updateData(ArrayList<T> data) {
        datas.clear();
        datas.addAll(data);
        notifyDataSetChanged();
    }

    public void appendData(ArrayList<T> data) {
        // New rows are reported from the old size onward; with 3 items endPosition is 2, so
        // data.size() rows are announced as inserted starting at position 3.
        int endPosition = datas.size() - 1;
        datas.addAll(data);
        notifyItemRangeInserted(endPosition + 1, data.size());
    }

    /**
     * A zero resource id leaves that dimension as it already is in params; with both ids zero,
     * params are applied unchanged, which is how MultiItemAdapter sets full width and wrap-content
     * height.
     */
    public void setLayoutParams(View v, RecyclerView.LayoutParams params, @DimenRes int widthRes, @DimenRes int heightRes) {
        if (widthRes != 0 || heightRes != 0) {
            if (widthRes == 0 && heightRes != 0) {
                params.height = getDimen(heightRes);
            } else if (widthRes != 0 && heightRes == 0) {
                params.width = getDimen(widthRes);
            } else {
                params.width = getDimen(widthRes);
                params.height = getDimen(heightRes);
            }
        }
        v.setLayoutParams(params);
    }

    public int getDimen(@DimenRes int id) {
        return App.getInstance().getResources().getDimensionPixelSize(id);
    }

    public String getString(@StringRes int id) {
        return App.getInstance().getResources().getString(id);
    }

    public int getColor(@ColorRes int id) {
        return App.getInstance().getResources().getColor(id);
    }

    public Bitmap combineFailImageText() {
        return Utils.combineImageText(App.getInstance(), R.mipmap.icon_image_load_failed, R.string.txt_image_load_failed, R.color.txt_gray_4, R.dimen.dp7);
    }

    public Bitmap combineLoadingImageText(int width, int height) {
        return Utils.imageCombineText(App.getInstance(), R.mipmap.icon_loading, R.string.LOADING, R.color.txt_black, R.dimen.sp14, width, height);
    }

    /**
     * Null is returned only for an empty list; any other out-of-range position still throws from
     * List.get.
     */
    public T getItemData(int position) {
        if (datas.size() == 0) {
            return null;
        }
        return datas.get(position);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // findViewHolderForAdapterPosition returns null for positions with no attached holder, so
        // only holders still attached to the view get their bindings released.
        int count = getItemCount();
        for (int i = 0; i < count; i++) {
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(i);
            if (viewHolder != null && viewHolder instanceof BaseHolder) {
                BaseHolder holder = (BaseHolder) viewHolder;
                holder.unbindView();
            }
        }
    }
}

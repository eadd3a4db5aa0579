/*
 * Renders won products as rows of a RecyclerView list and sends their clicks back to a ViewCall.
 * getViewHolder inflates a full-width row and builds a WinHolder. The WinHolder constructor binds
 * its views, picks which action buttons show from the adapter-wide type and registers click
 * handlers. handleData then fills the text and image for each bound position. Because type is
 * fixed at construction, every row of one adapter shows the same button set, and clicks report the
 * holder's adapter position read at the moment of the click.
 */
package com.mall.dk.ui.set.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.glide.integration.okhttp3.GlideApp;
import com.mall.dk.App;
import com.mall.dk.R;
import com.mall.dk.callback.ViewCall;
import com.mall.dk.mvp.bean.ProductBean;
import com.mall.dk.ui.base.BaseAdapter;
import com.mall.dk.ui.base.BaseHolder;
import com.mall.dk.utils.RxUtils;
import com.mall.dk.utils.UIUtils;
import com.mall.dk.widget.OverlayImageView;

import java.util.ArrayList;

import org.json.JSONObject;

public class WinprizeAdapter extends BaseAdapter<ProductBean, WinprizeAdapter.WinHolder> {
    /**
     * May be null, in which case clicks are ignored.
     */
    private final ViewCall call;
    /**
     * Selects the button set: 1, 3, or any other value for the default.
     */
    private final int type;

    public WinprizeAdapter(ArrayList<ProductBean> list, int type, ViewCall call) {
        super(list);
        this.call = call;
        this.type = type;
    }

    @Override
    public WinHolder getViewHolder(Context context, int viewType) {
        View view = View.inflate(context, R.layout.item_win_prize_list, null);
        // Inflating without a parent leaves the row with no layout params, so full width and
        // content height are set here explicitly.
        view.setLayoutParams(new RecyclerView.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)));
        WinHolder winHolder = new WinHolder(view);
        winHolder.setIsRecyclable(true);
        return winHolder;
    }


    @Override
    public void handleData(WinHolder holder, ProductBean p, int position) {
        // A null bean leaves the holder showing whatever it displayed before it was recycled.
        if (p != null) {
            holder.date.setText(getString(R.string.txt_deal_date) + " : " + p.getDealtime());
            holder.title.setText(p.getTitle());
            StringBuilder sb = new StringBuilder();
            // The price line joins the formatted period text, two spaces, then the total label, a
            // colon and the total followed by the people label; a total of 100 gives "<total
            // label>: 100<people label>".
            sb.append(String.format(getString(R.string.txt_periods), p.getPeriod())).append("  ");
            sb.append(getString(R.string.txt_total_need)).append(": ").append(p.getTotal()).append(getString(R.string.txt_people_count));
            holder.price.setText(sb.toString());
            try {
                // The image skips Glide's memory cache and keeps only the decoded resource on
                // disk. Any exception is printed, so the text fields set above still stand.
                GlideApp.with(holder.iv).load(UIUtils.formatImageUrl(p.getImgurl(), R.color.c_gray_3)).placeholder(R.color.c_gray_2)
                        .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(holder.iv);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * It is an inner class, so its constructor can read the adapter's call and type.
     */
    class WinHolder extends BaseHolder {
        @BindView(R.id.item_oiv_win_prize_image)
        OverlayImageView iv;
        @BindView(R.id.item_tv_win_prize_title)
        TextView title;
        @BindView(R.id.item_tv_win_prize_dealdate)
        TextView date;
        @BindView(R.id.item_tv_win_prize_perod_price)
        TextView price;
        @BindView(R.id.item_btn_win_prize_appraise)
        Button btnAppraise;
        @BindView(R.id.item_btn_win_prize_orderdetail)
        Button btnDetail;
        @BindView(R.id.item_btn_win_prize_tobe_confirm)
        Button btnConfirm;
        @BindView(R.id.item_btn_win_prize_sold)
        Button btnSelloff;
        @BindView(R.id.item_divider_win_prize)
        View divider;


        public WinHolder(View view) {
            super(view);

            // A click anywhere on the row reports the row view itself, which CompletedFragment
            // handles through the default branch of its view-id switch.
            RxUtils.setClick(view, o -> {
                if (call != null) {
                    call.handleMessageUpdateUI(view, getAdapterPosition());
                }
            });

            switch (type) {

                // Type 1 hides the detail and appraise buttons; the confirm button keeps its
                // layout visibility.
                case 1:

                    // A missing or malformed App.systemInfo is swallowed, so the rest of this case
                    // still runs.
                    try {
                        JSONObject o = new JSONObject(App.systemInfo);
                        String sj = o.getString("Showsoldbutton");
                        if (WinprizeAdapter.this.getString(R.string.txt_yes).equals(sj)) {
                            btnSelloff.setVisibility(View.GONE);
                        } else {
                            btnSelloff.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                    }

                    btnDetail.setVisibility(View.GONE);
                    btnAppraise.setVisibility(View.GONE);
                    break;
                // Type 3 leaves only the appraise button at its layout visibility.
                case 3:
                    btnDetail.setVisibility(View.GONE);
                    btnConfirm.setVisibility(View.GONE);
                    btnSelloff.setVisibility(View.GONE);
                    break;
                // Any other type shows only the detail button.
                default:
                    btnDetail.setVisibility(View.VISIBLE);
                    btnConfirm.setVisibility(View.GONE);
                    btnSelloff.setVisibility(View.GONE);
                    btnAppraise.setVisibility(View.GONE);
                    break;
            }


            // Each button reports itself as the view, so the receiver can branch on its id. Hidden
            // buttons keep their handlers but cannot be tapped.
            RxUtils.setClicks(o -> {
                if (call != null) {
                    call.handleMessageUpdateUI(((View) o), getAdapterPosition());
                }
            }, btnAppraise, btnConfirm, btnSelloff, btnDetail);


        }
    }
}

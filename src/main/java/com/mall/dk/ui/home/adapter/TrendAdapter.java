/*
 * Binds a RecyclerView list for a trend screen. A null entry in the data list draws a head row
 * with a title, an image, a progress bar, people counts, period inputs and a line chart. Each
 * non-null entry whose total is nonzero draws a row of period values and a user name. The fields
 * checkPeriods, total, progress and perod are shared among handleData, setData, init and the head
 * holder's click handlers. handleData sets checkPeriods before setData and init read it for zoom
 * and scrolling.
 */
package com.mall.dk.ui.home.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.glide.integration.okhttp3.GlideApp;
import com.mall.dk.R;
import com.mall.dk.callback.MultiItemTypeSupport;
import com.mall.dk.callback.ViewCall;
import com.mall.dk.mvp.bean.DealData;
import com.mall.dk.mvp.utils.Constant;
import com.mall.dk.ui.base.BaseHolder;
import com.mall.dk.ui.base.MultiItemAdapter;
import com.mall.dk.utils.RxUtils;
import com.mall.dk.utils.StringUtil;
import com.mall.dk.utils.UIUtils;
import com.mall.dk.widget.CustomProgress;
import com.mall.dk.widget.OverlayImageView;
import com.mall.dk.widget.simplifyspan.SimplifySpanBuild;
import com.mall.dk.widget.simplifyspan.unit.SpecialTextUnit;

import java.util.ArrayList;

public class TrendAdapter extends MultiItemAdapter<DealData> {

    private final ViewCall call;
    /**
     * Number of periods the chart scrolls to and zooms by. It starts at 20, and each head bind
     * overwrites it.
     */
    private       int      checkPeriods;

    private int total, progress, perod;

    private final String title;
    private final String imageUrl;

    public TrendAdapter(String title, String imageUrl, int total, int progress, int perod, ArrayList<DealData> datas, MultiItemTypeSupport<DealData> multiItemTypeSupport, ViewCall call) {
        super(datas, multiItemTypeSupport);
        this.call = call;
        checkPeriods = 20;
        this.title = title;
        this.imageUrl = imageUrl;
        this.total = total;
        this.progress = progress;
        this.perod = perod;
    }

    /**
     * Type 1 gives the head holder. Type 2 gives a row holder whose height is fixed to dp30
     * through the passed params. Any other type returns null.
     */
    @Override
    public BaseHolder getMultiViewHolder(int itemType, View view, RecyclerView.LayoutParams params) {
        BaseHolder holder = null;
        switch (itemType) {
            case 1:
                holder = new TrendHeadHolder(view);
                break;
            case 2:
                params.height = getDimen(R.dimen.dp30);
                holder = new TrendHolder(view);
                break;
            default:
                break;
        }
        return holder;
    }

    /**
     * A null entry selects the head layout. A non-null entry with getTotal() of 0 gets no view
     * changes at all.
     */
    @Override
    public void handleData(BaseHolder holder, DealData data, int position) {

        if (data == null) {
            //head
            TrendHeadHolder head = (TrendHeadHolder) holder;
            // For example, with perod 12 the text is "[" plus txt_periods formatted with 12, then
            // "] " and the title.
            head.tv.setText("[" + String.format(getString(R.string.txt_periods), perod) + "] " + title);
            // Any exception while starting the image load is printed and ignored, so the counts
            // and chart below still bind.
            try {
                GlideApp.with(head.iv)
                        .load(UIUtils.formatImageUrl(imageUrl, R.mipmap.icon_loading))
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .placeholder(R.color.c_gray_4)
                        .into(head.iv);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The progress bar's default text is the five label strings joined by "|".
            head.cp.setDefaultText(getString(R.string.txt_head) + "|" + getString(R.string.txt_before) + "|" + getString(R.string.txt_middle) + "|" + getString(R.string.txt_after) + "|" + getString(R.string.txt_trend_tail));
            // The progress is computed in float as a percentage. For example, progress 30 of total
            // 120 gives 25.0.
            head.cp.setProgress(progress * 100f / total);
            SimplifySpanBuild build = new SimplifySpanBuild(head.tvTotal.getContext(), head.tvTotal);
            build.appendNormalText(getString(R.string.txt_total_man)).appendNormalText("  ").appendSpecialUnit(new SpecialTextUnit(String.valueOf(total), getColor(R.color.c_red_1))).appendNormalText(getString(R.string.txt_people_count));
            head.tvTotal.setText(build.build());

            // The remaining count is total minus progress, for example 120 − 30 = 90, drawn in
            // blue in tvLest.
            SimplifySpanBuild build2 = new SimplifySpanBuild(head.tvTotal.getContext(), head.tvLest);
            build2.appendNormalText(getString(R.string.txt_lest_man)).appendNormalText("  ").appendSpecialUnit(new SpecialTextUnit(String.valueOf(total - progress), getColor(R.color.c_blue_1))).appendNormalText(getString(R.string.txt_people_count));
            head.tvLest.setText(build2.build());
            // When every place is taken, the chart targets the current period. Otherwise it
            // targets the one before, so perod 12 with 90 left gives 11. This also replaces any
            // value set through setCheckPeriods or the check button.
            if (total == progress) {
                checkPeriods = perod;
            } else {
                checkPeriods = perod - 1;
            }
            head.et.setText(String.valueOf(checkPeriods));
            head.tvperiod.setText(String.valueOf(perod));
            // Must come after checkPeriods is set, because init and setData read it.
            setData(head.chart);

        } else if (data.getTotal() != 0) {
            final TrendHolder item = (TrendHolder) holder;
            item.tvPerod.setText(String.valueOf(data.getPeriod()));
            String userNickName = data.getUserNickName();
            // An empty nickname falls back to a hinted form of the username.
            String s = StringUtil.isEmpty(userNickName) ? StringUtil.getHintPhoneNum(data.getUsername()) : userNickName;
            item.tvAfter.setText(s);
            item.tvMiddle.setText(String.valueOf(data.getLottery_number_real()));
            item.tvHead.setText(String.valueOf(data.getLottery_number()));
            item.tvBefore.setText(String.valueOf(data.getBuy_Total()));

            // Only the row at the last adapter position shows its divider.
            if (position == getDatas().size() - 1) {
                item.divider.setVisibility(View.VISIBLE);
            } else {
                item.divider.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stores the value for the next setData call. Binding the head row replaces it first.
     */
    public void setCheckPeriods(int checkPeriods) {
        this.checkPeriods = checkPeriods;
    }

    /**
     * Builds one red line series from every non-null entry, with x as the period and y as
     * lottery_number. If the list holds a single entry, the chart is left untouched.
     */
    private void setData(LineChart mChart) {

        if (getDatas().size() == 1) {
            return;
        }
        init(mChart);
        ArrayList<Entry> values = new ArrayList<Entry>();

        // The loop walks from the last index back to the first, so points are added in reverse
        // list order. The null head entry is skipped.
        for (int i = getDatas().size() - 1; i >= 0; i--) {

            DealData data = getDatas().get(i);
            if (getDatas().get(i) != null) {
                values.add(new Entry(data.getPeriod(), data.getLottery_number()));
                // The x-axis starts one before the last entry's period, for example 4 when that
                // period is 5.
                if (i == getDatas().size() - 1) {
                    mChart.getXAxis().setAxisMinimum(data.getPeriod() - 1);
                }
            }
        }

        // If the chart already holds a dataset, its points are replaced in place and the chart is
        // notified. This keeps the styling from the first build.
        if (mChart.getData() != null &&
                mChart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            LineDataSet set1 = new LineDataSet(values, "");
            set1.setDrawIcons(false);
            // Zero line and space lengths give a dashed highlight with no dashes.
            set1.enableDashedHighlightLine(0f, 0, 0f);
            set1.setColor(getColor(R.color.c_red_1));
            set1.setCircleColor(getColor(R.color.c_red_1));
            set1.setLineWidth(1f);
            set1.setCircleRadius(6f);
            set1.setDrawCircleHole(false);
            set1.setValueTextSize(9f);

            // create a data object with the dataset
            LineData data = new LineData(set1);
            mChart.setData(data);
        }
        // Scrolls so the view starts at x = checkPeriods.
        mChart.moveViewToX(checkPeriods);
    }


    /**
     * Only the zero-based left axis is reapplied on every call. The rest runs once per chart,
     * using the selected flag as a marker, so the zoom and y-range use total and checkPeriods as
     * they were on the first call.
     */
    private void init(LineChart mChart) {
        mChart.getAxisLeft().setStartAtZero(true);
        if (!mChart.isSelected()) {
            mChart.setSelected(true);
            //  remove the description label on the lower left corner, default true if not set
            mChart.getDescription().setEnabled(false);
            mChart.getDescription().setText("");
            mChart.setContentDescription("");
            //是否可以拖拽
            // enable touch gestures
            mChart.setDragEnabled(true);
            mChart.setDragYEnabled(false);
            mChart.setScaleXEnabled(true);
            mChart.setScaleYEnabled(false);
            // set an alternative background color
            mChart.setScaleY(1f);
            mChart.setVerticalScrollBarEnabled(false);
            mChart.setBackgroundColor(Color.WHITE);
            // default false, draw box around chart
            mChart.setDrawBorders(false);
            mChart.setDoubleTapToZoomEnabled(false);
            mChart.setNoDataText(getString(R.string.txt_chart_nodata));
            mChart.setDrawGridBackground(false);
            mChart.setTouchEnabled(true);


            //表格的坐标尺对象
            // X-Axis Style
            XAxis x = mChart.getXAxis();
            //是否显示x轴及相应的值
            x.setEnabled(true);
            //是否画轴线以及外轴线的颜色定制
            x.setDrawAxisLine(true);

            x.setPosition(XAxis.XAxisPosition.BOTTOM);//x轴的显示位置是在图表的上部还是下部
            x.setGranularity(1f);
            x.setDrawGridLines(true); // default = true  是否画x轴的格栅线
            x.setGridColor(getColor(R.color.c_gray_2));//x的格栅线的颜色
            x.setAxisLineColor(getColor(R.color.c_gray_5));
            x.setDrawLabels(true);
            // Seven x labels, forced to exact positions only when checkPeriods is below 7.
            x.setLabelCount(7, checkPeriods < 7); //label的个数为7
            x.setSpaceMax(1);

            int width = Constant.deviceWidth - getDimen(R.dimen.dp20);
            float ratioX = 1f;
            // Above 7 periods the chart is stretched horizontally. For example, 20 gives a ratio
            // of 20/7 ≈ 2.86. At 7 or fewer the x range is pinned to 0..6 and the ratio stays 1.
            if (checkPeriods > 7) {//折线图原有密度是7期
                ratioX = checkPeriods / 7f;
            } else {
                x.setAxisMaximum(6f);
                x.setAxisMinimum(0f);
            }
            // The zoom is anchored at a point one content width from the left edge.
            mChart.zoom(ratioX, 1, width, 0);//把表格横向放大ratioX倍

            //是否显示y的左轴及相应的值
            // Y-Axis Style
            YAxis leftAxis = mChart.getAxisLeft();
            leftAxis.setEnabled(true);
            leftAxis.setDrawGridLines(true);
            leftAxis.setDrawZeroLine(true);
            leftAxis.setDrawLimitLinesBehindData(false);
            // horizontal grid lines
            leftAxis.setDrawGridLinesBehindData(false);
            float single = total * 6 / 5f;
            float v = (single / 6f);
            // The y range is 0..total with 7 forced labels. For example, total 120 gives labels 0,
            // 20, …, 120.
            leftAxis.setAxisMaximum(total);
            leftAxis.setAxisMinimum(0f);

            leftAxis.setGranularityEnabled(true);
            leftAxis.setLabelCount(7, true);
            leftAxis.setStartAtZero(true);
            //y轴格栅线的颜色
            leftAxis.setGridColor(getColor(R.color.c_gray_2));
            leftAxis.setZeroLineColor(getColor(R.color.c_gray_5));

            // every seventh label shows the win-prize position text instead of a number
            leftAxis.setValueFormatter(new IAxisValueFormatter() {

                // The counter persists across every formatting call and redraw. Calls 1 to 6
                // return the integer value and raise it from 0 to 6. The 7th call returns the
                // win-prize text and resets it to 0.
                int labelCounter = 0;

                @Override
                public String getFormattedValue(float value, AxisBase axis) {


                    // A negative value resets the axis bounds back to 0..total.
                    if (value < 0) {
                        leftAxis.resetAxisMinimum();
                        leftAxis.setAxisMaximum(total);
                        leftAxis.setAxisMinimum(0f);
                    }

                    if (labelCounter == 6) {
                        labelCounter = 0;
                        return "(" + getString(R.string.txt_winprize_locate) + ")";
                    } else {
                        labelCounter++;
                        return String.valueOf((int) value);
                    }
                }
            });


            // The right axis and the legend are both hidden, leaving only the left axis.
            YAxis rightAxis = mChart.getAxisRight();
            //如果不显示右边的就不要轴线
            rightAxis.setEnabled(false);
            // get the legend
            Legend l = mChart.getLegend();
            l.setEnabled(false);
        }
    }


    /**
     * Only stores the new counts. The views and the chart's y range change only when the head row
     * is bound again.
     */
    public void updateProgress(int total, int progress) {

        this.total = total;
        this.progress = progress;
    }


    /**
     * Registers its click handlers in the constructor after binding. These handlers read and
     * change the adapter's checkPeriods, total, progress and perod directly.
     */
    class TrendHeadHolder extends BaseHolder {
        @BindView(R.id.item_iv_head_trend)
        OverlayImageView iv;
        @BindView(R.id.item_tv_head_trend)
        TextView         tv;
        @BindView(R.id.item_tv_head_total)
        TextView         tvTotal;
        @BindView(R.id.item_tv_head_lest)
        TextView         tvLest;
        @BindView(R.id.tv_head_trend_period)
        TextView         tvperiod;
        @BindView(R.id.tv_trend_buy_minus)
        TextView         tvBuyMinus;
        @BindView(R.id.tv_trend_buy_plus)
        TextView         tvBuyPlus;
        @BindView(R.id.tv_head_minus)
        TextView         tvMinus;
        @BindView(R.id.tv_head_plus)
        TextView         tvPlus;
        @BindView(R.id.tv_head_trend_check)
        TextView         tvCheck;
        @BindView(R.id.et_head_trend)
        EditText         et;
        @BindView(R.id.et_trend_buy)
        EditText         etBuy;
        @BindView(R.id.pb_trend)
        CustomProgress   cp;
        @BindView(R.id.chart_head_trend)
        LineChart        chart;
        @BindView(R.id.tv_head_trend_tail)
        TextView         tvTail;

        public TrendHeadHolder(View itemView) {
            super(itemView);
            //点击确定查询区间历史数据
            RxUtils.setClick(tvCheck, v -> {
                // An empty input or "0" shows a toast. Any other value becomes checkPeriods and
                // scrolls the chart there without rebuilding it.
                String sc = et.getText().toString();
                if (StringUtil.isEmpty(sc) || sc.equals("0")) {
                    UIUtils.showToast(R.string.tip_check_periods_empty);
                } else {
                    checkPeriods = Integer.parseInt(et.getText().toString());
                    chart.moveViewToX(checkPeriods);
                }
            });
            //查询期数--
            RxUtils.setClick(tvMinus, v -> {
                // An empty input or "0" becomes "1". Otherwise the input drops by one, so "1"
                // becomes "0" and a further press sets it back to "1".
                String sm = et.getText().toString();
                if (StringUtil.isEmpty(sm) || sm.trim().equals("0")) {
                    et.setText("1");
                } else {
                    int i = Integer.parseInt(sm) - 1;
                    et.setText(String.valueOf(i));
                }
            });
            //查询期数++
            RxUtils.setClick(tvPlus, v -> {
                String sa = et.getText().toString();
                if (StringUtil.isEmpty(sa)) {
                    et.setText("1");
                } else {
                    System.out.println("s==" + sa);
                    // The query count goes up by one, except that when it equals perod it stays
                    // unchanged. For example, with perod 12, "12" stays "12".
                    int i = Integer.parseInt(sa);
                    if (i != perod) {
                        et.setText(String.valueOf(++i));
                    }
                }
            });
            //购买期数--
            RxUtils.setClick(tvBuyMinus, v -> {
                // Same rule as the query minus button, applied to the purchase count.
                String sb = etBuy.getText().toString();
                if (StringUtil.isEmpty(sb) || sb.trim().equals("0")) {
                    etBuy.setText("1");
                } else {
                    int i = Integer.parseInt(sb);
                    etBuy.setText(String.valueOf(--i));
                }
            });
            //购买期数++
            RxUtils.setClick(tvBuyPlus, v -> {
                // An empty input becomes "1". Otherwise the purchase count rises by one with no
                // upper limit.
                String sa = etBuy.getText().toString();
                if (StringUtil.isEmpty(sa)) {
                    etBuy.setText("1");
                } else {
                    int i = Integer.parseInt(sa);
                    etBuy.setText(String.valueOf(++i));
                }
            });
            //购买剩余全部
            RxUtils.setClick(tvTail, v -> {
                // Fills in the remaining count, for example 120 − 30 = 90.
                etBuy.setText(String.valueOf(total - progress));
            });
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }


    /**
     * Row holder. Its divider is shown only on the last position.
     */
    class TrendHolder extends BaseHolder {
        @BindView(R.id.item_trend_tv_perod)
        TextView tvPerod;
        @BindView(R.id.item_trend_tv_head)
        TextView tvHead;
        @BindView(R.id.item_trend_tv_before)
        TextView tvBefore;
        @BindView(R.id.item_trend_tv_middle)
        TextView tvMiddle;
        @BindView(R.id.item_trend_tv_after)
        TextView tvAfter;
        @BindView(R.id.item_trend_divider)
        View     divider;

        public TrendHolder(View itemView) {
            super(itemView);
        }
    }

    class TrendBottomHolder extends BaseHolder {
        @BindView(R.id.item_bottom_trend_tv_head_plain)
        TextView tvHead;
        @BindView(R.id.item_bottom_trend_tv_before_plain)
        TextView tvBefore;
        @BindView(R.id.item_bottom_trend_tv_middle_plain)
        TextView tvMiddle;
        @BindView(R.id.item_bottom_trend_tv_after_plain)
        TextView tvAfter;
        @BindView(R.id.item_bottom_trend_tv_tail_plain)
        TextView tvTail;

        public TrendBottomHolder(View itemView) {
            super(itemView);
        }
    }


}

/*
 * Shows a three-tab pager of prize lists, built from a title string array, with one fragment for
 * each status. A MagicIndicator navigator draws color-changing titles that switch pages when
 * tapped. A page listener keeps tabIndex current. Double-tap scrolling, forwarded activity results
 * and new-intent refreshes all use tabIndex to pick the fragment they act on.
 */
package com.mall.dk.ui.set;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;

import butterknife.BindView;

import com.elleria.ElleRia;
import com.mall.dk.R;
import com.mall.dk.mvp.utils.Constant;
import com.mall.dk.ui.base.BaseActivity;
import com.mall.dk.ui.set.adapter.CustomPagerAdapter;
import com.mall.dk.ui.set.fragment.CompletedFragment;
import com.mall.dk.ui.set.fragment.PendingDeliveryFragment;
import com.mall.dk.ui.set.fragment.TBCFragment;
import com.mall.dk.utils.GuestureUtil;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 中奖列表
 */
public class WinPrizeActivity extends BaseActivity {
    @BindView(R.id.tab_win_prize)
    MagicIndicator tab;
    @BindView(R.id.pager_win_prize)
    ViewPager pager;

    private CustomPagerAdapter winPrizeAdapter;
    private TBCFragment tbcFrag;
    private PendingDeliveryFragment pdFrag;
    private CompletedFragment cFrag;
    private Fragment[] frags;

    /**
     * Index of the selected page. It starts at 0 and is changed only by the page-change listener.
     */
    private int tabIndex;

    @Override
    protected void initView() {
        // A double tap scrolls the current tab's list back to its top, but not while that list is
        // refreshing or when the fragment does not exist.
        setTapListener(new GuestureUtil.SimpleTapListener() {
            @Override
            public void doubleCall() {
                ElleRia rv = null;
                switch (tabIndex){
                    case 0:
                        if(tbcFrag != null)
                            rv = tbcFrag.getRv();
                        break;
                    case 1:
                        if(pdFrag != null)
                            rv = pdFrag.getRv();
                        break;
                    case 2:
                        if (cFrag != null)
                            rv = cFrag.getRv();
                        break;
                }
                if(rv != null && !rv.isRefreshing()) {
                    ElleRia finalRv = rv;
                    rv.post(new Runnable() {
                        @Override
                        public void run() {
                            // The runnable removes itself before scrolling so the same scroll
                            // request cannot run twice.
                            finalRv.removeCallbacks(this);
                            finalRv.scrollToPosition(0);
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTopBar(R.layout.act_win_prize, R.color.c_red_1, R.string.txt_empty);
        loadDataView.setVisibility(View.GONE);
        retainCall = true;
        setTitleText(R.string.txt_lottery_list);
        initPager();
    }

    /**
     * 给中奖列表设置viewpager
     **/
    private void initPager() {
        final String[] titles = getResources().getStringArray(R.array.tab_win_list_array);
        // Fragments are made only once. The array is sized by the number of titles and filled at
        // the Constant.tab_* indices, so those indices must be smaller than the title count.
        if (frags == null || frags.length == 0) {
            frags = new Fragment[titles.length];
            tbcFrag = new TBCFragment();
            frags[Constant.tab_tbc] = tbcFrag;
            pdFrag = new PendingDeliveryFragment();
            frags[Constant.tab_pending_delivery] = pdFrag;
            cFrag = new CompletedFragment();
            frags[Constant.tab_completed] = cFrag;
        }
        winPrizeAdapter = new CustomPagerAdapter(getSupportFragmentManager(), titles, frags);
        pager.setAdapter(winPrizeAdapter);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.txt_black));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.c_red_1));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning no indicator means the selected tab is shown by title color alone.
                return null;
            }
        });
        tab.setNavigator(commonNavigator);
        ViewPagerHelper.bind(tab, pager);
        pager.setCurrentItem(0);
        // With the limit equal to the page count, for example 3 for three titles, all three
        // fragments stay alive, so switching tabs never rebuilds them.
        pager.setOffscreenPageLimit(titles.length);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only tabs 1 and 2 are told that they were selected; selecting tab 0 makes no
                // call.
                tabIndex = position;
                if (tabIndex == 1) {
                    pdFrag.setCurrentTab(tabIndex);
                } else if (tabIndex == 2) {
                    cFrag.setCurrentTab(tabIndex);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result is passed to the first tab's fragment only when that tab is showing, the result
        // is RESULT_OK and the request code is request_sell_off.
        if (tabIndex == 0 && resultCode == RESULT_OK && requestCode == Constant.request_sell_off && tbcFrag != null) {
            tbcFrag.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the activity is reopened, only the visible fragment refreshes: tab 0 reloads its
        // list and tab 2 marks its appraisal as completed.
        if (tbcFrag != null && tabIndex == 0) {
            tbcFrag.notifyList();
        } else if (cFrag != null && tabIndex == 2) {
            cFrag.setAppraiseCompleted();
        }
    }
}

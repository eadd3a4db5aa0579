/*
 * Shows the bid list as three swipeable order fragments beneath a row of tab titles. onCreate
 * builds the pager, its adapter and a MagicIndicator navigator bound to it, and the page listener
 * keeps the selected position in tabIndex. initView registers a double-tap listener that reads
 * tabIndex to scroll the current fragment's list back to the top. The fragments are cached both in
 * frags and in three typed fields, and both paths read from them.
 */
package com.mall.dk.ui.set;

import android.content.Context;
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
import com.mall.dk.ui.set.fragment.AllOrderFragment;
import com.mall.dk.ui.set.fragment.OrderCompleteFragment;
import com.mall.dk.ui.set.fragment.OrderHandleFragment;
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
 * 竞价列表
 */
public class JoinListActivity extends BaseActivity {
    @BindView(R.id.tab_join_list)
    MagicIndicator tab;
    @BindView(R.id.pager_join_list)
    ViewPager pager;
    private CustomPagerAdapter orderAdapter;
    private Fragment[] frags;
    /**
     * Selected page position. It stays 0 until the first onPageSelected call and is read by the
     * double-tap switch.
     */
    private int tabIndex;    //标签索引
    private AllOrderFragment allFrag;
    private OrderHandleFragment ohFrag;
    private OrderCompleteFragment ocFrag;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTopBar(R.layout.act_join_list, R.color.c_red_1, R.string.txt_empty);
        setTitleText(R.string.txt_auction_list);
        initPager();
    }

    @Override
    protected void initView() {
        setTapListener(new GuestureUtil.SimpleTapListener() {
            @Override
            public void doubleCall() {
                ElleRia rv = null;
                // Positions 0, 1 and 2 map straight to allFrag, ohFrag and ocFrag. This matches
                // the pager only while the Constant tab indexes place the fragments in that order.
                switch(tabIndex) {
                    case 0:
                        if(allFrag != null) {
                            rv = allFrag.getRv();
                        }
                        break;
                    case 1:
                        if(ohFrag != null) {
                            rv = ohFrag.getRv();
                        }
                        break;
                    case 2:
                        if(ocFrag != null) {
                            rv = ocFrag.getRv();
                        }
                        break;
                }
                // Skips the scroll while the list is refreshing. Posting defers the scroll to the
                // list's message queue, and the runnable removes itself from the view's callbacks
                // before scrolling to the first item.
                if(rv != null && !rv.isRefreshing()) {
                    final ElleRia finalRv = rv;
                    rv.post(new Runnable() {
                        @Override
                        public void run() {
                            finalRv.removeCallbacks(this);
                            finalRv.scrollToPosition(0);
                        }
                    });
                }
            }
        });
    }

    private void initPager() {
        final String[] titles = getResources().getStringArray(R.array.tab_join_list_array);

        // frags is sized from the title array, so the array must be long enough for all three
        // Constant indexes; otherwise the assignments below throw ArrayIndexOutOfBoundsException.
        if(frags == null || frags.length == 0) {
            frags = new Fragment[titles.length];
            allFrag = new AllOrderFragment();
            frags[Constant.tab_tbc] = allFrag;
            ohFrag = new OrderHandleFragment();
            frags[Constant.tab_pending_delivery] = ohFrag;
            ocFrag = new OrderCompleteFragment();
            frags[Constant.tab_completed] = ocFrag;
        }

        orderAdapter = new CustomPagerAdapter(getSupportFragmentManager(), titles, frags);
        pager.setAdapter(orderAdapter);

        final CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles across the full indicator width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles != null ? titles.length : 0;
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
                    public void onClick(View view) {
                        pager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator is drawn, so the selected tab is shown only by the title color
                // change.
                return null;
            }
        });
        tab.setNavigator(commonNavigator);
        // ViewPagerHelper forwards the pager's scroll and selection events to the indicator so the
        // title colors follow swipes. Tapping a title drives the pager in the other direction.
        ViewPagerHelper.bind(tab, pager);

        // Item 0 is selected before the page listener is attached, so this does not fire
        // onPageSelected. tabIndex keeps its default of 0, which matches.
        pager.setCurrentItem(0);
        // Keeping as many offscreen pages as there are titles holds every fragment's page alive,
        // so the cached references keep pointing at live lists.
        pager.setOffscreenPageLimit(titles.length);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabIndex = position;
                // Only the second and third fragments are told of the selection, and each receives
                // its own position.
                if(tabIndex == 1) {
                    ohFrag.setCurrentTab(tabIndex);
                } else if(tabIndex == 2) {
                    ocFrag.setCurrentTab(tabIndex);
                }
            }
        });
    }
}

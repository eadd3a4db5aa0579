/*
 * Shows a user's header (avatar, nickname or masked phone, account id) above a pager of three
 * fragments, each given the user id from the extras. initView fills the header, registers a
 * double-tap handler and loads the avatar, then initPager builds the fragments, the tab navigator
 * and a page listener that records currentTab. The double-tap handler reads currentTab and scrolls
 * the bid list (tab 0) or the lottery list (tab 1) to the top; no other tab value scrolls.
 */
package com.mall.dk.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.glide.integration.okhttp3.GlideApp;
import com.mall.dk.R;
import com.mall.dk.mvp.utils.Constant;
import com.mall.dk.ui.base.BaseActivity;
import com.mall.dk.ui.home.fragment.BidFragment;
import com.mall.dk.ui.home.fragment.LotteryFragment;
import com.mall.dk.ui.home.fragment.ShareFragment;
import com.mall.dk.ui.set.adapter.CustomPagerAdapter;
import com.mall.dk.utils.GlideCircleTransform;
import com.mall.dk.utils.GuestureUtil;
import com.mall.dk.utils.StringUtil;
import com.mall.dk.utils.UIUtils;
import com.mall.dk.widget.OverlayImageView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

//用户主页 -> 中奖纪录  从好友主页进入
public class WinprizeInfoAct extends BaseActivity {

    @BindView(R.id.iv_win_prize_avatar)
    OverlayImageView ivAvatar;
    @BindView(R.id.tv_win_prize_name)
    TextView tvName;
    @BindView(R.id.tv_win_prize_id)
    TextView tv;
    @BindView(R.id.indicator_win_prize_pager)
    MagicIndicator indicator;
    @BindView(R.id.pager_win_prize)
    ViewPager pager;

    private String[] tabs;
    private Fragment[] frags;
    private CustomPagerAdapter customAdapter;

    /**
     * Defaults to 0 when the "userid" extra is missing.
     */
    private int userId;
    /**
     * Starts at 0 and is updated in onPageSelected; doubleCall reads it.
     */
    private int currentTab;

    private BidFragment bidiFrag;
    private ShareFragment shareFrag;
    private LotteryFragment lotteryFrag;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTopBar(R.layout.act_win_prize_detail, R.color.c_red_1, R.string.txt_empty);
        setTitleText(R.string.txt_lottery_list);
    }

    @Override
    protected void initView() {
        userId = getIntent().getIntExtra("userid", 0);
        String phone = getIntent().getStringExtra("phone");
        String nick = getIntent().getStringExtra("nick");
        String avatar = getIntent().getStringExtra("avatar");

        // An empty nickname is replaced by the phone number formatted by getHintPhoneNum.
        if (StringUtil.isEmpty(nick)) nick = StringUtil.getHintPhoneNum(phone);
        tvName.setText(nick);
        // The account label is followed by the raw id, for example 0 when no extra was passed.
        tv.setText(getString(R.string.txt_account_m) + userId);

        setTapListener(new GuestureUtil.SimpleTapListener() {
            @Override
            public void doubleCall() {
                //-- 用户主页 所有双击回到顶部的地方  都要  先判断是哪个tab(不是Fragment)的 adapter 是否为空  是否有数据
                //回到顶部
                if(currentTab==0){
                    // Skips the scroll while the list is missing or refreshing; the post defers it
                    // to after the current frame.
                    if (bidiFrag != null && bidiFrag.getList() != null && !bidiFrag.getList().isRefreshing()) {
                        tv.post(new Runnable() {
                            @Override
                            public void run() {
                                tv.removeCallbacks(this);
                                bidiFrag.getList().scrollToPosition(0);
                            }
                        });
                    }
                }
                //回到顶部
                else if(currentTab==1){
                    if (lotteryFrag != null && lotteryFrag.getList() != null && !lotteryFrag.getList().isRefreshing()) {
                        tv.post(new Runnable() {
                            @Override
                            public void run() {
                                tv.removeCallbacks(this);
                                lotteryFrag.getList().scrollToPosition(0);
                            }
                        });
                    }
                }
            }
        });

        try {
            // Loads a circular avatar with a placeholder, bypassing the memory cache; load errors
            // are only printed.
            GlideApp.with(ivAvatar).load(UIUtils.formatImageUrl(avatar)).dontAnimate().
                    transform(new GlideCircleTransform()).placeholder(R.mipmap.icon_not_login_default_avatar).
                    skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(ivAvatar);
        } catch (Exception e) {
            e.printStackTrace();
        }

        initPager();
    }

    private void initPager() {

        tabs = getResources().getStringArray(R.array.array_win_prize_tabs);
        // Fragments are created only when the array is empty, so a repeated initPager keeps the
        // same instances.
        if (frags == null || frags.length == 0) {
            // Sized from the tab titles; the Constant indexes used below must fall inside that
            // length.
            frags = new Fragment[tabs.length];

            bidiFrag = new BidFragment();
            bidiFrag.setUserId(userId);//上层界面-> 中奖纪录界面   获取 user id
            frags[Constant.tab_sold] = bidiFrag;

            lotteryFrag = new LotteryFragment();
            lotteryFrag.setUserId(userId);//上层界面-> 中奖纪录界面   获取 user id
            frags[Constant.tab_newest] = lotteryFrag;

            shareFrag = new ShareFragment();
            shareFrag.setUserId(userId);//上层界面-> 中奖纪录界面   获取 user id
            frags[Constant.tab_fast] = shareFrag;
        }

        customAdapter = new CustomPagerAdapter(getSupportFragmentManager(), tabs, frags);

        pager.setAdapter(customAdapter);
        CommonNavigator navigator = new CommonNavigator(this);
        // Adjust mode spreads the titles across the indicator's width.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabs == null ? 0 : tabs.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The title colour shifts between the normal and selected colours as the pager is
                // swiped.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(tabs[index]);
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
                // Returning null draws no underline indicator under the titles.
                return null;
            }
        });
        indicator.setNavigator(navigator);
        // Keeps the title selection in step with pager swipes.
        ViewPagerHelper.bind(indicator, pager);
        pager.setCurrentItem(0);
        // Keeps every tab's fragment alive, so their lists stay available for the double-tap
        // scroll.
        pager.setOffscreenPageLimit(tabs.length);

        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                pager.setCurrentItem(i);
                // The page index is matched as 0, 1 or 2 to the bid, lottery and share fragments,
                // each of which is told its tab.
                currentTab = i;
                switch (i) {
                    case 0:
                        if (bidiFrag != null)
                            bidiFrag.setCurrentTab(i);
                        break;

                    case 1:
                        if (lotteryFrag != null)
                            lotteryFrag.setCurrentTab(i);
                        break;
                    case 2:
                        if (shareFrag != null)
                            shareFrag.setCurrentTab(i);
                        break;

                    default:
                        break;
                }
            }
        });
    }
}

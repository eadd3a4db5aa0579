/*
 * Hosts a bottom tab bar that swaps three content fragments (home shopping, all products,
 * announcements) in one frame, while a fourth tab closes the activity. The fragments are created
 * once in onResume, and only the current one is added then. The others are added under their class
 * simple name the first time their tab is picked, and are shown or hidden after that. tabSelector
 * is the single switching path: it moves the selected state between tab views, swaps fragments,
 * and records the index in App.HomeTabIndex and the home fragment. The HomeCall methods jump to a
 * tab or set the badge count.
 */
package com.mall.dk.ui.StarHome;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.mall.dk.App;
import com.mall.dk.R;
import com.mall.dk.callback.HomeCall;
import com.mall.dk.callback.StatusModeCall;
import com.mall.dk.mvp.utils.Constant;
import com.mall.dk.ui.base.BaseActivity;
import com.mall.dk.ui.home.fragment.AllProductsFragment;
import com.mall.dk.ui.home.fragment.AnnounceFragment;
import com.mall.dk.ui.home.fragment.HomeShoppingFragment;
import com.mall.dk.utils.RxUtils;

import java.util.ArrayList;

public class oldHomePageActivity extends BaseActivity implements HomeCall {

    @BindView(R.id.tv_tab_home)
    TextView tvHome;
    @BindView(R.id.tv_tab_announce)
    TextView tvAnnounce;
    @BindView(R.id.tv_tab_all_products)
    TextView tvall;
    @BindView(R.id.tv_tab_i)
    TextView tvI;
    @BindView(R.id.tv_tab_i_count)
    TextView tvCount;

    @BindView(R.id.lin_home_bottom)
    LinearLayout lin;

    private FragmentManager fragManager;
    private AnnounceFragment announceFrag;
    private HomeShoppingFragment homeFrag;
    private AllProductsFragment scFrag;
    /**
     * frags is indexed by the Constant tab values, so the order of the adds in onResume must match
     * those values.
     */
    private ArrayList<Fragment> frags = new ArrayList<>();
    /**
     * Index of the tab whose fragment is shown; it starts at 0, the first fragment in frags.
     */
    private int tabIndex = 0;

    /**
     * Set only for the length of one tabSelector call in skipToLatestProductTab, to open the
     * all-products fragment on its inner tab 2.
     */
    private boolean isLatestTab;
    private boolean mFirstBackPress = true;

    private View[] tabs;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTopBar(R.layout.act_old_home, R.color.c_red_1, R.string.txt_empty);
        setTitleText(R.string.app_name);
        retainCall = true;


        initTabs();
     }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only while frags is empty, so later resumes keep the existing fragments. Only the
        // current tab's fragment is added, tagged with the class simple name that tabSelector
        // later looks up.
        if (frags == null || frags.size() == 0) {
            frags = new ArrayList<>();
            homeFrag = new HomeShoppingFragment();
            announceFrag = new AnnounceFragment();
            scFrag = new AllProductsFragment();
            frags.add(homeFrag);
            frags.add(scFrag);
            frags.add(announceFrag);
            fragManager = getSupportFragmentManager();
            fragManager.beginTransaction()
                    .add(R.id.frame_main_content, frags.get(tabIndex), frags.get(tabIndex).getClass().
                            getSimpleName())
                    .commit();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        clearCall();
    }

    private void initTabs() {
        // Marks the tab at tabIndex as selected and fills tabs with the bar's children at their
        // Constant positions, so lin's children must be in the same order as those constants.
        lin.getChildAt(tabIndex).setSelected(true);
        tabs = new View[lin.getChildCount()];

        tabs[Constant.tab_home] = lin.getChildAt(Constant.tab_home);
        tabs[Constant.tab_announce] = lin.getChildAt(Constant.tab_announce);
        tabs[Constant.tab_all_product] = lin.getChildAt(Constant.tab_all_product);
        tabs[Constant.tab_i] = lin.getChildAt(Constant.tab_i);

    }

    @Override
    protected void initView() {
        // The first three tab views switch fragments; the tab_i view finishes the activity
        // instead.
        RxUtils.setClicks(o -> clickView((View) o), tvHome, tvAnnounce,tvall,tvI);
    }

    private void clickView(View view) {
        switch (view.getId()) {
            case R.id.tv_tab_home:
                tabSelector(Constant.tab_home, tabs[Constant.tab_home]);
                break;
            case R.id.tv_tab_announce:
                tabSelector(Constant.tab_announce, tabs[Constant.tab_announce]);
                break;
            case R.id.tv_tab_all_products:
                tabSelector(Constant.tab_all_product, tabs[Constant.tab_all_product]);
                break;
            case R.id.tv_tab_i:
                finish();
                break;
        }
    }

    private void tabSelector(int tabSelected, View view) {

        // Picking the tab already shown does nothing, so skipToLatestProductTab has no effect
        // while the all-products tab is current.
        if (tabIndex != tabSelected) {
            view.setSelected(true);
            try {
                tabs[tabIndex].setSelected(false);
            } catch (Exception e) {
                e.printStackTrace();
                //异常则重新获取一下
                initTabs();
                tabs[tabIndex].setSelected(false);
            }


            Fragment fragmentTo = frags.get(tabSelected);
            Fragment fragmentFrom = frags.get(tabIndex);

            // No tag match means the fragment was never added, so it is added here. Its arguments
            // are set before the add, while it is still unattached. An already added fragment gets
            // inner tab 2 through scFrag.setTabIndex instead and is simply shown.
            if (fragManager.findFragmentByTag(fragmentTo.getClass().getSimpleName())==null){
                fragManager.beginTransaction().hide(fragmentFrom).commit();

                if ((tabSelected == Constant.tab_all_product) && isLatestTab){
                    Bundle bundle = new Bundle();
                    bundle.putInt("tabIndex", 2);
                    fragmentTo.setArguments(bundle);
                }

                fragManager.beginTransaction().add(R.id.frame_main_content, fragmentTo, fragmentTo.getClass().
                        getSimpleName()).commit();
            }else if (fragManager.findFragmentByTag(fragmentTo.getClass().getSimpleName())!=null){
                if ((tabSelected == Constant.tab_all_product) && isLatestTab && scFrag != null){
                    scFrag.setTabIndex(2);
                }


                fragManager.beginTransaction().hide(fragmentFrom).commit();
                fragManager.beginTransaction().show(fragmentTo).commit();
            }
            // The index is updated only after the swap, so fragmentFrom above still refers to the
            // outgoing tab.
            tabIndex = tabSelected;
            App.HomeTabIndex = tabIndex;
            if (homeFrag != null) {
                homeFrag.setTabIndex(tabIndex);
            }
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Each attached fragment that implements StatusModeCall is given this activity's
        // statusBarMode.
        if (fragment instanceof StatusModeCall) {
            ((StatusModeCall) fragment).changeStatusBar(statusBarMode);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go only to the fragment of the tab currently shown.
        frags.get(tabIndex).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void skipToLatestDealTab() {
        tabSelector(Constant.tab_announce, tabs[Constant.tab_announce]);
    }


    @Override
    public void skipToLatestProductTab() {
        // isLatestTab is reset right after the switch, so later ordinary tab changes do not force
        // inner tab 2.
        isLatestTab = true;
        tabSelector(Constant.tab_all_product, tabs[Constant.tab_all_product]);
        isLatestTab = false;
    }

    @Override
    public void showTipCount(int count) {
        // The badge hides for zero or negative counts, and its text is capped at "99+": 150 shows
        // "99+" and 5 shows "5".
        if (count > 0) {
            tvCount.setVisibility(View.VISIBLE);
        } else {
            tvCount.setVisibility(View.GONE);
        }
        String countStr = String.valueOf(count);
        if (count > 99) {
            countStr = "99+";
        }
        tvCount.setText(countStr);
    }
}

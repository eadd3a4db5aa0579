/*
 * A fragment holds a tab strip linked to a control panel, a list inside a scroll view, and an
 * inline search box. initView links the panel to the tab strip under the key "MySong" and hands
 * the list this fragment and the scroll view. It also attaches every click, focus and key
 * listener. Results arriving in onNext are forwarded to both the panel and the list. The search
 * box switches between an editable field and a static label. A non-empty query opens
 * DKSearchKeywordAct with the text in the "SearchText" extra.
 */
package com.mall.dk.ui.DK.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.mall.dk.App;
import com.mall.dk.R;
import com.mall.dk.callback.LoadCall;
import com.mall.dk.callback.ViewCall;
import com.mall.dk.ui.DK.DKSearchKeywordAct;
import com.mall.dk.ui.base.BaseFragment;
import com.mall.dk.ui.set.SearchKeywordAct;
import com.mall.dk.ui.set.SystemMessageAct;
import com.mall.dk.widget.recyclerviewsnap.DKAcousticList;
import com.mall.dk.widget.recyclerviewsnap.DKDefaultControl;
import com.mall.dk.widget.recyclerviewsnap.DKTitleTabButton;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The control panel holds this fragment as its ViewCall1, so callbacks that the panel and list
 * make come back through the overrides below.
 */
public class DKMain2Fragment extends BaseFragment implements LoadCall, ViewCall {

    @BindView(R.id.titleTabButton) DKTitleTabButton DKtitleTabButton1;
    @BindView(R.id.iv_star_home_search) Button ivSearch;
    @BindView(R.id.iv_star_home_more) Button ivMore;

    /**
     * These fields are filled by DKMain2Fragment_ViewBinding. They are null until binding and
     * again after unbind, so any use must happen between the two.
     */
    @BindView(R.id.ViewforButtons) DKDefaultControl DKDefaultControl1;
    @BindView(R.id.DKAcousticList1) DKAcousticList DKAcousticList1;

    @BindView(R.id.SearchLine) LinearLayout SearchLine;
    @BindView(R.id.SearchEdit) EditText SearchEdit;
    @BindView(R.id.SearchImg) ImageView SearchImg;
    @BindView(R.id.SearchText) TextView SearchText;
    @BindView(R.id.MainSrollView) ScrollView MainSrollView;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_dk2_home;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Hides the loadingView inherited from BaseFragment at once, because this fragment does
        // not show a loading state of its own.
        loadingView.setVisibility(View.GONE);

        // The panel gets its callback and key, and is attached to the tab strip, before Init runs.
        // The key "MySong" is what separates this panel from the "MyHome" one in DKMain3Fragment.
        DKDefaultControl1.ViewCall1=this;
        DKDefaultControl1.Key="MySong";
        DKtitleTabButton1.DKDefaultControl1=DKDefaultControl1;
        String[] data = getResources().getStringArray(R.array.tab_dk_mysong_list_array);
        DKtitleTabButton1.Init(data, 0,1);

        // The list receives both the fragment, as its callback, and the enclosing scroll view it
        // sits in.
        DKAcousticList1.Init(this, MainSrollView);

        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The top search button opens SearchKeywordAct without a query, independent of the
                // inline box.
                startActivity(new Intent(getActivity(), SearchKeywordAct.class));
            }
        });
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SystemMessageAct.class));
            }
        });
        SearchLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetSearchEditMode();
            }
        });
        SearchImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads whatever is in the box at tap time. Because SearchGo drops empty text,
                // tapping the icon with an empty box does nothing.
                SearchGo(SearchEdit.getText().toString());
            }
        });
        SearchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText RenamedEdittext = (EditText)v;
                // Only losing focus is handled. Gaining focus needs nothing here, because
                // SetSearchEditMode has already set the visibilities.
                if (!hasFocus) {
                    SetSearchEditHideMode();
                }
            }
        });
        SearchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ENTER key-down searches, so one press does not search twice on down and up.
                // Returning false lets the EditText still process the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        SearchGo(SearchEdit.getText().toString());
                    }
                }
                return false;
            }
        });
    }

    /**
     * Shows the soft keyboard for editText. If isRequestFocusNeeded is true, the call is deferred
     * by delay milliseconds on a Timer thread, so it runs after the focus request that precedes
     * it. Otherwise it runs at once on the calling thread.
     */
    private void showInputMethod(final EditText editText, boolean isRequestFocusNeeded, int delay) {

        if (isRequestFocusNeeded) {
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) App.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(editText, 0);
                    }
                    // The Timer's single task cancels it after running, which ends the Timer's
                    // background thread.
                    timer.cancel();
                }
            }, delay);
        } else {
            ((InputMethodManager) App.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, 0);
        }
    }

    /**
     * Null and "" are both ignored by TextUtils.isEmpty. For example, "abc" starts
     * DKSearchKeywordAct with extra SearchText="abc". A string of only spaces is not empty, so it
     * still starts a search.
     */
    public void SearchGo(String SearchText) {
        if (!TextUtils.isEmpty(SearchText)) {
            Intent intent = new Intent(getContext(), DKSearchKeywordAct.class);
            intent.putExtra("SearchText", SearchText);
            startActivity(intent);
        }
    }

    /**
     * Enters edit mode: field shown, label hidden, focus moved to the field, and the keyboard
     * requested 100 ms later through showInputMethod.
     */
    public void SetSearchEditMode() {
        SearchEdit.setVisibility(View.VISIBLE);
        SearchText.setVisibility(View.GONE);
        SearchImg.setVisibility(View.VISIBLE);
        SearchEdit.requestFocus();
        showInputMethod(SearchEdit, true, 100);
    }

    /**
     * Reverses edit mode. The search icon stays visible in both modes, so it can still be tapped
     * while the label shows.
     */
    public void SetSearchEditHideMode() {
        SearchEdit.setVisibility(View.GONE);
        SearchText.setVisibility(View.VISIBLE);
        SearchImg.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadMore(int currentPage) {
    }

    @Override
    public void onError(String errorMsg) {
        super.onError(errorMsg);
    }

    /**
     * Each result is passed unchanged to the panel first and then to the list, both receiving the
     * same data and ReqType.
     */
    @Override
    public void onNext(String data,String ReqType) {
        DKDefaultControl1.onNext(data,ReqType);
        DKAcousticList1.onNext(data,ReqType);
    }

    @Override
    public void handleMessageUpdateUI(View rootView, Object... k) {

    }
}

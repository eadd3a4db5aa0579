/*
 * Runs a home screen whose search bar switches between a static label and an editable field, and
 * which launches the keyword-search and message screens. initView must run first: it wires every
 * listener and passes the shared DKDefaultControl1 both back to this fragment, as its ViewCall,
 * and into the tab button. To search, a tap on SearchLine shows the editor and raises the keyboard
 * after 100 ms; losing focus switches back to the label; Enter or the image submits through
 * SearchGo. Network results reach onNext, which passes each one to the control and then to the
 * list, and each resume refreshes the setup widget.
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
import com.mall.dk.widget.recyclerviewsnap.DKAcousticSetup;
import com.mall.dk.widget.recyclerviewsnap.DKDefaultControl;
import com.mall.dk.widget.recyclerviewsnap.DKTitleTabButton;

import java.util.Timer;
import java.util.TimerTask;

public class DKMainFragment extends BaseFragment implements LoadCall, ViewCall {

    /**
     * Given to DKAcousticList1 in initView together with this fragment.
     */
    @BindView(R.id.MainSrollView)
    ScrollView MainSrollView;
    @BindView(R.id.titleTabButton)
    DKTitleTabButton DKtitleTabButton1;

    @BindView(R.id.SearchLine)
    LinearLayout SearchLine;
    @BindView(R.id.SearchEdit)
    EditText SearchEdit;
    @BindView(R.id.SearchImg)
    ImageView SearchImg;
    @BindView(R.id.SearchText)
    TextView SearchText;


    @BindView(R.id.ViewforButtons)
    DKDefaultControl DKDefaultControl1;
    @BindView(R.id.DKAcousticList1)
    DKAcousticList DKAcousticList1;

    @BindView(R.id.iv_star_home_search)
    Button ivSearch;
    @BindView(R.id.iv_star_home_more)
    Button ivMore;
    @BindView(R.id.DKAcousticSetup1)
    DKAcousticSetup DKAcousticSetup1;



    public DKMainFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_dk_home;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
         // loadingView belongs to BaseFragment; it is hidden at once because this screen never
         // shows it.
         loadingView.setVisibility(View.GONE);
        // The control calls back into this fragment, and on the next line the tab button gets the
        // same control instance, so both act on one object.
        DKDefaultControl1.ViewCall1 = this;
        DKtitleTabButton1.DKDefaultControl1= DKDefaultControl1;


        String[] mTitles = getResources().getStringArray(R.array.tab_dk_defalut_list_array);
        // Tab titles come from a string-array resource; the two zero arguments are passed through
        // unchanged.
        DKtitleTabButton1.Init(mTitles, 0, 0);
        DKAcousticList1.Init(this, MainSrollView);


        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                // Submits the raw text; an empty field is ignored inside SearchGo, so the image
                // needs no check of its own.
                SearchGo(SearchEdit.getText().toString());
            }
        });

        SearchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText ed = (EditText) v;
                // Only loss of focus acts here; gaining focus is already handled by
                // SetSearchEditMode, which shows the field before it requests focus.
                if (hasFocus == false) {
                    SetSearchEditHideMode();
                }
            }
        });


        SearchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Matching only ACTION_DOWN means one Enter press, which sends a down and an up
                // event, launches the search once and not twice.
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN)
                {
                    SearchGo(SearchEdit.getText().toString());
                }
                // Returning false leaves the key unconsumed, so the EditText still handles Enter
                // in its default way.
                return false;
            }
        });



    }


    /**
     * With isDelay true the request runs on a new Timer thread after mis milliseconds; otherwise
     * it runs at once. The service is looked up from the application instance, so it does not
     * depend on the fragment's context.
     */
    private void showInputMethod(final EditText editText, boolean isDelay, int mis) {
        if (isDelay) {
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) App.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) imm.showSoftInput(editText, 0);

                }
            }, mis);
        } else {
            InputMethodManager imm = (InputMethodManager) App.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, 0);
        }
    }

    public void SearchGo(String Str) {
        // TextUtils.isEmpty is true for both null and "", so neither starts an activity; a query
        // of only spaces such as "  " is not empty and is sent.
        if (!TextUtils.isEmpty(Str)) {
            Intent intent = new Intent(getContext(), DKSearchKeywordAct.class);
            // The query travels to DKSearchKeywordAct under the extra key "SearchText".
            intent.putExtra("SearchText", Str);

            startActivity(intent);
        }
    }

    public void SetSearchEditMode() {
        SearchEdit.setVisibility(View.VISIBLE);
        SearchText.setVisibility(View.GONE);
        SearchImg.setVisibility(View.VISIBLE);
        SearchEdit.requestFocus();
        // Focus is requested first, and the keyboard is asked for 100 ms later.
        showInputMethod(SearchEdit, true, 100);
    }

    public void SetSearchEditHideMode() {
        SearchEdit.setVisibility(View.GONE);
        SearchText.setVisibility(View.VISIBLE);
        // SearchImg stays visible in both modes.
        SearchImg.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadMore(int index) {

    }

    @Override
    public void onError(String error) {
        super.onError(error);
    }

    /**
     * Every action and result pair goes to both widgets in this order: the control first, then the
     * list.
     */
    @Override
    public void onNext(String action, String result) {
        DKDefaultControl1.onNext(action, result);
        DKAcousticList1.onNext(action, result);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs when the user returns from any activity this fragment launched, so the setup
        // widget is refreshed again each time.
        DKAcousticSetup1.Reresh();
    }


    @Override
    public void handleMessageUpdateUI(View view, Object... arg) {



    }


}

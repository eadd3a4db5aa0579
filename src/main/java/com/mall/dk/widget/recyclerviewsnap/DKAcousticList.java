/*
 * A vertical layout that places a DKAcousticTabButton row above a DKAcousticControl page
 * container, both built by Init. DataState decides where the tabs come from: 3 adds six fixed tabs
 * at once, and any other value posts an IMACAT category request. That request's reply comes back
 * through onNext, is filtered by SetData, and is handed to the tab row along with the container.
 * onNext also forwards every reply to the container, which is how the container receives its own
 * acoustics replies.
 */
package com.mall.dk.widget.recyclerviewsnap;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.google.gson.Gson;
import com.mall.dk.callback.ViewCall;
import com.mall.dk.mvp.api.IMACATApi;
import com.mall.dk.mvp.bean.ImaCat;
import com.mall.dk.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class DKAcousticList extends LinearLayout  {

    public DKAcousticTabButton  DKAcousticTabButton1;
    public DKAcousticControl    DKAcousticControl1;

    public ViewCall ViewCall1;
    /**
     * 1 or 2 select which category prefix SetData keeps, and 3 selects the fixed tabs in Init; it
     * must be set before Init.
     */
    public int DataState=1;
    public ScrollView MainSrollView =null;

    /**
     * catData is the whole parsed reply; filteredCatData is the subset SetData rebuilds and hands
     * to the tab row.
     */
    ImaCat catData,filteredCatData;
    int tabHeight;

    public interface OnListBuyttonClickListener{
        void onClick(View v, int position);
    }


    public DKAcousticList(Context context) {
        this(context, null);
    }

    public DKAcousticList(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DKAcousticList(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public DKAcousticList(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);

    }

    public static int dp2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Children are added tab row first, so the tabs sit above the container. The container
     * receives ViewCall1 and the scroll view before any tab is added.
     */
    public   void Init(ViewCall ViewCall1, ScrollView scrollView)
    {
        //创建按钮排
        DKAcousticTabButton1= new DKAcousticTabButton(getContext());
        tabHeight = dp2px(36);
        final LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, tabHeight);
        DKAcousticTabButton1.setOrientation(LinearLayout.HORIZONTAL);

        DKAcousticTabButton1.setLayoutParams(params);
        addView(DKAcousticTabButton1);
        DKAcousticControl1 = new DKAcousticControl(getContext());
        final  RelativeLayout.LayoutParams params2 = new  RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        DKAcousticControl1.setLayoutParams(params2);
        DKAcousticControl1.ViewCall1=ViewCall1;
        MainSrollView=scrollView;
        DKAcousticControl1.MainSrollView=MainSrollView;

        addView(DKAcousticControl1);
        this.ViewCall1=ViewCall1;

        if(DataState==3) {
            // Each call passes the label, the container, the tab position 0..5 and a count of 6;
            // the first tab's button is then passed to SetIndex.
            DKAcousticButton DKAcousticButton1=DKAcousticTabButton1.Addbutton("主持",DKAcousticControl1,0,6);
            DKAcousticTabButton1.Addbutton("唱歌",DKAcousticControl1,1,6);
            DKAcousticTabButton1.Addbutton("游戏",DKAcousticControl1,2,6);
            DKAcousticTabButton1.Addbutton("卖货",DKAcousticControl1,3,6);
            DKAcousticTabButton1.Addbutton("情感",DKAcousticControl1,4,6);
            DKAcousticTabButton1.Addbutton("搞笑",DKAcousticControl1,5,6);
            DKAcousticTabButton1.SetIndex(DKAcousticButton1);
        }
        else
        {
            //发送请求
            try {
                // If the BaseFragment cast or the post fails, the error is printed and no tabs are
                // ever added.
                IMACATApi   IMACATApi1=new IMACATApi();
                ((BaseFragment) ViewCall1).fragmentCall.postFromFragment(IMACATApi1,false,((BaseFragment) ViewCall1));
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    public void onNext(String result, String method) {

        switch (method) {
            case "api/IMACAT":

                try {
                    Gson gson = new Gson();
                    // A parse failure, or a reply with no item list, is caught and printed, and
                    // the tab row is not updated.
                    catData   = gson.fromJson(result, ImaCat.class);

                    SetData();

                } catch (Exception e) {

                    e.printStackTrace();
                }
                break;
        }

        // Every reply is forwarded, including "api/IMACAT", and the container acts only on
        // "api/acoustics".
        DKAcousticControl1.onNext(result, method);
    }


    //设置标签按排数据
    public  void SetData()
    {
        // Keeps, in reply order, at most 8 categories whose catID starts with "001" (DataState 1)
        // or "002" (DataState 2) and is exactly six characters long; any other DataState keeps
        // none. For example, with DataState 1 the IDs 001, 001003, 0010045 and 002001 keep only
        // 001003.
        filteredCatData=new ImaCat();
        List<ImaCat.ItemBean> items=new ArrayList();
        filteredCatData.setItem(items);
        int n=0;
        int count=catData.getItem().size();
        for(int i=0;i<count;i++)
        {
            ImaCat.ItemBean ImaCatItem=catData.getItem().get(i);

            // With DataState 1 or 2, a null catID throws, aborting the whole update through the
            // catch in onNext.
            String vCatID=ImaCatItem.getCatID();
            if(DataState==1) {
                if (vCatID.startsWith("001")&&vCatID.length()==6) {
                    n++;
                    items.add(ImaCatItem);
                    if(n==8)
                       break;
                }
            }
            if(DataState==2) {
                if (vCatID.startsWith("002")&&vCatID.length()==6) {
                    n++;
                    items.add(ImaCatItem);
                    if(n==8)
                        break;
                }
            }
        }
        DKAcousticTabButton1.SetData(filteredCatData,DKAcousticControl1);
    }

}

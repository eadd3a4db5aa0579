/*
 * Lays out one Button per item of an Acoustics result on a four-column grid, placed with absolute
 * margins inside this RelativeLayout. SetData stores the result and calls Refreshdata to build the
 * buttons, and Clear removes them so a new result can replace the old. A tap highlights the button
 * through SetSelected and passes its item to a play method on an activity held by App, with
 * isSearch choosing the search or home activity. A long press starts a drag that carries the
 * button and scrolls MainSrollView to the top.
 */
package com.mall.dk.widget.recyclerviewsnap;

import android.content.ClipData;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.mall.dk.App;
import com.mall.dk.R;
import com.mall.dk.mvp.bean.Acoustics;
import com.mall.dk.mvp.utils.Constant;
import com.mall.dk.pop.ActAddProgPop;

import java.util.ArrayList;
import java.util.List;

public class DKAcousticControlItem extends RelativeLayout  {

    /**
     * Set to this only by the one-argument constructor.
     */
    public DKAcousticControlItem DKDefaultControlItemself;
    public ScrollView MainSrollView =null;

    public int Index;
    public String CatID;
    public Acoustics  Acoustics1=null;
    public boolean isSearch=false;
    //按钮的高度
    int buttonHeight;
    /**
     * Refreshdata divides the width by this and wraps to a new row when the column counter reaches
     * it.
     */
    int columnCount=4;
    /**
     * Top offset of the spacer view added after the last row; each Refreshdata call recomputes it.
     */
    int totalHeight;

    int topMargin;
    int rowSpacing;

    /**
     * Buttons in item order; SetSelected scans this list and Clear empties it.
     */
    List<Button> buttons=new ArrayList<>();
    int buttonTextSize=12;

    /**
     * Only this constructor sets the sizes (buttons 35 dp high, top margin 5 dp, row spacing 10
     * dp); pages built through the other constructors keep them at zero.
     */
    public DKAcousticControlItem(Context context) {
        this(context, null);
        DKDefaultControlItemself=this;
        buttonHeight = dp2px(35);
        topMargin=dp2px(5);
        rowSpacing=dp2px(10);
    }

    public DKAcousticControlItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DKAcousticControlItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public DKAcousticControlItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);


    }

    public static int dp2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * A null result clears the stored data but leaves existing buttons. A non-null result adds a
     * fresh set of buttons on top of any already present, so callers replacing data call Clear
     * first.
     */
    public void SetData(Acoustics Acoustics1)
    {
        this.Acoustics1=Acoustics1;
        if(this.Acoustics1!=null)
           Refreshdata();
    }

    /**
     * Removes every child, including the spacer view that Refreshdata adds.
     */
    public void Clear()
    {
        buttons.clear();
        removeAllViews();
        Acoustics1=null;
    }

    public void Refreshdata()
    {
        int deviceWidth=Constant.deviceWidth;
        // With deviceWidth 1000: columnMargin is 20, columnWidth is (1000-20)/4 = 245, and each
        // button is 225 wide. Column c starts at c*245+20, so column 3 spans 755..980.
        int columnMargin=(int)(deviceWidth*0.02);
        int columnWidth=(deviceWidth-columnMargin)/columnCount;

        int count=Acoustics1.getAcousticsItem().size();
        int n=0;
        int c=0;
        int r=0;

        for(int i=0;i<count;i++)
        {
            final Acoustics.AcousticsItemBean AcousticsItemBean1=Acoustics1.getAcousticsItem().get(i);
            // The item's position in this result, 0..count-1, which SetSelected compares against;
            // n always equals i here.
            AcousticsItemBean1.setIndex(n);

            n++;

            final  RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(columnWidth-columnMargin,buttonHeight);
            params.leftMargin=(c*columnWidth)+columnMargin;
            // Row r starts at topMargin + r*(buttonHeight+rowSpacing); e.g. row 2 starts 5 + 2*45
            // = 95 dp down.
            params.topMargin=topMargin+(buttonHeight+rowSpacing)*r;

            final Button button=new Button(getContext());
            button.setLayoutParams(params);
            button.setText(AcousticsItemBean1.getName());
            button.setTag(AcousticsItemBean1);
            button.setTextSize(buttonTextSize);
            buttons.add(button);
            button.setPadding(dp2px(2),0,dp2px(2),0);
            button.setBackground(getResources().getDrawable(R.drawable.s_dk_button));
            button.setTag(AcousticsItemBean1);

            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    Acoustics.AcousticsItemBean AcousticsItemBean1 =(Acoustics.AcousticsItemBean) v.getTag();
                    SetSelected(AcousticsItemBean1.getIndex());

                    // The target activity is read from a static field on App at tap time, after
                    // the tapped button has been highlighted.
                    if(isSearch)
                        App.DKSearchKeywordAct1.PlaySearch(Acoustics1, AcousticsItemBean1,2,button);
                    else
                        App.HomePageActivity1.Play(Acoustics1, AcousticsItemBean1,2,button);
                }
            });

            button.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Button button=(Button) v;
                    // FLAG_IGNORE_GLOBAL_SETTING makes the vibration happen even when system
                    // haptic feedback is turned off.
                    button.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS,HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                    View.DragShadowBuilder shadow = new View.DragShadowBuilder(button);

                    // The clip carries fixed text; the dragged button goes in as the local-state
                    // argument, which drop targets read from the drag event.
                    ClipData dragData = ClipData.newPlainText("2", "我是文本内容！");
                    //在Android7.0以后的新版本
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        button.startDragAndDrop(dragData, shadow,button,  0);
                    else {
                        // Before API 24 the same drag is started through startDrag, the older name
                        // of startDragAndDrop.
                        button.startDrag(dragData, shadow, button, 0);
                    }

                    if(MainSrollView!=null)
                        MainSrollView.scrollTo(0,0);

                    // Returning true consumes the long press so no click follows it.
                    return true;
                }
            });

            addView(button);
            c++;
            // Wraps after four buttons; e.g. the fifth item (i=4) lands in column 0 of row 1.
            if(c>=columnCount)
            {
                c=0;
                r++;
            }
        }
        // A partly filled last row still counts as a row: with 6 items r ends at 2, and with 8 it
        // also ends at 2.
        if(c>0)
        {
            r++;
        }

        // One extra row step beyond r; e.g. 6 items give 5 + 45*3 = 140 dp, and zero items give 50
        // dp.
        totalHeight=topMargin+(buttonHeight+rowSpacing)*(r+1);

        // A white strip 10 pixels high and one column wide at totalHeight extends the laid-out
        // content below the last row.
        View tb=new View(getContext());
        final  RelativeLayout.LayoutParams params2=new RelativeLayout.LayoutParams(columnWidth,10);
        params2.topMargin=totalHeight;
        tb.setLayoutParams(params2);

        tb.setBackgroundColor(0xffffffff);
        addView(tb);

    }
    /**
     * The button whose item index matches gets white text and the selected state, and every other
     * button gets black text and is deselected; an index with no match deselects all.
     */
    private void SetSelected(int Index){
        int len=buttons.size();
        for(int i=0;i<len;i++)
        {
           final Button button=buttons.get(i);
            Acoustics.AcousticsItemBean AcousticsItemBean1 =(Acoustics.AcousticsItemBean) button.getTag();
            if(Index==AcousticsItemBean1.getIndex())
            {
                button.setTextColor(0xffffffff);
                button.setSelected(true);

                button.invalidate();
            }
            else
            {
                button.setTextColor(0xff000000);
                button.setSelected(false);

                button.invalidate();
            }

        }
    }

    //弹出添加方案菜单
    public void ActAddProg(Button button)
    {
        // Opens the add menu for the item stored in the button's tag, anchored on that button.
        Acoustics.AcousticsItemBean  AcousticsItemBean1 =(Acoustics.AcousticsItemBean) button.getTag();
        ActAddProgPop ActAddProgPop1=new ActAddProgPop(App.HomePageActivity1);
        ActAddProgPop1.acousticsItem1=AcousticsItemBean1;
        ActAddProgPop1.showPopupWindow(button);
    }


}

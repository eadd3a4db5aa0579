/*
 * Builds an activity page from JSON at run time. CreateActionPage walks the "div" array and makes
 * a vertical LinearLayout for each div. For each entry of that div's "elements" array it picks a
 * builder by "ItemClass" (img, product, text, timer or line), which appends views to the div and
 * returns the sum of its height and pads. The builders size views from _width, which
 * CreateActionPage sets from Constant.deviceWidth before any of them runs. Init posts an
 * ActionPageApi request through the fragment, and onNext passes an "api/actionpage" result to
 * CreateActionPage.
 */
package com.mall.dk.widget.recyclerviewsnap;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.glide.integration.okhttp3.GlideApp;
import com.mall.dk.App;
import com.mall.dk.R;
import com.mall.dk.callback.ViewCall;
import com.mall.dk.mvp.api.ActionPageApi;
import com.mall.dk.mvp.utils.Constant;
import com.mall.dk.ui.base.BaseFragment;
import com.mall.dk.utils.UIUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActionPageView extends LinearLayout {
     /**
      * This constructor ignores defStyleRes and passes only attrs and defStyleAttr to
      * LinearLayout. The shorter constructors chain down to it, filling in null and 0.
      */
     public ActionPageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
    }
    public ActionPageView(Context context) {
        this(context, null);
    }
    public ActionPageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public ActionPageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }
    /**
     * Badge for the row titled "中奖记录". It is null until CreateText builds that row, and a later
     * row with the same title replaces it, so Setlottery_count only reaches the last one built.
     */
    public TextView tv_lottery_count=null;
    /**
     * Passed to doAction by the image, text and timer rows. Product tiles use their own id from
     * the JSON instead.
     */
    public int productId=0;
    /**
     * viewCall must be a BaseFragment, or the cast throws ClassCastException before any request is
     * posted.
     */
    public void Init(ViewCall viewCall) {
        ActionPageApi baseApi = new ActionPageApi("");
        ((BaseFragment) viewCall).fragmentCall.postFromFragment(baseApi, false, (BaseFragment) viewCall);
    }

    /**
     * jdiv and maxbottom are not read. Every div becomes a match-parent wide (-1), wrap-content
     * tall (-2) vertical LinearLayout.
     */
    public LinearLayout CreatedivView(JSONObject jdiv, int maxbottom) {
        LinearLayout dllview = new LinearLayout(getContext());
        dllview.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        dllview.setOrientation(LinearLayout.VERTICAL);
        return dllview;
    }

    // 高度格式: "数值"、"width" 或 "a*b"（a、b 可为 "width"）
    private int getheight(String hstring) {
        // Examples with _width 1080: "200" gives 200, "width" gives 1080, "width*0.5" gives 540
        // and "3*2.5" gives 7. An empty string and three or more parts give 0, and a non-numeric
        // part throws NumberFormatException to the calling builder, which catches it.
        int abc = 0;
        if (!TextUtils.isEmpty(hstring)) {
            String[] shh = hstring.split("\\*");
            if (shh.length == 1) {
                if (hstring.equals("width")) abc = _width;
                else
                    abc = Integer.parseInt(hstring);;
            } else if (shh.length == 2) {
                // The first factor goes through Integer.parseInt, so it must be a whole number or
                // "width", while the second may be a decimal. The product is truncated toward
                // zero.
                abc = (int) ((float) (shh[0].equals("width") ? _width : Integer.parseInt(shh[0])) * (shh[1].equals("width") ? (float) _width : Float.parseFloat(shh[1])));
            }
        }
        return abc;
    }

    /**
     * Adds one image that is (_width - leftpad - rightpad) wide and height tall, both in raw
     * pixels without dp2px. toppad and bottompad set no margins and only go into the returned
     * total. If a key is missing, the exception is printed, no view is added, and the pads read so
     * far are still returned.
     */
    public int CreateImg(LinearLayout dllview, JSONObject jImg, int maxbottom) {
        int height = 0;
        int toppad = 0;
        int bottompad = 0;
        try {
            String imgurl = jImg.getString("imagesrc");
            String hstring = jImg.getString("height");

            height = getheight(hstring);
            final String action = jImg.getString("doaction");

            int leftpad = jImg.getInt("leftpad");
            int rightpad = jImg.getInt("rightpad");
            toppad = jImg.getInt("toppad");
            bottompad = jImg.getInt("bottompad");
            ImageView dimview = new ImageView(getContext());
            dimview.setScaleType(ImageView.ScaleType.FIT_XY);
            // Glide loads asynchronously into dimview, and FIT_XY stretches the bitmap to the size
            // given in addView.
            GlideApp.with(dimview).load(UIUtils.formatImageUrl(imgurl)).into(dimview);
            dimview.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The action string is captured for the listener, and the title argument here
                    // is empty.
                    App.HomePageActivity1.doAction(action, "", productId);
                }
            });
            dllview.addView(dimview, _width - leftpad - rightpad, height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return toppad + bottompad + height;
    }

    /**
     * Builds one tappable row: a FrameLayout of height dp2px(height) holding an optional left
     * icon, a single-line title, an optional right arrow and, for one title only, a hidden count
     * badge. Each child is placed by left and top margins. Every key is read before any view is
     * made, so a missing key adds nothing. rightpad is read but not used.
     */
    public int CreateText(LinearLayout dllview, JSONObject jImg, int maxbottom) {
        int height = 0;
        int toppad = 0;
        int bottompad = 0;
        try {
            String imgurl = jImg.getString("imagesrc");
            final String title = jImg.getString("title");
            String hstring = jImg.getString("height");

            height = getheight(hstring);

            int leftpad = jImg.getInt("leftpad");
            jImg.getInt("rightpad");
            toppad = jImg.getInt("toppad");
            bottompad = jImg.getInt("bottompad");
            int showtoRightimg = jImg.getInt("showtoRightimg");
            int fontsize = jImg.getInt("fontsize");
            int imagerightpad = jImg.getInt("imagerightpad");
            int imagewidth = jImg.getInt("imagewidth");
            String fontcolor = jImg.getString("fontcolor");
            String fontweight = jImg.getString("fontweight");
            final String action = jImg.getString("doaction");
            String backcolor = jImg.getString("backcolor");
            FrameLayout ftv = new FrameLayout(getContext());
            ftv.setLayoutParams(new LinearLayout.LayoutParams(-1, dp2px(height)));
            if (!TextUtils.isEmpty(imgurl)) {
                ImageView dimview = new ImageView(getContext());
                GlideApp.with(dimview).load(UIUtils.formatImageUrl(imgurl)).into(dimview);
                // The icon is inset by toppad above and below. With height 50 and toppad 10 it is
                // dp2px(30) tall, at a top margin of dp2px(10).
                FrameLayout.LayoutParams frp = new FrameLayout.LayoutParams(dp2px(imagewidth), dp2px(height - toppad * 2));
                frp.leftMargin = dp2px(leftpad);
                frp.topMargin = dp2px(toppad);
                dimview.setLayoutParams(frp);
                ftv.addView(dimview);
            }
            TextView dtv = new TextView(getContext());
            dtv.setText(title);
            dtv.setTextSize(fontsize);
            dtv.setSingleLine();
            // Color.parseColor throws IllegalArgumentException on an empty or malformed color.
            // That exception is caught below, and the row is dropped.
            dtv.setTextColor(Color.parseColor(fontcolor));

            if (!TextUtils.isEmpty(fontweight) && fontweight.equals("bold")) {
                TextPaint tp = dtv.getPaint();
                tp.setFakeBoldText(true);
            }

            // The title starts after the icon block and stops 50 dp short of the right edge. With
            // density 3, a 1080 px screen, leftpad 10, imagewidth 20 and imagerightpad 10, it
            // starts at 120 px and is 1080 - 270 = 810 px wide.
            FrameLayout.LayoutParams frp = new FrameLayout.LayoutParams(_width - dp2px(leftpad + imagewidth + imagerightpad+50), dp2px(height - toppad * 2));
            frp.leftMargin = dp2px(leftpad + imagewidth + imagerightpad);
            frp.topMargin = dp2px(toppad);
            dtv.setGravity(Gravity.CENTER_VERTICAL);
            dtv.setLayoutParams(frp);
            if (showtoRightimg == 1) {
                ImageView rightview = new ImageView(getContext());
                rightview.setImageResource(R.mipmap.icon_gray_right_arrow);
                FrameLayout.LayoutParams frpi = new FrameLayout.LayoutParams(dp2px(14), dp2px(14));
                // The arrow is 14 dp wide and sits 30 dp from the right edge, centered vertically
                // by integer division. With height 50 its top margin is dp2px(18), and an odd
                // difference rounds down.
                frpi.leftMargin = _width - dp2px(30);
                frpi.topMargin = dp2px((height - 14) / 2);
                rightview.setLayoutParams(frpi);
                ftv.addView(rightview);
            }

            // Only a title equal to "中奖记录" gets the badge. It starts GONE, and Setlottery_count
            // shows it. FrameLayout draws its children in the order they are added, so the title
            // added below sits over the arrow and badge where they meet.
            if (!TextUtils.isEmpty(title) && title.equals("中奖记录")) {
                  tv_lottery_count = new TextView(getContext());
                FrameLayout.LayoutParams frpi = new FrameLayout.LayoutParams(dp2px(20), dp2px(20));
                frpi.leftMargin = _width - dp2px(60);
                frpi.topMargin = dp2px((height - 20) / 2);
                tv_lottery_count.setGravity(Gravity.CENTER);
                tv_lottery_count.setLayoutParams(frpi);
                tv_lottery_count.setBackgroundResource(R.drawable.shape_red_circle);
                tv_lottery_count.setTextColor(Color.WHITE);
                tv_lottery_count.setVisibility(View.GONE);
                ftv.addView(tv_lottery_count);
            }


            ftv.addView(dtv);
            dllview.addView(ftv);
            // The click-state drawable is set first, and a non-empty backcolor then replaces it
            // with a plain color. An invalid backcolor throws after the row is already in the div,
            // so that row stays but gets no click listener.
            ftv.setBackground(getResources().getDrawable(R.drawable.s_common_click));
            if (!TextUtils.isEmpty(backcolor)) {
                ftv.setBackgroundColor(Color.parseColor(backcolor));
            }
            ftv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the image and timer rows, the text row passes its title to doAction.
                    App.HomePageActivity1.doAction(action, title, productId);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return toppad + bottompad + height;
    }

    /**
     * Uses the same row layout as CreateText but has no arrow or badge, and adds a countdown that
     * starts 200 dp from the right edge. showtoRightimg and rightpad are read but not used, so a
     * missing key still aborts the row.
     */
    public int CreateTimer(LinearLayout dllview, JSONObject jImg, int maxbottom) {
        int height = 0;
        int toppad = 0;
        int bottompad = 0;
        try {
            String imgurl = jImg.getString("imagesrc");
            final String title = jImg.getString("title");
            String hstring = jImg.getString("height");
            height = getheight(hstring);

            int leftpad = jImg.getInt("leftpad");
            jImg.getInt("rightpad");
            toppad = jImg.getInt("toppad");
            bottompad = jImg.getInt("bottompad");
            jImg.getInt("showtoRightimg");
            int fontsize = jImg.getInt("fontsize");
            int imagerightpad = jImg.getInt("imagerightpad");
            int imagewidth = jImg.getInt("imagewidth");
            String fontcolor = jImg.getString("fontcolor");
            String fontweight = jImg.getString("fontweight");
            final String action = jImg.getString("doaction");
            String backcolor = jImg.getString("backcolor");
            // Seconds; CreateLefttimer hands LeftTimeView.start milliseconds.
            int time = jImg.getInt("lefttime");
            FrameLayout ftv = new FrameLayout(getContext());
            ftv.setLayoutParams(new LinearLayout.LayoutParams(-1, dp2px(height)));
            if (!TextUtils.isEmpty(imgurl)) {
                ImageView dimview = new ImageView(getContext());
                GlideApp.with(dimview).load(UIUtils.formatImageUrl(imgurl)).into(dimview);
                FrameLayout.LayoutParams frp = new FrameLayout.LayoutParams(dp2px(imagewidth), dp2px(height - toppad * 2));
                frp.leftMargin = dp2px(leftpad);
                frp.topMargin = dp2px(toppad);
                dimview.setLayoutParams(frp);
                ftv.addView(dimview);
            }
            TextView dtv = new TextView(getContext());
            dtv.setText(title);
            dtv.setTextSize(fontsize);
            dtv.setSingleLine();
            dtv.setTextColor(Color.parseColor(fontcolor));

            if (!TextUtils.isEmpty(fontweight) && fontweight.equals("bold")) {
                TextPaint tp = dtv.getPaint();
                tp.setFakeBoldText(true);
            }

            // The title is MATCH_PARENT wide, so it runs under the countdown. The countdown is
            // added later, so it draws over the title.
            FrameLayout.LayoutParams frp = new FrameLayout.LayoutParams(-1, dp2px(height - toppad * 2));
            frp.leftMargin = dp2px(leftpad + imagewidth + imagerightpad);
            frp.topMargin = dp2px(toppad);
            dtv.setGravity(Gravity.CENTER_VERTICAL);
            dtv.setLayoutParams(frp);
            ftv.addView(dtv);

            ftv.setBackground(getResources().getDrawable(R.drawable.s_common_click));
            if (!TextUtils.isEmpty(backcolor)) {
                ftv.setBackgroundColor(Color.parseColor(backcolor));
            }
            // The countdown starts at _width - dp2px(200), which is 480 px from the left on a 1080
            // px, density-3 screen. It gets the same toppad inset and height as the title.
            CreateLefttimer(ftv, time, _width - dp2px(200), dp2px(toppad), dp2px(height - toppad * 2));
            dllview.addView(ftv);
            ftv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    App.HomePageActivity1.doAction(action, "", productId);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return toppad + bottompad + height;
    }
    /**
     * x, y and height are already in pixels. The timer stretches from x to the right edge of ftv.
     */
    public void CreateLefttimer(final FrameLayout ftv, int time, int x, int y, int height) {
        final LeftTimeView timer = new LeftTimeView(getContext());
        FrameLayout.LayoutParams frp = new FrameLayout.LayoutParams(-1, height);
        frp.leftMargin = x;
        frp.topMargin = y;
        timer.setGravity(Gravity.CENTER_VERTICAL);
        timer.setLayoutParams(frp);
        timer.setTextSize(12);
        ftv.addView(timer);
        timer.start(time * 1000L, new LeftTimeView.CountFinishCall() {
            @Override
            public void onFinish() {
                // When the count reaches its end the text is cleared, leaving the timer area
                // empty.
                timer.setText("");
             }
        });

    }

    /**
     * Adds a solid bar of backcolor that is (_width - leftpad - rightpad) wide and height tall, in
     * raw pixels. imagesrc and title are read but not used, so their keys must still be present or
     * no bar is added.
     */
    public int Createline(LinearLayout dllview, JSONObject jImg, int maxbottom) {
        int height = 0;
        int toppad = 0;
        int bottompad = 0;
        try {
            String backcolor = jImg.getString("backcolor");
            jImg.getString("imagesrc");
            jImg.getString("title");
            String hstring = jImg.getString("height");
            height = getheight(hstring);

            int leftpad = jImg.getInt("leftpad");
            int rightpad = jImg.getInt("rightpad");
            toppad = jImg.getInt("toppad");
            bottompad = jImg.getInt("bottompad");
              View dimview = new View(getContext());
            dimview.setBackgroundColor(Color.parseColor(backcolor));

            dllview.addView(dimview, _width - leftpad - rightpad, height);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return toppad + bottompad + height;
    }

    /**
     * Wraps the product grid in a gray vertical layout. height stays 0 and bottompad is never
     * read, so the method returns toppad alone. The return value of CreateProductitems is ignored.
     */
    public int CreateProduct(LinearLayout dllview, JSONObject jImg, int maxbottom) {
        int height = 0;
        int toppad = 0;
        int bottompad = 0;
        try {
            jImg.getString("imagesrc");
            jImg.getInt("leftpad");
            jImg.getInt("rightpad");
            toppad = jImg.getInt("toppad");

            LinearLayout dknew=new LinearLayout(getContext());

            dknew.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            dknew.setOrientation(LinearLayout.VERTICAL);
             dknew.setBackgroundColor(0xffeeeeee);
              // Passes height, which is still 0, as maxbottom. CreateProductitems does not use
              // that value for layout.
              CreateProductitems(dknew,jImg,height);

                 dllview.addView(dknew);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return toppad + bottompad + height;
    }
    /**
     * Lays products out two per row: each even index starts a new horizontal row in dllview, and
     * the next odd index joins it. With 5 products the rows hold indices 0-1, 2-3 and 4, and the
     * last row is half filled. AddProduct catches its own errors, so one bad product does not stop
     * the rest. The method returns 0 for every input.
     */
    public int CreateProductitems(LinearLayout dllview, JSONObject jImg, int maxbottom) {
        try {
            JSONArray ProductF=jImg.getJSONArray("Product");
            LinearLayout currentline=null;
             for(int i=0; i<ProductF.length(); i++){
                // 每行两个商品
                if(i%2==0) {
                    currentline=new LinearLayout(getContext());
                    currentline.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                    currentline.setOrientation(LinearLayout.HORIZONTAL);
                    dllview.addView(currentline);
                }
                AddProduct(ProductF.getJSONObject(i),currentline);

             }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (maxbottom / 2 + 75) * 0;
    }
    /**
     * Uses the system display density rather than this view's context, and rounds to the nearest
     * pixel. For example, 1.5 dp at density 3 gives (int)(4.5 + 0.5) = 5 px. Because it is static,
     * it works before _width is set.
     */
    public static int dp2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    /**
     * The id comes from the tapped tile, not from the productId field.
     */
    private void DoProduct(int productId) {
        App.HomePageActivity1.StarProductDetailActivity(productId);
    }
    /**
     * Builds one white product tile and adds it to row ll. The tile holds a square image, a 40 dp
     * title area and a red price line, and tapping it opens that product's detail screen. The
     * local productId shadows the field, so each listener captures its own tile's id. Any missing
     * key or failed parse is caught and printed, and the tile is not added.
     */
    public void AddProduct(JSONObject jImg,LinearLayout ll){
        try {
            String imgurl = jImg.getString("imgurl");
            String title = jImg.getString("title");
            final int productId = jImg.getInt("productId");
            int cellwidth = 1;

            // Each margin is 1dp, and a cell with its margins takes _width/2 horizontally. The square image
            // is _width/2 - 2dp: with _width 1080 and density 3, margins are 3 px and the image is
            // 534 px.
            int cellwidth1 = dp2px(cellwidth);
              LinearLayout dknew=new LinearLayout(getContext());
            // The tile is half the screen wide minus its margins, and _width/2 + 60 dp tall. With
            // _width 1080 and density 3 it is 720 px tall: the 534 px image plus the 120 px title
            // area leaves 66 px for the price.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(_width/2-cellwidth1*2, _width/2+dp2px(60));

        // 设置标签间距
            layoutParams.leftMargin=cellwidth1;
            layoutParams.topMargin=cellwidth1;
            layoutParams.rightMargin=cellwidth1;
            layoutParams.bottomMargin=cellwidth1;
            // 设置布局参数
            dknew.setLayoutParams(layoutParams);
            dknew.setOrientation(LinearLayout.VERTICAL);
            dknew.setBackgroundColor(Color.WHITE);

            if(!TextUtils.isEmpty(imgurl)) {
                ImageView dimview = new ImageView(getContext());
                GlideApp.with(dimview).load(UIUtils.formatImageUrl(imgurl)).into(dimview);
                 dimview.setLayoutParams(new LinearLayout.LayoutParams(_width/2-cellwidth1*2,_width/2-cellwidth1*2));
                dknew.addView(dimview);
            }

            RelativeLayout dnewt = new RelativeLayout(getContext());
            // The title area is full tile width and 40 dp tall. Inside it, the title is centered
            // vertically by the RelativeLayout rule.
            FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(-1,dp2px(40));

            dnewt.setLayoutParams(fp);

            JustifyTextView tv = new JustifyTextView(getContext(),null);
              tv.setText(title);
            tv.setTextSize(11);
            // The title is one dp margin narrower than the image and has 4 dp of padding on each
            // side.
            RelativeLayout.LayoutParams wep = new RelativeLayout.LayoutParams(_width/2 - cellwidth1 * 3, -2);
            wep.addRule(RelativeLayout.CENTER_VERTICAL);
            tv.setLayoutParams(wep);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setPadding(dp2px(4),0,dp2px(4),0);
            dnewt.addView(tv);
            String Price = jImg.getString("salePrice");
            String show = jImg.getString("showway");
            // HatPrice is read but not used, so a missing key aborts the tile. The price line
            // always shows salePrice.
            jImg.getString("HatPrice");

            TextView ptv = new TextView(getContext(),null);
            if (!TextUtils.isEmpty(show) && show.equals("显示原价")) {
            }
              ptv.setText(Price);
            ptv.setTextColor(0xFFFF0000);
            ptv.setTextSize(12);
            FrameLayout.LayoutParams fpt = new FrameLayout.LayoutParams(-1, dp2px(15));

            // ptv reuses wep, so it gets the title's width and a wrap-content height. The
            // CENTER_VERTICAL rule has no effect inside the tile's LinearLayout.
            ptv.setLayoutParams(wep);
            ptv.setPadding(dp2px(5),0,0,0);
            dknew.addView(dnewt);
            dknew.addView(ptv);

            dknew.setBackground(getResources().getDrawable(R.drawable.s_common_click));
            dknew.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    DoProduct(productId);
                }
            });
            ll.addView(dknew);

        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Screen width in pixels, copied from Constant.deviceWidth at the start of each
     * CreateActionPage. Every builder reads it, and it is 0 until the first build.
     */
    private int   _width;
    /**
     * Appends new views without removing old ones, so a second call stacks another page below the
     * first. The builders' returns are summed into maxbottom for each div and into totalbottom
     * across divs. Only CreatedivView receives totalbottom, and it does not use it.
     */
    public void CreateActionPage(JSONObject jdata) {

        try {
            _width = Constant.deviceWidth;
            int totalbottom = 0;
            JSONArray jdiv = jdata.getJSONArray("div");
            for (int i = 0; i < jdiv.length(); i++) {
                JSONObject jim = jdiv.getJSONObject(i);
                LinearLayout divview = CreatedivView(jim, totalbottom);
                JSONArray jelements = jim.getJSONArray("elements");
                int maxbottom = 0;
                int elementbottom = 0;
                for (int j = 0; j < jelements.length(); j++) {
                    JSONObject jimg = jelements.getJSONObject(j);
                    // Type names compare case-sensitively, and an unknown ItemClass adds nothing.
                    // A missing "ItemClass" or "elements" key throws out of the loop to the outer
                    // catch.
                    String mtype = jimg.getString("ItemClass");

                    if (mtype.equals("img")) {
                        elementbottom = CreateImg(divview, jimg, maxbottom);
                        maxbottom += elementbottom;
                    } else if (mtype.equals("product")) {
                        elementbottom = CreateProduct(divview, jimg, maxbottom);
                        maxbottom += elementbottom;

                    } else if (mtype.equals("text")) {
                        elementbottom = CreateText(divview, jimg, maxbottom);
                        maxbottom += elementbottom;
                    } else if (mtype.equals("timer")) {
                        elementbottom = CreateTimer(divview, jimg, maxbottom);
                        maxbottom += elementbottom;
                    }
                    else if (mtype.equals("line")) {
                        elementbottom = Createline(divview, jimg, maxbottom);
                        maxbottom += elementbottom;

                    }
                }
                // A div is attached only after all its elements are built. So an error that
                // reaches the outer catch leaves the current div off and also skips every div
                // after it.
                this.addView(divview);
                totalbottom += maxbottom;

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void CreateActionPage(String actionstring) {
        try {
            // A malformed string is printed and nothing is built.
            JSONObject jData = new JSONObject(actionstring);
            CreateActionPage(jData);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only the "api/actionpage" key builds the page, and other keys are ignored. A null obj_guid
     * throws NullPointerException in the string switch.
     */
    public void onNext(String result, String obj_guid) {
        switch (obj_guid) {
            case "api/actionpage":
                CreateActionPage(result);
                break;
            default:
                break;
        }
    }


    /**
     * Shows the count when it is above 0 and hides the badge at 0 or below. It does nothing until
     * a "中奖记录" row has been built.
     */
    public void Setlottery_count(int lottery_count) {
        if(tv_lottery_count==null) return;
        if(lottery_count>0) {
            tv_lottery_count.setText(String.valueOf(lottery_count));
            tv_lottery_count.setVisibility(View.VISIBLE);
        }
        else
            tv_lottery_count.setVisibility(View.GONE);
    }
}

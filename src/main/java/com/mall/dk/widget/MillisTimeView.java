/*
 * Counts down with a CountDownTimer and draws the remaining time as minutes, seconds and
 * hundredths. It uses either one centered "mm : ss : hh" string or three two-digit groups in
 * filled squares separated by orange colons. onSizeChanged computes positions and, for the square
 * style, the squares and paints. start() runs the timer, whose ticks update the three fields and
 * request a redraw, and onDraw paints them only while counting. The style must be chosen before
 * the view is sized, because the square-style paints and rectangles are built only in
 * onSizeChanged.
 */
package com.mall.dk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.mall.dk.R;

public class MillisTimeView extends TextView{
    private int minute;
    private int senconds;
    private int millis;
    private Paint mOrangeLabelPaint;
    private Paint mWhiteLabelPaint;
    private int mOrangeColor;

    public interface CountFinishCall{
        void onFinish();
    }
    private boolean mCounting;
    private long mInterval = 10;
    int elapsedTicks = 0;
    private CountDownTimer counter;
    private float floatX;
    private int floatY;

    private static final int type_normal=1;
    private static final int type_square=2;
    private int type=1;
    private float squareX;
    private float squareTwoX;
    private float squareThreeX;
    private Paint rectPaint;
    private Rect rectOne;
    private Rect rectTwo;
    private Rect rectThree;
    private int oneCharX;
    private float oneCharTwoX;
    public MillisTimeView(Context context) {
        this(context, null);
    }

    /**
     * 用在xml中
     */
    public MillisTimeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MillisTimeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        try {
            if (attrs != null) {
                TypedArray typedArray = context.obtainStyledAttributes(attrs,
                        R.styleable.MillisTimeView);
                parseAttributes(typedArray);
            }
        } catch (Exception ex) {

        }
    }

    private void parseAttributes(TypedArray typedArray) {
        // Attribute index 0 picks the style: 1 for normal, 2 for squares, with normal as the
        // default.
        type=typedArray.getInteger(0,type_normal);
        typedArray.recycle();
    }

    /**
     * Stored only; positions and paints for the chosen style are built at the next onSizeChanged.
     */
    public void setCustomStyle(int type){
        this.type=type;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Rect textRect = new Rect();
        //测冒号以及"::"的宽度
        float textWidth = getPaint().measureText(" : ");
        //获取固定高度内数字的高度,不影响中英混排
        getPaint().getTextBounds("99", 0, "99".length(), textRect);
        
        digitWidth = getPaint().measureText("99");
        //一个数字的高度
        floatY = (textRect.height() + h) / 2;
        if (type==type_normal){
            // Centers the whole line of three digit pairs and two colons: w = 300, digit pair 40
            // and colon 20 give (300 - 160)/2 = 70.
            floatX = (w - (digitWidth*3+2*textWidth))/2;
        }else if (type==type_square){
            floatX=0;
            // Each square is h wide with one colon width between squares. squareX centers a digit
            // pair in the first square, and each later group adds h + textWidth.
            squareX=h/2-digitWidth/2;
            squareTwoX=squareX+h+textWidth;
            squareThreeX=squareX+2*h+2*textWidth;
            // Colons start right where a square ends.
            oneCharX=h;
            oneCharTwoX=2*h+textWidth;
            squareTwoX=squareX+h+textWidth;
            squareThreeX=squareX+2*h+2*textWidth;
            rectPaint = new Paint();
            rectPaint.setAntiAlias(true); //设置画笔的锯齿效果
            rectPaint.setStyle(Paint.Style.FILL);
            rectPaint.setColor(getResources().getColor(R.color.c_red_2));
            mOrangeLabelPaint=new Paint();
            mOrangeLabelPaint.setAntiAlias(true); //设置画笔的锯齿效果
            mOrangeLabelPaint.setStyle(Paint.Style.FILL);
            mOrangeLabelPaint.setTextSize(getPaint().getTextSize());
            mOrangeLabelPaint.setColor(getResources().getColor(R.color.c_orange_1));
            mOrangeColor = getResources().getColor(R.color.c_orange_1);

            // Squares of side h at x = 0, h + textWidth and 2h + 2·textWidth.
            rectOne = new Rect(0,0,h,h);
            rectTwo = new Rect((int)(h+textWidth),0,(int)(2*h+textWidth),h);
            rectThree = new Rect((int)(2*h+2*textWidth),0,(int)(3*h+textWidth*2),h);
        }

    }

    float digitWidth;

    public void start(long currentMillis, final CountFinishCall callBack) {
        // Calls while a countdown runs are ignored. setText("") removes any text so the TextView's
        // own drawing does not show under the digits.
        if (mCounting) {
            return;
        }
        setText("");
        mCounting = true;
        // The argument is multiplied by 100, so it counts tenths of a second: start(300, cb) runs
        // 30 s, ticking every 10 ms.
        counter = new CountDownTimer(currentMillis * 100, mInterval) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the remaining ms into fields: 83456 ms gives minute 1, seconds 23 and
                // millis (83456 - 60000 - 23000)/10 = 45, i.e. hundredths.
                minute = (int) (millisUntilFinished / (1000 * 60));
                senconds = (int) ((millisUntilFinished-minute*(1000*60)) / 1000);
                millis = (int) ((millisUntilFinished-minute*(1000*60)-senconds*1000) / 10);
                postInvalidate();
            }

            @Override
            public void onFinish() {
                // Clearing mCounting makes the next onDraw stop painting digits; the callback runs
                // after that redraw is posted.
                mCounting = false;
                postInvalidate();
                if (callBack != null) {
                    callBack.onFinish();
                }
            }
        }.start();
    }

    /**
     * Seconds field times 10, in the tenths-of-a-second unit start() takes; minutes and hundredths
     * are left out, so 1:05.45 returns 50.
     */
    public long getCurrentMillis(){
        return senconds*10;
    }

    /**
     * Cancels the timer without running the finish callback and hides the digits. Because
     * mCounting is false, a later start() is accepted again.
     */
    public void onDestory() {
        mCounting = false;
        if (counter != null) {
            counter.cancel();
            counter = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mCounting) {
            if (type==type_normal){
                canvas.drawText(String.format("%02d"+" : "+"%02d"+" : "+"%02d", minute, senconds,millis), floatX, floatY, getPaint());
            }else{
                // Each group is a filled square, then its digits in the view's own paint, then an
                // orange colon.
                canvas.drawRect(rectOne,rectPaint);
                canvas.drawText(String.format("%02d", minute), squareX, floatY, getPaint());
                canvas.drawText(" : ", oneCharX, floatY, mOrangeLabelPaint);

                canvas.drawRect(rectTwo,rectPaint);
                canvas.drawText(String.format("%02d", senconds), squareTwoX, floatY, getPaint());
                canvas.drawText(" : ", oneCharTwoX, floatY, mOrangeLabelPaint);

                canvas.drawRect(rectThree,rectPaint);
                canvas.drawText(String.format("%02d", millis), squareThreeX, floatY, getPaint());
            }

        }
    }

}

/*
 * Shows a running countdown inside a text view. start() launches a CountDownTimer that ticks every
 * mInterval ms. Each tick splits the remaining time into day, hour, minute and second fields and
 * posts a redraw. onDraw paints those fields as one string at floatX/floatY, and only while
 * mCounting is true. onSizeChanged must run first, because it computes the drawing positions from
 * the view size and the chosen style. onDestory cancels the timer.
 */
package com.mall.dk.widget.recyclerviewsnap;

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

public class LeftTimeView extends TextView {

    /**
     * Kept so that onDestory can cancel it; each start that is accepted replaces it.
     */
    private CountDownTimer counter;

    /**
     * Tick period in milliseconds, passed to CountDownTimer.
     */
    private long mInterval = 10;


    int mReserved = 0;

    /**
     * Set true in start and false in onFinish and onDestory. It blocks a second timer and decides
     * whether onDraw paints anything.
     */
    private boolean mCounting;

    private int day, hour, minute, senconds, millis;

    /**
     * Remaining time from the latest tick, returned by getCurrentMillis.
     */
    private long mLeftMillis;

    private int oneCharX;
    private float floatX;
    private int floatY;
    private float oneCharTwoX;

    private float squareX;
    private float squareTwoX;
    private float squareThreeX;
    private Paint rectPaint;
    private Rect rectOne;
    private Rect rectTwo;
    private Rect rectThree;

    private Paint mWhiteLabelPaint;
    private Paint mOrangeLabelPaint;

    private int type = 1;

    float digitWidth;
    private int mOrangeColor;
    private static final int type_normal = 1;//正常样式
    private static final int type_square = 2;//方格样式

    public LeftTimeView(Context context) {
        this(context, null);
    }

    public LeftTimeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeftTimeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            try {
                // Any exception here is swallowed, which leaves type at type_normal.
                TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MillisTimeView);
                parseAttributes(a);
            } catch (Exception ex) {

            }
        }
    }

    private void parseAttributes(TypedArray a) {
        // Index 0 of the styleable holds the style type. The array is recycled straight after the
        // read.
        type = a.getInteger(0, type_normal);
        a.recycle();
    }

    /**
     * Only changes type. Positions are derived from type in onSizeChanged, so this must be called
     * before the view is sized.
     */
    public void setCustomStyle(int type) {
        this.type = type;
    }

    public void start(long millisInFuture, final CountFinishCall callback) {
        // Calls made while a countdown is running are ignored.
        if (!mCounting) {
            setText("");
            mCounting = true;
            // The timer runs millisInFuture ms and onTick divides by 1000 to get displayed
            // seconds, e.g. start(90000, cb) gives a 90000 ms timer whose first tick shows 00 :01 :
            // 30.
            counter = new CountDownTimer(millisInFuture, mInterval) {
                @Override
                public void onTick(long millisUntilFinished) {
                    mLeftMillis = millisUntilFinished;
                    // Example for 90061000 ms, which is 90061 s: day = 1, hour = (90061 - 86400) /
                    // 3600 = 1. Minute and seconds use % 3600, so they ignore days: 61 / 60 = 1
                    // and 61 % 60 = 1.
                    day = (int) (millisUntilFinished / 1000 / (24 * 3600));
                    hour = (int) ((millisUntilFinished / 1000 - day * (24 * 3600)) / 3600);
                    minute = (int) ((millisUntilFinished / 1000 % 3600) / 60);
                    senconds = (int) ((millisUntilFinished / 1000 % 3600) % 60);
                    millis = 0;
                    // onDraw reads the fields set above, so the redraw must follow the
                    // assignments.
                    postInvalidate();
                }

                @Override
                public void onFinish() {
                    // Cleared before the redraw, so the text disappears once time runs out. The
                    // callback runs afterwards.
                    mCounting = false;
                    postInvalidate();
                    if (callback != null) {
                        callback.onFinish();
                    }
                }
            }.start();
        }
    }

    public long getCurrentMillis() {
        return mLeftMillis;
    }

    /**
     * Cancelling stops further ticks, and onFinish and the callback do not run.
     */
    public void onDestory() {
        mCounting = false;
        if (counter != null) {
            counter.cancel();
            counter = null;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Rect bound = new Rect();
        //分隔符宽度
        float margin = getPaint().measureText(" : ");
        // The height of "99" is used to place the baseline. With h = 60 and a bound height of 20,
        // floatY = (20 + 60) / 2 = 40.
        getPaint().getTextBounds("99", 0, "99".length(), bound);
        digitWidth = getPaint().measureText("99");

        floatY = (bound.height() + h) / 2;
        if (type == type_normal) {
            // Centres three two-digit groups and two separators. With w = 300, digitWidth = 40 and
            // margin = 20, floatX = (300 - 160) / 2 = 70.
            floatX = (w - (digitWidth * 3 + margin * 2)) / 2;
        } else if (type == type_square) {
            floatX = 0;

            // Square style lays out three h-by-h squares, separated by margin. squareX offsets two
            // digits to the centre of the first square.
            squareX = (h / 2) - digitWidth / 2;
            squareTwoX = h + margin + squareX;
            squareThreeX = h * 2 + margin * 2 + squareX;

            oneCharX = h;

            oneCharTwoX = h * 2 + margin * 1;

            squareTwoX = h + margin + squareX;
            squareThreeX = h * 2 + margin * 2 + squareX;


            rectPaint = new Paint();
            rectPaint.setAntiAlias(true);
            rectPaint.setStyle(Paint.Style.FILL);
            rectPaint.setColor(getResources().getColor(R.color.c_red_2));

            mOrangeLabelPaint  = new Paint();
            mOrangeLabelPaint.setAntiAlias(true);
            mOrangeLabelPaint.setStyle(Paint.Style.FILL);
            mOrangeLabelPaint.setTextSize(getPaint().getTextSize());
            mOrangeLabelPaint.setColor(getResources().getColor(R.color.c_orange_1));
            mOrangeColor = getResources().getColor(R.color.c_orange_1);
            // Three squares of side h, spaced h + margin apart along x.
            rectOne = new Rect(0, 0, h, h);
            rectTwo = new Rect((int) (h + margin), 0, (int) (h * 2 + margin), h);
            rectThree = new Rect((int) (h * 2 + margin * 2), 0, (int) (h * 3 + margin * 2), h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCounting) {
            // Hours are measured within the current day, since whole days were subtracted in
            // onTick.
            String text = String.format("%02d :%02d : %02d", hour, minute, senconds);
            if (day > 0) {
                // The day prefix appears only when at least one full day remains.
                text = String.format("%d天 ", day) + text;
            }
            canvas.drawText("剩 " + text, floatX, floatY, getPaint());
        }
    }

    /**
     * Invoked from onFinish, after the view has stopped drawing the countdown.
     */
    public interface CountFinishCall {
        void onFinish();
    }
}

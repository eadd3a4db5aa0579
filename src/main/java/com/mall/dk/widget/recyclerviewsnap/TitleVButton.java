package com.mall.dk.widget.recyclerviewsnap;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.glide.integration.okhttp3.GlideApp;
import com.mall.dk.App;
import com.mall.dk.callback.ViewCall;
import com.mall.dk.utils.UIUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Row of equal-width shortcut buttons, each an icon over its title, built from App.shortcutBar:
 * a JSON array of {"title", "imagesrc", "doaction"}. A tap runs the action through
 * HomePageActivity.doAction, as ActionPageView's items do.
 */
public class TitleVButton extends LinearLayout {

    public TitleVButton(Context context) {
        this(context, null);
    }

    public TitleVButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleVButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    public static int dp2px(float dp) {
        return (int) (0.5f + dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Builds the buttons. viewCall is the hosting screen; the buttons need nothing from it, since
     * their data is already in App. An unreadable shortcutBar leaves the row empty.
     */
    public void Init(ViewCall viewCall) {
        removeAllViews();
        setBackgroundColor(0xffffffff);
        try {
            JSONArray items = new JSONArray(App.shortcutBar);
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                final String title = item.getString("title");
                final String action = item.getString("doaction");

                LinearLayout button = new LinearLayout(getContext());
                button.setOrientation(VERTICAL);
                button.setGravity(Gravity.CENTER);
                button.setPadding(0, dp2px(8), 0, dp2px(8));
                button.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

                ImageView icon = new ImageView(getContext());
                icon.setLayoutParams(new LayoutParams(dp2px(40), dp2px(40)));
                GlideApp.with(icon).load(UIUtils.formatImageUrl(item.getString("imagesrc"))).into(icon);
                button.addView(icon);

                TextView text = new TextView(getContext());
                text.setText(title);
                text.setTextSize(12);
                text.setTextColor(0xff333333);
                text.setSingleLine();
                text.setPadding(0, dp2px(4), 0, 0);
                button.addView(text);

                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        App.HomePageActivity1.doAction(action, title);
                    }
                });
                addView(button);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * An about screen that shows the app logo with rounded corners and a version line. onCreate sets
 * up the layout and title, and initView fills the two bound views.
 */
package com.mall.dk.ui.set;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.glide.integration.okhttp3.GlideApp;
import com.mall.dk.R;
import com.mall.dk.ui.base.BaseActivity;
import com.mall.dk.utils.GlideRoundTransform;
import com.mall.dk.widget.OverlayImageView;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.oiv_about)
    OverlayImageView oiv;
    @BindView(R.id.tv_about_version)
    TextView tv;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated through the top-bar helper, so the bound views exist only after
        // this call.
        initTopBar(R.layout.act_about, R.color.c_red_1, R.string.txt_empty);
        setTitleText(R.string.txt_about);
    }

    @Override
    protected void initView() {
        try {
                // The logo is drawn with a rounded transform of 5. Memory caching is skipped and
                // only the transformed resource is cached on disk. A load failure is printed and
                // does not stop the screen.
                GlideApp.with(oiv)
                        .load(R.mipmap.icon_logo)
                        .transform(new GlideRoundTransform(5))
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(oiv);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The version number is the literal "1.0.0" appended to the localized prefix, not a value
        // read from the package.
        tv.setText(getString(R.string.txt_current_version) + "1.0.0");
    }

}

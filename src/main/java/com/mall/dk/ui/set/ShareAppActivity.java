/*
 * Shows a share page with a server-supplied QR image and offers two actions: saving a bundled
 * share picture to the device's DCIM folder, and sending a share link through the system chooser.
 * initView sizes the image, posts the QR request and wires up the listeners. onNext handles the
 * "app/share/BarcodeFile" action by loading the returned relative path, prefixed with the
 * configured host, into the same ImageView. A long press on the image opens a confirm popup whose
 * confirm button writes the picture. The text view builds the link from App.systemInfo and the
 * current user.
 */
package com.mall.dk.ui.set;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.glide.integration.okhttp3.GlideApp;
import com.mall.dk.App;
import com.mall.dk.R;
import com.mall.dk.mvp.api.QrcodeShareApi;
import com.mall.dk.mvp.utils.Constant;
import com.mall.dk.pop.TipPop;
import com.mall.dk.ui.base.BaseActivity;
import com.mall.dk.utils.RxUtils;
import com.mall.dk.utils.UIUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;

public class ShareAppActivity extends BaseActivity {

    @BindView(R.id.scroll_share) ScrollView scrollView;
    @BindView(R.id.iv_share) ImageView iv;
    @BindView(R.id.tv_share_app) TextView tv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTopBar(R.layout.act_share,R.color.c_red_1,R.string.txt_empty);
        setTitleText(R.string.txt_share_app);
        clearCall();
    }

    @Override
    protected void initView() {
        // Sets the image height to a 1080:1920 portrait ratio of the device width, rounded to
        // nearest by adding 0.5 before the cast; a width of 720 gives 720 * 1920 / 1080 = 1280.0,
        // which becomes 1280.
        int imageHeight = (int) (Constant.deviceWidth * 1920f / 1080f+ 0.5f);
        iv.getLayoutParams().height = imageHeight;
        startPost(new QrcodeShareApi());
        TipPop tipPop = new TipPop(this);
        tipPop.setTipMsg(R.string.txt_tip);
        tipPop.showMessage(R.string.tip_save_photo_to_album);
        tipPop.setCancelListener(o -> {
            tipPop.dismiss();
        });
        tipPop.setConfirmListener(o -> {
            tipPop.dismiss();
            // The brand match is exact and case-sensitive and picks the Camera subfolder of DCIM;
            // every other brand writes straight into DCIM, both under the same fixed file name.
            String path = Build.BRAND.equals("Xiaomi") ?
                    Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/shareapp.png" :
                    Environment.getExternalStorageDirectory().getPath() + "/DCIM/shareapp.png";
            File file = new File(path);
            // An existing file is never overwritten; the user only sees the saved-path message
            // again.
            if (!file.exists()){
                try {
                    Bitmap map = BitmapFactory.decodeResource(getResources(), R.drawable.icon_share_bg);
                    // try-with-resources closes the stream even when compress throws; the quality
                    // value 100 has no effect on lossless PNG output.
                    try (FileOutputStream fos = new FileOutputStream(file)) {
                        map.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    }
                    UIUtils.showToast(getString(R.string.txt_saved_share)+path);
                    Uri uri = Uri.fromFile(file);
                    // The media-scan broadcast asks the system to index the new file so gallery
                    // apps can list it. If decoding or writing throws, the outer catch ends the
                    // handler with no message shown.
                    sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
                }catch (Exception e){}
            }else {
                UIUtils.showToast(getString(R.string.txt_saved_share)+path);
            }
        });
        iv.setOnLongClickListener(view -> {
            // Returning true consumes the long press, so no ordinary click follows it.
            tipPop.showPopupWindow(iv);
            return true;
        });
        RxUtils.setClick(tv, o -> {
            // Starts from the dk.host system property and is replaced by the ShareLink entry of
            // App.systemInfo when that JSON parses; any parse failure keeps the default.
            String link = System.getProperty("dk.host", "http://server.example/");
            try {
                link = new JSONObject(App.systemInfo).getString("ShareLink");
            }catch (Exception e){
                e.printStackTrace();
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.txt_share_from_friends));
            // With ShareLink L and user id 42 the text is L/app/share?id=42; with no logged-in
            // user the id part is empty.
            intent.putExtra(Intent.EXTRA_TEXT,link+"/app/share?id="+ (null != App.user ? App.user.getUserId() : ""));
            startActivity(Intent.createChooser(intent, getString(R.string.txt_share)));
        });
    }

    @Override
    public void onNext(String result, String action) {
        switch (action){
            case "app/share/BarcodeFile":
                try {
                    // result is appended to the host, so it is treated as a relative path.
                    // Skipping the memory cache keeps an earlier in-memory bitmap from being
                    // reused, while the disk cache holds the decoded resource.
                    GlideApp.with(iv).load(System.getProperty("dk.host", "http://server.example/")+result)
                            .centerInside()
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .into(iv);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

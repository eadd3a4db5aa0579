/*
 * A review form with a star rating, text and one to three photos. Picked files are sent to
 * cropping, and each resulting path fills the next free image slot. Submit checks the input and
 * then uploads the photos one at a time through a single UploadFileApi. Each upload response
 * stores the server path and starts the next upload. After the last one it posts AppraiseApi with
 * the text, rating, product id, period and up to three paths. When the review is accepted,
 * WinPrizeActivity is opened.
 */
package com.mall.dk.ui.set;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.mall.dk.R;
import com.mall.dk.mvp.api.AppraiseApi;
import com.mall.dk.mvp.api.UploadFileApi;
import com.mall.dk.ui.base.BaseActivity;
import com.mall.dk.utils.RxUtils;
import com.mall.dk.utils.StringUtil;
import com.mall.dk.utils.UIUtils;

import java.io.File;

import org.json.JSONObject;

public class AppraiseAcitivy extends BaseActivity {
    @BindView(R.id.et_appraise)
    EditText et;
    @BindView(R.id.rb_appraise)
    RatingBar rb;
    @BindView(R.id.btn_appraise)
    Button btn;
    @BindView(R.id.iv_appraise_img1)
    ImageView iv1;
    @BindView(R.id.iv_appraise_img2)
    ImageView iv2;
    @BindView(R.id.iv_appraise_img3)
    ImageView iv3;
    @BindView(R.id.tv_appraise_add_image)
    TextView tvAdd;
    private UploadFileApi upfileApi;

    /**
     * period and productId come from intent extras and default to 0 when absent.
     */
    private int period;
    private int productId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTopBar(R.layout.act_appraise, R.color.c_red_1, R.string.txt_empty);
        loadDataView.setVisibility(View.GONE);
        setStatusBarColor(getResources().getColor(R.color.txt_black));
        setTitleText(R.string.txt_appraise);
        productId = getIntent().getIntExtra("productId", 0);
        period = getIntent().getIntExtra("period",0);
    }

    @Override
    protected void initView() {
        RxUtils.setClick(btn, o -> {
            // The rating is cut to an int, so a rating below 1 counts as 0 and submit returns
            // without a toast.
            int level = (int) rb.getRating();
            if (level == 0) {
                return;
            }
            if (StringUtil.isEmpty(et.getText().toString())) {
                UIUtils.showToast(R.string.tip_input_appraise);
                return;
            }
            // Only the first photo is required; the second and third are optional.
            if (path1 == null) {
                UIUtils.showToast(R.string.txt_select_one_three_pics);
                return;
            }
            // Resetting the stored server paths lets a repeated submit start the upload chain from
            // the first image again.
            clearCall();
            imgs1 = null;
            imgs2 = null;
            // One upload request object is reused, and its path is replaced before each upload.
            if (upfileApi == null) upfileApi = new UploadFileApi();
            upfileApi.setPath(path1);
            startPost(upfileApi);
        });
        RxUtils.setClick(tvAdd,o -> openImagePicker());
    }

    @Override
    protected void onFilePicked(File imgFile) {
        // Picked files are cropped first rather than shown directly.
        startCrop(imgFile);
    }

    private String path1;
    private String path2;
    private String path3;
    @Override
    protected void onImagePathPicked(String path) {
        // The first slot is chosen by iv1's visibility and the others by their null paths. Filling
        // the third hides the add button, so there are never more than three photos.
        if (iv1.getVisibility() == View.GONE) {
            iv1.setVisibility(View.VISIBLE);
            path1 = path;
            iv1.setImageBitmap(BitmapFactory.decodeFile(path));
        } else if (path2 == null) {
            iv2.setVisibility(View.VISIBLE);
            path2 = path;
            iv2.setImageBitmap(BitmapFactory.decodeFile(path));
        } else if (path3 == null) {
            iv3.setVisibility(View.VISIBLE);
            path3 = path;
            iv3.setImageBitmap(BitmapFactory.decodeFile(path));
            tvAdd.setVisibility(View.GONE);
        }
    }

    /**
     * Server paths of the first and second uploaded images, set as each upload response arrives.
     */
    private String imgs1, imgs2;

    @Override
    public void onNext(String result, String tag) {
        switch (tag) {
            case "app/Upfile":
                // images are uploaded one after another; after the last one the appraisal is submitted
                try {
                    String path = new JSONObject(result).getString("path");
                    // A non-null path2 or path3 whose server path is not yet stored means that
                    // picture is still to be uploaded, so each response takes the next branch.
                    if (imgs1 == null && path2 != null) {
                        imgs1 = path;
                        // The next upload is posted to the view's queue. removeCallbacks(this)
                        // drops any pending copy of the same runnable.
                        tvAdd.post(new Runnable() {
                            @Override
                            public void run() {
                                tvAdd.removeCallbacks(this);
                                upfileApi.setPath(path2);
                                startPost(upfileApi);
                            }
                        });
                    } else if (imgs2 == null && path3 != null) {
                        imgs2 = path;
                        tvAdd.post(new Runnable() {
                            @Override
                            public void run() {
                                tvAdd.removeCallbacks(this);
                                upfileApi.setPath(path3);
                                startPost(upfileApi);
                            }
                        });
                    } else {
                        // For three photos, the first response stores imgs1 and the second stores
                        // imgs2, so the third gives img1=imgs1, img2=imgs2, img3=path. For two
                        // photos, the second gives img1=imgs1, img2=path, img3=null. For one
                        // photo, img1=path and the others stay null.
                        String img1 = path;
                        String img2;
                        String img3 = null;
                        if (imgs1 != null) {
                            img1 = imgs1;
                        }
                        if (imgs1 != null && imgs2 == null) {
                            img2 = path;
                        } else {
                            img2 = imgs2;
                        }
                        if (imgs2 != null) {
                            img3 = path;
                        }
                        // Final copies are needed because the anonymous Runnable captures them.
                        final String img1Path = img1;
                        final String img2Path = img2;
                        final String img3Path = img3;
                        tvAdd.post(new Runnable() {
                            @Override
                            public void run() {
                                tvAdd.removeCallbacks(this);
                                String text = et.getText().toString();
                                int level = (int) rb.getRating();
                                AppraiseApi api = new AppraiseApi(text, level, productId, period, img1Path, img2Path, img3Path);
                                startPost(api);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // A successful review submission leads to the prize screen.
            case "app/one_orderEvaluate":
                startPage(new Intent(this, WinPrizeActivity.class), true);
                break;
        }
    }
}

/*
 * Collects a star rating, a text review and one to three picked images for an order. It uploads
 * the images one after another and then posts the review with the returned server paths. The
 * submit click checks the input and starts the first upload. Each upload reply in onNext either
 * starts the next upload or, after the last one, sends StarOrderAppraiseApi, whose reply returns
 * RESULT_OK and closes the screen. path1 to path3 hold the local picks, and imgs1 and imgs2 hold
 * the server paths received so far.
 */
package com.mall.dk.ui.StarHome.Order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.mall.dk.mvp.api.StarOrderAppraiseApi;
import com.mall.dk.mvp.api.UploadFileApi;
import com.mall.dk.ui.base.BaseActivity;
import com.mall.dk.utils.RxUtils;
import com.mall.dk.utils.StringUtil;
import com.mall.dk.utils.UIUtils;

import java.io.File;

import org.json.JSONObject;

public class StarOrderAppraiseAcitivy extends BaseActivity{
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTopBar(R.layout.act_starorderappraise, R.color.c_red_1, R.string.txt_empty);
        loadDataView.setVisibility(View.GONE);
        orderId = getIntent().getStringExtra("OrderID");
        setStatusBarColor(getResources().getColor(R.color.txt_black));
        setTitleText(R.string.txt_appraise);
    }

    @BindView(R.id.btn_appraise)Button btn;
    @BindView(R.id.rb_appraise)RatingBar rb;
    @BindView(R.id.et_appraise)EditText et;
    @BindView(R.id.tv_appraise_add_image)TextView tvAdd;
    @BindView(R.id.iv_appraise_img1)ImageView iv1;
    @BindView(R.id.iv_appraise_img2)ImageView iv2;
    @BindView(R.id.iv_appraise_img3)ImageView iv3;
    private UploadFileApi upfileApi;
    private String path1, path2, path3;// 三张图片路径
    String orderId;
    /**
     * Server paths of the first and second uploads in the current submission; null means that
     * image's reply has not arrived yet.
     */
    private String imgs1,imgs2;
    @Override
    protected void initView() {
        RxUtils.setClick(btn, aVoid -> {
            // The rating is truncated, so 3.5 stars count as 3 and anything under one star stops
            // without a message; the text and a first image are then required, with a toast for
            // each.
            int appraise = (int) rb.getRating();
            if (appraise == 0) {return;}
            if (StringUtil.isEmpty(et.getText().toString())) {
                UIUtils.showToast(R.string.tip_input_appraise);
                return;
            }
            if (path1 == null) {
                UIUtils.showToast(R.string.txt_select_one_three_pics);
                return;
            }
            clearCall();
            // Resetting these makes a repeated submit restart the upload chain from the first
            // image.
            imgs1 = null;
            imgs2 = null;
            // One UploadFileApi is reused for every upload; only its path changes.
            if (upfileApi == null) {
                upfileApi = new UploadFileApi();
            }
            upfileApi.setPath(path1);
            startPost(upfileApi);
        });
        RxUtils.setClick(tvAdd, aVoid -> openImagePicker());
    }

    @Override
    protected void onFilePicked(File currentImageFile) {
        startCrop(currentImageFile);
    }

    @Override
    protected void onImagePathPicked(String path) {
        // Picks fill the slots in order: the first goes to iv1 while it is hidden, then to path2,
        // then to path3, after which the add button is hidden. A path arriving while all three
        // slots are full is ignored.
        if (iv1.getVisibility() == View.GONE) {
            iv1.setVisibility(View.VISIBLE);
            path1 = path;
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            iv1.setImageBitmap(bitmap);
        }else {
            if (path2 == null) {
                iv2.setVisibility(View.VISIBLE);
                path2 = path;
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                iv2.setImageBitmap(bitmap);
            }else if (path3 == null){
                iv3.setVisibility(View.VISIBLE);
                path3 = path;
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                iv3.setImageBitmap(bitmap);
                tvAdd.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onNext(String json, String method) {
        String img1 = null;
        String img2 = null;
        String img3 = null;
        switch (method) {
            case "app/Upfile":
                try {
                    JSONObject j1new = new JSONObject(json);
                    String path =j1new.getString("path") ;
                    // Example with three images. Reply A sets imgs1 = A and uploads path2. Reply B
                    // sets imgs2 = B and uploads path3. Reply C sends A, B, C. With two images the
                    // result is A, B, null. With one image it is A, null, null.
                    // Setting the stored result marks this image as sent, so the next reply
                    // moves on to the following slot.
                    if (path2 != null && imgs1 == null) {
                        imgs1 = path;
                        // The next upload starts from a runnable posted through tvAdd rather than
                        // inside this reply handler.
                        tvAdd.post(new Runnable() {
                            @Override
                            public void run() {
                                tvAdd.removeCallbacks(this);
                                upfileApi.setPath(path2);
                                startPost(upfileApi);
                            }
                        });
                        return;
                    }
                    if (path3 != null && imgs2 == null) {
                        imgs2 = path;
                        tvAdd.post(new Runnable() {
                            @Override
                            public void run() {
                                tvAdd.removeCallbacks(this);
                                upfileApi.setPath(path3);
                                startPost(upfileApi);
                            }
                        });
                        return;
                    }
                    // Reaching this point means the last upload has finished. imgs1 still null
                    // means only one image was picked, so this reply is the first image; imgs2 set
                    // means this reply is the third.
                    if (imgs1 != null) {
                        img1 = imgs1;
                    }else {
                        img1 = path;
                    }
                    if (imgs1 != null && imgs2 == null) {
                        img2 = path;
                    }else {
                        img2 = imgs2;
                    }
                    if (imgs2 != null) {
                        img3 = path;
                    }
                    String finalImg1 = img1;
                    String finalImg2 = img2;
                    String finalImg3 = img3;
                    tvAdd.post(new Runnable() {
                        @Override
                        public void run() {
                            tvAdd.removeCallbacks(this);
                            // Text and rating are read when the runnable runs, not when the
                            // uploads began.
                            String string = et.getText().toString();
                            int rating = (int) rb.getRating();
                            StarOrderAppraiseApi api = new StarOrderAppraiseApi(string, rating, orderId, finalImg1, finalImg2, finalImg3);
                            startPost(api);
                        }
                    });
                } catch (Exception ex) {
                    // A reply without a path ends the chain here, and nothing further is sent.
                    ex.printStackTrace();
                }
                break;
            case "api/orderEvaluate":
                Intent intent = new Intent();
                intent.putExtra("result", 1);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }

}

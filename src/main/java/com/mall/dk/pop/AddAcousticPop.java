/*
 * Popup form for a sound effect's name and file path, used both to add an entry and to edit one on
 * DKDefaultControlItem1. The path can be typed or picked: the select button checks storage write
 * permission and starts AllFileActivity for a result, and the han handler fills the path from the
 * first file in a message whose what is 11. OK checks both fields, adds in mode 1 or saves an edit
 * otherwise, then dismisses.
 */
package com.mall.dk.pop;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mall.dk.R;
import com.mall.dk.mvp.utils.Constant;
import com.mall.dk.pop.animate.BaseAnimatorSet;
import com.mall.dk.pop.animate.BounceEnter;
import com.mall.dk.pop.animate.ZoomOutExit;
import com.mall.dk.pop.base.BasePopupWindow;
import com.mall.dk.utils.UIUtils;
import com.mall.dk.widget.recyclerviewsnap.DKDefaultControlItem;
import com.study.fileselectlibrary.AllFileActivity;
import com.study.fileselectlibrary.bean.FileItem;
import com.study.fileselectlibrary.utils.PermissionCheckUtils;

import java.util.ArrayList;

public class AddAcousticPop extends BasePopupWindow {
    public Activity Activity1;
    public Context context1;
    /**
     * 1 adds and 2 edits; Edit sets 2 and nothing here sets it back, so a reused instance keeps
     * saving edits.
     */
    int mode = 1;
    public DKDefaultControlItem DKDefaultControlItem1;
    LinearLayout selectOtherLayout;
    EditText fileEdit, nameEdit;
    Button okButton, cancelButton, selectFileButton;

    /**
     * The files picked last, sent to the picker as the file extra and replaced by each message 11.
     */
    private ArrayList<FileItem> allFileItemList = new ArrayList<FileItem>();

    // receives the files picked in AllFileActivity
    public Handler han = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what 11 is handled, and obj must be an ArrayList of FileItem. An empty list
            // leaves the path field as it was, and when several files arrive only the first path
            // is used.
            switch (msg.what) {
                case 11:
                    allFileItemList = (ArrayList) msg.obj;
                    if (allFileItemList.size() > 0) {
                        FileItem fileItem = allFileItemList.get(0);
                        fileEdit.setText(fileItem.getPath());
                    }
                    break;
            }
        }
    };

    public AddAcousticPop(Activity context) {
        super(context);
        this.Activity1 = context;

    }

    @Override
    public View getAnimaView() {
        // The panel is found and sized to screen width minus 60 only once; the fields and
        // listeners below are rebound on every call.
        if (animaView == null) {
            animaView = (View) findView(R.id.pop_iv_selectother);
            animaView.getLayoutParams().width = Constant.deviceWidth - 60;
        }

        final RelativeLayout luckCodeLayout = (RelativeLayout) findView(R.id.selectwintitle);
        nameEdit = (EditText) findView(R.id.editText_Name);
        fileEdit = (EditText) findView(R.id.editText_File);
        selectFileButton = (Button) findView(R.id.buttonSelectFile);
        okButton = (Button) findView(R.id.buttonOK);
        cancelButton = (Button) findView(R.id.buttonCancel);
        luckCodeLayout.setBackgroundColor(context.getResources().getColor(R.color.trans_shade));
        luckCodeLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AddAcousticPop.this.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AddAcousticPop.this.dismiss();
            }
        });

        selectFileButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The picker opens only when the check returns 0; any other result leaves it
                // closed for this tap.
                if (PermissionCheckUtils.checkActivityPermissions(Activity1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100, null) == 0) {
                    jumpActivity(null, AllFileActivity.class);
                }
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String title = nameEdit.getText().toString();
                String action = fileEdit.getText().toString();
                // Only zero-length text is rejected, so a name or path made of spaces passes and
                // is stored as typed.
                if (TextUtils.isEmpty(nameEdit.getText())) {
                    UIUtils.showToast("音效名称不能为空");
                    return;
                }
                if (TextUtils.isEmpty(fileEdit.getText())) {
                    UIUtils.showToast("音效文件不能为空");
                    return;
                }
                // DKDefaultControlItem1 is a public field the caller must set before OK is
                // pressed.
                if (mode == 1) {
                    DKDefaultControlItem1.Add(title, action);
                }
                else
                {
                    DKDefaultControlItem1.SaveEdit(title,action);
                }
                AddAcousticPop.this.dismiss();
            }
        });

        return animaView;
    }


    public void init(String name, String file) {
        selectOtherLayout = (LinearLayout) findView(R.id.pop_iv_selectother);
        selectOtherLayout.getLayoutParams().width = Constant.deviceWidth - 60;


    }

    @Override
    public void showPopupWindow(View v) {
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
        setDismissAnim(new ZoomOutExit());
    }

    @Override
    public BaseAnimatorSet getShowAnimator(View anchorView) {

        return new BounceEnter();
    }

    @Override
    public View getPopupView() {
        return LayoutInflater.from(context).inflate(R.layout.pop_addacoustict, null);
    }

    /**
     * Rounds to the nearest pixel for positive input, using system density: 8 dp at 2 is 16 + 0.5
     * = 16.5, cast to 16 px.
     */
    public static int dp2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * Sends max 1 and the current list as the file extra, adds path only when it is non-null, and
     * starts the picker for a result with request code 100.
     */
    private void jumpActivity(String path, Class className) {
        AllFileActivity fileActivity = new AllFileActivity();
        Intent intent = new Intent(Activity1, className);
        if (path != null) {
            intent.putExtra("path", path);
        }
        intent.putExtra("max", 1);
        intent.putParcelableArrayListExtra("file", allFileItemList);
        fileActivity.han = han;
        Activity1.startActivityForResult(intent, 100);

    }

    /**
     * Needs the view built first, since nameEdit and fileEdit are assigned in getAnimaView; it
     * switches to edit mode and fills both fields.
     */
    public void Edit(String name, String file) {
        mode = 2;
        nameEdit.setText(name);
        fileEdit.setText(file);
    }

}

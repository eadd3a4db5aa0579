/*
 * Screen that searches audio items by keyword and plays a chosen item in a bottom player bar. The
 * first keyword comes from the SearchText extra. Enter and the search icon both call SearchGo,
 * which hides the bar and hands non-empty text to the DKAcousticSearch widget, and network
 * responses are forwarded to that widget. PlaySearch shows the bar and starts async preparation on
 * a single MediaPlayer. onPrepared starts playback, and SetPostion runs a 30 ms timer that copies
 * duration and position into the progress bar. Playback is reset in onStop and the player is
 * released in onDestroy.
 */
package com.mall.dk.ui.DK;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.mall.dk.App;
import com.mall.dk.R;
import com.mall.dk.callback.ViewCall;
import com.mall.dk.mvp.bean.Acoustics;
import com.mall.dk.pop.AcousticSetupPop;
import com.mall.dk.ui.base.BaseActivity;
import com.mall.dk.widget.recyclerviewsnap.DKAcousticControlItem;
import com.mall.dk.widget.recyclerviewsnap.DKAcousticSearch;
import com.norrevo.exception.ApiException;

public class DKSearchKeywordAct extends BaseActivity implements ViewCall {
    @BindView(R.id.tv_star_home_title)
    TextView tv_star_home_title;
    @BindView(R.id.brn_search_back3)
    ImageView brn_search_back3;
    @BindView(R.id.SearchEdit)
    EditText SearchEdit;
    @BindView(R.id.lin_home_nav_shopping)
    LinearLayout lin_home_nav_shopping;
    @BindView(R.id.SearchImg)
    ImageView SearchImg;
    @BindView(R.id.ActSetup)
    TextView ActSetup;
    @BindView(R.id.SearchLine)
    LinearLayout SearchLine;
    @BindView(R.id.DKAcousticSearch1)
    DKAcousticSearch DKAcousticSearch1;
    @BindView(R.id.BottomBar)
    LinearLayout BottomBar;
    @BindView(R.id.tv_play)
    ImageView Imageplay;
    @BindView(R.id.ActName)
    TextView ActName;
    @BindView(R.id.ActAddProg)
    TextView ActAddProg;
    @BindView(R.id.progressBarid)
    ProgressBar ProgressBar1;
    /**
     * The keyword from the SearchText extra, used to prefill the box and run the first search.
     */
    String searchText;
    /**
     * Created by SetPostion and replaced on each call. The pause branch cancels it without a null
     * check because playing only begins through onPrepared or resume, and both call SetPostion
     * first.
     */
    private CountDownTimer counter = null;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        noParentLayout=true;
        initTopBar(R.layout.act_dk_search, R.color.c_red_1, R.string.txt_empty);
        // Publishes this instance in a static App field; onDestroy clears it only if it still
        // points here, so a newer instance keeps its entry.
        App.DKSearchKeywordAct1 =this;
    }


    private void Close() {
        // reset drops the loaded source, so clearing ispause makes a later play tap reload the
        // current item from the start through inPlay.
        mediaPlayer1.reset();
        ispause = false;
        if (counter != null) {
            counter.cancel();
        }
    }
    @Override
    public void onStop() {
        super.onStop();
        Close();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (App.DKSearchKeywordAct1 == this) {
            App.DKSearchKeywordAct1 = null;
        }
        // release frees the native player; it cannot be used after this.
        mediaPlayer1.release();
    }






    @Override
    protected void initView() {
        // Three controls act as back buttons, and each one finishes the screen.
        lin_home_nav_shopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_star_home_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        brn_search_back3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 设置搜索键
        SearchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //修改回车键功能
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    // 按下以后回调
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        // Only the key-down half of Enter searches, so one press runs one search.
                        SearchGo(SearchEdit.getText().toString());
                    }
                }
                // Returning false leaves the key event to the EditText's default handling as well.
                return false;
            }
        });

        SearchImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchGo(SearchEdit.getText().toString());
            }
        });


        ActSetup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The setup popup is built on the home page activity held in App, not on this
                // screen, and is anchored to the ActSetup view.
                AcousticSetupPop pp = new AcousticSetupPop(App.HomePageActivity1);
                pp.showPopupWindow(ActSetup);
            }
        });


        ActAddProg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when the last played item came with position 2; the parent row of the
                // button that started playback does the work.
                if (itemPosition == 2) {
                    DKAcousticControlItem tt = (DKAcousticControlItem) clickedButton.getParent();
                    tt.ActAddProg(clickedButton);
                }
            }
        });



        Imageplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three cases: if playing, pause and stop the timer; if paused, resume and restart
                // the timer; if stopped with an item, reload it from the start. With no item, a
                // tap does nothing.
                if (mediaPlayer1.isPlaying()) {
                    ispause = true;
                    mediaPlayer1.pause();
                    Imageplay.setImageResource(R.mipmap.dkplay);
                    counter.cancel();
                } else if (currentItem != null) {
                    if (ispause) {
                        ispause = false;
                        mediaPlayer1.start();
                        Imageplay.setImageResource(R.mipmap.dkpause);
                        SetPostion();
                    } else {
                        ispause = false;
                        inPlay(acoustics, currentItem);
                    }
                }
            }
        });

        mediaPlayer1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The UI is reset only once a timer exists; the bar is set to its max so it shows
                // the end and not the last 30 ms sample.
                if (counter != null) {
                    counter.cancel();
                    Imageplay.setImageResource(R.mipmap.dkplay);
                    ispause = false;
                    ProgressBar1.setProgress(ProgressBar1.getMax());
                }
            }
        });

        mediaPlayer1.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Reached after prepareAsync in inPlay; setplaying then switches the icon and
                // starts the progress timer.
                mp.start();
                ispause = false;
                setplaying();
            }
        });

        mediaPlayer1.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                playFailed();
                // Returning true marks the error as handled, so MediaPlayer does not also call
                // onCompletion.
                return true;
            }
        });

        searchText = getIntent().getStringExtra("SearchText");
        SearchEdit.setText(searchText);

        // Init must run before the first SearchGo, because the search goes through this widget.
        DKAcousticSearch1.Init(this);

        // A missing extra gives null; setText(null) leaves the box empty, and SearchGo skips the
        // search because TextUtils.isEmpty treats null as empty.
        SearchGo(searchText);
    }

    @Override
    public void onError(ApiException apiEx, int requestCode) {
        super.onError(apiEx, requestCode);
    }

    @Override
    public void handleMessageUpdateUI(View view, Object... datas) {
    }

    /**
     * Set by PlaySearch and read by the ActAddProg click handler.
     */
    int itemPosition = 0;
    Button clickedButton = null;
    /**
     * The last played list and item, kept so the play button can restart the item through inPlay.
     */
    Acoustics acoustics = null;
    Acoustics.AcousticsItemBean currentItem = null;
    private boolean ispause = false;
    /**
     * One player for the whole screen, created with the activity and released in onDestroy.
     */
    private MediaPlayer mediaPlayer1 = new MediaPlayer();


    public void setplaying() {
        Imageplay.setImageResource(R.mipmap.dkpause);
        SetPostion();
    }

    public void PlaySearch(Acoustics acoustics, Acoustics.AcousticsItemBean item, int itemPosition, Button clickedButton) {
        this.itemPosition = itemPosition;
        this.clickedButton = clickedButton;
        this.BottomBar.setVisibility(View.VISIBLE);
        inPlay(acoustics, item);

    }

    public void inPlay(Acoustics acoustics, Acoustics.AcousticsItemBean item) {
        this.acoustics = acoustics;
        this.currentItem = item;
        String musicPath = item.getLink();
        // Links under /Uploads/item/ are relative and get a host prefix from the dk.media system
        // property or its default; other links are used as they are.
        if (musicPath.startsWith("/Uploads/item/")) {
            musicPath = System.getProperty("dk.media", "http://media.example") + musicPath;
        }
        try {

            // reset returns the player to the idle state, the only state in which setDataSource is
            // allowed, so a new item can replace one that is still playing.
            mediaPlayer1.reset();

            mediaPlayer1.setDataSource(musicPath);

            mediaPlayer1.setLooping(false);

            // prepareAsync returns at once; onPrepared or onError carries on from there.
            mediaPlayer1.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // setDataSource failures end here and show the same failure toast as a playback error.
            playFailed();
        }
    }

    private void playFailed() {
        if (counter != null) {
            counter.cancel();
        }
        ispause = false;
        Imageplay.setImageResource(R.mipmap.dkplay);
        Toast.makeText(this, "播放失败", Toast.LENGTH_SHORT).show();
    }

    public void SetPostion() {
        if (counter != null) {
            counter.cancel();
        }
        // 500,000,000 ms is about 5.8 days, so the timer in effect runs until it is cancelled. It
        // ticks every 30 ms, about 33 updates a second, and onFinish does nothing.
        final long endTime = 500000000;
        counter = new CountDownTimer(endTime, 30) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Updates only while playing. Both values are in ms: 1500 ms into a 3000 ms track
                // shows the bar half full.
                if (mediaPlayer1.isPlaying()) {
                    int max = mediaPlayer1.getDuration();
                    int position = mediaPlayer1.getCurrentPosition();
                    ProgressBar1.setMax(max);
                    ProgressBar1.setProgress(position);
                }
            }

            public void onFinish() {
            }
        }.start();
    }

    public void SearchGo(String Text) {
        // 搜索时隐藏底部播放栏
        this.BottomBar.setVisibility(View.GONE);
        // Empty or null text only hides the bar and runs no search; the player keeps its current
        // state here.
        if (!TextUtils.isEmpty(Text)) {
            DKAcousticSearch1.Search(Text);
        }
    }


    @Override
    public void onNext(String response, String api) {
        // Every response is forwarded unchanged to the search widget together with its api path.
        DKAcousticSearch1.onNext(response, api);
    }
}

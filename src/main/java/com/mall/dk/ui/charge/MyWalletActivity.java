/*
 * Sets up a wallet screen: onCreate hands the act_mywallet layout, a red bar colour and an empty
 * string to initTopBar and then sets the title, while the two annotated fields are filled by the
 * matching view binding.
 */
package com.mall.dk.ui.charge;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;

import com.elleria.ElleRia;
import com.mall.dk.R;
import com.mall.dk.ui.base.BaseActivity;

public class MyWalletActivity extends BaseActivity {


    @BindView(R.id.tv_wallet_coins)
    TextView tvCoins;

    @BindView(R.id.rv_trade_records)
    ElleRia rv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTopBar(R.layout.act_mywallet, R.color.c_red_1,R.string.txt_empty);
        setTitleText(R.string.txt_my_wallet);

    }

    @Override
    protected void initView() {

    }
}

/*
 * Lets the user pick a province, then a city, then a district, by starting this same activity once
 * per level with the choices so far as intent extras. Which of the province and city extras are
 * present decides the title, the data source and what a click does. Level one reads a cached
 * province tree from a file, downloading it first through AreaApi when the stored area version
 * differs. Later levels get their lists through extras from the level above. Every level turns its
 * items into District objects in the shared districts list shown by the adapter. A city without
 * districts, or a chosen district, opens AddAddressActivity with the choices.
 */
package com.mall.dk.ui.set;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.elleria.ElleRia;
import com.elleria._interface.ElleRiaOnScrollListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mall.dk.App;
import com.mall.dk.R;
import com.mall.dk.callback.ViewCall;
import com.mall.dk.mvp.api.AreaApi;
import com.mall.dk.mvp.bean.City;
import com.mall.dk.mvp.bean.District;
import com.mall.dk.mvp.bean.Province;
import com.mall.dk.mvp.utils.Constant;
import com.mall.dk.ui.base.BaseActivity;
import com.mall.dk.ui.set.adapter.AddressAdapter;
import com.mall.dk.utils.FileUtil;
import com.mall.dk.utils.GuestureUtil;
import com.mall.dk.utils.L;
import com.mall.dk.utils.PreferenceUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class SelectAddressActivity extends BaseActivity implements ViewCall {
    @BindView(R.id.rv_select_address)
    ElleRia rv;
    private District province, city, district;

    /**
     * Full province tree parsed on level one, kept so a click can hand the picked province's
     * getB() list to the next level.
     */
    private ArrayList<Province> provinces = new ArrayList<>();
    /**
     * City list received on level two, kept beside districts so a click can check the chosen
     * city's getC() list.
     */
    private ArrayList<City> cities = new ArrayList<>();
    /**
     * Display list given to the adapter on every level. Click positions index provinces and cities
     * directly, so items must be added here in the same order as those lists.
     */
    private ArrayList<District> districts = new ArrayList<>();

    private AddressAdapter addressAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTopBar(R.layout.act_select_address, R.color.c_red_1, R.string.txt_empty);

    }

    @Override
    protected void initView() {
        province = getIntent().getParcelableExtra("province");
        city = getIntent().getParcelableExtra("city");

        // Level one has neither extra, level two has only province, and level three has both. A
        // city without a province matches no branch and leaves the list empty.
        if (province == null && city == null) {
            setTitleText(R.string.txt_selct_province);
        } else if (province != null && city == null) {
            setTitleText(R.string.txt_select_city);
            ArrayList<City> c = getIntent().getParcelableArrayListExtra("cities");
            if (c != null && c.size() != 0) {
                cities.addAll(c);
            }
        } else if (province != null && city != null) {
            setTitleText(R.string.txt_select_area);
            // Districts need no conversion, so the extra is copied straight into the display list
            // before the adapter is created.
            ArrayList<District> c = getIntent().getParcelableArrayListExtra("districts");
            if (c != null && c.size() != 0) {
                districts.addAll(c);
            }
        }
        setTapListener(new GuestureUtil.SimpleTapListener() {
            @Override
            public void doubleCall() {
                // A double tap scrolls back to the first row unless a refresh is in progress.
                if (rv != null && !rv.isRefreshing()) {
                    rv.post(new Runnable() {
                        @Override
                        public void run() {
                            rv.removeCallbacks(this);
                            rv.scrollToPosition(0);
                        }
                    });
                }
            }
        });
        // The loaders below append to this same districts list and then call notifyDataSetChanged.
        addressAdapter = new AddressAdapter(districts, this);
        rv.setAdapter(addressAdapter);
        rv.addOnScrollListener(new ElleRiaOnScrollListener(rv.getLayoutManager()) {
            @Override
            public void onScrolledToTop() {

            }

            @Override
            public void onScrolledToBottom() {
                // The list is not paged, so the bottom-loading state is ended at once.
                rv.setLoadingComplete();
            }
        });

        if (province == null && city == null) {
            // A stored version that differs from App.areaVer triggers a download; otherwise the
            // cached file is parsed. When nothing has been stored yet, the 0.0f default is
            // compared. The version is stored as a float, so it is compared as one.
            float currentAreaVersion = PreferenceUtils.getPrefFloat(getApplicationContext(), Constant.PreKey_Area_Version, 0.0f);
            System.out.println("currentAreaVersion=" + currentAreaVersion + "," + App.areaVer);
            if ((float) App.areaVer != currentAreaVersion) {
                areaApi = new AreaApi();
                startPost(areaApi);
            } else {
                setProvinceData();
            }
        } else if (province != null && city == null) {
            // Level three already filled districts above, so only level two needs work here.
            setCityData();
        }
    }

    private void setCityData() {
        Observable.fromIterable(cities)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.STOP))
                .subscribe(new Consumer<City>() {
                    @Override
                    public void accept(City city) throws Exception {
                        District d = new District();
                        d.setI(city.getI());
                        d.setN(city.getN());
                        districts.add(d);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        addressAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Created only when level one finds a stored area version different from App.areaVer.
     */
    private AreaApi areaApi;

    @Override
    public void onNext(String result, String method) {
        switch (method) {
            // The downloaded area JSON is written first and the version stored only after that
            // succeeds. A failed save keeps the old version, so the next visit downloads again; on
            // success, parsing reads the new data.
            case "app/area"://获取地址
                try {
                    FileUtil.saveFile(Constant.location, result);
                    PreferenceUtils.setPrefFloat(this, Constant.PreKey_Area_Version, (float) App.areaVer);
                    setProvinceData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Reads and parses the province file on a new thread and adds the parsed list to provinces on
     * the main thread. It then flattens the list into single provinces, each appended to districts
     * as a District, and refreshes the adapter when all are added.
     */
    private void setProvinceData() {
        Observable.just(1).subscribeOn(Schedulers.newThread())
                .flatMap(new Function<Integer, ObservableSource<ArrayList<Province>>>() {
                    @Override
                    public ObservableSource<ArrayList<Province>> apply(Integer integer) throws Exception {
                        ArrayList<Province> locates = null;
                        try {
                            // The whole file is joined into one string before it is handed to
                            // Gson.
                            InputStreamReader inputStreamReader = new InputStreamReader(new FileInputStream(Constant.path + Constant.location));
                            BufferedReader reader = new BufferedReader(inputStreamReader);
                            StringBuilder sb = new StringBuilder();
                            String line = "";
                            while ((line = reader.readLine()) != null) {
                                sb.append(line);
                            }
                            reader.close();
                            inputStreamReader.close();
                            // The TypeToken subclass carries the generic ArrayList<Province> type,
                            // which Gson needs to build Province elements.
                            locates = new Gson().fromJson(sb.toString(), new TypeToken<ArrayList<Province>>() {
                            }.getType());
                            System.out.println("locates.size=" + locates.size());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // If reading or parsing failed, locates is still null. RxJava 2 rejects a
                        // null item, so the chain goes to the error consumer, which only logs.
                        return Observable.fromArray(locates);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<ArrayList<Province>>() {
                    @Override
                    public void accept(ArrayList<Province> locates) throws Exception {
                        if (locates != null && locates.size() != 0) {
                            provinces.addAll(locates);
                            L.println("provinces.size=" + provinces.size());
                        }
                    }
                })
                .flatMap(new Function<ArrayList<Province>, ObservableSource<Province>>() {
                    @Override
                    public ObservableSource<Province> apply(ArrayList<Province> locates) throws Exception {
                        return Observable.fromIterable(locates);
                    }
                })
                .compose(bindUntilEvent(ActivityEvent.STOP))
                .subscribe(new Consumer<Province>() {
                    @Override
                    public void accept(Province locate) throws Exception {
                        District d = new District();
                        d.setI(locate.getI());
                        d.setN(locate.getN());
                        districts.add(d);
                        L.println("province.name=" + locate.getN());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        L.println("location error");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        addressAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void handleMessageUpdateUI(View view, Object... params) {
        // params[0] is the clicked row. It indexes districts and, on levels one and two, provinces
        // or cities at the same position.
        int position = (int) params[0];
        District d = districts.get(position);
        if (province == null && city == null) {
            // Level one sends the picked province forward as a District, along with its getB()
            // list, which becomes the cities of the next instance.
            startPage(new Intent(this, SelectAddressActivity.class)
                            .putExtra("province", d)
                            .putExtra("cities", provinces.get(position).getB())
                    , false);
        } else if (province != null && city == null) {
            // A city with no districts ends the choice here and opens AddAddressActivity with
            // province and city. Otherwise a third level gets the city's getC() list.
            if (cities.get(position).getC() == null || cities.get(position).getC().size() == 0) {
                startPage(new Intent(this, AddAddressActivity.class)
                                .putExtra("province", province)
                                .putExtra("city", d)
                        , true);
            } else {
                startPage(new Intent(this, SelectAddressActivity.class)
                                .putExtra("province", province)
                                .putExtra("city", d)
                                .putExtra("districts", cities.get(position).getC())
                        , false);
            }
        } else {
            // Level three hands all three choices to AddAddressActivity.
            startPage(new Intent(this, AddAddressActivity.class)
                            .putExtra("province", province)
                            .putExtra("city", city)
                            .putExtra("district", d)
                    , true);
        }
    }

}

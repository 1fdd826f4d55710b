/*
 * Lets the user pick a city from an alphabetical list, jump through it with a side letter bar, or
 * filter it by name. initView sets up the pinyin converter first, then binds the views and
 * listeners; doBusiness loads the cities, sorts them by pinyin and sets the state of the locate
 * row. Tapping a city stores it in MyApplication.selectCity and closes the screen. Tapping locate
 * starts a location request and updates the locate row from its result.
 */
package com.cyvenix.car.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.promeg.pinyinhelper.Pinyin;
import com.github.promeg.pinyinhelper.PinyinMapDict;
import com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict;
import com.cyvenix.car.MyApplication;
import com.cyvenix.car.R;
import com.cyvenix.car.adapter.city.CityListAdapter;
import com.cyvenix.car.adapter.city.RVCityListAdapter;
import com.cyvenix.car.base.BaseActivity;
import com.cyvenix.car.bean.City;
import com.cyvenix.car.bean.LocateState;
import com.cyvenix.car.utils.LocationUtils;
import com.cyvenix.car.utils.MyUtils;
import com.cyvenix.car.view.SideLetterBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CitySelectActivity extends BaseActivity {


    private SideLetterBar mLetterBar;
    private ListView mListView;

    /**
     * Built in initView. getCityData and the letter bar both use it, so initView must run before
     * doBusiness.
     */
    private CityListAdapter mCityAdapter;

    private EditText editText;
    /**
     * Search results take the place of rvNormal while a search has matches; only one of the two is
     * visible at a time.
     */
    private RecyclerView rvSearchResult;
    private RelativeLayout rvNormal;

    public static void lunchActivity(Activity context){
        context.startActivity(new Intent(context, CitySelectActivity.class));
    }

    @Override
    public boolean initMainView() {
        return true;
    }

    @Override
    public int getLayoutId() {
        setDarkThmeWhiteStatus();
        return R.layout.activity_city_select;
    }

    @Override
    public void initParams(Bundle bundle) {

    }

    @Override
    public void initView() {
        //拼音初始化
        initPiYin();
        editText = findViewById(R.id.et_search);
        rvSearchResult = findViewById(R.id.rv_search);
        rvNormal = findViewById(R.id.rv_normal);
        mListView = findViewById(R.id.listview_all_city);
        TextView tvOverlay = findViewById(R.id.tv_letter_overlay);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mLetterBar = findViewById(R.id.side_letter_bar);
        mLetterBar.setOverlay(tvOverlay);
        mLetterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {

            @Override
            public void onLetterChanged(String letter) {
                // Moves the list to the row the adapter gives for the touched letter.
                int position = mCityAdapter.getLetterPosition(letter);
                mListView.setSelection(position);
            }
        });

        mCityAdapter = new CityListAdapter(this);
        mListView.setAdapter(mCityAdapter);
        rvSearchResult.setLayoutManager(new LinearLayoutManager(this));

        addListener();
    }

    private void addListener() {
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a search. Other actions return false and
                // keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    toSearch(editText.getText().toString());
                    MyUtils.hideSoftKeyboard(CitySelectActivity.this, editText);
                    return true;
                }
                return false;
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field brings back the full list; typing alone does not run a
                // search.
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    toSearch(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * A null or empty key shows the full list. Otherwise it keeps cities whose name contains the
     * key, so 州 matches 广州 and 杭州. Cities with an empty name are skipped.
     */
    private void toSearch(String key) {
        if (TextUtils.isEmpty(key)) {
            rvNormal.setVisibility(View.VISIBLE);
            rvSearchResult.setVisibility(View.GONE);
        }else {
            List<City> cities = getListCity();
            List<City> list = new ArrayList<>();
            for (City c : cities) {
                if (!TextUtils.isEmpty(c.getName())) {
                    if (c.getName().contains(key)) {
                        list.add(c);
                    }
                }
            }
            // When nothing matches, the full list stays visible instead of an empty result list.
            if (list.size() == 0) {
                rvNormal.setVisibility(View.VISIBLE);
                rvSearchResult.setVisibility(View.GONE);
            }else {
                rvNormal.setVisibility(View.GONE);
                rvSearchResult.setVisibility(View.VISIBLE);
                // Each search with matches sets a new adapter.
                rvSearchResult.setAdapter(new RVCityListAdapter(list));
            }
        }
    }

    /**
     * 拼音初始化
     */
    private void initPiYin() {
        // Beside the city lexicon, sets fixed readings for the first character of these four city
        // names, so they get CHANG or CHONG when converted and sorted.
        Pinyin.init(Pinyin.newConfig().with(CnCityDict.getInstance(this))
                .with(new PinyinMapDict() {
                    @Override
                    public Map<String, String[]> mapping() {
                        HashMap<String, String[]> map = new HashMap<>();
                        map.put("长治", new String[]{"CHANG", "ZHI"});
                        map.put("长沙", new String[]{"CHANG", "SHA"});
                        map.put("长春", new String[]{"CHANG", "CHUN"});
                        map.put("重庆", new String[]{"CHONG", "QING"});
                        return map;
                    }
                }));
    }

    @Override
    public void doBusiness() {
        initData();
    }

    /**
     * Gives each city a pinyin key and sorts the cities by it, so 长沙 becomes CHANGSHA through the
     * mapping in initPiYin. It needs initPiYin to have run first.
     */
    public void getCityData() {
        List<City> list = getListCity();
        for (City city : list) {
            String pinyin = getPinYin(city.getName());
            city.setPinyin(pinyin);
        }
        // sort by a-z
        Collections.sort(list, new Comparator<City>() {
            @Override
            public int compare(City lhs, City rhs) {
                // Cities sort by plain string order of the full pinyin, so 长春 (CHANGCHUN) comes
                // before 长沙 (CHANGSHA).
                return lhs.getPinyin().compareTo(rhs.getPinyin());
            }
        });
        mCityAdapter.setData(list);
    }

    /**
     * 初始化城市列表及定位状态
     */
    protected void initData() {
        getCityData();
        // SUCCESS when a located city exists, INIT when GPS is off, FAILED otherwise. A tap on
        // locate gives SUCCESS on success and FAILED on failure.
        if (MyApplication.locationCity != null) {
            mCityAdapter.updateLocateState(LocateState.SUCCESS, MyApplication.locationCity);
        } else {
            if (!LocationUtils.isGpsEnabled(this)) {
                mCityAdapter.updateLocateState(LocateState.INIT, MyApplication.locationCity);
            } else {
                mCityAdapter.updateLocateState(LocateState.FAILED, MyApplication.locationCity);
            }
        }
        mCityAdapter.setOnCityClickListener(new CityListAdapter.OnCityClickListener() {
            @Override
            public void onCityClick(City city) {
                // The chosen city is passed back through the shared MyApplication.selectCity field
                // rather than a result intent.
                MyApplication.selectCity = city;
                Toast.makeText(CitySelectActivity.this, city.getName(), Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onLocateClick() {
                // The locate row is updated from the callback result, using whatever
                // MyApplication.locationCity holds at that moment.
                startLocation(new ILocationResultListener() {
                    @Override
                    public void onLocationResult(boolean isSuccess) {
                        if (isSuccess){
                            mCityAdapter.updateLocateState(LocateState.SUCCESS, MyApplication.locationCity);
                        }else {
                            mCityAdapter.updateLocateState(LocateState.FAILED, MyApplication.locationCity);
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取拼音
     */
    private String getPinYin(String city) {
        // Converts with an empty separator, so the syllables run together: 重庆 gives CHONGQING.
        StringBuffer sb = new StringBuffer();
        sb.append(Pinyin.toPinyin(city, ""));

        String result = sb.toString();
        return result;
    }

    @Override
    public void onClick(View v) {

    }
}

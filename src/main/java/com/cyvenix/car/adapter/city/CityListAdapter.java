/*
 * Row 0 is the locate row, so city i sits at position i + 1, and letterIndexes holds those shifted
 * positions. setData rebuilds the index, and updateLocateState changes only row 0. getView picks
 * the layout by view type, so recycled views fit. Both rows report to one OnCityClickListener.
 */
package com.cyvenix.car.adapter.city;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvenix.car.R;
import com.cyvenix.car.bean.City;
import com.cyvenix.car.bean.LocateState;
import com.cyvenix.car.utils.PinyinUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ListView adapter of the city picker: row 0 shows the located city (or the locating state), then
 * the cities, sorted by pinyin, each letter group headed by its letter.
 */
public class CityListAdapter extends BaseAdapter {
    /**
     * View type ids must lie in 0 to getViewTypeCount() - 1.
     */
    private static final int TYPE_LOCATE = 0;
    private static final int TYPE_CITY = 1;

    private Context mContext;
    private List<City> mCities = new ArrayList<>();
    /**
     * Letter → list position of the first city under it; "定位" is the locate row.
     */
    private Map<String, Integer> letterIndexes = new HashMap<>();
    private int locateState = LocateState.INIT;
    private City locatedCity;
    private OnCityClickListener onCityClickListener;

    public CityListAdapter(Context context) {
        mContext = context;
        // Maps the locate row before any data arrives, so getLetterPosition("定位") already returns
        // 0.
        letterIndexes.put("定位", 0);
    }

    /**
     * The cities must already carry their pinyin and be sorted by it.
     */
    public void setData(List<City> cities) {
        // The list is held by reference, not copied.
        mCities = cities;
        letterIndexes.clear();
        letterIndexes.put("定位", 0);
        // Only the first index of each letter is stored. If the first letters are A, B, B, then A
        // maps to 1 and B to 2, and the third city is not stored.
        for (int i = 0; i < cities.size(); i++) {
            String letter = PinyinUtils.getFirstLetter(cities.get(i).getPinyin());
            if (!letterIndexes.containsKey(letter)) {
                // The + 1 skips the locate row.
                letterIndexes.put(letter, i + 1);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * -1 when no city starts with the letter.
     */
    public int getLetterPosition(String letter) {
        Integer position = letterIndexes.get(letter);
        return position == null ? -1 : position;
    }

    /**
     * state is one of LocateState; city is the located city, shown when state is SUCCESS.
     */
    public void updateLocateState(int state, City city) {
        locateState = state;
        locatedCity = city;
        notifyDataSetChanged();
    }

    public void setOnCityClickListener(OnCityClickListener listener) {
        onCityClickListener = listener;
    }

    @Override
    public int getCount() {
        // The locate row makes an empty city list still show one row.
        return mCities.size() + 1;
    }

    @Override
    public City getItem(int position) {
        // Position 0 returns locatedCity, which is null until a city has been located.
        return position == 0 ? locatedCity : mCities.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_LOCATE : TYPE_CITY;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            // ListView passes a convertView only of the same view type, so a reused view here is
            // an item_city_locate view.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_city_locate, parent, false);
            }
            TextView tvLocation = convertView.findViewById(R.id.tv_location);
            // INIT and any unknown state fall to the default text.
            switch (locateState) {
                case LocateState.SUCCESS:
                    // SUCCESS with a null city shows empty text.
                    tvLocation.setText(locatedCity == null ? "" : locatedCity.getName());
                    break;
                case LocateState.FAILED:
                    tvLocation.setText("定位失败，点击重新定位");
                    break;
                default:
                    tvLocation.setText("未开启定位，点击定位");
                    break;
            }
            // The listener reads the state when tapped, not when bound. With SUCCESS but no city,
            // a tap still calls onLocateClick.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onCityClickListener == null) {
                        return;
                    }
                    if (locateState == LocateState.SUCCESS && locatedCity != null) {
                        onCityClickListener.onCityClick(locatedCity);
                    } else {
                        onCityClickListener.onLocateClick();
                    }
                }
            });
            return convertView;
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_city_list, parent, false);
        }
        // The city is final so the click listener below can capture it.
        final City city = getItem(position);
        String letter = PinyinUtils.getFirstLetter(city.getPinyin());
        TextView tvLetter = convertView.findViewById(R.id.tv_letter);
        // Only the first city of a letter group shows the letter header.
        tvLetter.setVisibility(getLetterPosition(letter) == position ? View.VISIBLE : View.GONE);
        tvLetter.setText(letter);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(city.getName());
        // Only the name view is clickable, so tapping the letter header does nothing.
        convertView.findViewById(R.id.tv_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCityClickListener != null) {
                    onCityClickListener.onCityClick(city);
                }
            }
        });
        return convertView;
    }

    /**
     * onLocateClick fires when the locate row is tapped and no located city is shown.
     */
    public interface OnCityClickListener {
        void onCityClick(City city);

        void onLocateClick();
    }
}

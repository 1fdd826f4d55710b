/**
 * Stand-in for android-pickers' AddressPickTask: a small working replacement written from this app's callers.
 * Loads the province/city/county list shipped in assets/address.json
 * ([{"name":..,"cities":[{"name":..,"counties":[..]}]}]) and lets the user pick one of each
 * in a dialog with three wheels.
 */
package cn.addapp.pickers.test;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;
import cn.addapp.pickers.util.ConvertUtils;

public class AddressPickTask {
    private final Activity activity;
    private Callback callback;

    public AddressPickTask(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Reads and parses the asset file on the calling thread before returning. The library's task
     * is instead an AsyncTask that loads in the background.
     */
    public void execute() {
        List<Province> provinces;
        try {
            provinces = load();
        } catch (IOException | JSONException e) {
            provinces = new ArrayList<>();
        }
        if (provinces.isEmpty()) {
            if (callback != null) callback.onAddressInitFailed();
            return;
        }
        show(provinces);
    }

    private List<Province> load() throws IOException, JSONException {
        JSONArray array = new JSONArray(ConvertUtils.toString(activity.getAssets().open("address.json")));
        List<Province> provinces = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject p = array.getJSONObject(i);
            Province province = new Province(p.getString("name"));
            JSONArray cities = p.getJSONArray("cities");
            for (int j = 0; j < cities.length(); j++) {
                JSONObject c = cities.getJSONObject(j);
                City city = new City(c.getString("name"));
                JSONArray counties = c.getJSONArray("counties");
                for (int k = 0; k < counties.length(); k++) {
                    city.getCounties().add(new County(counties.getString(k)));
                }
                province.getCities().add(city);
            }
            provinces.add(province);
        }
        return provinces;
    }

    private void show(List<Province> provinces) {
        NumberPicker provincePicker = new NumberPicker(activity);
        NumberPicker cityPicker = new NumberPicker(activity);
        NumberPicker countyPicker = new NumberPicker(activity);
        LinearLayout layout = new LinearLayout(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        layout.addView(provincePicker, params);
        layout.addView(cityPicker, params);
        layout.addView(countyPicker, params);

        List<String> names = new ArrayList<>();
        for (Province province : provinces) names.add(province.getAreaName());
        fill(provincePicker, names);
        fillCities(provinces.get(0), cityPicker, countyPicker);
        provincePicker.setOnValueChangedListener((picker, oldVal, newVal) ->
                fillCities(provinces.get(newVal), cityPicker, countyPicker));
        cityPicker.setOnValueChangedListener((picker, oldVal, newVal) ->
                fillCounties(provinces.get(provincePicker.getValue()).getCities().get(newVal), countyPicker));

        new AlertDialog.Builder(activity)
                .setView(layout)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    Province province = provinces.get(provincePicker.getValue());
                    City city = province.getCities().get(cityPicker.getValue());
                    County county = city.getCounties().get(countyPicker.getValue());
                    if (callback != null) callback.onAddressPicked(province, city, county);
                })
                .show();
    }

    private static void fillCities(Province province, NumberPicker cityPicker, NumberPicker countyPicker) {
        List<String> names = new ArrayList<>();
        for (City city : province.getCities()) names.add(city.getAreaName());
        fill(cityPicker, names);
        fillCounties(province.getCities().get(0), countyPicker);
    }

    private static void fillCounties(City city, NumberPicker countyPicker) {
        List<String> names = new ArrayList<>();
        for (County county : city.getCounties()) names.add(county.getAreaName());
        fill(countyPicker, names);
    }

    private static void fill(NumberPicker picker, List<String> names) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.size() - 1);
        picker.setDisplayedValues(names.toArray(new String[0]));
        picker.setValue(0);
        picker.setWrapSelectorWheel(false);
    }

    public interface Callback {
        void onAddressInitFailed();

        void onAddressPicked(Province province, City city, County county);
    }
}

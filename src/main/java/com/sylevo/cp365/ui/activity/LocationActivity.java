/*
 * Reads the province list from assets once in onCreate and lists the province names. On a tap it
 * remembers the name and opens the city picker for that province with request code 1. The city
 * picker's result is combined with the remembered province to form this screen's own result.
 */
package com.sylevo.cp365.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.switter.fk.R;
import com.sylevo.caibo.data.LocationCityBinding;
import com.sylevo.cp365.caibodata.LocationEntity;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks the user's province, then one of its cities in LocationCityActivity, and returns both as the
 * extras "province" and "city". The places come from the bundled assets/provinces.json.
 */
public class LocationActivity extends BaseActivity {

    /**
     * Replaced by the parsed list; if reading the asset throws, the list stays empty and no
     * provinces are shown.
     */
    private List<LocationEntity> provinces = new ArrayList<>();
    private String province;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocationCityBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_location_city);
        setTitle("所在地");
        // try-with-resources closes the reader and the asset stream even when reading throws.
        try (Reader reader = new InputStreamReader(getAssets().open("provinces.json"), "UTF-8")) {
            provinces = new Gson().fromJson(reader, new TypeToken<List<LocationEntity>>() {
            }.getType());
        } catch (IOException e) {
            e.printStackTrace();
        }
        ArrayList<String> names = new ArrayList<>();
        for (LocationEntity entity : provinces) {
            names.add(entity.getProvinceName());
        }
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(new LocationCityActivity.LocationCityAdapter(names, name -> {
            province = name;
            // indexOf finds the first province with this name, so names must be unique for a tap
            // to open the right cities.
            startActivityForResult(LocationCityActivity.createIntent(this, provinces.get(names.indexOf(name))), 1);
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled city pick leaves this screen open so that another province can be chosen.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            setResult(Activity.RESULT_OK, new Intent().putExtra("province", province).putExtra("city", data.getStringExtra("city")));
            finish();
        }
    }
}

/*
 * Lists the cities of a LocationEntity passed in through createIntent and returns the one tapped
 * to the caller. createIntent stores the entity under "city_list", and onCreate reads its city
 * list into a RecyclerView. A tap on a row calls back into the activity, which sets RESULT_OK with
 * the name under "city" and finishes.
 */
package com.sylevo.cp365.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.switter.fk.R;
import com.sylevo.caibo.data.LocationCityBinding;
import com.sylevo.caibo.data.LocationItemBinding;
import com.sylevo.cp365.caibodata.LocationEntity;
import com.youle.corelib.adapter.BaseRecyclerAdapter;
import com.youle.corelib.adapter.BaseViewHolder;
import com.youle.corelib.util.DensityUtil;
import com.youle.corelib.util.decoration.DividerDecoration;

import java.util.ArrayList;

public class LocationCityActivity extends BaseActivity {

    LocationCityBinding binding;

    private ArrayList<String> cityList = new ArrayList<>();
    private LocationEntity locationEntity;
    private LocationCityAdapter adapter;


    public static Intent createIntent(Context context, LocationEntity locationEntity) {
        Intent intent = new Intent(context, LocationCityActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("city_list", locationEntity);
        intent.putExtras(bundle);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(LocationCityActivity.this, R.layout.activity_location_city);

        setTitle("地区");

        // Without extras, cityList keeps its empty list, so getItemCount reports 0 and no rows are
        // shown.
        if (getIntent().getExtras() != null) {
            locationEntity = getIntent().getExtras().getParcelable("city_list");
            cityList = locationEntity.getCityList();
        }

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(binding.recyclerView.getContext()));
        DividerDecoration itemDecoration = new DividerDecoration(LocationCityActivity.this, 0);
        itemDecoration.setDividerColor(R.color.color_f1f1f1);
        // The dividers are inset 14 dp from both sides, converted to pixels.
        itemDecoration.setLeftMargin(DensityUtil.dip2px(14));
        itemDecoration.setRightMargin(DensityUtil.dip2px(14));
        binding.recyclerView.addItemDecoration(itemDecoration);

        adapter = new LocationCityAdapter(cityList, new LocationCityAdapter.CitySelectListener() {
            @Override
            public void onCitySelected(String city) {
                Intent intent = new Intent();
                intent.putExtra("city", city);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * Binds each city name to a row and reports taps through CitySelectListener. It keeps the list
     * it is given, not a copy.
     */
    static class LocationCityAdapter extends BaseRecyclerAdapter<LocationItemBinding> {

        private ArrayList<String> cities = new ArrayList<>();
        private CitySelectListener listener;

        public interface CitySelectListener{
            void onCitySelected(String city);
        }

        public LocationCityAdapter(ArrayList<String> cities, CitySelectListener listener) {
            super(R.layout.item_location_layout);
            this.cities = cities;
            this.listener = listener;
        }

        @Override
        protected void onBindItem(BaseViewHolder<LocationItemBinding> holder, int position) {

            holder.binding.cityName.setText(cities.get(position));
            // The check icon is hidden on every row, and no current selection is tracked.
            holder.binding.checkIcon.setVisibility(View.INVISIBLE);

            // The listener captures the position from this bind, so the name reported is the one
            // the row was bound with.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a null listener, a tap does nothing.
                    if(listener != null){
                        listener.onCitySelected(cities.get(position));
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so the adapter reports 0 rows instead of failing.
            return cities == null || cities.isEmpty() ? 0 : cities.size();
        }
    }
}

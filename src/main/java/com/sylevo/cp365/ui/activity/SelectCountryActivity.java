/*
 * Lets the user pick a country or region and returns its dial code and name as the activity
 * result. onCreate prepares the bundled SQLite database through CityDbHelper, reads the Chinese or
 * English table according to the saved "key_language" preference, and closes the database again.
 * initComponent then asks the API for hot countries; on a "0000" reply those rows are put ahead of
 * the database rows in allCities, and showList builds a CityAdapter over that list. The adapter's
 * constructor rebuilds letterPositions, which the side letter bar uses to jump the list to the
 * first row of a section.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.switter.fk.R;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.caibodata.CityModel;
import com.sylevo.cp365.caibodata.HotCountryListData;
import com.sylevo.cp365.customview.MyLetterListView;
import com.sylevo.cp365.util.CityDbHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectCountryActivity extends BaseActivity {

    private ListView listView;
    private MyLetterListView letterListView;
    private SQLiteDatabase database;
    // 城市
    private ArrayList<CityModel> cityList;
    private Handler handler;
    private HashMap<String, Integer> letterPositions;
    private String[] letters;
    private BaseAdapter adapter;
    private ArrayList<CityModel> allCities;
    private ArrayList<HotCountryListData.DataBean> hotCountries = new ArrayList<>();

    @SuppressWarnings("unchecked")
    private ArrayList<CityModel> loadCities(boolean isCn) {
        ArrayList<CityModel> lCityNames = new ArrayList<CityModel>();
        String tbName = "";
        if (!isCn) {
            tbName = "T_City_En";
        } else {
            tbName = "T_City";
        }
        // Sorting by NameSort keeps rows with the same section key next to each other, which both
        // the adapter's section headers and letterPositions depend on.
        Cursor cursor = database.rawQuery("SELECT * FROM " + tbName
                + " ORDER BY NameSort", null);

        int nRows = cursor.getCount();
        for (int i = 0; i < nRows; i++) {
            cursor.moveToPosition(i);
            CityModel city = new CityModel();
            city.setCityName(cursor.getString(cursor.getColumnIndex("CityName")));
            city.setNameSort(cursor.getString(cursor.getColumnIndex("NameSort")));
            city.setAreaCode(cursor.getString(cursor.getColumnIndex("AreaCode")));
            lCityNames.add(city);
        }
        cursor.close();
        return lCityNames;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sel_country_list);
        setTitle("");

        allCities = new ArrayList<>();

        listView = (ListView) findViewById(R.id.city_list);
        letterListView = (MyLetterListView) findViewById(R.id.cityLetterListView);
        // This local shadows the database field; the directory and database file are prepared
        // before the file under DB_PATH is opened below.
        CityDbHelper database = new CityDbHelper(this);
        database.prepareDirectory();
        database.prepareDatabase();
        this.database = SQLiteDatabase.openOrCreateDatabase(CityDbHelper.DB_PATH + "/china_city_name.db", null);

        // "cn" is the default; a stored value other than cn or en matches neither branch, so
        // cityList stays null.
        String language = PreferenceUtil.getString(this, "key_language", "cn");

        if ("cn".equalsIgnoreCase(language)) {
            this.cityList = loadCities(true);
        } else if ("en".equalsIgnoreCase(language)) {
            this.cityList = loadCities(false);
        }

        // Closed right after loading, since everything later works on the in-memory lists.
        this.database.close();
        letterListView
                .setOnTouchingLetterChangedListener(new LetterChangedListener());
        // Stays empty until a CityAdapter is built, so letter touches before the hot-country reply
        // arrives find no entry and do nothing.
        letterPositions = new HashMap<String, Integer>();
        handler = new Handler();
        // 设置选择城市点击事件
        listView.setOnItemClickListener(new ItemClickListener());


        initComponent();
    }

    /**
     * Reads the item from the list's current adapter, so a position indexes into allCities, hot
     * rows included. The code is given a leading "+" when it lacks one: "86" becomes "+86", "+1"
     * stays "+1". The result carries "code" and "location_name" with RESULT_OK, then the screen
     * closes.
     */
    class ItemClickListener implements AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView<?> adapter, View view, int pos,
                                long id) {
            sendUmengEventSimple("event_location_select");
            CityModel cityModel = (CityModel) listView.getAdapter().getItem(pos);

            Intent intent = new Intent(SelectCountryActivity.this,
                    CrazyLiveHomeActivity.class);
            Bundle bundle = new Bundle();
            if (cityModel.getAreaCode().startsWith("+")) {
                bundle.putString("code", cityModel.getAreaCode());
            } else {
                bundle.putString("code", "+" + cityModel.getAreaCode());
            }
            bundle.putString("location_name", cityModel.getCityName());
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private class LetterChangedListener implements
            MyLetterListView.OnTouchingLetterChangedListener {
        @Override
        public void onLetterChanged(final String s) {
            // Only keys that start a section have an entry, so other letters leave the list where
            // it is.
            if (letterPositions.get(s) != null) {
                int index = letterPositions.get(s);
                listView.setSelection(index);
            }
        }
    }

    /**
     * 加载热门国家，并放在城市列表之前
     */
    @SuppressWarnings("unchecked")
    private void initComponent() {
        // The request runs on the io scheduler and the reply is handled on the main thread, with
        // the subscription tied to the activity lifecycle. The list is shown only when the reply
        // code is "0000"; for any other code or an error no adapter is set and the list stays
        // empty.
        apiService.getHotCountryList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer<HotCountryListData>() {
                    @Override
                    public void accept(HotCountryListData hotCountryListData) {
                        if (hotCountryListData.getCode().equals("0000")) {
                            for (HotCountryListData.DataBean dataBean : hotCountryListData.getData()) {
                                // The label follows the language preference: "Hot" for en, the
                                // Chinese label otherwise, and every hot row gets the same one, so
                                // together they form one section at the top.
                                String language = PreferenceUtil.getString(SelectCountryActivity.this, "key_language", "cn");
                                String hot = "热门";
                                if ("cn".equalsIgnoreCase(language)) {
                                    hot = "热门";
                                } else if ("en".equalsIgnoreCase(language)) {
                                    hot = "Hot";
                                }
                                CityModel cityModel = new CityModel(dataBean.getValue(), hot, dataBean.getKey());
                                allCities.add(cityModel);
                            }
                            // Hot rows go first and the database rows after them, which fixes the
                            // positions the click listener and letter bar see.
                            allCities.addAll(cityList);
                            showList(allCities);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, new ErrorToastConsumer(this) {
                    @Override
                    public void showError(Throwable e) {
                        super.showError(e);
                    }
                });
    }

    /**
     * 展示列表
     */
    private void showList(List<CityModel> list) {
        // A null list sets no adapter and leaves any current one in place.
        if (list != null) {
            adapter = new CityAdapter(this, list);
            listView.setAdapter(adapter);
        }
    }

    /**
     * Keeps a reference to the given list and, in its constructor, replaces the activity's
     * letterPositions and letters.
     */
    private class CityAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public CityAdapter(Context context, List<CityModel> cityList2) {
            this.cities = cityList2;
            this.inflater = LayoutInflater.from(context);

            letterPositions = new HashMap<String, Integer>();
            letters = new String[cityList2.size()];
            // A row starts a section when its key differs from the row before; row 0 is compared
            // with " ". Example: keys [Hot, Hot, A, A, B] give letterPositions {Hot: 0, A: 2, B:
            // 4}, and letters holds those keys at 0, 2 and 4 with null elsewhere. A key that comes
            // back after another key overwrites its earlier position.
            for (int i = 0; i < cityList2.size(); i++) {
                // 当前汉语拼音首字母
                String currentStr = cityList2.get(i).getNameSort();
                // 上一个汉语拼音首字母，如果不存在为" "
                String previewStr = (i - 1) >= 0 ? cityList2.get(i - 1).getNameSort() : " ";
                if (!previewStr.equals(currentStr)) {
                    String name = cityList2.get(i).getNameSort();
                    letterPositions.put(name, i);
                    letters[i] = name;
                }
            }
        }

        @Override
        public int getCount() {
            return cities.size();
        }

        @Override
        public Object getItem(int position) {
            return cities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            // A new row view and holder are made only when no recycled view is passed in;
            // otherwise the holder is taken from the view's tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.country_list_item, null);
                viewHolder = new ViewHolder();
                viewHolder.alphaView = (TextView) convertView.findViewById(R.id.alpha);
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
                viewHolder.codeView = (TextView) convertView.findViewById(R.id.code);
                viewHolder.topLineView = convertView.findViewById(R.id.view_item_top_line);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.nameView.setText(this.cities.get(position).getCityName());
            String currentStr = this.cities.get(position).getNameSort();
            // Uses the same comparison as the constructor, so a header shows exactly at the rows
            // recorded in letterPositions. Both branches set visibility because a recycled view
            // keeps the state of the row it last showed.
            String previewStr = (position - 1) >= 0 ? cities.get(position - 1).getNameSort() : " ";
            if (!previewStr.equals(currentStr)) {
                viewHolder.alphaView.setVisibility(View.VISIBLE);  //显示字母
                viewHolder.alphaView.setText(currentStr);
            } else {
                viewHolder.alphaView.setVisibility(View.GONE);   //不显示字母
            }
            return convertView;
        }

        private List<CityModel> cities;

        private class ViewHolder {
            TextView alphaView;
            TextView nameView;
            TextView codeView;
            View topLineView;
        }
    }

    @Override
    protected void onDestroy() {
        // The close event is sent before the base class tears the activity down.
        sendUmengEventSimple("event_location_destroy");
        super.onDestroy();
    }
}

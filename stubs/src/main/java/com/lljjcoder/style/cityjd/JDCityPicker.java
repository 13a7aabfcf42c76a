/*
 * Stand-in for the JD-style city picker (com.lljjcoder.style.cityjd.JDCityPicker); the city picker is not
 * served. A dialog that lists provinces, then the chosen province's cities, then the chosen city's districts
 * (list android.R.id.list; the path so far in android.R.id.title; cancel android.R.id.button2; back goes up a
 * level). The regions come from res/raw/jd_region_data.json, shipped with the stand-in.
 */
package com.lljjcoder.style.cityjd;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.R;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class JDCityPicker {

    private Context context;
    private JDCityConfig config = new JDCityConfig();
    private OnCityItemClickListener listener = new OnCityItemClickListener();

    private JSONArray provinces;
    private JSONObject province;
    private JSONObject city;
    private Dialog dialog;
    private TextView path;
    private ArrayAdapter<String> names;

    public void init(Context context) {
        this.context = context;
    }

    public void setConfig(JDCityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        provinces = readRegions();
        province = null;
        city = null;

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        path = new TextView(context);
        path.setId(android.R.id.title);
        path.setTextColor(context.getResources().getColor(R.color.liji_material_red_500));
        path.setPadding(pad, pad, pad, pad);
        TextView cancel = new TextView(context);
        cancel.setId(android.R.id.button2);
        cancel.setText("取消");
        cancel.setTextColor(Color.DKGRAY);
        cancel.setPadding(pad, pad, pad, pad);
        cancel.setOnClickListener(v -> cancel());
        bar.addView(path, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(cancel);
        root.addView(bar);

        ListView list = new ListView(context);
        list.setId(android.R.id.list);
        names = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(names);
        list.setOnItemClickListener((parent, view, position, id) -> choose(position));
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (300 * context.getResources().getDisplayMetrics().density)));

        dialog.setContentView(root);
        dialog.setOnKeyListener((d, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
            if (city != null) {
                city = null;
            } else if (province != null) {
                province = null;
            } else {
                cancel();
                return true;
            }
            showLevel();
            return true;
        });
        dialog.setOnCancelListener(d -> listener.onCancel());
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        showLevel();
        dialog.show();
    }

    private void cancel() {
        dialog.dismiss();
        listener.onCancel();
    }

    /** Fills the list with the names of the level being chosen and the title with the path so far. */
    private void showLevel() {
        List<String> items = new ArrayList<>();
        JSONArray level = city != null ? city.optJSONArray("area")
                : province != null ? province.optJSONArray("city") : provinces;
        for (int i = 0; level != null && i < level.length(); i++) {
            Object item = level.opt(i);
            items.add(item instanceof JSONObject ? ((JSONObject) item).optString("name") : String.valueOf(item));
        }
        names.clear();
        names.addAll(items);
        StringBuilder text = new StringBuilder();
        if (province != null) {
            text.append(province.optString("name")).append(" / ");
        }
        if (city != null) {
            text.append(city.optString("name")).append(" / ");
        }
        path.setText(text.append("请选择"));
    }

    private void choose(int position) {
        if (province == null) {
            province = provinces.optJSONObject(position);
        } else if (city == null) {
            city = province.optJSONArray("city").optJSONObject(position);
            if (config.getShowType() == JDCityConfig.ShowType.PRO_CITY) {
                finish(null);
                return;
            }
        } else {
            finish(city.optJSONArray("area").optString(position));
            return;
        }
        showLevel();
    }

    private void finish(String districtName) {
        ProvinceBean provinceBean = new ProvinceBean();
        provinceBean.setName(province.optString("name"));
        CityBean cityBean = new CityBean();
        cityBean.setName(city.optString("name"));
        DistrictBean districtBean = null;
        if (districtName != null) {
            districtBean = new DistrictBean();
            districtBean.setName(districtName);
        }
        dialog.dismiss();
        listener.onSelected(provinceBean, cityBean, districtBean);
    }

    private JSONArray readRegions() {
        try (InputStream in = context.getResources().openRawResource(R.raw.jd_region_data)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new JSONArray(out.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("region data unreadable", e);
        }
    }
}

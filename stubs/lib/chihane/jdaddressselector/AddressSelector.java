/*
 * Keeps the pick as a level counter (0 to 2) plus the picked province and city objects. A row tap
 * goes to pick(), which stores the object for the current level and moves one level deeper; when
 * the next list is missing or empty it ends early through finish(), which builds only the levels
 * reached. showLevel redraws the list from choices(level) and the tabs, and it ignores taps on
 * tabs past the current level. The constructor parses the places file once and throws
 * IllegalStateException if it can't be read.
 */
package chihane.jdaddressselector;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;

/**
 * Stand-in for JDAddressSelector's AddressSelector (the library is not served here).
 * A view (getView()) to pick a province, then one of its cities, then one of that city's
 * counties, from the places in assets/address.json
 * ([{"name", "cities": [{"name", "counties": ["name", ...]}]}]). The tabs above the list show
 * the levels picked so far; a tap on one goes back to that level. The pick goes to the
 * OnAddressSelectedListener (street is null).
 */
public class AddressSelector {

    private static final String PLACES_FILE = "address.json";
    private static final String NOT_PICKED = "请选择";
    private static final int TAB_COLOR = 0xFF333333;
    private static final int CURRENT_TAB_COLOR = 0xFFE4393C;

    private final Context context;
    private final LinearLayout view;
    private final TextView[] tabs = new TextView[3];
    private final ListView listView;
    private final JSONArray provinces;
    private OnAddressSelectedListener listener;

    private JSONObject pickedProvince;
    private JSONObject pickedCity;
    private int level;

    public AddressSelector(Context context) {
        this.context = context;
        this.provinces = readPlaces(context);

        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundColor(0xFFFFFFFF);
        LinearLayout tabRow = new LinearLayout(context);
        tabRow.setOrientation(LinearLayout.HORIZONTAL);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < tabs.length; i++) {
            final int tabLevel = i;
            tabs[i] = new TextView(context);
            tabs[i].setGravity(Gravity.CENTER);
            tabs[i].setPadding(padding, padding, padding, padding);
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLevel(tabLevel);
                }
            });
            tabRow.addView(tabs[i]);
        }
        view.addView(tabRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        listView = new ListView(context);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
                pick(position);
            }
        });
        view.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        showLevel(0);
    }

    public View getView() {
        return view;
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }

    private static JSONArray readPlaces(Context context) {
        try {
            InputStream in = context.getAssets().open(PLACES_FILE);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return new JSONArray(out.toString("UTF-8"));
            } finally {
                in.close();
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("can not read assets/" + PLACES_FILE, e);
        }
    }

    /** The choices of a level: provinces, the picked province's cities, the picked city's counties. */
    private JSONArray choices(int forLevel) {
        switch (forLevel) {
            case 0:
                return provinces;
            case 1:
                return pickedProvince.optJSONArray("cities");
            default:
                return pickedCity.optJSONArray("counties");
        }
    }

    private static String nameAt(JSONArray array, int index) {
        Object item = array.opt(index);
        return item instanceof JSONObject ? ((JSONObject) item).optString("name") : String.valueOf(item);
    }

    private void showLevel(int newLevel) {
        if (newLevel > level) {
            return;
        }
        level = newLevel;
        JSONArray array = choices(level);
        List<String> names = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            names.add(nameAt(array, i));
        }
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        for (int i = 0; i < tabs.length; i++) {
            String text = null;
            if (i < level) {
                text = (i == 0 ? pickedProvince : pickedCity).optString("name");
            } else if (i == level) {
                text = NOT_PICKED;
            }
            tabs[i].setText(text);
            tabs[i].setVisibility(text == null ? View.GONE : View.VISIBLE);
            tabs[i].setTextColor(i == level ? CURRENT_TAB_COLOR : TAB_COLOR);
        }
    }

    private void pick(int position) {
        JSONArray array = choices(level);
        if (level == 0) {
            pickedProvince = array.optJSONObject(position);
            goDeeperOrFinish(pickedProvince.optJSONArray("cities"), 1);
        } else if (level == 1) {
            pickedCity = array.optJSONObject(position);
            goDeeperOrFinish(pickedCity.optJSONArray("counties"), 2);
        } else {
            finish(nameAt(array, position));
        }
    }

    private void goDeeperOrFinish(JSONArray next, int nextLevel) {
        if (next != null && next.length() > 0) {
            level = nextLevel;
            showLevel(nextLevel);
        } else {
            finish(null);
        }
    }

    private void finish(String countyName) {
        Province province = new Province();
        province.name = pickedProvince.optString("name");
        City city = null;
        if (level >= 1) {
            city = new City();
            city.name = pickedCity.optString("name");
        }
        County county = null;
        if (countyName != null) {
            county = new County();
            county.name = countyName;
        }
        if (listener != null) {
            listener.onAddressSelected(province, city, county, null);
        }
    }
}

/*
 * Robolectric tests of the address search screen reached from MainActivity. They cover a place
 * search in the current city, handing the tapped result back to MainActivity, and the history and
 * city list cached as files and read on the next opening. They also cover the city picker's
 * filtering and its retry tip when the request fails, plus the pinyin sorting, sections and
 * equality rules of City, CityListAdapter and Hisitory. The flow tests share the fields main and
 * request: main() must run first, then openSearch clicks a view of main and records the intent it
 * started. Global.lastSelectedCity is static, so it is cleared after every test.
 */
package com.selletec.user.search;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selletec.user.R;
import com.selletec.user.adapter.CityListAdapter;
import com.selletec.user.Server;
import com.selletec.user.bean.Address;
import com.selletec.user.bean.City;
import com.selletec.user.bean.Hisitory;
import com.selletec.user.config.Global;
import com.selletec.user.ui.activity.MainActivity;
import com.selletec.user.ui.activity.search.SearchAddressActivity;
import com.selletec.user.ui.component.CityListLayout;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchAddressTest {

    /**
     * Tests use this rule instance for login and unanswered, and the class's static helpers for
     * clicks and waits.
     */
    @Rule
    public Server server = new Server();

    private MainActivity main;
    /**
     * The intent MainActivity started for a result; kept so receiveResult can hand the search
     * result back against that same request.
     */
    private Intent request;

    @After
    public void forgetCity() {
        // The picker test leaves 杭州 here while the first test expects the default 北京, so without
        // this reset the outcome would depend on the order the tests run in.
        Global.lastSelectedCity = null;
    }

    private void main() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView start = (TextView) main.findViewById(R.id.txt_start);
        // Returns only once the start field shows some text, so every flow test begins from a
        // filled-in start field; start is a local so the lambda can capture it.
        Server.waitUntil(() -> start.getText().length() > 0);
    }

    /**
     * Needs main() first. The click makes MainActivity start the search for a result, and the
     * search is built from that very intent, so it sees whatever MainActivity put in it.
     * getNextStartedActivityForResult gives null if the click started nothing, which fails here
     * with a NullPointerException. The controller is returned so a caller can destroy the
     * activity.
     */
    private ActivityController<SearchAddressActivity> openSearch(int id) {
        Server.click(main, id);
        request = shadowOf(main).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(SearchAddressActivity.class, request).setup();
    }

    /**
     * Joins each display name with a trailing comma: one item gives "北京西站,", an empty list gives
     * "". The comma lets contains match a whole name, so "天安门广场," does not match a longer name
     * that merely begins with it.
     */
    private static String names(ListView list) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            s.append(((Address) list.getAdapter().getItem(i)).getDisplayName()).append(',');
        }
        return s.toString();
    }

    @Test
    public void searchesInTheCityAndReturnsTheTappedAddress() throws Exception {
        // Only this test logs in before opening MainActivity.
        server.login("13900000001");
        main();
        ActivityController<SearchAddressActivity> c = openSearch(R.id.txt_end);
        SearchAddressActivity search = c.get();
        // With Global.lastSelectedCity null, the search opens on 北京.
        assertEquals("北京", ((TextView) search.findViewById(R.id.search_city)).getText().toString());
        ListView list = (ListView) search.findViewById(R.id.search_result_list_view);
        // no cache yet: the city's name is searched, and the server's history is cached
        Server.waitUntil(() -> list.getVisibility() == View.VISIBLE);
        assertTrue(names(list), names(list).contains("天安门广场,"));
        File cache = new File(search.getFilesDir(), "address_hisitory");
        // The file name is spelled "address_hisitory" as the app writes it; its existence is
        // polled because it may appear only after the list is shown.
        Server.waitUntil(cache::exists);
        EditText input = (EditText) search.findViewById(R.id.input);
        input.setText("火星");
        Server.settle();
        // A keyword with no match shows the empty view rather than the list.
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_result_empty).getVisibility());
        input.setText("西站");
        Server.waitUntil(() -> list.getVisibility() == View.VISIBLE);
        // "西站" narrows the results to exactly one place, so position 0 is 北京西站.
        assertEquals("北京西站,", names(list));
        list.performItemClick(null, 0, 0);
        // The search was opened from txt_end, and the tap answers with CODE_END and finishes the
        // activity.
        assertEquals(MainActivity.CODE_END, shadowOf(search).getResultCode());
        Intent result = shadowOf(search).getResultIntent();
        assertTrue(search.isFinishing());
        // Robolectric does not deliver results by itself: receiveResult passes the captured intent
        // to MainActivity together with the stored request, after which the end field shows the
        // picked name.
        shadowOf(main).receiveResult(request, MainActivity.CODE_END, result);
        assertEquals("北京西站", ((TextView) main.findViewById(R.id.txt_end)).getText().toString());
        // Destroying the first search makes the next one start afresh, so its history can only
        // come from the cache file.
        c.destroy();

        // next time the history comes from the cache: most used first, then the newest
        SearchAddressActivity again = openSearch(R.id.txt_start).get();
        ListView history = (ListView) again.findViewById(R.id.search_result_list_view);
        Server.waitUntil(() -> history.getAdapter().getCount() > 0);
        assertEquals("国贸商城,三里屯太古里,中关村广场,王府井大街,北京南站,天安门广场,首都机场T3航站楼,北京西站,", names(history));
        // The first history entry also carries its street address as its comment.
        assertEquals("朝阳区建国门外大街1号", ((Address) history.getAdapter().getItem(0)).getComment());
    }

    @Test
    public void cityPickerFiltersByPinyinOrNameAndKeepsThePickedCity() throws Exception {
        main();
        // No login here, unlike the first test.
        SearchAddressActivity search = openSearch(R.id.txt_start).get();
        // Tapping the city row opens the picker, which then loads the city list.
        Server.click(search, R.id.search_city_con);
        CityListLayout picker = (CityListLayout) search.findViewById(R.id.city_list_layout);
        assertEquals(View.VISIBLE, picker.getVisibility());
        StickyListHeadersListView list = (StickyListHeadersListView) picker.findViewById(R.id.city_list_view);
        // no cache: the bundled list or the server's shows, and the server's is cached
        Server.waitUntil(() -> list.getAdapter().getCount() > 0);
        Server.waitUntil(() -> new File(search.getFilesDir(), "city_list").exists());
        // Cities are grouped under the first letter of their pinyin, and the first group is B.
        assertEquals("B", header(list, 0));
        EditText input = (EditText) search.findViewById(R.id.search_city_input);
        input.setText("shen");
        // "shen" matches by pinyin and "广" by Chinese name; in this data each leaves a single
        // city.
        assertEquals("深圳市,", cities(list));
        input.setText("广");
        assertEquals("广州市,", cities(list));
        input.setText("xyz");
        // A filter with no match shows the no-result view.
        assertEquals(View.VISIBLE, picker.findViewById(R.id.city_filter_no_result).getVisibility());
        input.setText("hang");
        // The click goes to the ListView wrapped inside the sticky list; position 0 is the first
        // city left after the "hang" filter.
        list.getWrappedList().performItemClick(null, 0, 0);
        assertEquals(View.GONE, picker.getVisibility());
        // Picking hides the picker, and the label shows the name without 市; the search then reruns
        // in the new city, whose results begin with 武林广场.
        assertEquals("杭州", ((TextView) search.findViewById(R.id.search_city)).getText().toString());
        ListView result = (ListView) search.findViewById(R.id.search_result_list_view);
        Server.waitUntil(() -> result.getVisibility() == View.VISIBLE);
        assertTrue(names(result), names(result).startsWith("武林广场,"));

        // next time: the picked city, and the server's list from the cache
        SearchAddressActivity again = openSearch(R.id.txt_start).get();
        assertEquals("杭州", ((TextView) again.findViewById(R.id.search_city)).getText().toString());
        StickyListHeadersListView cached = (StickyListHeadersListView) again.findViewById(R.id.city_list_view);
        Server.waitUntil(() -> cached.getAdapter().getCount() > 0);
        // The cached list is sorted by pinyin: BEIJINGSHI, CHENGDUSHI, GUANGZHOUSHI, HANGZHOUSHI,
        // NINGBOSHI, SHANGHAISHI, SHENZHENSHI.
        assertEquals("北京市,成都市,广州市,杭州市,宁波市,上海市,深圳市,", cities(cached));
    }

    @Test
    public void withoutTheServerTheRetryTipShowsAndATapOnceItAnswersBringsBackTheList() throws Exception {
        // The activity is built without an intent from MainActivity and without a login, and only
        // the work inside the block runs under unanswered.
        SearchAddressActivity search = server.unanswered(() -> {
            SearchAddressActivity s = Robolectric.buildActivity(SearchAddressActivity.class).setup().get();
            Server.click(s, R.id.search_city_con); // the request fails while the picker is open
            return s;
        });
        View tip = search.findViewById(R.id.city_no_net);
        StickyListHeadersListView list = (StickyListHeadersListView) search.findViewById(R.id.city_list_view);
        // After the failed request, the tip takes the list's place.
        Server.waitUntil(() -> tip.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
        // The retry comes after unanswered has returned, so this time the list loads and the tip
        // goes away.
        Server.click(search, R.id.city_no_net);
        Server.waitUntil(() -> tip.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertTrue(cities(list).contains("温州市,"));
    }

    /**
     * A City with only its full name set, which is enough for pinyin and sorting.
     */
    private static City city(String fullName) {
        City city = new City();
        city.setFullName(fullName);
        return city;
    }

    @Test
    public void citiesSortByThePinyinOfTheirFullName() {
        City city = city("上海市");
        // The pinyin is upper case without tones; Latin letters and digits pass through unchanged,
        // so "A1区" gives "A1QU".
        assertEquals("SHANGHAISHI", city.getPinyin());
        city.setFullName("A1区");
        assertEquals("A1QU", city.getPinyin());
        List<City> list = new ArrayList<>(Arrays.asList(city("上海市"), city("北京市"), city("成都市"), city("长沙市")));
        Collections.sort(list);
        StringBuilder s = new StringBuilder();
        for (City c : list) {
            s.append(c.getFullName());
        }
        // 长 is read as ZHANG here, so 长沙市 sorts last: BEIJINGSHI < CHENGDUSHI < SHANGHAISHI <
        // ZHANGSHASHI. Read as CHANG, it would come before 成都市.
        assertEquals("北京市成都市上海市长沙市", s.toString());
    }

    @Test
    public void adapterSectionsFollowTheFirstLetters() {
        CityListAdapter adapter = new CityListAdapter(RuntimeEnvironment.getApplication());
        adapter.updateCityList(new ArrayList<>(Arrays.asList(city("上海市"), city("深圳市"), city("北京市"),
                city("成都市"), city("常州市"), city("广州市"))));
        // 北京 常州 成都 广州 上海 深圳
        assertEquals("[B, C, G, S]", Arrays.toString(adapter.getSections()));
        // Section 2 is G, which starts at 广州 in position 3. Section 9, past the end, gives 4,
        // where the last section S begins, and -1 gives 0.
        assertEquals(3, adapter.getPositionForSection(2));
        assertEquals(4, adapter.getPositionForSection(9));
        assertEquals(0, adapter.getPositionForSection(-1));
        // Positions map back to sections: 成都 at 2 lies in section 1 (C) and 深圳 at 5 in section 3
        // (S). 常州 and 成都 share a header id; 成都 and 广州 do not.
        assertEquals(1, adapter.getSectionForPosition(2));
        assertEquals(3, adapter.getSectionForPosition(5));
        assertEquals(adapter.getHeaderId(1), adapter.getHeaderId(2));
        assertFalse(adapter.getHeaderId(2) == adapter.getHeaderId(3));
        // getItem follows the sorted order, not the order passed to updateCityList.
        assertEquals("常州市", ((City) adapter.getItem(1)).getFullName());
    }

    /**
     * Every place is in 北京市; only the name, latitude, use count and creation time vary.
     */
    private static Hisitory place(String name, double lat, int useCount, String createTime) {
        Hisitory h = new Hisitory();
        h.setDisplayName(name);
        h.setCity("北京市");
        h.setLatitude(lat);
        h.setUseCount(useCount);
        h.setCreateTime(createTime);
        return h;
    }

    @Test
    public void historyIsTheSamePlaceByNameCityAndPointAndMostUsedThenNewestComeFirst() {
        Hisitory west = place("北京西站", 39.895, 1, "2024-01-02 08:00:00");
        // Equal despite a different use count and no creation time: equality looks at name, city
        // and point only.
        assertEquals(west, place("北京西站", 39.895, 5, null));
        assertFalse(west.equals(place("北京西站", 39.8, 1, "2024-01-02 08:00:00")));
        Address plain = new Address();
        plain.setDisplayName("北京西站");
        plain.setCity("北京市");
        plain.setLatitude(39.895);
        // An Address with the same name, city and latitude still does not equal a Hisitory.
        assertFalse(west.equals(plain));
        List<Hisitory> list = new ArrayList<>(Arrays.asList(place("a", 0, 1, null), west,
                place("b", 0, 3, "2020-01-01 00:00:00"), place("c", 0, 1, "2024-05-01 00:00:00")));
        Collections.sort(list);
        StringBuilder s = new StringBuilder();
        for (Hisitory h : list) {
            s.append(h.getDisplayName()).append(',');
        }
        // b has 3 uses and comes first. The rest have 1 use each and go newest first: c, created
        // later, before 北京西站, with a, which has no time, last.
        assertEquals("b,c,北京西站,a,", s.toString());
    }

    /**
     * Like names, but reads each City's full name from the sticky list's adapter.
     */
    private static String cities(StickyListHeadersListView list) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            s.append(((City) list.getAdapter().getItem(i)).getFullName()).append(',');
        }
        return s.toString();
    }

    /**
     * Builds the header view for the position with no view to reuse and reads its index_name text.
     */
    private static String header(StickyListHeadersListView list, int position) {
        View header = list.getAdapter().getHeaderView(position, null, list);
        return ((TextView) header.findViewById(R.id.index_name)).getText().toString();
    }
}

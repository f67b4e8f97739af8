/*
 * Shows the user's trips on two swipeable pages, completed first and unfinished second, each one a
 * FragmentTravelRecord. Swiping selects a page, and onPageChanged then highlights the matching tab
 * label in orange and shows its indicator line. The two click handlers move the pager, and the
 * same page listener updates the tabs. Page indices 0 and 1 must stay in the same order across
 * initViewPager, the click handlers and onPageChanged.
 */
package com.selletec.user.ui.activity.order;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.selletec.user.R;
import com.selletec.user.adapter.ViewPagerAdapter;
import com.selletec.user.ui.base.BaseTitleActivity;
import com.selletec.user.ui.fragment.FragmentTravelRecord;
import com.selletec.user.ui.view.viewpager.DismissScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class TravelRecordActivity extends BaseTitleActivity {

    @Bind(R.id.txt_travel_done)
    TextView txtTravelDone;
    @Bind(R.id.txt_travel_unfinished)
    TextView txtTravelUnfinished;
    @Bind(R.id.line_travel_deno)
    View line_travel_deno;
    @Bind(R.id.line_travel_unfinished)
    View line_travel_unfinished;
    @Bind(R.id.view_pager)
    DismissScrollViewPager mViewPager;

    private List<Fragment> mFragmentList;
    private ViewPagerAdapter adapter;

    @Override
    protected void initData() {
        // The content layout is set before initViewPager so that the bound pager can be used
        // there.
        setContentLayout(R.layout.activity_travel_record);
        setTxtTitle(getString(R.string.title_my_traver));
        initViewPager();
    }


    private void initViewPager() {
        mFragmentList = new ArrayList<>();
        // Index 0 holds completed trips (true) and index 1 holds unfinished ones (false), matching
        // the click handlers and onPageChanged.
        mFragmentList.add(FragmentTravelRecord.newInstance(true));
        mFragmentList.add(FragmentTravelRecord.newInstance(false));
        adapter = new ViewPagerAdapter(this, getSupportFragmentManager(), mFragmentList);
        // The offscreen limit equals the page count, so both fragments stay alive while the user
        // switches between them.
        mViewPager.setOffscreenPageLimit(mFragmentList.size());
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(0);
    }

    @Override
    protected void initListener() {
        //ViewPager 滑动事件
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                //滑动ViewPager的时候，菜单联动发生改变
                onPageChanged(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Only the pager is moved here. The tab highlight changes through onPageSelected when the page
     * actually changes.
     */
    public void onTravelDoneClick(View view) {
        mViewPager.setCurrentItem(0);
    }

    public void onTravelUnFinishedClick(View view) {
        mViewPager.setCurrentItem(1);
    }

    /**
     * ViewPager 滚动的时候菜单的同步浏览
     *
     * @param position
     */
    public void onPageChanged(int position) {
        //重置文字颜色并隐藏指示线
        resetTextColor();
        // Any position other than 0 highlights the unfinished tab.
        if (position == 0) {
            //变成橙色
            txtTravelDone.setTextColor(getResources().getColor(R.color.colorOrange));
            line_travel_deno.setVisibility(View.VISIBLE);
        } else {
            //变成橙色
            txtTravelUnfinished.setTextColor(getResources().getColor(R.color.colorOrange));
            line_travel_unfinished.setVisibility(View.VISIBLE);
        }
    }

    //重置文字颜色并隐藏指示线
    private void resetTextColor() {
        txtTravelDone.setTextColor(getResources().getColor(R.color.text_primary));
        txtTravelUnfinished.setTextColor(getResources().getColor(R.color.text_primary));
        line_travel_deno.setVisibility(View.INVISIBLE);
        line_travel_unfinished.setVisibility(View.INVISIBLE);
    }
}

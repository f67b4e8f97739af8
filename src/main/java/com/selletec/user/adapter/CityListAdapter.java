/*
 * List adapter for cities that groups rows under sticky headers by the first character of each
 * city's pinyin and supports fast-scroll section indexing. updateCityList() sorts the list in
 * place by City's natural order. It then precomputes the start index of each run of equal first
 * characters, and the matching section letters, before refreshing the list. getHeaderId() and
 * getHeaderView() derive headers from the same first character. getPositionForSection() and
 * getSectionForPosition() map between sections and rows using the precomputed indices.
 */
package com.selletec.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.selletec.user.R;
import com.selletec.user.bean.City;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class CityListAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {
    public static final String TAG = CityListAdapter.class.getSimpleName();
    private List<City> cityList;
    private LayoutInflater mInflater;
    private int[] mSectionIndices;
    private Character[] mSectionLetters;

    public CityListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Sorts the caller's own list, not a copy. It must run before any section method, because
     * those methods read mSectionIndices.
     */
    public void updateCityList(List<City> cityList) {
        this.cityList = cityList;
        Collections.sort(cityList);
        mSectionIndices = getSectionIndices();
        mSectionLetters = getSectionLetters();
        notifyDataSetChanged();
    }

    /**
     * Records index 0 and every index whose first pinyin character differs from the previous
     * row's. Example: first characters B, B, C, S, S give {0, 2, 3}. The list must not be empty,
     * because get(0) is read unconditionally.
     */
    private int[] getSectionIndices() {
        ArrayList<Integer> sectionIndices = new ArrayList<Integer>();
        char lastFirstChar = cityList.get(0).getPinyin().charAt(0);
        sectionIndices.add(0);
        for (int i = 1; i < cityList.size(); i++) {
            if (cityList.get(i).getPinyin().charAt(0) != lastFirstChar) {
                lastFirstChar = cityList.get(i).getPinyin().charAt(0);
                sectionIndices.add(i);
            }
        }
        int[] sections = new int[sectionIndices.size()];
        for (int i = 0; i < sectionIndices.size(); i++) {
            sections[i] = sectionIndices.get(i);
        }
        return sections;
    }

    /**
     * Takes the first character at each section start and sorts the characters. With {0, 2, 3}
     * over B, B, C, S, S this yields [B, C, S].
     */
    private Character[] getSectionLetters() {
        char[] letters = new char[mSectionIndices.length];
        for (int i = 0; i < mSectionIndices.length; i++) {
            letters[i] = cityList.get(mSectionIndices[i]).getPinyin().charAt(0);
        }
        Arrays.sort(letters);
        Character[] sortedLetters = new Character[letters.length];
        for (int i = 0; i < letters.length; i++) {
            sortedLetters[i] = letters[i];
        }
        return sortedLetters;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        // A holder is created and stored in the tag only for a newly inflated view. Recycled views
        // reuse the holder already in their tag.
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.search_city_list_header, parent, false);
            holder.index_name = (TextView) convertView.findViewById(R.id.index_name);
            // Removes any compound drawables that the header layout defines on the text view.
            holder.index_name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        City city = (City) getItem(position);
        Character headerChar = city.getPinyin().charAt(0);
        holder.index_name.setText(headerChar.toString());
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        City city = (City) getItem(position);
        return city.getPinyin().charAt(0);
    }

    @Override
    public int getCount() {
        return cityList == null ? 0 : cityList.size();
    }

    @Override
    public Object getItem(int position) {
        return cityList == null ? null : cityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.search_city_list_item, parent, false);
            holder.city_name = (TextView) convertView.findViewById(R.id.city_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        City city = (City) getItem(position);
        holder.city_name.setText(city.getFullName());
        return convertView;
    }

    @Override
    public Object[] getSections() {
        return mSectionLetters;
    }

    @Override
    public int getPositionForSection(int section) {
        // Clamps sections that are out of range. With indices {0, 2, 3}, section 5 maps to row 3
        // and section -1 maps to row 0.
        if (mSectionIndices.length == 0) {
            return 0;
        }

        if (section >= mSectionIndices.length) {
            section = mSectionIndices.length - 1;
        } else if (section < 0) {
            section = 0;
        }
        return mSectionIndices[section];
    }

    @Override
    public int getSectionForPosition(int position) {
        for (int i = 0; i < mSectionIndices.length; i++) {
            if (position < mSectionIndices[i]) {
                return i - 1;
            }
        }
        return mSectionIndices.length - 1;
    }

    class HeaderViewHolder {
        TextView index_name;
    }

    class ViewHolder {
        TextView city_name;
    }
}

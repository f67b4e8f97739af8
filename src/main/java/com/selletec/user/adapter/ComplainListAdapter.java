/*
 * Binds each complaint-type entry to a row of the item_list_complain layout, showing the entry's
 * type name and setting the checkbox from its check state. getFindViewByIDs() lists the two view
 * ids that renderData() later fetches from the holder by class and id.
 */
package com.selletec.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.selletec.user.R;
import com.selletec.user.enity.ComplainList;
import com.hy.matt.adapter.BaseDataAdapter;
import com.hy.matt.adapter.BaseViewHolder;

import java.util.ArrayList;

public class ComplainListAdapter extends BaseDataAdapter<ComplainList.ListEntity> {

	public ComplainListAdapter(Context c, ArrayList<ComplainList.ListEntity> list) {
		super(c, list);
	}

	@Override
	public int[] getFindViewByIDs() {
		return new int[] { R.id.txt_complain_type, R.id.check_box, };
	}

	@Override
	public View getLayout(int position, BaseViewHolder baseViewHolder) {
		return getResourceView(R.layout.item_list_complain);
	}

	@Override
	public void renderData(int position, BaseViewHolder baseViewHolder) {

		ComplainList.ListEntity bean = getItemT(position);
		baseViewHolder.getView(TextView.class, R.id.txt_complain_type).setText(bean.getTypeName());
		baseViewHolder.getView(CheckBox.class, R.id.check_box).setChecked(bean.isCheck());

	}

}

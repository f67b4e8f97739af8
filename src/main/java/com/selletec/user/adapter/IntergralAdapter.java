/*
 * Renders one points-history row. The label is chosen by the sign of the entry's mark, the signed
 * amount is shown with a fixed suffix in a color that depends on the sign, and the creation time
 * is shown.
 */
package com.selletec.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.selletec.user.R;
import com.selletec.user.enity.MarkList;
import com.hy.matt.adapter.BaseDataAdapter;
import com.hy.matt.adapter.BaseViewHolder;

import java.util.ArrayList;

public class IntergralAdapter extends BaseDataAdapter<MarkList.ListBean> {
    private Context context;

    public IntergralAdapter(Context c, ArrayList<MarkList.ListBean> list) {
        super(c, list);
        context = c;
    }

    @Override
    public int[] getFindViewByIDs() {
        return new int[]{R.id.detailed_item_mode, R.id.detailed_item_time,R.id.detailed_item_num,
        };
    }

    @Override
    public View getLayout(int position, BaseViewHolder baseViewHolder) {
        return getResourceView(R.layout.item_list_detailed);
    }

    @Override
    public void renderData(int position, BaseViewHolder baseViewHolder) {

        MarkList.ListBean bean = getItemT(position);
        // Negative marks show the consumption label in orange. Their minus sign comes from the
        // number itself, so -20 renders as "-20" followed by the suffix.
        if (bean.getMark()<0){
            baseViewHolder.getView(TextView.class, R.id.detailed_item_mode).setText(R.string.consumption_integral);
            baseViewHolder.getView(TextView.class, R.id.detailed_item_num).setText(bean.getMark()+"积分");
            baseViewHolder.getView(TextView.class, R.id.detailed_item_num).setTextColor(context.getResources().getColor(R.color.orange));
        }else{
            baseViewHolder.getView(TextView.class, R.id.detailed_item_mode).setText(R.string.travel_points);
            baseViewHolder.getView(TextView.class, R.id.detailed_item_num).setText("+"+bean.getMark()+"积分");
            baseViewHolder.getView(TextView.class, R.id.detailed_item_num).setTextColor(context.getResources().getColor(R.color.app_main_color));
        }
        baseViewHolder.getView(TextView.class, R.id.detailed_item_time).setText(bean.getCreateTime());
    }


}

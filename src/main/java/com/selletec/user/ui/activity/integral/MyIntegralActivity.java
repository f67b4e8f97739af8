/*
 * Lets the user pick coupons to buy with integral points and submit the exchange. initData sends
 * two requests at once, one for the exchange list (1046) and one for the point balance (1047).
 * onResult handles each reply as it arrives, and also the exchange result (1049). Selection state
 * is shared between the activity and the row adapter. couponid and couponnum are parallel arrays
 * indexed by list position. spend_price, coupon_price and usermarknum are running totals that the
 * plus and minus buttons change. onExchangeClick joins the arrays into pipe-separated strings and
 * posts them. A successful reply clears the selection and reloads the list.
 */
package com.selletec.user.ui.activity.integral;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.selletec.user.R;
import com.selletec.user.config.Global;
import com.selletec.user.enity.ExchangeCoupon;
import com.selletec.user.enity.ExchangeList;
import com.selletec.user.enity.UserMark;
import com.selletec.user.ui.base.BaseTitleActivity;
import com.hy.matt.adapter.BaseDataAdapter;
import com.hy.matt.adapter.BaseViewHolder;
import com.hy.matt.utils.GsonTools;
import com.hy.matt.utils.ToastUtil;

import de.mrapp.android.dialog.MaterialDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的积分
 */
public class MyIntegralActivity extends BaseTitleActivity {
	@Bind(R.id.myintegral_alltext)
	TextView myintegralAlltext;
	@Bind(R.id.myintegral_list)
	ListView myintegralList;
	@Bind(R.id.myintegral_coupontext)
	TextView myintegralCoupontext;
	@Bind(R.id.myintegral_spendtext)
	TextView myintegralSpendtext;
	@Bind(R.id.myintegral_btn)
	Button myintegralBtn;
	
	/**
	 * Points the current selection costs. Zero means nothing is picked and blocks onExchangeClick.
	 */
	private int spend_price = 0;
	/**
	 * Sum of the getName values of the chosen coupons, shown in myintegralCoupontext.
	 */
	private int coupon_price = 0;
	/**
	 * Points left after the current selection. Plus subtracts each coupon's cost and minus adds it
	 * back.
	 */
	private int usermarknum;
	private List<ExchangeList.ListBean> datas;
	private ExchangeListAdpter mAdapter;
	private int coupontypenum;
	/**
	 * Coupon id per row, written by renderData as each row is drawn.
	 */
	private int couponid[];
	/**
	 * Chosen count per row, parallel to couponid.
	 */
	private int couponnum[];

	@Override
	protected void initData() {
		setContentLayout(R.layout.activity_myintegral);
		setTxtTitle(getString(R.string.title_my_integral));

		setTxtRight(getString(R.string.title_my_integral_detailed));

		datas = new ArrayList<ExchangeList.ListBean>();
		
		showProgressDialog();
		
		IntegralUtils.getExchange(this);
		IntegralUtils.getUserMark(this);
		
	}

	@Override
	protected void initListener() {

	}

	@Override
	public void onResult(String result, int actionId) {
		super.onResult(result, actionId);
		switch (actionId) {
		case 1046:
			ExchangeList bean = GsonTools.getGsonObject(result, ExchangeList.class);
			if (bean.getState() == 1)
			{
				setListView(bean);
				// Both arrays are sized to the row count so renderData can index them by position.
				coupontypenum = bean.getList().size();
				couponid = new int[coupontypenum];
				couponnum = new int[coupontypenum];
			}
			break;
			
		case 1047:
			UserMark usermark = GsonTools.getGsonObject(result, UserMark.class);
			if (usermark.getState() == 1)
			{
				usermarknum = usermark.getMark();
				myintegralAlltext.setText(String.valueOf(usermarknum));
			}
			break;
			
		case 1049:
			ExchangeCoupon exchange = GsonTools.getGsonObject(result, ExchangeCoupon.class);
			if (exchange.getState() == 1)
			{
				// The reply carries the new point balance after the exchange.
				usermarknum = exchange.getMark();
				myintegralAlltext.setText(String.valueOf(usermarknum));
				ToastUtil.showMessage(exchange.getInfo());
				// Fresh arrays filled with zeros clear every row's count. notifyDataSetChanged
				// redraws the rows from them, the totals are zeroed to match, and then the list is
				// requested again.
				couponid = new int[coupontypenum];
				couponnum = new int[coupontypenum];
				mAdapter.notifyDataSetChanged();
				coupon_price = 0;
				spend_price = 0;
				myintegralCoupontext.setText(""+coupon_price);
				myintegralSpendtext.setText("共需要"+spend_price+"积分");
				IntegralUtils.getExchange(this);
			}
			else {
				ToastUtil.showMessage(exchange.getInfo());
			}
			break;
		default:
			break;
		}
	}

	private void setListView(ExchangeList exchangeList) {
		// 填充数据
		ArrayList<ExchangeList.ListBean> ListBean = new ArrayList<ExchangeList.ListBean>();
		for (ExchangeList.ListBean bean : exchangeList.getList()) {
			ListBean.add(bean);
		}

			// Each 1046 reply replaces all rows and builds a new adapter.
			datas.clear();
			datas.addAll(ListBean);

			mAdapter = new ExchangeListAdpter(MyIntegralActivity.this,
						(ArrayList<ExchangeList.ListBean>) datas);
			myintegralList.setAdapter(mAdapter);
		
	}

	@Override
	public void onTxtRightClick(View v) {
		startActivity(IntegralDetailedActivity.class);
	}

	public void onExchangeClick(View v) {
		// With a zero total no request is sent and the user is prompted to pick a coupon first.
		if (spend_price == 0)
		{
			ToastUtil.showMessage("请先选择需要兑换的优惠券");
		}
		else
		{
			showProgressDialog(false);
			String paramId = null;
			String paramNum = null;
			Map<String, String> params = new HashMap<>();
			params.put("userId", Global.getSharedPreferences().getInt("userid", 0) + "");
			// Every row is sent, zero counts included, and each entry ends in a pipe. For example,
			// ids [3,5] with counts [2,0] give paramId "3|5|" and paramNum "2|0|".
			for (int i = 0; i < coupontypenum; i++)
			{
				if (paramId == null)
				{
					paramId = couponid[i] + "|";
				}
				else
				{
					paramId += couponid[i] + "|";
				}
			}
			params.put("paramId", paramId);
			
			for (int i = 0; i < coupontypenum; i++)
			{
				if (paramNum == null)
				{
					paramNum = couponnum[i] + "|";
				}
				else
				{
					paramNum += couponnum[i] + "|";
				}
			}
			params.put("paramNum", paramNum);
			// 1049 routes the reply to the exchange branch of onResult.
			Global.getHttpTools().post("http://www.points.example/interest/app/exchangeCoupon.do", params,
					this, 1049);	
		}
	}

	/**
	 * 权益列表
	 * 
	 */
	class ExchangeListAdpter extends BaseDataAdapter<ExchangeList.ListBean> {

		public ExchangeListAdpter(Context c, ArrayList<ExchangeList.ListBean> list) {
			super(c, list);
		}

		@Override
		public int[] getFindViewByIDs() {
			return new int[] {R.id.txt_integral_discount_price, R.id.txt_integral_price, R.id.btn_integral_num_reduce,
					R.id.txt_integral_num, R.id.btn_integral_num_plus};
		}

		@Override
		public View getLayout(int position, BaseViewHolder viewHolder) {
			return getResourceView(R.layout.item_list_integral);
		}

		@Override
		public void renderData(final int position, final BaseViewHolder viewHolder) {
			final ExchangeList.ListBean bean = getItemT(position);
			
			// Only rows with state 1 get their texts and button handlers.
			if(bean.getState() == 1)
			{
				viewHolder.getView(TextView.class, R.id.txt_integral_discount_price)
				.setText(String.valueOf(bean.getName()));
				viewHolder.getView(TextView.class, R.id.txt_integral_price)
				.setText("(需" + bean.getParamValue() + "积分)");
				
				// couponid is filled here, as rows render, rather than when the list data arrives.
				couponid[position] = bean.getParamId();
				viewHolder.getView(TextView.class, R.id.txt_integral_num).setText(""+couponnum[position]);
				
				viewHolder.getView(ImageButton.class, R.id.btn_integral_num_reduce).setOnClickListener(
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// The count is read back from the row's TextView. The new value is
								// written to couponnum at the end of the click.
								int num = Integer.parseInt(viewHolder.getView(TextView.class,
										R.id.txt_integral_num).getText().toString());
				
								// At zero the click changes nothing, but the labels are still
								// refreshed.
								if (num > 0) 
								{
									num--;
									spend_price -= bean.getParamValue();
									coupon_price -= bean.getName();
									usermarknum += bean.getParamValue();
								}
								viewHolder.getView(TextView.class, R.id.txt_integral_num)
									.setText(""+num);
								
								myintegralCoupontext.setText(""+coupon_price);
								myintegralSpendtext.setText("共需要"+spend_price+"积分");
								myintegralAlltext.setText(String.valueOf(usermarknum));
								
								couponnum[position] = num;
							}
						});
				
				viewHolder.getView(ImageButton.class, R.id.btn_integral_num_plus).setOnClickListener(
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
				
								MaterialDialog.Builder dialogBuilder;
								
								int num = Integer.parseInt(viewHolder
										.getView(TextView.class, R.id.txt_integral_num)
										.getText().toString());
								
								// The click is allowed only if the balance covers one more coupon.
								// With balance 50 and cost 30 it is allowed and the balance
								// becomes 20. The next click gives 20 - 30 < 0, so the dialog
								// shows and num stays the same.
								if (usermarknum-bean.getParamValue() >= 0)
								{
								
									num++;
									viewHolder.getView(TextView.class, R.id.txt_integral_num)
											.setText(""+num);
									
									spend_price += bean.getParamValue();
									coupon_price += bean.getName();
									usermarknum -= bean.getParamValue();
									
								}
								else {
									dialogBuilder = new MaterialDialog.Builder(MyIntegralActivity.this);
									dialogBuilder.setMessage(R.string.deficiency_of_integral);
									dialogBuilder.setNegativeButton(R.string.ok, null);

									final MaterialDialog dialog = dialogBuilder.create();
									dialog.setOnShowListener(new DialogInterface.OnShowListener() {

										@Override
										public void onShow(DialogInterface d) {

											Button button = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
											// The negative button's colour is applied once the
											// dialog is shown.
											button.setTextColor(0xFFEB4F38);
										}
									});
									dialog.show();
								}
								
								myintegralCoupontext.setText(""+coupon_price);
								myintegralSpendtext.setText("共需要"+spend_price+"积分");
								myintegralAlltext.setText(String.valueOf(usermarknum));
								
								couponnum[position] = num;
							}
						});
			}
		}
	}
}

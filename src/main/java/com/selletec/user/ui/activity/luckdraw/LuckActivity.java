/*
 * Shows a prize wheel for an order and spins it once to the slot the server picks. The prize
 * labels, order id and share link arrive in the launching intent. Tapping the start image sends
 * the draw request, and a tag 1044 reply with state 1 spins the wheel to the returned index and
 * starts a five-second timer. When the timer ends, the result panel appears, with a losing message
 * for index 4 and a winning message otherwise.
 */
package com.selletec.user.ui.activity.luckdraw;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selletec.user.R;
import com.selletec.user.enity.Luckyresult;
import com.selletec.user.ui.activity.order.OrderUtils;
import com.selletec.user.ui.base.BaseTitleActivity;
import com.selletec.user.ui.view.luckyview.LuckyPanView;
import com.selletec.user.utils.ShareUtil;
import com.hy.matt.utils.CharacterUtil;
import com.hy.matt.utils.GsonTools;
import com.hy.matt.utils.ToastUtil;

public class LuckActivity extends BaseTitleActivity
{
	private LuckyPanView mLuckyPanView;
	private ImageView mStartBtn;
	/**
	 * Set once a draw has succeeded; after that the start image only shows an already-drawn
	 * message.
	 */
	boolean islucky = false;
	private String[] luckymsg;
	/**
	 * Stays -1 until the server returns an index.
	 */
	private int luckyindex = -1;
	private String luckyname;
	private MyCount mc;
	private TextView  lucky_tv,luck_tv_title;
	private  LinearLayout lucky_ll;
	private Button btn_share;
	private int orderid;
	private String shareUrl;

	@Override
	protected void initView()
	{
		super.initView();
		setContentLayout(R.layout.activity_luck);
		setTxtTitle(getString(R.string.title_lucky));
		inits();
	}

	@Override
	protected void initData()
	{
	}

	@Override
	protected void initListener()
	{
	}

	private void inits()
	{
		//获取传过来的数据
		Intent intent = getIntent();
		luckymsg = intent.getStringArrayExtra("luckymsg");
		// A missing orderid defaults to 0.
		orderid = intent.getIntExtra("orderid", 0);
		shareUrl = intent.getStringExtra("shareUrl");

		mLuckyPanView = (LuckyPanView) findViewById(R.id.lucky_luckypan); 
		mStartBtn = (ImageView) findViewById(R.id.lucky_start_btn);
		lucky_tv = (TextView) findViewById(R.id.lucky_tv);
		luck_tv_title = (TextView) findViewById(R.id.luck_tv_title);
		lucky_ll = (LinearLayout) findViewById(R.id.lucky_ll);
		btn_share = (Button) findViewById(R.id.btn_share);
		mLuckyPanView.setMsg(luckymsg);
		// 转盘开始
		mStartBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Taps while the wheel is turning are ignored.
				if (!mLuckyPanView.isStart())
				{
					if (!islucky)
					{
						//向服务器发送抽奖信号
						OrderUtils.sendLuckyMessage(LuckActivity.this, orderid);
						showProgressDialog();
					} else
					{
						ToastUtil.showMessage(R.string.lucky_hadluck);
					}
				}
			}
		});

	}
	
	@Override
	public void onResult(String result, int tag)
	{
		super.onResult(result, tag);
		// 服务器回调
		//获取转盘的index
		switch (tag)
		{
		case 1044:
			Luckyresult bean = GsonTools.getGsonObject(result, Luckyresult.class);
			if (bean.getState() == 1)
			{
				if (!CharacterUtil.isNull(String.valueOf(bean.getIndex())))
				{
					luckyindex = bean.getIndex();
					islucky = true;
					mLuckyPanView.luckyStart(luckyindex);
					// The same index selects the label, so it must lie within the luckymsg array
					// from the intent.
					luckyname = luckymsg[bean.getIndex()];
					// Five seconds with one-second ticks; only onFinish does anything, so this
					// acts as a plain five-second delay before the result is shown.
					mc = new MyCount(5000, 1000);
					mc.start();
				}
			}

			break;
		}
	}
	
	public void onShareClick(View view){
		new ShareUtil(LuckActivity.this, "乐享抽奖大转盘", "乐享抽奖大转盘", shareUrl, null);
	}
	
	//计时器类
	class MyCount extends CountDownTimer
	{
		public MyCount(long millisInFuture, long countDownInterval)
		{
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished)
		{
		}

		@Override
		public void onFinish()
		{
			lucky_ll.setVisibility(View.VISIBLE);
			// Only index 4 shows the losing title; every other index counts as a win.
			if(luckyindex==4){
				luck_tv_title.setText(getString(R.string.lucky_failing));
				ToastUtil.showMessage("很遗憾!"+luckyname);
			}else{
				luck_tv_title.setText(R.string.lucky_winning);
				ToastUtil.showMessage("恭喜您!获得"+luckyname);
			}
			
			lucky_tv.setText(luckyname);
		}

	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Cancelling keeps onFinish from touching views after the activity is destroyed.
		if (mc != null)
		{
			mc.cancel();
		}
	}

}

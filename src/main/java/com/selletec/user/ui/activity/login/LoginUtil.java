/*
 * Keeps the signed-in user in shared preferences and in Global.userInfo. putDatas writes each
 * field of a Register reply's user, then rebuilds Global.userInfo from the stored data. logout
 * does the same with an empty user and opens the login screen. isLogined treats the user as signed
 * in only when both mobile and password are non-empty.
 */
package com.selletec.user.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.selletec.user.config.Global;
import com.selletec.user.enity.Register;
import com.selletec.user.enity.UserInfoEntity;

public class LoginUtil
{

    public static boolean isLogined() {
        if (TextUtils.isEmpty(Global.userInfo.getMobile())
                || TextUtils.isEmpty(Global.userInfo.getPassword())) {
            return false;
        }
        return true;
    }
    

	public static void logout(Activity context) {
		// Logging out reuses putDatas with an empty user rather than removing keys one by one.
		Register register = new Register();
		register.setUser(new Register.UserEntity());
		putDatas(register);
		context.startActivity(new Intent(context, LoginActivty.class));
	}

	public static void putDatas(Register bean) {
		// Each key is committed on its own, so a failure partway leaves the earlier keys written.
		Global.getSPEditor().putString("username", bean.getUser().getUsername())
				.commit();
		Global.getSPEditor().putString("password", bean.getUser().getPassword())
				.commit();
		Global.getSPEditor().putString("nickname", bean.getUser().getNickname())
				.commit();
		Global.getSPEditor().putString("mobile", bean.getUser().getMobile())
				.commit();
		Global.getSPEditor().putInt("gender", bean.getUser().getGender())
				.commit();
		Global.getSPEditor().putString("face_url", bean.getUser().getFaceUrl())
				.commit();
		Global.getSPEditor().putInt("userid", bean.getUser().getUserId())
				.commit();
		Global.getSPEditor().putString("loginTime", bean.getUser().getLoginTime()).commit();
		Global.getSPEditor().putInt("channel", bean.getUser().getChannel()).commit();
		Global.getSPEditor().putString("create_time", bean.getUser().getCreateTime()).commit();
		Global.getSPEditor().putInt("star", bean.getUser().getStar()).commit();
		Global.getSPEditor().putString("recommendCode", bean.getUser().getRecommendCode()).commit();
		Global.getSPEditor().putInt("type", bean.getUser().getType())
		.commit();

		// Runs last, so Global.userInfo is rebuilt only after every key has been written.
		Global.userInfo = UserInfoEntity.setLocalData();
	}
}

/*
 * Opens and closes the SDK's dialogs through static calls. Each show method takes what the dialog
 * class's getInstance returns for the given context (and type, where there is one) and shows it on
 * the passed FragmentManager under a fixed tag, and each dismiss method calls getInstance with the
 * same arguments and dismisses the result. The message, get-back-password, bundle-email, setting
 * and login-channel dialogs use the tag "aaa", while login, modify-password, user-agreement,
 * sign-up and custom-service use "loginDialog". Only the login-channel path removes an earlier
 * copy before showing and catches exceptions.
 */
package mobi.zendanix.integrate.util;

import android.app.FragmentManager;
import android.content.Context;

import mobi.zendanix.integrate.dialog.BundleEmailDialog110;
import mobi.zendanix.integrate.dialog.CustomServiceDialog110;
import mobi.zendanix.integrate.dialog.GetBackPasswordDialog110;
import mobi.zendanix.integrate.dialog.LoginChannelDialog110_Portrait;
import mobi.zendanix.integrate.dialog.LoginMemberDialog110;
import mobi.zendanix.integrate.dialog.MessageBundleDialog110;
import mobi.zendanix.integrate.dialog.ModifyPasswordDialog110;
import mobi.zendanix.integrate.dialog.NewUserSignUpDialog111;
import mobi.zendanix.integrate.dialog.SettingDialog110;
import mobi.zendanix.integrate.dialog.UserAgreementDialog111;

public class DialogManager {
	
	//消息确定对话框
	public static void showMessageBundleDialog(FragmentManager fragmentManager ,Context mContext,String message){
		// While this dialog is attached under tag "aaa", showLoginChannelDialog's lookup finds it
		// and runs its remove step.
		MessageBundleDialog110.getInstance(mContext).show(fragmentManager, "aaa");
	}
	
	public static void dismissMessageBundleDialog(Context mContext){
		MessageBundleDialog110.getInstance(mContext).dismiss();
	}
	
	//找回密码弹窗
	public static void showGetBackPasswordDialog(FragmentManager mManager, Context mContext, String version, int type){
		// type goes to getInstance here and in dismissGetBackPasswordDialog.
		GetBackPasswordDialog110.getInstance(mContext, type).show(mManager, "aaa");
	}
	
	public static void dismissGetBackPasswordDialog(Context mContext, int type){
		GetBackPasswordDialog110.getInstance(mContext, type).dismiss();
	}
	
	//邮箱绑定弹窗
	public static void showBundleEmailDialog(FragmentManager mManager, Context mContext, String version){
		BundleEmailDialog110.getInstance(mContext).show(mManager, "aaa");
	}
	
	public static void dismissBundleEmailDialog(Context mContext){
		BundleEmailDialog110.getInstance(mContext).dismiss();
	}
	
	//设置弹窗
	public static void showSettingDialog(FragmentManager mManager, Context mContext, String version){
		SettingDialog110.getInstance(mContext).show(mManager, "aaa");
	}
	
	public static void dismissSettingDialog(Context mContext){
		SettingDialog110.getInstance(mContext).dismiss();
	}
	
	/**
	 * 显示渠道登录弹出框
	 */
	public static void showLoginChannelDialog(FragmentManager mManager, Context mContext, String version){
		try {
			ContextUtil.init(mContext);
			LoginChannelDialog110_Portrait mLoginChannelDialog110_Portrait = LoginChannelDialog110_Portrait.getInstance(mContext);
			// The check passes when the instance is already added or when any fragment holds
			// "aaa", a tag other dialogs here also use; the removal always targets the
			// login-channel instance.
			if(mLoginChannelDialog110_Portrait.isAdded()||mManager.findFragmentByTag("aaa")!=null){
				
				
				DebugLog.log("\u5df2\u7ecf\u6dfb\u52a0openLoginChannelDialog\uff0c\u79fb\u9664\u4e4b\u540e\u518d\u6dfb\u52a0");
				//如果已经展示，则移除（保险！）
				mManager.beginTransaction().remove(mLoginChannelDialog110_Portrait).commit();

			}
			DebugLog.log("\u6ca1\u6709\u6dfb\u52a0openLoginChannelDialog\uff0c\u8fdb\u884c\u6dfb\u52a0");
			// show commits after the queued remove on the same manager, and the manager applies
			// transactions in that order, so the old attachment is gone before the new add.
			mLoginChannelDialog110_Portrait.show(mManager ,"aaa");
		} catch (Throwable e) {
			// Any Throwable from the steps above is printed and not rethrown.
			e.printStackTrace();
		}
	}
	
	public static void dismissLoginChannelDialog(Context mContext){
		LoginChannelDialog110_Portrait.getInstance(mContext).dismiss();
	}
	//登录弹窗
	public static void showLoginMemberDialog(FragmentManager mManager, Context mContext, String version){
		// Tag "loginDialog" is not the one the login-channel check looks up, so these dialogs
		// never trigger that removal.
		LoginMemberDialog110.getInstance(mContext).show(mManager, "loginDialog");
	}
		
	public static void dismissLoginMemberDialog(Context mContext){
		LoginMemberDialog110.getInstance(mContext).dismiss();
	}
	
	//修改密码弹出框
	public static void showModifyPasswordDialog(FragmentManager mManager, Context mContext, String version){
		ModifyPasswordDialog110.getInstance(mContext).show(mManager, "loginDialog");
	}
			
	public static void dismissModifyPasswordDialog(Context mContext){
		ModifyPasswordDialog110.getInstance(mContext).dismiss();
	}	
	//弹出用户协议Dialog
	public static void showUserAgreementDialog(FragmentManager mManager, Context mContext, String version){
		UserAgreementDialog111.getInstance(mContext).show(mManager, "loginDialog");	
	}
	public static void dismissUserAgreementDialog(Context mContext){
		UserAgreementDialog111.getInstance(mContext).dismiss();	
	}
		
	//弹出注册Dialog
	public static void showNewUserSignUpDialog(FragmentManager mManager, Context mContext, String version){
		NewUserSignUpDialog111.getInstance(mContext).show(mManager, "loginDialog");		
	}
	public static void dismissNewUserSignUpDialog(Context mContext){
		NewUserSignUpDialog111.getInstance(mContext).dismiss();		
	}
	//显示客服弹窗
	public static void showCustomServiceDialog(FragmentManager mManager, Context mContext, String version, int type){
		CustomServiceDialog110.getInstance(mContext, type).show(mManager, "loginDialog");
	}
	
	
}

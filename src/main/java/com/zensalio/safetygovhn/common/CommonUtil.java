/*
 * Logs a user into the signing component and reports the outcome as text: "ok" on success, or
 * "fail-" followed by the reasons gathered along the way. Demo user names log in directly with
 * mode 4. Other names first pass the authorization mode stored in shared preferences and then log
 * in with mode 2.
 */
package com.zensalio.safetygovhn.common;

import android.content.Context;
import android.text.TextUtils;

import com.dianju.showpdf.DJContentView;

import java.io.IOException;

/**
 * 公共的处理类
 */

public class CommonUtil {

    /** 登陆处理 */
    public static String login(Context context,DJContentView contentview,String usename)
    {
        String str = "fail-";
        if(TextUtils.isEmpty(usename)) return str+"空的登录名!";
        /** 1.读取利用程序demo设置页面的保存的识别号，传递到第三方服务获取软键证书验证授权 **/
        int l = -1;

        // For a demo name, any login code other than 1 is appended, so a code of 0 gives
        // "fail-login=0".
        if(usename.startsWith("HWSEALDEMO")) {
            l = contentview.login(usename, 4, "");
            if(l == 1)
            {
                str = "ok";
            }else
            {
                str += "login="+l;
            }
        }else {
            //判断局域网似乎用在线web服务验证
            int verifyRes = -1;
            String verifyRes1 = "";
            String at = ClfUtil.getSPString(context, Constants.AUTHORIZATION_TYPE, Constants.AUTHORIZATION_TYPE_DEFAULT);
            // Modes 1 and 3 set verifyRes and mode 2 sets verifyRes1; the other one keeps its
            // start value, which never counts as success in the final check.
            if ("1".equals(at)) {
                //签至鑫诚系统(设备号-授权码)
                String lic = ClfUtil.getSPString(context, Constants.AUTHORIZATION_LIC, Constants.AUTHORIZATION_LIC_DEFAULT);
                //授权
                verifyRes = contentview.verifyLic(lic);
                if (verifyRes != 1) {
                    str += "verifyRes=" + verifyRes + ";";
                }
            } else if ("2".equals(at)) {
                //签至鑫诚系统(使用网络白名单账号)
                String account1 = ClfUtil.getSPString(context, Constants.AUTHORIZATION_ACCOUNT1, Constants.AUTHORIZATION_ACCOUNT1_DEFAULT);
                //授权
                try {
                    verifyRes1 = contentview.getLicOnline("", account1);
                } catch (IOException e) {
                    e.printStackTrace();
                    str += e.getMessage();
                    // A network error ends login at once with the exception message appended,
                    // reading "fail-null" when the exception has no message.
                    return str;
                }
                if (!"ok".equals(verifyRes1)) {
                    str += "verifyRes1=" + verifyRes1 + ";";
                }
            } else if ("3".equals(at)) {
                //签至鑫诚系统(使用鑫诚系统操作员识别号)
                String account2 = ClfUtil.getSPString(context, Constants.AUTHORIZATION_ACCOUNT2, Constants.AUTHORIZATION_ACCOUNT2_DEFAULT);
                //授权
                verifyRes = contentview.verifyLicById(account2);
                if (verifyRes != 1) {
                    str += "verifyRes=" + verifyRes + ";";
                }
            } else {
                str += "异常的授权模式!";
                return str;
            }

            /** 2.验证通过，见鑫诚系统登录 **/
            l = contentview.login(usename, 2, "");
            if (l != 1) str += "loginRes=" + l;
            if (!((verifyRes == 1 || "ok".equals(verifyRes1)) && l == 1)) {
                return str;
            } else {
                str = "ok";
            }
        }
        return str;
    }

}

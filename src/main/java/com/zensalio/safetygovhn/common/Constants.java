/*
 * Holds the app-wide constants of the signing module: preference key names, many paired with a
 * _DEFAULT value for when nothing is stored, file paths under external storage, integer request
 * codes, and explanatory texts for the authorization modes. The path values are computed once,
 * when the class is first initialized.
 */
package com.zensalio.safetygovhn.common;

import android.os.Environment;

import java.io.File;

/**
 * 常量工具类:共用常量
 */
public class Constants {
    /**------------统一配置-----------**/

    /** 识别号     **/
    public static final String LIC = "YOUR_LIC_PLACEHOLDER";

    /** 默认签名画笔宽度 **/
    public static final int DEFAULT_PEN_WIDTH = 10;
    /** 默认签名画笔颜色 **/
    public static final int DEFAULT_PEN_COLOR= 0xff000000;
    /** pfx签名：默认是否加时间戳 **/
    public static final String SIGN_ISTRANSPARENT = "SIGN_ISTRANSPARENT";
    /**
     * These defaults are text such as "1" and must be compared as strings.
     */
    public static final String SIGN_TRANSPARENT_DEFAULT = "1";
    /** 手写签名内容后缀方式 **/
    public static final String SET_SIGNSUFFIX = "SET_SIGNSUFFIX";
    public static final String SET_SIGNSUFFIX_DEFAULT = "0";
    /** 保存选择路径： 保存类型（日期/文件名） **/
    public static final String AUTO_PHOTO = "AUTO_PHOTO";
    /** 保存选择路径： 保存类型（日期/录音用户名） **/
    public static final String AUTO_HANDLE_VOICE = "AUTO_HANDLE_VOICE";
    /** 保存选择路径： 保存类型（封面） **/
    public static final String AUTO_HANDLE_COVER = "AUTO_HANDLE_COVER";
    /** 保存选择路径：路径， 是否自动添加手写文件节点 **/
    public static final String AUTO_DELNODE = "AUTO_DELNODE";

    /**
     * Booleans kept as the text "true" and "false", so they must be parsed or compared as strings.
     */
    public static final String DEFAULT_HANDWRITE = "true";
    public static final String DEFAULT_INTERNAL_CONTROL = "false";


    /**------------文件系统节点信息-----------**/
    /** 默认签名类型
     *  false:拍照签名 true:手写签名 **/
    public static final String isHandWrite = "isHandWrite";
    public static final String isInternalConrol = "isInternalConrol";

    /** 控件可以增加画笔功能，在excel中为画笔颜色 **/
    public static final String penColor = "penColor";
    /** 控件可以增加画笔功能，在excel中为画笔宽度 **/
    public static final String penWidth = "penWidth";

    /***---------  公共模块  ---------***/
    /** 程序项目路径**/
    public static final String PROJECT_PATH = Environment.getExternalStorageDirectory() + File.separator +"dianju"+File.separator;
    /** 字体目录 **/
    public static final String FONTS_PATH = Environment.getExternalStorageDirectory() + File.separator + "dianju" + File.separator+"fonts"+File.separator;
    /** 拍照签名生成的图片保存路径**/
    public static final String PNG_PATH = PROJECT_PATH + "handseal.png";
    /** 保存录音文件**/
    public static final String VOICE_PATH = PROJECT_PATH+"voice.amr";
    /** 内容后缀 图片**/
    public static final String SIGNSUFFIX_PIC = PROJECT_PATH+"ceshi.jpg";
    /** 代码签名：默认签名是否显示上一次选择章（默认不显示） **/
    public static final String SIGN_ISBACK = "SIGN_ISBACK";
    public static final String SIGN_BACK_DEFAULT = "0";
    /** 代码签名：移动后是否回溯印章（默认回溯） **/
    public static final String SIGN_ISMOVE = "SIGN_ISMOVE";
    public static final String SIGN_MOVE_DEFAULT = "1";
    /** 代码签名：自动选择印章id **/
    public static final String SIGN_AUTO_PFX = "SIGN_AUTO_PFX";
    /** 代码签名：自动选择印章名称（保存图片的路径及文件名称） **/
    public static final String SIGN_AUTO= "SIGN_AUTO";

    /** 上次打开文件夹目录 **/
    public static final String DIR_PATH = "DIR_PATH";
    /**
     * These three folder defaults name the same project folder without the trailing separator that
     * PROJECT_PATH ends with, so joining a file name to them needs one added.
     */
    public static final String DIR_PATH_DEFAULT = Environment.getExternalStorageDirectory() + File.separator + "dianju";
    /** 上次打开文件路径 **/
    public static final String OPEN_PATH = "OPEN_PATH";
    public static final String OPEN_PATH_DEFAULT = Environment.getExternalStorageDirectory() + File.separator + "dianju";
    /** 上次保存另存文件夹路径 **/
    public static final String SAVE_PATH = "SAVE_PATH";
    public static final String SAVE_PATH_DEFAULT = Environment.getExternalStorageDirectory() + File.separator + "dianju";

    /** 拷贝文件 **/
    public static final String COPY_FILE = "COPY_FILE";
    /**
     * Like the flags above, the copy, page mode and font options default to "1" as text.
     */
    public static final String COPY_FILE_DEFAULT = "1";
    /** 阅读模式 **/
    public static final String PAGE_MODE = "PAGE_MODE";
    public static final String PAGE_MODE_DEFAULT = "1";
    /** 增加字体样式 **/
    public static final String SET_FONTS = "SET_FONTS";
    public static final String SET_FONTS_DEFAULT = "1";

    //打开文件名
    public static final String TYPE = "SIGN_FILE";

    /**
     * 消息广播对象请求代码
     */
    public interface RequestCode {

        /**
         * 代码签名打开文件
         */
        int SIGN_AUTO= 501;
        /**
         * 代码盖章打开文件
         */
        int SIGN_AUTO_PFX = 502;
        /**
         * 手写签名请求代码
         */
        int SET_PATH = 2;
        /**
         * 同文件打开请求代码
         */
        int NEW_OPEN = 3;
        /**
         * 另存请求代码
         */
        int SAVE_AS = 4;
        /**
         * 跳转到盖章界面
         */
        int SIGN_POSITION = 5;
        /**
         * 非印章文档签名跳转到盖章界面
         */
        int CHAOXIE = 6;
        /**
         *拍照签名请求代码
         */
        int PHOTO = 7;
        /**
         * 保存录音
         */
        int AUTO_HANDLE_VOICE = 8;
        /**
         * Shares its name with the AUTO_PHOTO key above but is an int; all ten codes in this
         * interface are distinct: 2 to 9, plus 501 and 502.
         */
        int AUTO_PHOTO = 9;

    }

    /**
     * Key for the stored authorization mode read by CommonUtil.login: "1" checks a license, "2"
     * fetches one online for an account, and "3" checks an operator id. Any other value fails
     * login before it starts.
     */
    public static final String AUTHORIZATION_TYPE = "AUTHORIZATION_TYPE";
    /**
     * Keys for the mode 1 license string, the mode 2 online account and the mode 3 id, each read
     * with its _DEFAULT below as the fallback.
     */
    public static final String AUTHORIZATION_LIC = "AUTHORIZATION_LIC";
    public static final String AUTHORIZATION_ACCOUNT1 = "AUTHORIZATION_ACCOUNT1";
    public static final String AUTHORIZATION_ACCOUNT2 = "AUTHORIZATION_ACCOUNT2";
    public static final String AUTHORIZATION_ADDRESS = "http://www.dianju.cn:9239";
    public static final String LOGIN_NAME = "LOGIN_NAME";

    /**
     * User-facing explanations of the authorization choices: demo users without authorization, a
     * per-device license code, a networked account with a limited number of device slots, and
     * offline authorization through a separate app.
     */
    public static String NOAUTHORIZATION_STR = "介绍：没有授权情况下可以使用测试用户登陆，测试用户仅" +
            "有HWSEALDEMO、HWSEALDEMO1、HWSEALDEMO2，在使用这几个用户登陆时，无需调用授权接口，测试用" +
            "户的各项功能正常，个别功能的使用会收到限制";
    public static String AUTHORIZATION_IMEI_STR = "介绍：依据该设备的设备号，提供商生产对应的授权码，" +
            "授权之后可登陆正式用户使用";
    public static String AUTHORIZATION_ACCOUNT_STR = "介绍：提供商提供的一个账号，该账号会包含N个可以授权" +
            "的名额，每台设备使用时会消耗掉一个名额，同一个设备不会重复消耗名额,设备首次使用需要访问互联网申请" +
            "授权，申请到授权后会存储在SD上，只要授权文件存在，以后调用授权验证接口直接访问SD卡，不会再访问互" +
            "联网(再次温馨提醒：该方式需要访问互联网)";
    public static String AUTHORIZATION_CODE_STR = "介绍：跟账号授权相同，需要提供商提供的一个账号，该模式" +
            "仅针对不能访问互联网的设备设计，需要安装一个android的授权apk，通过一台能访问互联网的设备对其他不能" +
            "访问网络的设备进行授权(更详细的介绍参考'对无网络设备扫码授权.docx')";

    /**
     * Starts with the demo prefix that CommonUtil.login tests, so logging in with this default
     * takes mode 4 and needs no authorization.
     */
    public static final String LOGIN_NAME_DEFAULT = "HWSEALDEMO";
    /**
     * With no stored mode, login uses mode 1, the license check.
     */
    public static final String AUTHORIZATION_TYPE_DEFAULT = "1";
    public static final String AUTHORIZATION_LIC_DEFAULT = "";
    public static final String AUTHORIZATION_ACCOUNT1_DEFAULT = "androidceshi004";
    public static final String AUTHORIZATION_ACCOUNT2_DEFAULT = "androidceshi004";

}

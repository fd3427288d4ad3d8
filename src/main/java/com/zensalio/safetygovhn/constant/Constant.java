package com.zensalio.safetygovhn.constant;

/**
 * Settings of the running app.
 *
 * The server addresses start empty: MainActivity reads them from the "host_share" preferences
 * (host_node, host_node_pc, host_node_supmap, host_node_update, host_node_update_pc), and
 * HostEditActivity and HostSelectActivity set them when the user enters or chooses a server.
 * User holds the logged-in user, filled by LoginService.initUser.
 */
public class Constant {

	/** Base address of the app server, e.g. http://host:port; every "/gov/...action" goes here. */
	public static String HOST = "";
	/** Base address of the PC site. */
	public static String PC_HOST = "";
	/** Address the version file and the city list are fetched from. */
	public static String HOST_UPDATE = "";
	/** PC address entered together with HOST_UPDATE. */
	public static String HOST_UPDATE_PC = "";
	/** Address of the SuperMap map server. */
	public static String SUPERMAP_URL = "";

	/** When true the screens show only the entries whose permission code the user holds. */
	public static boolean USE_PERMISSION = true;
	/** True when the app was started by the outside platform (action com.zensalio.safetygovhn). */
	public static boolean SOURCE_LANGCHAO = false;
	/** Online or offline mode, kept in the user preferences by LoginService. */
	public static boolean ISONLINE = true;

	/** Parent id of the top entries of the area tree (sysArea.PID). */
	public static String AREA_ROOT_CODE = "0";
	/** Parent id of the top entries of the department tree (sysDepartMent.PID). */
	public static String DEPT_ROOT_CODE = "0";
	/** Root of the department tree chosen from on the PC department selector. */
	public static String DEPTCOMPANY_ROOT_CODE = "0";

	/** Days until a hazard's rectification deadline, counted from the day it is entered. */
	public static int DEFAULT_RECTDEADLINE_HD_DELAY = 7;
	/** Days until the rectification deadline of a hazard found in a check, from the check date. */
	public static int DEFAULT_RECTDEADLINE_CHECK_DELAY = 7;

	/** MD5 of the user code, set by AppContext.setAppKey. */
	public static String AppKey = "";
	/** Key the push service is started with. */
	public static String baiduPushApiKey = "";
	/** Channel id the push service gives this device; sent as deviceId at login. */
	public static String baiduPushChannelId = "";

	/**
	 * The logged-in user.
	 */
	public static class User {
		public static String UUID = "";
		public static String NAME = "";
		public static String LOGINNAME = "";
		public static String COMPANY_ID = "";
		public static String COMPANY_NAME = "";
		public static String DEPARTMENT_ID = "";
		public static String DEPARTMENT_NAME = "";
		/** Comma-separated permission codes (permission_*). */
		public static String PERMISSIONS = "";
		/** The user's area (UserBean remark1). */
		public static String AREA_ID = "";
		public static String REMARK3 = "";
		public static String REMARK4 = "";
		/** "1" for a provincial user. */
		public static String ISPROV = "";
		public static String SUPDEPTID = "";
		/** Level of the user's business district. */
		public static String BUSIDISLEVEL = "";
		public static String DIC_CODE = "";
		public static String DIC_NAME = "";
	}
}

/*
 * Saves one selected city in the private "host_share" SharedPreferences file and reads it back,
 * and maps a city's identify string to a system-name string resource or a logo drawable.
 * setCityPreferences writes each CityBean field under its own key, and getCityPreferences rebuilds
 * a bean from those keys. clearCityPreferences empties the file, so the next read yields null.
 * getSystemnameByIdentify reads the identify saved by setCityPreferences, while
 * getLogonameImgRsByIdentify takes an identify as its argument.
 */
package com.zensalio.app.commons.city;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.zensalio.app.utils.StringUtils;
import com.zensalio.safetygovhn.R;

public class CityService {
	private Context context;
	
	/**
	 * Name of the preferences file used by every method here; reads and writes must all use this
	 * name to see one another's data.
	 */
	private final String SHARED_CITY = "host_share";
	
	public CityService(Context context){
		this.context = context;
	}
	
	/**
	 * Stores the bean's fields under fixed keys: url, pcurl and supmapurl go to host_node,
	 * host_node_pc and host_node_supmap, and getCityPreferences reads them back under those same
	 * names.
	 */
	public void setCityPreferences(CityBean bean) {
		SharedPreferences share = context.getSharedPreferences(SHARED_CITY,
				Activity.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.putString("cityname", bean.getCityname());
		editor.putString("host_node", bean.getUrl());
		editor.putString("host_node_pc", bean.getPcurl());
		editor.putString("host_node_supmap", bean.getSupmapurl());
		editor.putString("identify", bean.getIdentify());
		editor.putString("remark1", bean.getRemark1());
		editor.putString("remark2", bean.getRemark2());
		editor.putString("remark3", bean.getRemark3());
		// commit blocks until the values are written to storage.
		editor.commit();
	}
	
	/**
	 * Removes every key in the file. Afterwards getCityPreferences returns null and
	 * getSystemnameByIdentify falls back to city_sysname.
	 */
	public void clearCityPreferences() {
		SharedPreferences share = context.getSharedPreferences(SHARED_CITY,
				Activity.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.clear();
		editor.commit();
	}

	/**
	 * 根据城市标识获取系统名称
     */
	public int getSystemnameByIdentify() {
		SharedPreferences share = context.getSharedPreferences(SHARED_CITY,
				Activity.MODE_PRIVATE);
		// This is the identify stored by setCityPreferences; an absent key reads as an empty
		// string, which selects the default name.
		String identify = share.getString("identify", "");
		int rs = R.string.city_sysname;
		// Each branch is an exact, case-sensitive match against one known identify. An unknown
		// value such as "abc" matches no branch and keeps the default city_sysname set above.
		if(StringUtils.isEmpty(identify)) {
			rs = R.string.city_sysname;
		} else if("dzs".equals(identify)) {
			rs = R.string.city_sysname_dzs;
		} else if("gys".equals(identify)) {
			rs = R.string.city_sysname_gys;
		} else if("gsx".equals(identify)) {
			rs = R.string.city_sysname_gsx;
		} else if("hbs".equals(identify)) {
			rs = R.string.city_sysname_hbs;
		} else if("cyx".equals(identify)) {
			rs = R.string.city_sysname_cyx;
		} else if("kfs".equals(identify)) {
			rs = R.string.city_sysname_kfs;
		} else if("zzs".equals(identify)) {
			rs = R.string.city_sysname_zzs;
		} else if("hx".equals(identify)) {
			rs = R.string.city_sysname_hx;
		} else if("jys".equals(identify)) {
			rs = R.string.city_sysname_jys;
		} else if("lhs".equals(identify)) {
			rs = R.string.city_sysname_lhs;
		} else if("lkx".equals(identify)) {
			rs = R.string.city_sysname_lkx;
		} else if("lys".equals(identify)) {
			rs = R.string.city_sysname_lys;
		} else if("lyx".equals(identify)) {
			rs = R.string.city_sysname_lyx;
		} else if("nys".equals(identify)) {
			rs = R.string.city_sysname_nys;
		} else if("pdss".equals(identify)) {
			rs = R.string.city_sysname_pdss;
		} else if("pys".equals(identify)) {
			rs = R.string.city_sysname_pys;
		} else if("rzs".equals(identify)) {
			rs = R.string.city_sysname_rzs;
		} else if("smxs".equals(identify)) {
			rs = R.string.city_sysname_smxs;
		} else if("sqs".equals(identify)) {
			rs = R.string.city_sysname_sqs;
		} else if("xincaixian".equals(identify)) {
			rs = R.string.city_sysname_xincaixian;
		} else if("xuchangshi".equals(identify)) {
			rs = R.string.city_sysname_xuchangshi;
		} else if("xxs".equals(identify)) {
			rs = R.string.city_sysname_xxs;
		} else if("xys".equals(identify)) {
			rs = R.string.city_sysname_xys;
		} else if("ycs".equals(identify)) {
			rs = R.string.city_sysname_ycs;
		} else if("zks".equals(identify)) {
			rs = R.string.city_sysname_zks;
		} else if("zmds".equals(identify)) {
			rs = R.string.city_sysname_zmds;
		} else if("jzs".equals(identify)) {
			rs = R.string.city_sysname_jzs;
		}
		// The result is an R.string id, not text, and has to be resolved through a Context to get
		// the name.
		return rs;
	}

	/**
	 * 根据城市标识获取主页显示图片
     */
	public int getLogonameImgRsByIdentify(String identify) {
		// Uses the same identify list and the same matching as getSystemnameByIdentify but returns
		// a drawable id; an empty or unmatched identify gives ic_logo_name_new.
		int rs = R.drawable.ic_logo_name_new;
		if(StringUtils.isEmpty(identify)) {
			rs = R.drawable.ic_logo_name_new;
		} else if("dzs".equals(identify)) {
			rs = R.drawable.ic_logo_name_dzs;
		} else if("gys".equals(identify)) {
			rs = R.drawable.ic_logo_name_gys;
		} else if("gsx".equals(identify)) {
			rs = R.drawable.ic_logo_name_gsx;
		} else if("hbs".equals(identify)) {
			rs = R.drawable.ic_logo_name_hbs;
		} else if("cyx".equals(identify)) {
			rs = R.drawable.ic_logo_name_cyx;
		} else if("kfs".equals(identify)) {
			rs = R.drawable.ic_logo_name_kfs;
		} else if("zzs".equals(identify)) {
			rs = R.drawable.ic_logo_name_zzs;
		} else if("hx".equals(identify)) {
			rs = R.drawable.ic_logo_name_hx;
		} else if("jys".equals(identify)) {
			rs = R.drawable.ic_logo_name_jys;
		} else if("lhs".equals(identify)) {
			rs = R.drawable.ic_logo_name_lhs;
		} else if("lkx".equals(identify)) {
			rs = R.drawable.ic_logo_name_lkx;
		} else if("lys".equals(identify)) {
			rs = R.drawable.ic_logo_name_lys;
		} else if("lyx".equals(identify)) {
			rs = R.drawable.ic_logo_name_lyx;
		} else if("nys".equals(identify)) {
			rs = R.drawable.ic_logo_name_nys;
		} else if("pdss".equals(identify)) {
			rs = R.drawable.ic_logo_name_pdss;
		} else if("pys".equals(identify)) {
			rs = R.drawable.ic_logo_name_pys;
		} else if("rzs".equals(identify)) {
			rs = R.drawable.ic_logo_name_rzs;
		} else if("smxs".equals(identify)) {
			rs = R.drawable.ic_logo_name_smxs;
		} else if("sqs".equals(identify)) {
			rs = R.drawable.ic_logo_name_sqs;
		} else if("xincaixian".equals(identify)) {
			rs = R.drawable.ic_logo_name_xincaixian;
		} else if("xuchangshi".equals(identify)) {
			rs = R.drawable.ic_logo_name_xuchangshi;
		} else if("xxs".equals(identify)) {
			rs = R.drawable.ic_logo_name_xxs;
		} else if("xys".equals(identify)) {
			rs = R.drawable.ic_logo_name_xys;
		} else if("ycs".equals(identify)) {
			rs = R.drawable.ic_logo_name_ycs;
		} else if("zks".equals(identify)) {
			rs = R.drawable.ic_logo_name_zks;
		} else if("zmds".equals(identify)) {
			rs = R.drawable.ic_logo_name_zmds;
		} else if("jzs".equals(identify)) {
			rs = R.drawable.ic_logo_name_jzs;
		}
		return rs;
	}

	/**
	 * Rebuilds the saved city from the keys that setCityPreferences writes, reading each missing
	 * key as an empty string.
	 */
	public CityBean getCityPreferences() {

		SharedPreferences share = context.getSharedPreferences(SHARED_CITY,
				Activity.MODE_PRIVATE);
		String cityname = share.getString("cityname", "");
		String url = share.getString("host_node", "");
		String pcurl = share.getString("host_node_pc", "");
		String supmapurl = share.getString("host_node_supmap", "");
		String identify = share.getString("identify", "");
		String remark1 = share.getString("remark1", "");
		String remark2 = share.getString("remark2", "");
		String remark3 = share.getString("remark3", "");
		CityBean bean = null;
		// A bean is returned only when both cityname and host_node are non-empty. Otherwise the
		// result is null, for example before any city is saved or after clearCityPreferences, so
		// callers must check for null. The other fields may still be empty strings.
		if (StringUtils.isNotEmpty(cityname) && StringUtils.isNotEmpty(url)) {
			bean = new CityBean();
			bean.setCityname(cityname);
			bean.setUrl(url);
			bean.setPcurl(pcurl);
			bean.setSupmapurl(supmapurl);
			bean.setIdentify(identify);
			bean.setRemark1(remark1);
			bean.setRemark2(remark2);
			bean.setRemark3(remark3);
		}

		return bean;
	}
}

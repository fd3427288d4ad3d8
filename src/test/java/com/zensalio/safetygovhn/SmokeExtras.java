package com.zensalio.safetygovhn;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.nio.file.Files;
import java.nio.file.Paths;

/** TEMPORARY (helper SM): extras as callers give them; to be deleted. */
class SmokeExtras {
	static JSONObject row(String table, String key, String val) {
		try {
			String s = new String(Files.readAllBytes(Paths.get("stubs/server/data/" + table + ".json")), "UTF-8");
			for (Object o : JSON.parseArray(s)) {
				JSONObject j = (JSONObject) o;
				if (key == null || val.equals(j.getString(key))) return j;
			}
		} catch (Exception e) { throw new RuntimeException(e); }
		return null;
	}

	static Serializable bean(String table, String key, String val, String cls) {
		try {
			return (Serializable) JSON.toJavaObject(row(table, key, val), Class.forName("com.zensalio.safetygovhn.bean." + cls));
		} catch (ClassNotFoundException e) { throw new RuntimeException(e); }
	}

	static void fill(String n, Intent in) {
		String s = n.substring(n.lastIndexOf('.') + 1);
		Bundle b = new Bundle();
		switch (s) {
		case "ExpandSelectAreaActivity": case "ExpandSelectPCAreaActivity":
			b.putString("bundle_area_rootcode", "0"); b.putString("bundle_area_code", ""); break;
		case "ExpandSelectDeptUserActivity":
			b.putString("bundle_dept_code", ""); b.putString("bundle_user_code", ""); b.putString("bundle_dept_rootcode", "0"); break;
		case "ExpandSelectPCDeptActivity":
			b.putString("bundle_dept_rootcode", "0"); b.putString("bundle_dept_code", ""); break;
		case "ExpandSelectPCParamActivity":
			b.putString("bundle_param_rootcode", "SYS16"); b.putString("bundle_param_code", ""); break;
		case "ExpandSelectParamActivity": case "ExpandSelectParamActivity2": case "SelectMultiParamActivity":
			b.putString("bundle_param_rootcode", "X10"); b.putString("bundle_param_code", ""); break;
		case "SelectMultiContactOnlineActivity": case "SelectMultiUserOnlineActivity": case "SelectSingleUserOnlineActivity": case "SelectMultiUserActivity":
			b.putString("bundle_user_code", ""); b.putString("bundle_user_name", ""); b.putString("bundle_dept_code", "");
			b.putString("bundle_dept_name", ""); b.putString("bundle_user_deptcode", ""); b.putBoolean("bundle_selectcard", false);
			b.putBoolean("bundle_allOrCurorg", false); b.putString("bundle_user_phone", ""); break;
		case "PreviewImgActivity": in.putExtra("imgpath", "/sdcard/x.jpg"); return;
		case "AccrescueFdbackViewActivity": b.putSerializable("bundle_bean", bean("acc_feedbacks", null, null, "FdBackBean")); break;
		case "AccrescueViewTabActivity":
			b.putSerializable("bundle_bean", bean("entaccidents", null, null, "AccidentsBean"));
			b.putSerializable("bundle_entbean", bean("ents", null, null, "EnterpriseBean")); b.putString("bundle_entuuid", "e001"); break;
		case "AccresproInfoActivity": {
			Serializable bn = bean("licenses", "licTpyeCode", "HLY0201", "AccresproBean");
			b.putSerializable("bundle_accrespro", bn); b.putString("bundle_accuuid", "lic0002"); b.putBoolean("isundotask", true); break; }
		case "CheckContentListOfflineActivity": case "CheckHdListOfflineActivity": case "CheckIllegalListOfflineActivity": case "CkContentHdListOfflineActivity":
			b.putString("checkuuid", "ck001"); b.putString("bundle_entuuid", "e001"); b.putString("checktime", "20261201"); break;
		case "CheckEditOfflineTabActivity": b.putString("checkuuid", "ck001"); break;
		case "SchemaSelectListActivity": b.putString("entuuid", "e001"); break;
		case "SchemaSelectListOfflineActivity": b.putString("ckschema", ""); b.putString("entuuid", "e001"); break;
		case "EntSelectListOfflineActivity": b.putString("entname", ""); break;
		case "CheckplanEntlistActivity": b.putString("ckPlanUuid", "cp001"); b.putString("remark1", "综合检查"); break;
		case "ItemtCheckEndActivity": b.putString("checkuuid", "ck001"); b.putString("checktime", "20261201"); b.putSerializable("hdlist", new java.util.ArrayList<>()); break;
		case "LawItemViewActivity": b.putSerializable("bundle_bean", bean("lawitems", null, null, "LawItemBean")); b.putString("checkuuid", ""); break;
		case "NoticeViewActivity": b.putString("noticeid", "n001"); break;
		case "ProfessionInfoActivity": b.putSerializable("profession_bean", bean("professions", null, null, "ProfessionBean")); b.putBoolean("isundotask", true); break;
		case "RdcheckDovViewActivity": case "RwdocRwdocViewTabActivity": {
			JSONObject d = row("docs", "docUuid", "doc002");
			b.putString("checkuuid", d.getString("checkUuid")); b.putString("doctype", d.getString("docTypeCode"));
			b.putString("docuuid", d.getString("docUuid")); b.putString("docfileuuid", d.getString("fileUuid")); b.putString("docrwuuid", "rw001"); break; }
		case "RwdocRwdocEditTabActivity": {
			JSONObject d = row("docs", "docUuid", "doc001");
			b.putString("docuuid", d.getString("docUuid")); b.putString("remark1", d.getString("remark1")); b.putString("doctype", d.getString("docTypeCode")); break; }
		case "TaskViewActivity": b.putSerializable("bundle_bean", bean("tasks", null, null, "TaskBean")); b.putString("task_type", "01"); break;
		case "TdCkschemaUnViewActivity": b.putString("ckschemaUuid", row("schemas", null, null).getString("ckschemaUuid")); break;
		case "SupcheckItemviewActivity": b.putSerializable("bean", bean("supitems", null, null, "SupcheckItemBean")); break;
		case "GuideSelectPCAreaActivity": b.putString("rootuuid", ""); b.putBoolean("rootselect", false); b.putBoolean("onlychildselect", true); break;
		case "HdViewTabActivity": b.putString("hduuid", "hd001"); break;
		case "OccdDiseasetViewTabActivity": b.putString("od_uuid", "od001"); break;
		default: return;
		}
		in.putExtras(b);
	}
}

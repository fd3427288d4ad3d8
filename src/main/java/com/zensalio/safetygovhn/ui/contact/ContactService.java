/*
 * Caches contact lists by id for the whole process in a static map that is created on first use.
 * putData stores a list only when the id is non-empty, the list is non-null and the id is not
 * cached yet, so the first list stored for an id is kept. getData returns null both for an empty
 * id and for an id never stored.
 */
package com.zensalio.safetygovhn.ui.contact;

import com.zensalio.app.utils.StringUtils;
import com.zensalio.safetygovhn.bean.ContactBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 按ID缓存通讯录数据集合
 */
public class ContactService {
	/**
	 * Static, so every caller shares it whether or not getInstance was called.
	 */
	private static Map<String,List<ContactBean>> contactMap ;
	private static ContactService mInstance;
	
	public static ContactService getInstance(){
		if(mInstance==null){
			synchronized (ContactService.class) {
				if(mInstance==null){
					mInstance = new ContactService();
				}
			}
		}
		return mInstance;
	}
	
	private ContactService(){
		
	}
	
	public static void putData(String id,List<ContactBean> beans){
		if(contactMap==null){
			contactMap = new HashMap<String, List<ContactBean>>();
		}
		if(StringUtils.isNotEmpty(id) && beans!=null) {
			// First write wins: putData("a", L1) then putData("a", L2) leaves L1 cached for "a".
			if(!contactMap.containsKey(id)) {
				contactMap.put(id, beans);
			}
		}
	}
	
	public static List<ContactBean> getData(String id){
		if(contactMap==null){
			contactMap = new HashMap<String, List<ContactBean>>();
		}
		if(StringUtils.isEmpty(id)) {
			// An empty id gives null, the same answer as an id that was never cached.
			return null;
		}else {
			return contactMap.get(id);
		}
	}
}

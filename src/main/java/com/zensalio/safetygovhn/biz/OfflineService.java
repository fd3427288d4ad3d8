/*
 * Local store for offline inspection work: enterprises, check records, hazards, illegal items,
 * check content and regmat lists, each kept by its own DAO. Every single-record save follows the
 * same upsert pattern. It skips a null bean or one with an empty key, stamps the current
 * Constant.User.UUID onto the bean, looks the record up by key, and then inserts or updates. List
 * reads for enterprises and check records are scoped to that user id, so LoginService.initUser
 * must have set it first. Deleting a check record can cascade to its hazards, content items and
 * illegal items.
 */
package com.zensalio.safetygovhn.biz;

import android.content.Context;

import com.zensalio.app.utils.StringUtils;
import com.zensalio.safetygovhn.bean.CheckBean;
import com.zensalio.safetygovhn.bean.CkContentBean;
import com.zensalio.safetygovhn.bean.EnterpriseBean;
import com.zensalio.safetygovhn.bean.HdangerBean;
import com.zensalio.safetygovhn.bean.IllegalBean;
import com.zensalio.safetygovhn.bean.RegmatBean;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.dao.CheckRecordDao;
import com.zensalio.safetygovhn.dao.CkcontentDao;
import com.zensalio.safetygovhn.dao.CkcontentItemDao;
import com.zensalio.safetygovhn.dao.EnterpriseDao;
import com.zensalio.safetygovhn.dao.HdDao;
import com.zensalio.safetygovhn.dao.IllegalDao;
import com.zensalio.safetygovhn.dao.RegmatDao;

import java.util.List;

public class OfflineService {
	private Context mContext;
	private EnterpriseDao enterpriseDao;
	private CheckRecordDao checkRecordDao;
	private RegmatDao regmatDao;
	private HdDao hdDao;
	private IllegalDao illegalDao;
	private CkcontentDao ckcontentDao;
	private CkcontentItemDao ckcontentItemDao;

	public OfflineService(Context c) {
		this.mContext = c;
		enterpriseDao = new EnterpriseDao(c);
		checkRecordDao = new CheckRecordDao(c);
		regmatDao = new RegmatDao(c);
		hdDao = new HdDao(c);
		illegalDao = new IllegalDao(c);
		ckcontentDao = new CkcontentDao(c);
		ckcontentItemDao = new CkcontentItemDao(c);
	}

	public void saveEnt(EnterpriseBean bean) {
		// Beans without a key are dropped silently, and nothing reports the skip.
		if (bean == null || !StringUtils.isNotEmpty(bean.getEntUuid())) {
			return;
		}
		EnterpriseBean dbBean = enterpriseDao.queryEnterpriseById(bean.getEntUuid());
		// The owner is stamped before the branch, so both insert and update carry the current user
		// id in remark3.
		bean.setRemark3(Constant.User.UUID);
		if (dbBean == null) {
			enterpriseDao.save(bean);
		} else {
			enterpriseDao.update(bean);
		}
	}

	public List<EnterpriseBean> getEntList() {
		// Only enterprises whose owner matches Constant.User.UUID are returned.
		return enterpriseDao.queryEnterpriseList(
				Constant.User.UUID);
	}

	public EnterpriseBean getEntByEntuuid(String entUuid) {
		return enterpriseDao.queryEnterpriseById(entUuid);
	}

	public void deleteEntByEntuuid(String entUuid) {
		enterpriseDao.delete(entUuid);
	}

	public void saveCheckRecord(CheckBean bean) {
		if (bean == null || !StringUtils.isNotEmpty(bean.getCheckUuid())) {
			return;
		}
		CheckBean dbBean = checkRecordDao.queryCheckRecordById(bean.getCheckUuid());
		bean.setRemark3(Constant.User.UUID);
		if (dbBean == null) {
			checkRecordDao.save(bean);
		} else {
			checkRecordDao.update(bean);
			//保存隐患列表中的企业
			if(StringUtils.isNotEmpty(bean.getEntUuid()) &&
					!bean.getEntUuid().equals(dbBean.getEntUuid())){
				hdDao.update(bean.getCheckUuid(), bean.getEntUuid());
			}
		}
	}

	public List<CheckBean> getCheckRecordList() {
		return checkRecordDao.queryEnterpriseList(
				Constant.User.UUID);
	}
	public List<CheckBean> getCheckContentList() {
		return checkRecordDao.queryEnterpriseList(
				Constant.User.UUID);
	}

	public CheckBean getCheckRecordByCheckuuid(String checkUuid) {
		return checkRecordDao.queryCheckRecordById(checkUuid);
	}

	public void deleteCheckRecordByCheckuuid(String checkUuid) {
		// Deletes the record, then its hazards, content items and illegal items, all keyed by the
		// check uuid.
		checkRecordDao.delete(checkUuid);
		hdDao.deleteByCheckuuid(checkUuid);
		ckcontentItemDao.deleteByCheckuuid(checkUuid);
		illegalDao.deleteByCheckuuid(checkUuid);
	}

	public void deleteCheckRecordOnly(String checkUuid) {
		// Leaves the dependent hazard, content item and illegal rows in place.
		checkRecordDao.delete(checkUuid);
	}

	public void saveHd(HdangerBean bean) {
		if (bean == null || !StringUtils.isNotEmpty(bean.getHdUuid())) {
			return;
		}
		HdangerBean dbBean = hdDao.queryHdById(bean.getHdUuid());
		bean.setRemark3(Constant.User.UUID);
		if (dbBean == null) {
			hdDao.save(bean);
		} else {
			hdDao.update(bean);
		}
	}

	public List<HdangerBean> getHdListByCheckuuid(String checkUuid) {
		return hdDao.queryHdListByCheckuuid(checkUuid);
	}

	public List<HdangerBean> getHdListCheckIsUploaded() {
		return hdDao.queryHdListCheckIsUploaded();
	}

	public HdangerBean getHdByHduuid(String hdUuid) {
		return hdDao.queryHdById(hdUuid);
	}

	public void deleteHdByHduuid(String hdUuid) {
		hdDao.delete(hdUuid);
	}

	public void saveIllega(IllegalBean bean) {
		if (bean == null || !StringUtils.isNotEmpty(bean.getIllegalUuid())) {
			return;
		}
		IllegalBean dbBean = illegalDao.queryIllegalById(bean.getIllegalUuid());
		// Illegal items carry the owner in userUuid rather than remark3.
		bean.setUserUuid(Constant.User.UUID);
		if (dbBean == null) {
			illegalDao.save(bean);
		} else {
			illegalDao.update(bean);
		}
	}
	public List<IllegalBean> getIllegaListByCheckuuid(String checkUuid) {
		return illegalDao.queryHdListByCheckuuid(checkUuid);
	}
	public List<IllegalBean> getIllegaLListCheckIsUploaded() {
		return illegalDao.queryIllegaListCheckIsUploaded();
	}
	public IllegalBean getIllegaLByHduuid(String illegalUuid) {
		return illegalDao.queryIllegalById(illegalUuid);
	}
	public void deleteIllegaLByIllegalUuid(String illegalUuid) {
		illegalDao.delete(illegalUuid);
	}


	/**
	 * Bulk load of check content, which bypasses the per-bean key check and owner stamping used by
	 * saveContent.
	 */
	public void saveOrUpdateCkContent(List<CkContentBean> list) {
		ckcontentDao.saveAll(list);
	}

	public void saveContent(CkContentBean bean) {
		if (bean == null || !StringUtils.isNotEmpty(bean.getCkContentId())) {
			return;
		}
		CkContentBean dbBean = ckcontentDao.queryContentById(bean.getCkContentId());
		bean.setUserUuid(Constant.User.UUID);
		if (dbBean == null) {
			ckcontentDao.save(bean);
		} else {
			ckcontentDao.update(bean);
		}
	}

	public List<CkContentBean> getContentAllList(){
		return ckcontentDao.queryContentAllList();
	}
	public List<CkContentBean> getContentListBycheckType(String checkType){
		return ckcontentDao.queryContentListBycheckType(checkType);
	}
	public List<CkContentBean> getContentListBycheckItem(String checkItem){
		return ckcontentDao.queryContentListBycheckItem(checkItem);
	}
	public List<CkContentBean> getContentListBycheckItemcheckType(String checkItem,String checkType){
		return ckcontentDao.queryContentListBycheckItemcheckType(checkItem,checkType);
	}
	public void deleteCkcontenet(String ckContentId){
		 ckcontentDao.delete(ckContentId);
	}
	/**
	 * Same key as saveContent but a different DAO, so a check-content definition and a recorded
	 * content item with the same id are stored separately.
	 */
	public void saveContentItem(CkContentBean bean) {
		if (bean == null || !StringUtils.isNotEmpty(bean.getCkContentId())) {
			return;
		}
		CkContentBean dbBean = ckcontentItemDao.queryContentById(bean.getCkContentId());
		bean.setUserUuid(Constant.User.UUID);
		if (dbBean == null) {
			ckcontentItemDao.save(bean);
		} else {
			ckcontentItemDao.update(bean);
		}
	}

	public List<CkContentBean> getContentItemListByCheckuuid(String checkUuid) {
		return ckcontentItemDao.queryContentListByCheckuuid(checkUuid);
	}
	public List<CkContentBean> getContentItemListCheckIsUploaded () {
		return ckcontentItemDao.queryContentListCheckIsUploaded();
	}

	public CkContentBean getContentById(String ckContentId){
		return ckcontentItemDao.queryContentById(ckContentId);
	}

	public void deleteCkItem(String ckContentId) {
		ckcontentItemDao.delete(ckContentId);
	}

	public void deleteRegmatByCompanyUuid(String companyUuid) {
		regmatDao.deleteAll(companyUuid);
	}

	/**
	 * Regmat rows are grouped by company uuid, and deleteRegmatAll clears them for every company.
	 */
	public void saveRegmatList(String companyUuid, List<RegmatBean> list) {
		regmatDao.saveAll(companyUuid, list);
	}
	public List<RegmatBean> getRegmatList(String companyUuid) {
		return regmatDao.queryRegmatList(companyUuid);
	}
	public void deleteRegmatAll() {
		regmatDao.deleteAll();
	}

	/**
	 * Clears the current user's enterprises, check records and hazards. The other tables have
	 * their own delete methods.
	 */
	public void deleteAll() {
		enterpriseDao.deleteAll(
				Constant.User.UUID);
		checkRecordDao.deleteAll(
				Constant.User.UUID);
		hdDao.deleteAll(
				Constant.User.UUID);
	}
}

/*
 * Lazily created singleton that stores and looks up two kinds of per-number rows through two DAOs
 * from the application database: ring configs (CallRingConfig) and contact display records
 * (CallShowRecord). The default of each kind is an ordinary row whose name, phone and, for
 * configs, contactId hold fixed marker values. The ...OrDefault lookups fall back to that row when
 * a number has none. The save and setDefault methods copy the id of an existing match into the
 * entry and update; with no match they insert.
 */
package com.melmerix.callassistant.ui.call.manager;

import com.melmerix.callassistant.base.RingApplication;
import com.melmerix.callassistant.database.entity.CallRingConfig;
import com.melmerix.callassistant.database.entity.CallShowRecord;
import com.melmerix.callassistant.database.dao.CallerShowDao;
import com.melmerix.callassistant.database.dao.CallerShowHeadDao;

import java.util.List;

/**
 * 来电秀的数据存储操作
 */
public class CallDataManager {
    private final CallerShowDao callDao;
    private final CallerShowHeadDao numberDao;
    private static CallDataManager instance;

    private CallDataManager() {
        callDao = RingApplication.getDatabase().callerShowDao();
        numberDao = RingApplication.getDatabase().callerShowHeadDao();
    }

    public static CallDataManager getInstance() {
        if (instance == null) {
            synchronized (CallDataManager.class) {
                if (instance == null)
                    instance = new CallDataManager();
            }
        }
        return instance;
    }

    /**
     * Inserts the given entries through the DAO.
     */
    public void insertCalls(CallRingConfig... entries) {
        for (CallRingConfig entry : entries) {
            callDao.insert(entry);
        }
    }


    /**
     * Updates the given record.
     */
    public void updateContact(CallShowRecord entry) {
        numberDao.update(entry);

    }



    public List<CallRingConfig> getAllCalls() {
        return callDao.getAll();
    }

    public List<CallShowRecord> getAllContacts() {
        return numberDao.getAll();
    }

    //////////////////////////////
    //////////////////////////////
    ///////电话关联响铃来电秀
    /////////////////////////////
    /////////////////////////////

    /**
     * 获取通讯录号码的来电秀，没有找到取默认的来电秀
     */
    public CallRingConfig findCallOrDefault(String phone) {
        // Both lookups run every time. The row found by the marker phone is returned only when the
        // number has no config, and null is returned when neither exists.
        CallRingConfig callEntity = findCall(phone);
        CallRingConfig defaultCallEntity = findCall("***********");
        if (callEntity != null) {
            return callEntity;
        } else {
            return defaultCallEntity;
        }
    }

    /**
     * 获取通讯录号码关联的来电秀
     */
    public CallRingConfig findCall(String phone) {
        return callDao.findByPhone(phone);
    }

    /**
     * 获取通讯录号码关联的来电秀，没有找到取默认的来电秀
     */
    public CallShowRecord findContactOrDefault(String phone) {
        CallShowRecord callEntity = findContact(phone);
        CallShowRecord defaultCallEntity = getDefaultContact();
        if (callEntity != null) {
            return callEntity;
        } else {
            return defaultCallEntity;
        }
    }

    public CallShowRecord findContact(String phone) {
        return numberDao.findByPhone(phone);
    }


    /**
     * 获取默认来电秀配置
     */
    public CallRingConfig getDefaultCall() {
        // Arguments follow the contactId, name, phone order used in saveCall, matching the markers
        // written by setDefaultCall.
        return callDao.findByPhoneNameAndContactId("####",
                "@@@@",
                "***********");
    }

    public CallShowRecord getDefaultContact() {
        return findContact("***********");
    }

    /**
     * 比较是否为用户默认配置的来电秀
     */
    public boolean isDefaultCall(CallRingConfig entry) {
        // Only a row carrying all three marker values counts as the default; a config sharing just
        // the marker phone does not.
        if ("@@@@".equals(entry.name)
                && "***********".equals(entry.phone)
                && "####".equals(entry.contactId)) {
            return true;
        }
        return false;
    }

    /**
     * 保存来电秀
     *
     * @param entry 来电秀对象
     */
    public void saveCall(CallRingConfig entry) {
        // Matching on contactId, name and phone together lets one number hold several configs when
        // those differ. On a match the stored id is copied into entry, so update overwrites that
        // row instead of adding a new one.
        CallRingConfig callEntity = callDao.findByPhoneNameAndContactId(entry.contactId, entry.name, entry.phone);
        if (callEntity != null) {
            entry.id = callEntity.id;
            callDao.update(entry);
        } else {
            callDao.insert(entry);
        }
    }

    public void saveContact(CallShowRecord entry) {
        // Contact rows are matched by phone alone, so saving again for the same phone overwrites
        // the existing row.
        CallShowRecord callEntity = numberDao.findByPhone(entry.phone);
        if (callEntity != null) {
            entry.id = callEntity.id;
            numberDao.update(entry);
        } else {
            numberDao.insert(entry);
        }
    }

    /**
     * 设置默认来电秀
     *
     * @param entry 来电秀对象
     */
    public void setDefaultCall(CallRingConfig entry) {
        // The marker values overwrite whatever the caller set, so the passed object itself is
        // changed before it is stored.
        entry.name = "@@@@";
        entry.contactId = "####";
        entry.phone = "***********";
        CallRingConfig callEntity = getDefaultCall();
        if (callEntity != null) {
            entry.id = callEntity.id;
            callDao.update(entry);
        } else {
            callDao.insert(entry);
        }
    }

    public void setDefaultContact(CallShowRecord entry) {
        entry.name = "@@@@";
        entry.phone = "***********";
        CallShowRecord callEntity = getDefaultContact();
        if (callEntity != null) {
            entry.id = callEntity.id;
            numberDao.update(entry);
        } else {
            numberDao.insert(entry);
        }
    }
}

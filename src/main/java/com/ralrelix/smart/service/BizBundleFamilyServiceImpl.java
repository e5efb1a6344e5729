/*
 * Keeps the current home id for the family business bundle in one in-memory field, which is 0
 * until set. setCurrentHomeId and shiftCurrentFamily both overwrite it, and the family name passed
 * to the latter is not stored.
 */
package com.ralrelix.smart.service;

import com.tuya.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService;

public class BizBundleFamilyServiceImpl extends AbsBizBundleFamilyService {

    private long mHomeId;

    @Override
    public long getCurrentHomeId() {
        return mHomeId;
    }

    @Override
    public void setCurrentHomeId(long homeId) {
        this.mHomeId = homeId;
    }

    @Override
    public void shiftCurrentFamily(long homeId, String name) {
        this.mHomeId = homeId;
    }
}

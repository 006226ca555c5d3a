/*
 * Base for per-device hint catalogs: a subclass fills four maps from drawable id to layout id, and
 * the factory turns a drawable id into a hint style by finding which map holds it. The constructor
 * fills the maps once, getAllIds lists every key, and createWrapperView picks the style class from
 * the map's position.
 */
package com.taltazo.permission.views.common;

import android.util.SparseIntArray;

import androidx.annotation.DrawableRes;

import com.taltazo.permission.views.Interfaces.IPermissionWrapperView;

public abstract class HintViewStyleFactory {
    private final SparseIntArray logoNameIds = new SparseIntArray();
    private final SparseIntArray nameOnlyIds = new SparseIntArray();
    private final SparseIntArray logoOnlyIds = new SparseIntArray();
    private final SparseIntArray appIndependentIds = new SparseIntArray();

    /**
     * Order here sets the type numbers used by findTypeIndex and the switch in createWrapperView:
     * type 1 is logo and name, 2 name only, 3 logo only, 4 app independent.
     */
    private final SparseIntArray[] idMaps = {logoNameIds, nameOnlyIds, logoOnlyIds,appIndependentIds};

    /**
     * The fill hooks run inside this constructor, so subclass field initializers have not run yet
     * when they are called.
     */
    public HintViewStyleFactory() {
        fillLogoNameIds(logoNameIds);
        fillNameOnlyIds(nameOnlyIds);
        fillLogoOnlyIds(logoOnlyIds);
        fillAppIndependentIds(appIndependentIds);
    }

    protected abstract void fillLogoNameIds(SparseIntArray logoNameIds);

    protected abstract void fillAppIndependentIds(SparseIntArray appIndependentIds);

    protected void fillNameOnlyIds(SparseIntArray nameOnlyIds) {
    }

    protected void fillLogoOnlyIds(SparseIntArray logoOnlyIds) {
    }

    private SparseIntArray findIdMap(@DrawableRes int rawId) {
        for (SparseIntArray idArray : idMaps) {
            // SparseIntArray.get returns 0 for a missing key, so a key stored with value 0 counts
            // as absent; the first map holding the key wins.
            if (idArray.get(rawId) != 0) {
                return idArray;
            }
        }
        throw new RuntimeException("No map found.");
    }

    // 1-based position of the map that holds rawId
    private int findTypeIndex(@DrawableRes int rawId) {
        for (int i = 0; i < idMaps.length; i++) {
            if (idMaps[i].get(rawId) != 0) {
                return i + 1;
            }
        }
        throw new RuntimeException("No correct type found.");
    }

    /**
     * Built on the first call and then reused, so later map changes are not listed and all callers
     * share one array.
     */
    private int[] cachedIds = null;

    public int[] getAllIds() {
        if (cachedIds != null) {
            return cachedIds;
        }

        // Example: maps holding 3, 0, 2 and 1 keys give a 6-slot array with logo-name keys at 0 to
        // 2, logo-only keys at 3 and 4 and the app-independent key at 5.
        int size = 0;
        for (SparseIntArray logoNameId : idMaps) {
            size += logoNameId.size();
        }
        cachedIds = new int[size];

        int start = 0;
        for (int i = 0; i < logoNameIds.size(); i++) {
            cachedIds[start + i] = logoNameIds.keyAt(i);
        }
        start += logoNameIds.size();

        for (int i = 0; i < nameOnlyIds.size(); i++) {
            cachedIds[start + i] = nameOnlyIds.keyAt(i);
        }
        start += nameOnlyIds.size();

        for (int i = 0; i < logoOnlyIds.size(); i++) {
            cachedIds[start + i] = logoOnlyIds.keyAt(i);
        }
        start += logoOnlyIds.size();

        for (int i = 0; i < appIndependentIds.size(); i++) {
            cachedIds[start + i] = appIndependentIds.keyAt(i);
        }
        return cachedIds;
    }

    /**
     * @param rawId drawable resource id
     * @return an instance of {@link IPermissionWrapperView}
     */
    public IPermissionWrapperView createWrapperView(@DrawableRes int rawId) {
        // Throws RuntimeException when no map has a nonzero value for rawId; for types 1 to 3 the
        // stored value becomes the layout id.
        int styleType = findTypeIndex(rawId);
        switch (styleType) {
            case 2:
                return new HintViewStyleNameOnly(rawId,
                        findIdMap(rawId).get(rawId));
            case 3:
                return new HintViewStyleLogoOnly(rawId,
                        findIdMap(rawId).get(rawId));
            case 1:
                return new HintViewStyleLogoName(rawId,
                        findIdMap(rawId).get(rawId));
            case 4:
                return new HintViewStyleAppIndependent(rawId);
            default:
                throw new RuntimeException("Wrong given style type.");
        }
    }


}

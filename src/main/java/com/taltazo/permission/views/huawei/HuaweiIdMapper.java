/*
 * Supplies a fixed table from guide image drawable ids to layout ids for Huawei hint views; a new
 * HashMap is built on each createIdMap call.
 */
package com.taltazo.permission.views.huawei;

import com.taltazo.permission.GuideImages;
import com.taltazo.permission.LayoutIds;

import java.util.HashMap;
import java.util.Map;

public class HuaweiIdMapper {
    public static Map<Integer, Integer> createIdMap() {
        Map<Integer, Integer> map = new HashMap<>();
        // A value of 0 means no layout, which HuaweiPermissionView reads as showing the drawable
        // on its own.
        map.put(GuideImages.w, 0);
        map.put(GuideImages.l, 0);
        map.put(GuideImages.m, 0);
        map.put(GuideImages.n, 0);
        map.put(GuideImages.p, 0);
        map.put(GuideImages.s, 0);
        map.put(GuideImages.t, 0);
        map.put(GuideImages.u, 0);
        map.put(GuideImages.x, 0);
        map.put(GuideImages.y, 0);
        map.put(GuideImages.A, 0);
        map.put(GuideImages.B, 0);
        map.put(GuideImages.E, 0);
        map.put(GuideImages.G, 0);
        map.put(GuideImages.J, 0);
        map.put(GuideImages.K, 0);
        map.put(GuideImages.L, 0);
        map.put(GuideImages.M, 0);
        // Remaining entries pair a drawable with the layout that wraps it; if two GuideImages
        // fields hold the same id, the later put replaces the earlier one.
        map.put(GuideImages.v, LayoutIds.K0);
        map.put(GuideImages.C, LayoutIds.N0);
        map.put(GuideImages.z, LayoutIds.L0);
        map.put(GuideImages.o, LayoutIds.M0);
        map.put(GuideImages.q, LayoutIds.F0);
        map.put(GuideImages.r, LayoutIds.G0);
        map.put(GuideImages.D, LayoutIds.H0);
        map.put(GuideImages.H, LayoutIds.I0);
        map.put(GuideImages.I, LayoutIds.J0);
        map.put(GuideImages.F, LayoutIds.E0);
        return map;
    }
}

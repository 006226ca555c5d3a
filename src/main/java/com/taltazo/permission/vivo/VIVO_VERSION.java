/*
 * Version buckets for the com.iqoo.secure manager, chosen by
 * VivoPermissionStrategy.detectVivoVersion from its version name.
 */
package com.taltazo.permission.vivo;

/**
 * vivo版本号
 *
 */
public enum VIVO_VERSION {
    VERSION_X_1,
    VERSION_1,
    VERSION_2,
    VERSION_3,
    VERSION_3_2, // >= 3.2
    VERSION_4,
    VERSION_4_1,
    VERSION_4_1_8,
    VERSION_4_2,
    VERSION_4_4,
    VERSION_4_4_4,
    VERSION_5_2_0,
}

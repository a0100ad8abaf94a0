/*
 * Stand-in for the Sun ad SDK (an ad service, not rebuilt here): the template layouts asked for.
 */
package com.sun.common.enums;

public enum TEMPLATE_TYPE {
    L_IMG_R_TXT_TITLE_A, T_IMG_B_TXT_BIG
}

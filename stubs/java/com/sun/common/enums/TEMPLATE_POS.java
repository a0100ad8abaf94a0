/*
 * Stand-in for the Sun ad SDK (an ad service, not rebuilt here): where a template or its close
 * control is placed.
 */
package com.sun.common.enums;

public enum TEMPLATE_POS {
    Center, Bottom
}

/*
 * Stand-in for the Sun ad SDK (an ad service, not rebuilt here): a template request, its type,
 * where it sits and where its close control sits.
 */
package com.sun.common.infos;

import com.sun.common.enums.TEMPLATE_POS;
import com.sun.common.enums.TEMPLATE_TYPE;

public class TempLateInfo {
    private final TEMPLATE_TYPE type;
    private final PosInfo pos, close;

    public TempLateInfo(TEMPLATE_TYPE type, PosInfo pos, PosInfo close) {
        this.type = type;
        this.pos = pos;
        this.close = close;
    }

    @Override
    public String toString() {
        return type + " at " + pos + " close at " + close;
    }

    public static class PosInfo {
        private final TEMPLATE_POS pos;
        private final int offset;

        public PosInfo(TEMPLATE_POS pos, int offset) {
            this.pos = pos;
            this.offset = offset;
        }

        @Override
        public String toString() {
            return pos + "/" + offset;
        }
    }
}

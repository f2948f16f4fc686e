package com.sylevo.cp365.caipiaodata;

import com.windo.common.io.DataStreamUtil;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The recharge ways offered to the user, from the binary recharge-control reply. Body after the
 * reply code: [UTF stateKey][short count] then count times [UTF code][UTF isWap]. A stateKey of
 * "-" means no way is offered.
 */
public class RechargeControl {

    private String stateKey;
    private List<RechargeWayEntity> list = new ArrayList<>();

    /**
     * Returns null when the body ends early. The reply code is not checked here: error replies
     * (3000) never reach this point.
     */
    public static RechargeControl parse(DataInputStream stream, short code) {
        try {
            RechargeControl control = new RechargeControl();
            control.stateKey = DataStreamUtil.readString(stream);
            int count = stream.readShort();
            for (int i = 0; i < count; i++) {
                RechargeWayEntity way = new RechargeWayEntity();
                way.code = DataStreamUtil.readString(stream);
                way.isWap = DataStreamUtil.readString(stream);
                control.list.add(way);
            }
            return control;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getStateKey() {
        return stateKey;
    }

    public List<RechargeWayEntity> getList() {
        return list;
    }

    /**
     * One recharge way: code is the numeric way id, isWap "0" pays in the app and "1" in a web
     * page. selected marks the way picked on screen.
     */
    public static class RechargeWayEntity {

        public String code;
        public String isWap;
        public boolean selected;

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}

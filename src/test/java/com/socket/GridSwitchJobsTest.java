package com.socket;

import static com.smarthome.module.ManySocket.PowerStripJobsTest.stored;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.lib.MsgContent;
import com.smarthome.base.ResultParser;
import com.smarthome.module.ManySocket.PowerStripJobsTest;
import com.smarthome.module.ManySocket.entity.ManySocketStatus;
import com.smarthome.module.ManySocket.presenter.ManySocketPresenter;
import com.smarthome.module.scenelamp.entity.SceneLampControl;
import com.smarthome.module.scenelamp.lamps.SceneLampControlList;
import com.socket.entity.OPPowerSocketGet;
import com.socket.power.PowerSocketManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The device grid's inline switches, called the way VelvoVelPresenter calls them. */
@RunWith(RobolectricTestRunner.class)
public class GridSwitchJobsTest {

    private final List<Object> results = new ArrayList<>();
    private final ResultParser.ResultListener grid = new ResultParser.ResultListener() {
        @Override
        public void handleResult(Object obj) {
            results.add(obj);
        }

        @Override
        public void handleErrorCode(int errCode, Message msg, MsgContent ex) {
        }

        @Override
        public void handleResultWithMsg(Object obj, String msg) {
            results.add(obj);
        }
    };

    private <T> T last(Class<T> type) {
        for (int i = results.size() - 1; i >= 0; i--) {
            if (results.get(i).getClass() == type) {
                return type.cast(results.get(i));
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + results);
    }

    @Test
    public void socketLampAndOutletSwitchFromTheGrid() {
        PowerStripJobsTest.freshDemoAccount();
        PowerSocketManager sockets = new PowerSocketManager(grid);
        SceneLampControlList lamps = new SceneLampControlList(grid);
        ManySocketPresenter strips = new ManySocketPresenter(grid);
        // refreshPowerSockets, refreshSceneLamps, refreshManySockets
        sockets.requestStatusAll(Collections.singletonList("DEMOSOCKET000001"));
        lamps.requestStatusList(Collections.singletonList("DEMOLAMP00000001"));
        strips.requestItems(Collections.singletonList("DEMOSTRIP0000001"));
        shadowOf(Looper.getMainLooper()).idle();

        // togglePowerSocket, toggleSceneLamp, switchManySocket(pos, outlet 2)
        sockets.setPower("DEMOSOCKET000001", last(OPPowerSocketGet.class).getSwitchPower() != 1);
        lamps.setDeviceEnable("DEMOLAMP00000001", last(SceneLampControl.class).getEnable() != 1);
        ManySocketStatus strip = last(ManySocketStatus.class);
        assertEquals(0, strips.setItemValue("DEMOSTRIP0000001", 1, Math.abs(strip.getPowerSwitchByPos(1) - 1)));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, ((JSONObject) stored("DEMOSOCKET000001", "OPPowerSocketGet")).getIntValue("Switch"));
        assertEquals(0, ((JSONObject) stored("DEMOLAMP00000001", "PowerSocket.Bulb")).getIntValue("Enable"));
        int outlets = ((JSONObject) stored("DEMOSTRIP0000001", "OPPowerSocketGet")).getIntValue("Switch");
        assertEquals(2, (outlets >> 2) & 3);
        assertEquals(2, outlets & 3);
    }
}

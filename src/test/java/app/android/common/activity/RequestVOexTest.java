/*
 * Checks that ServiceActivity.requestVOex turns one component id, one action name and a parameter
 * array into a single request and passes it to requestVO. The test overrides requestVO to capture
 * that request instead of sending it, then inspects the captured value.
 */
package app.android.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.List;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ParamTagVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The one-action request that the list, detail and approval screens send with requestVOex. */
@RunWith(RobolectricTestRunner.class)
public class RequestVOexTest {

    @Test
    public void oneComponentCarriesTheActionWithTheParametersInTheirOrder() {
        // A one-slot array lets the anonymous subclass hand the captured request back to the test
        // method.
        final WAComponentInstancesVO[] sent = new WAComponentInstancesVO[1];
        ServiceActivity screen = new ServiceActivity() {
            @Override
            public void requestVO(String url, WAComponentInstancesVO vo, ResponseCallback callback) {
                sent[0] = vo;
            }
        };
        ParamTagVO[] params = { new ParamTagVO("groupid", "g"), new ParamTagVO("taskid", "t1") };
        screen.requestVOex("http://h/servlet", "WA00002", "getApprovedDetail", null, params);

        assertEquals(1, sent[0].getWaci().size());
        Action action = sent[0].getComponent("WA00002").getAction("getApprovedDetail");
        List<ParamTagVO> list = action.getParamstags().getParamlist();
        assertEquals(2, list.size());
        // assertSame requires the very parameter objects passed in, in the same order, not equal
        // copies.
        assertSame(params[0], list.get(0));
        assertSame(params[1], list.get(1));
    }
}

/*
 * Subclasses RespFactory with four handlers that record which one ran, then feeds onSuccess and
 * onFailure different ComponentResult values. The cases shown trace the dispatch. onSuccess
 * reaches onRespOK both with a result and with null. onFailure reaches onRespExit when a value
 * object is present, onRespErr for a 500 without one, and onReqError with the status for a 404; a
 * null result reaches onReqError with 0.
 */
package wa.android.common.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import nc.vo.wa.component.struct.WAComponentInstancesVO;
import org.apache.http.Header;
import org.junit.Test;
import wa.component.ComponentResult;

/** Which of its four answers a RespFactory gives for each way a request can end. */
public class RespFactoryTest {

    /**
     * Cleared by after before each call, so it holds only that call's answer.
     */
    private final StringBuilder told = new StringBuilder();

    private final RespFactory factory = new RespFactory() {
        @Override
        protected void onRespOK(BuzRespProcesser processer) {
            // Records whether the processer carries a value object, so a null result shows as
            // "ok:false".
            told.append("ok:").append(processer.getRespVO() != null);
        }

        @Override
        protected void onRespExit(String exit) {
            told.append("exit");
        }

        @Override
        protected void onRespErr(String error) {
            told.append("err");
        }

        @Override
        protected void onReqError(int statusCode) {
            told.append("req:").append(statusCode);
        }
    };

    private static ComponentResult result(WAComponentInstancesVO vo, int status) {
        // The header arrays are empty because only the value object and the status matter here.
        return new ComponentResult(vo, new Header[0], new Header[0], status);
    }

    private String after(Runnable r) {
        told.setLength(0);
        r.run();
        return told.toString();
    }

    @Test
    public void eachEndingReachesItsAnswer() {
        WAComponentInstancesVO vo = new WAComponentInstancesVO();
        // BuzRespProcesser hands back the same object it was built from.
        assertSame(vo, new BuzRespProcesser(result(vo, 200)).getRespVO());
        assertEquals("ok:true", after(() -> factory.onSuccess(result(vo, 200))));
        assertEquals("ok:false", after(() -> factory.onSuccess(null)));
        assertEquals("exit", after(() -> factory.onFailure(result(vo, 200))));
        assertEquals("err", after(() -> factory.onFailure(result(null, 500))));
        assertEquals("req:404", after(() -> factory.onFailure(result(null, 404))));
        assertEquals("req:0", after(() -> factory.onFailure(null)));
    }
}

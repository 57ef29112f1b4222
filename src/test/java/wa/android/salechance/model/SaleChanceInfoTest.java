package wa.android.salechance.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.DeserializationFeature;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import ufida.fasterxml.jackson.databind.ObjectMapper;
import wa.android.registry.UserDefineRegistry;

/** A sale chance's detail reply, read as ServiceClient reads it, then taken apart by SaleChanceInfo. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SaleChanceInfoTest {

    private static SaleChanceInfo parse(String detailStructs, String flagResult) throws Exception {
        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(DeserializationFeature.UNWRAP_ROOT_VALUE, true);
        mapper.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        for (UserDefineRegistry.UserDefineEntry e : UserDefineRegistry.getInstance().getEntries("WA00023", "getSaleChanceDetail")) {
            try {
                mapper.addUserDefineClass(e.name, Class.forName(e.className));
            } catch (ClassNotFoundException notThere) {
            }
        }
        String json = "{\"wacomponents\":{\"wacomponent\":["
                + "{\"componentid\":\"WA00023\",\"actions\":{\"action\":[{\"actiontype\":\"getSaleChanceDetail\","
                + "\"resresult\":{\"flag\":0,\"servicecodesres\":{\"servicecoderes\":[{\"resdata\":{\"struct\":["
                + detailStructs + "]}}]}}}]}},"
                + "{\"componentid\":\"WACRMOBJECT\",\"actions\":{\"action\":[{\"actiontype\":\"getWorkflowFlag\","
                + "\"resresult\":" + flagResult + "}]}}]}}";
        return SaleChanceInfo.parse(mapper.readValue(json, WAComponentInstancesVO.class));
    }

    private static String flag(int flag, String value) {
        return "{\"flag\":" + flag + ",\"servicecodesres\":{\"servicecoderes\":[{\"resdata\":{\"struct\":["
                + "{\"flag\":{\"value\":\"" + value + "\"}}]}}]}}";
    }

    @Test
    public void detailGivesTitleStageAndKeyValueRowsPerGroup() throws Exception {
        SaleChanceInfo info = parse("{\"salechancedetail\":{\"title\":\"Deal*7\",\"stage\":\"Proposal\",\"grouplist\":["
                + "{\"row\":[{\"item\":[{\"value\":\"Amount\"},{\"value\":\"100\"}]},"
                + "{\"item\":[{\"value\":\"Customer\"},{\"value\":\"Acme\",\"mode\":\"refer\",\"refertype\":\"customer\"}]}]},"
                + "{\"id\":\"no rows\"},"
                + "{\"row\":{\"item\":[{\"value\":\"Product\"},{\"value\":\"Pump\"}]}}]}}", flag(0, "2"));

        assertTrue(info.isAvailable());
        assertEquals("Deal*7", info.getTitle());
        assertEquals("Proposal", info.getStage());
        assertEquals(2, info.getGroups().size()); // the group without rows is dropped
        assertEquals("Customer", info.getGroups().get(0).get(1).get("key").getValue().get(0));
        assertEquals("refer", info.getGroups().get(0).get(1).get("value").getMode());
        assertEquals("Pump", info.getGroups().get(1).get(0).get("value").getValue().get(0));
        assertEquals("2", info.getWorkflowFlag());
    }

    @Test
    public void emptyDetailIsNotAvailableAndWorkflowFlagIsNormalised() throws Exception {
        SaleChanceInfo info = parse("", flag(0, "3"));
        assertFalse(info.isAvailable());
        assertEquals(0, info.getGroups().size());
        assertEquals("1", info.getWorkflowFlag());

        assertEquals("1", parse("", "{\"flag\":1,\"desc\":\"no workflow\"}").getWorkflowFlag());
    }
}

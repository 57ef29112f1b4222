/*
 * Parses hand-built JSON replies into WAComponentInstancesVO and checks what SaleChanceInfo.parse
 * and the line-list result object give. parse() wraps the detail structs and a workflow-flag
 * result into one reply with two components, WA00023 and WACRMOBJECT, so SaleChanceInfo.parse
 * reads both from the same reply. flag() builds the workflow-flag result that parse() embeds, and
 * read() does the actual deserialising for every test.
 */
package wa.android.salechance.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.DeserializationFeature;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import nc.vo.wa.component.struct.RowVO;
import nc.vo.wa.component.struct.SummaryLineListVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import ufida.fasterxml.jackson.databind.ObjectMapper;
import wa.android.registry.UserDefineRegistry;

/** A sale chance's detail and product-row replies, read as ServiceClient reads them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SaleChanceRepliesTest {

    private static WAComponentInstancesVO read(String json) throws Exception {
        ObjectMapper mapper = new ObjectMapper();
        // The reply's single root key is unwrapped, and a lone object is accepted where a list is
        // expected: the third group below gives "row" as an object, not an array. Unknown keys
        // such as the group's "id" are skipped instead of failing the read.
        mapper.configure(DeserializationFeature.UNWRAP_ROOT_VALUE, true);
        mapper.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // Registers, under its name, each user-defined class listed for component WA00023 and
        // action getSaleChanceDetail. An entry whose class cannot be loaded is skipped, so the
        // read still runs without it.
        for (UserDefineRegistry.UserDefineEntry e : UserDefineRegistry.getInstance().getEntries("WA00023", "getSaleChanceDetail")) {
            try {
                mapper.addUserDefineClass(e.name, Class.forName(e.className));
            } catch (ClassNotFoundException notThere) {
            }
        }
        return mapper.readValue(json, WAComponentInstancesVO.class);
    }

    private static SaleChanceInfo parse(String detailStructs, String flagResult) throws Exception {
        // The detail structs are pasted into the struct array verbatim. With an empty string, as
        // in the second test, the array is empty.
        String json = "{\"wacomponents\":{\"wacomponent\":["
                + "{\"componentid\":\"WA00023\",\"actions\":{\"action\":[{\"actiontype\":\"getSaleChanceDetail\","
                + "\"resresult\":{\"flag\":0,\"servicecodesres\":{\"servicecoderes\":[{\"resdata\":{\"struct\":["
                + detailStructs + "]}}]}}}]}},"
                + "{\"componentid\":\"WACRMOBJECT\",\"actions\":{\"action\":[{\"actiontype\":\"getWorkflowFlag\","
                + "\"resresult\":" + flagResult + "}]}}]}}";
        return SaleChanceInfo.parse(read(json));
    }

    private static String flag(int flag, String value) {
        // flag is the result's status code; value is the workflow flag carried in its one struct.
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
        // A workflow flag of "2" from a successful result is kept as it is.
        assertEquals("2", info.getWorkflowFlag());
    }

    @Test
    public void emptyDetailIsNotAvailableAndWorkflowFlagIsNormalised() throws Exception {
        SaleChanceInfo info = parse("", flag(0, "3"));
        assertFalse(info.isAvailable());
        assertEquals(0, info.getGroups().size());
        // A flag of "3" is not kept, and getWorkflowFlag reports "1" instead.
        assertEquals("1", info.getWorkflowFlag());

        // A failed result (flag 1) that carries no struct at all also gives "1".
        assertEquals("1", parse("", "{\"flag\":1,\"desc\":\"no workflow\"}").getWorkflowFlag());
    }

    @Test
    public void lineListReplyOfTheStandInServerGivesTheProductRows() throws Exception {
        // The line-list result is read from a JSON file under stubs/server/data, resolved against
        // the working directory of the run.
        String result = new String(Files.readAllBytes(Paths.get("stubs/server/data/getSaleChanceLineList.json")), "UTF-8");
        WAComponentInstancesVO reply = read("{\"wacomponents\":{\"wacomponent\":[{\"componentid\":\"WACRMSALECHANCE\","
                + "\"actions\":{\"action\":[{\"actiontype\":\"getSaleChanceLineList\",\"resresult\":" + result + "}]}}]}}");
        Object lines = reply.getComponent("WACRMSALECHANCE").getAction("getSaleChanceLineList").getResresulttags()
                .getResultObject();
        // The product rows sit in the first group's first summary block. Their second item holds
        // the value text, such as "2 台".
        List<RowVO> rows = ((SummaryLineListVO) lines).getGroup().get(0).getSummaryinfo().get(0).getRow();
        assertEquals(2, rows.size());
        assertEquals("2 台", rows.get(0).getItem().get(1).getValue().get(0));
    }
}

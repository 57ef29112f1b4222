/*
 * Parses message detail replies the way the message screens do and checks what
 * MessageDetailInfo.parseMessageDetail returns. reply wraps a result in the component and action
 * envelope and reads it with the bundled Jackson mapper, registering the classes that
 * UserDefineRegistry lists for that component and action. detail and item build the inner struct
 * by hand. The tests cover the reply file the server ships, the flat and grouped row layouts, and
 * the cases that give null.
 */
package wa.android.message.detail;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fasterxml.jackson.databind.DeserializationFeature;

import java.nio.file.Files;
import java.nio.file.Paths;

import nc.vo.wa.component.struct.WAComponentInstancesVO;

import org.junit.Test;

import ufida.fasterxml.jackson.databind.ObjectMapper;
import wa.android.registry.UserDefineRegistry;
import wa.android.registry.UserDefineRegistry.UserDefineEntry;

/** A message's detail, read from a reply as the message screens read it. */
public class MessageDetailInfoTest {

    static WAComponentInstancesVO reply(String componentid, String actiontype, String resresult) throws Exception {
        ObjectMapper mapper = new ObjectMapper();
        // Root unwrapping lets the outer wacomponents key be read as the root, and
        // single-value-as-array lets a lone object stand where a list is expected; unknown fields
        // are ignored.
        mapper.configure(DeserializationFeature.UNWRAP_ROOT_VALUE, true);
        mapper.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // Each registered entry maps a name used in the reply to the class the mapper reads it
        // into.
        for (UserDefineEntry e : UserDefineRegistry.getInstance().getEntries(componentid, actiontype)) {
            mapper.addUserDefineClass(e.name, Class.forName(e.className));
        }
        return mapper.readValue("{\"wacomponents\":{\"wacomponent\":[{\"componentid\":\"" + componentid
                + "\",\"actions\":{\"action\":[{\"actiontype\":\"" + actiontype + "\",\"resresult\":" + resresult
                + "}]}}]}}", WAComponentInstancesVO.class);
    }

    /**
     * The style picks how data is read: with style 1 the rows are flat, with style 2 they are
     * grouped.
     */
    private static String detail(String style, String data) {
        return "{\"flag\":0,\"servicecodesres\":{\"servicecoderes\":[{\"resdata\":{\"struct\":[{\"messagedetailvo\":"
                + "{\"messageid\":\"m2\",\"style\":\"" + style + "\",\"title\":\"t\",\"data\":" + data + "}}]}}]}}";
    }

    private static String item(String value) {
        return "{\"value\":[\"" + value + "\"]}";
    }

    @Test
    public void theShippedMessageIsATextMessage() throws Exception {
        String shipped = new String(Files.readAllBytes(Paths.get("stubs/server/data/getMessageDetail.json")), "UTF-8");
        MessageDetailInfo info = MessageDetailInfo.parseMessageDetail(reply("WA00003", "getMessageDetail", shipped));
        assertEquals("0", info.getStyle());
        assertEquals("报价单已审批", info.getTitle());
        assertEquals("张三", info.getSenderName());
        assertEquals("报价单 Q-001 已审批通过。", info.getContent());
    }

    @Test
    public void rowsArePairsAndGroupsStartWithTheirTitle() throws Exception {
        MessageDetailInfo rows = MessageDetailInfo.parseMessageDetail(reply("WA00003", "getMessageDetail",
                detail("1", "{\"row\":[{\"item\":[" + item("金额") + "," + item("100") + "]}]}")));
        // In style 1 each row's items become one label and value pair.
        assertArrayEquals(new String[] { "金额", "100" }, rows.getRows().get(0));

        MessageDetailInfo groups = MessageDetailInfo.parseMessageDetail(reply("WA00003", "getMessageDetail",
                detail("2", "{\"row\":[{\"item\":[" + item("订单") + "],\"child\":[{\"item\":[" + item("数量") + ","
                        + item("2") + "]}]}]}")));
        assertEquals(1, groups.getGroupedRows().size());
        // In style 2 each group starts with a pair of title and the parent row's value, followed
        // by its child rows as pairs.
        assertArrayEquals(new String[] { "title", "订单" }, groups.getGroupedRows().get(0).get(0));
        assertArrayEquals(new String[] { "数量", "2" }, groups.getGroupedRows().get(0).get(1));
    }

    @Test
    public void aFailedReplyOrAnotherComponentGivesNoDetail() throws Exception {
        // A nonzero flag gives null, and so does a component id other than the one the message
        // screens use.
        assertNull(MessageDetailInfo.parseMessageDetail(reply("WA00003", "getMessageDetail", "{\"flag\":1,\"desc\":\"x\"}")));
        assertNull(MessageDetailInfo.parseMessageDetail(reply("WA00002", "getMessageDetail", detail("0", "{}"))));
    }
}

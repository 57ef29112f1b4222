/*
 * Reads canned replies through the mapper settings the app's client uses, to check that each
 * struct entry comes out as the class registered for its component and action. read wraps the
 * given struct JSON in a full reply envelope, registers the user-defined names for that pair,
 * parses the envelope into WAComponentInstancesVO, and walks down to the list of the first service
 * code result. The two tests use it for schedules and for two attachment-list classes that share
 * the name attachstructlist.
 */
package nc.vo.wa.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import nc.vo.wa.component.routine.AttachStruct;
import nc.vo.wa.component.routine.ScheduleInfoVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import org.junit.Test;

import ufida.fasterxml.jackson.databind.ObjectMapper;
import wa.android.registry.UserDefineRegistry;
import wa.android.registry.UserDefineRegistry.UserDefineEntry;

import com.fasterxml.jackson.databind.DeserializationFeature;

/** Replies read as ServiceClient reads them: its reading mapper, with the names of userdefine.txt. */
public class ReplyReadingTest {

    /**
     * Every name is registered before readValue is called, since the struct entries are typed by
     * those names while parsing. A mapper built without them would not produce the classes the
     * tests cast to.
     */
    private static List read(String componentid, String actiontype, String struct) throws Exception {
        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(DeserializationFeature.UNWRAP_ROOT_VALUE, true);
        // Lets a single object stand where a list is expected. The second scheduleinfo entry below
        // relies on this.
        mapper.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
        // Fields in the reply that a VO does not declare are skipped rather than failing the whole
        // read.
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        for (UserDefineEntry e : UserDefineRegistry.getInstance().getEntries(componentid, actiontype)) {
            try { // as ServiceClient does, a class that is not there is left out
                mapper.addUserDefineClass(e.name, Class.forName(e.className));
            } catch (ClassNotFoundException notThere) {
            }
        }
        // The envelope is built by concatenation, so componentid and actiontype must contain no
        // quotes, and struct must be a valid comma-separated run of JSON values for the array.
        String json = "{\"wacomponents\":{\"wacomponent\":[{\"componentid\":\"" + componentid
                + "\",\"actions\":{\"action\":[{\"actiontype\":\"" + actiontype
                + "\",\"resresult\":{\"flag\":0,\"servicecodesres\":{\"servicecoderes\":[{\"resdata\":{\"struct\":["
                + struct + "]}}]}}}]}}]}}";
        WAComponentInstancesVO reply = mapper.readValue(json, WAComponentInstancesVO.class);
        // The walk takes the named component and action and then index 0, so only the first
        // service code result is ever read.
        return reply.getComponent(componentid).getAction(actiontype).getResresulttags()
                .getServcieCodesRes().getScres().get(0).getResdata().getList();
    }

    @Test
    public void scheduleEntryHoldingAnArrayGivesOneScheduleEach() throws Exception {
        // There are two scheduleinfovo entries: the first holds an array of two days, the second a
        // single object. The result is two ScheduleInfoVOs, one per entry, with the inner days
        // kept in each one's scheduleinfo list.
        List list = read("WA00027", "searchSchedule", "{\"scheduleinfovo\":["
                + "{\"scheduleinfo\":[{\"schedaytime\":\"2024-05-01\",\"schedayaccount\":\"1\"},{\"schedaytime\":\"2024-05-02\"}]},"
                + "{\"scheduleinfo\":{\"schedaytime\":\"2024-05-03\",\"schedaytskcount\":\"2\"}}]}");
        assertEquals(2, list.size());
        ScheduleInfoVO first = (ScheduleInfoVO) list.get(0);
        assertEquals("1", first.getScheduleinfo().get(0).getSchedayaccount());
        assertEquals("2024-05-02", first.getScheduleinfo().get(1).getSchedaytime());
        assertEquals("2", ((ScheduleInfoVO) list.get(1)).getScheduleinfo().get(0).getSchedaytskcount());
    }

    @Test
    public void attachmentListIsTheClassOfItsComponentAndAction() throws Exception {
        // Under WA00026/getActionPicList, attachstructlist holds entries that each wrap an
        // attachstruct object. These are read as the routine AttachStructList.
        Object action = read("WA00026", "getActionPicList", "{\"attachstructlist\":{\"attachstructlist\":["
                + "{\"attachstruct\":{\"fileid\":\"f1\",\"filetype\":\"m4a\"}},{\"attachstruct\":{\"fileid\":\"f2\",\"filepos\":\"1\"}}]}}").get(0);
        List attachments = ((nc.vo.wa.component.routine.AttachStructList) action).getAttachstructlist();
        assertTrue(attachments.get(1) instanceof AttachStruct);
        assertEquals("1", ((AttachStruct) attachments.get(1)).getFilepos());

        // The same key under WA00015/getProAttachmentList has a plain list of files and is read as
        // the product AttachStructList. So the class follows the component and action, not the key
        // alone.
        Object product = read("WA00015", "getProAttachmentList", "{\"attachstructlist\":{\"list\":[{\"fileid\":\"p1\",\"fillename\":\"a.pdf\"}]}}").get(0);
        assertEquals("a.pdf", ((nc.vo.wa.component.product.AttachStructList) product).getList().get(0).getFillename());
    }
}

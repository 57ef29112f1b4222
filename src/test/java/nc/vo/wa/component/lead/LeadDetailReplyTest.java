/*
 * Reads one lead detail reply through the client's mapper settings, with the user-defined names
 * registered for WA00022/getLeadDetail. It checks that both struct entries come out typed. The
 * first is the lead detail, with its nested content rows, items and the related update actions.
 * The second is the type list, with its CRM types.
 */
package nc.vo.wa.component.lead;

import static org.junit.Assert.assertEquals;

import java.util.List;

import com.fasterxml.jackson.databind.DeserializationFeature;
import nc.vo.wa.component.crm.CRMType;
import nc.vo.wa.component.crm.TypeList;
import nc.vo.wa.component.dynamic.UpdateAction;
import nc.vo.wa.component.struct.ItemVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import org.junit.Test;
import ufida.fasterxml.jackson.databind.ObjectMapper;
import wa.android.registry.UserDefineRegistry;

/** A lead detail reply read the way ServiceClient reads replies: typed by the registered names. */
public class LeadDetailReplyTest {

    /**
     * One component, one action and one service result whose struct holds two entries in order:
     * leaddetail, then typelist. The phone item's value is a plain string here, while getValue
     * returns a list.
     */
    private static final String REPLY = """
        {"wacomponents":{"wacomponent":[{"componentid":"WA00022","actions":{"action":[
         {"actiontype":"getLeadDetail","resresult":{"flag":0,"desc":"","servicecodesres":{"servicecoderes":[
          {"resdata":{"struct":[
           {"leaddetail":{"leadid":"L1","leadname":"Lead one","leadcustomer":"Acme",
             "contentlist":{"row":[{"item":[{"name":"Phone","value":"123","mode":"telphone",
               "related":{"update":[{"target":{"name":"Tel","property":"value"},
                                     "source":{"type":"ref","value":""}}]}}]}]}}},
           {"typelist":{"items":[{"typeid":"T1","name":"Web","image":"web"}]}}
          ]}}]}}}]}}]}}""";

    @Test
    public void readsLeadDetailAndItsGroups() throws Exception {
        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(DeserializationFeature.UNWRAP_ROOT_VALUE, true);
        // Needed so the plain string "123" can be read into the list that getValue returns, and so
        // single objects can stand where lists are expected.
        mapper.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
        // Keys the VOs may not declare are skipped instead of failing the read.
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // As ServiceClient.registerUserDefineClasses: a listed class that is not there is skipped.
        for (UserDefineRegistry.UserDefineEntry e
                : UserDefineRegistry.getInstance().getEntries("WA00022", "getLeadDetail")) {
            try {
                // Registration has to come before readValue, because the struct entries are typed
                // by these names during parsing.
                mapper.addUserDefineClass(e.name, Class.forName(e.className));
            } catch (ClassNotFoundException missing) {
            }
        }

        // The text block parses straight into the envelope class, and the walk below takes the
        // first service code result of that component and action.
        WAComponentInstancesVO reply = mapper.readValue(REPLY, WAComponentInstancesVO.class);
        List<?> list = reply.getComponent("WA00022").getAction("getLeadDetail").getResresulttags()
                .getServcieCodesRes().getScres().get(0).getResdata().getList();

        // Entries keep the order of the struct array, so index 0 is the lead detail and index 1
        // the type list.
        LeadDetail detail = (LeadDetail) list.get(0);
        assertEquals("L1", detail.getLeadid());
        assertEquals("Acme", detail.getLeadcustomer());
        ItemVO item = detail.getContentlist().get(0).getRow().get(0).getItem().get(0);
        // The string "123" from the reply comes back as the first element of the value list.
        assertEquals("123", item.getValue().get(0));
        // The reply's related.update array is read as the item's update actions, and the first one
        // targets Tel and takes its source from a ref.
        UpdateAction update = item.getRelated().getUpdateActions().get(0);
        assertEquals("Tel", update.getTarget().getName());
        assertEquals("ref", update.getSource().getType());

        CRMType type = ((TypeList) list.get(1)).getItems().get(0);
        assertEquals("T1", type.getTypeid());
    }
}

/*
 * Models the top-level wacomponents message: one sp session element plus the component entries,
 * which XStream writes as repeated wacomponent elements with no wrapper. appendComponent creates
 * the list on first use and adds a component carrying only its id. It returns that component so
 * the caller can append actions to it next. getComponent walks the same list to find one by id.
 * Properties named primaryKey and dirty are skipped in JSON.
 */
package nc.vo.wa.component.struct;

import java.util.ArrayList;
import java.util.List;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

/**
 * A request or reply: the session and the component instances it carries.
 */
@JsonRootName("wacomponents")
@XStreamAlias("wacomponents")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class WAComponentInstancesVO extends ValueObject
{
    @JsonProperty("sp")
    @XStreamAlias("sp")
    private SessionInfo sp;

    // Null until setWaci, deserialization or the first appendComponent call fills it.
    @JsonProperty("wacomponent")
    @XStreamImplicit(itemFieldName = "wacomponent")
    private List<WAComponentInstanceVO> waci;

    public SessionInfo getSp()
    {
        return sp;
    }

    public void setSp(SessionInfo sp)
    {
        this.sp = sp;
    }

    public List<WAComponentInstanceVO> getWaci()
    {
        return waci;
    }

    public void setWaci(List<WAComponentInstanceVO> waci)
    {
        this.waci = waci;
    }

    // Adds a component with this id and returns it, so actions can be chained onto it.
    @JsonIgnore
    public WAComponentInstanceVO appendComponent(String componentid)
    {
        // Lazy creation lets a message built from scratch take its first component; the returned
        // object is the stored one, so later changes to it show in the message.
        if (waci == null)
            waci = new ArrayList<WAComponentInstanceVO>();
        WAComponentInstanceVO component = new WAComponentInstanceVO();
        component.setComponentid(componentid);
        // No duplicate check: after two appendComponent("x") calls both entries stay, and
        // getComponent("x") finds the earlier one.
        waci.add(component);
        return component;
    }

    // The first component with this id, or null.
    @JsonIgnore
    public WAComponentInstanceVO getComponent(String componentid)
    {
        if (waci != null)
        {
            for (WAComponentInstanceVO component : waci)
            {
                // componentid must not be null, since equals is called on it; null entries are
                // skipped and an absent list yields null.
                if (component != null && componentid.equals(component.getComponentid()))
                    return component;
            }
        }
        return null;
    }

    @JsonIgnore
    @Override
    public String getEntityName()
    {
        return null;
    }

    @JsonIgnore
    @Override
    public void validate() throws ValidationException
    {
    }
}

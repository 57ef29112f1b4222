/*
 * Holds a set of string values, each bound to a lower-case JSON and XML name under the
 * "abilityresult" root. For the annotated fields, every accessor carries @JsonIgnore, so Jackson
 * takes names from the field annotations and not from the method names. The last five fields have
 * no annotations and plain accessors, so their names come from the getter and field names. The
 * IMapToVO methods are stubs that return null or false or ignore their input. Unlike
 * AppAbilityFlagVO, several of these stubs lack @JsonIgnore.
 */
package nc.vo.wa.component.struct;

import java.util.Map;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;
import nc.vo.wa.component.IMapToVO;

import ufida.fasterxml.jackson.annotation.JacksonClassSingleElement;
import ufida.fasterxml.jackson.annotation.JsonClassAlias;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.thoughtworks.xstream.annotations.XStreamAlias;

@JacksonClassSingleElement
@JsonClassAlias("abilityresult")
@JsonRootName("abilityresult")
@XStreamAlias("abilityresult")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class AppAbilityResultVO extends ValueObject implements IMapToVO{
	
	// Every annotated field pairs @JsonProperty with an @XStreamAlias of the same text, so JSON
	// and XML use the same name. A rename must change both annotations.
	@JsonProperty("gps")
	@XStreamAlias("gps")
	private String gps;
	
	@JsonProperty("camera")
	@XStreamAlias("camera")
	private String camera;
	
	@JsonProperty("record")
	@XStreamAlias("record")
	private String record;
	
	@JsonProperty("video")
	@XStreamAlias("video")
	private String video;
	
	// The Java name is blueTooth but the wire name is all lower case, "bluetooth"; the same holds
	// for shortMessage and the other camel-case fields below.
	@JsonProperty("bluetooth")
	@XStreamAlias("bluetooth")
	private String blueTooth;
	
	@JsonProperty("telephone")
	@XStreamAlias("telephone")
	private String telephone;
	
	@JsonProperty("shortmessage")
	@XStreamAlias("shortmessage")
	private String shortMessage;
	
	@JsonProperty("email")
	@XStreamAlias("email")
	private String email;
	
	@JsonProperty("showcustom")
	@XStreamAlias("showcustom")
	private String showCustom;
	
	// The getter and setter here are spelled getShowLinkMan and setShowLinkMan. The wire name
	// still comes from this field's annotation, "showlinkman".
	@JsonProperty("showlinkman")
	@XStreamAlias("showlinkman")
	private String showLinkman;
	
	@JsonProperty("showsalechance")
	@XStreamAlias("showsalechance")
	private String showSaleChance;
	
	@JsonProperty("showaction")
	@XStreamAlias("showaction")
	private String showAction;
	
	@JsonProperty("showorder")
	@XStreamAlias("showorder")
	private String showOrder;
	
	@JsonProperty("showclue")
	@XStreamAlias("showclue")
	private String showClue;
	
	@JsonProperty("showproduct")
	@XStreamAlias("showproduct")
	private String showProduct;
	
	@JsonProperty("showknowledge")
	@XStreamAlias("showknowledge")
	private String showKnowledge;
	
	// "showshdeule" and "editshdeule" are the wire names as written; changing their spelling
	// changes what clients must send.
	@JsonProperty("showshdeule")
	@XStreamAlias("showshdeule")
	private String showShdeule;
	
	@JsonProperty("editcustom")
	@XStreamAlias("editcustom")
	private String editCustom;
	
	@JsonProperty("editlinkman")
	@XStreamAlias("editlinkman")
	private String editLinkman;
	
	@JsonProperty("editsalechance")
	@XStreamAlias("editsalechance")
	private String editSaleChance;
	
	@JsonProperty("editaction")
	@XStreamAlias("editaction")
	private String editAction;
	
	@JsonProperty("editorder")
	@XStreamAlias("editorder")
	private String editOrder;
	
	@JsonProperty("editclue")
	@XStreamAlias("editclue")
	private String editClue;
	
	@JsonProperty("editproduct")
	@XStreamAlias("editproduct")
	private String editProduct;
	
	@JsonProperty("editknowledge")
	@XStreamAlias("editknowledge")
	private String editKnowledge;
	
	@JsonProperty("editshdeule")
	@XStreamAlias("editshdeule")
	private String editShdeule;

	// The getter is getGetProRelateFile, whose property name is "getProRelateFile". This matches
	// the annotation, so JSON uses the mixed-case name.
	@JsonProperty("getProRelateFile")
	@XStreamAlias("getProRelateFile")
	private String getProRelateFile;

	@JsonProperty("prosaleavafreeterm")
	@XStreamAlias("prosaleavafreeterm")
	private String prosaleavafreeterm;

	// These five fields have no annotations, so JSON uses the names from their public getters and
	// XStream uses the field names. Both give the same lower-case text.
	private String crmclass;

	private String crmworkflow;

	private String orderworkflow;

	private String returnorder;

	private String dispatchorder;
	
	// @JsonIgnore on this getter and setter removes only the methods; the property keeps working
	// through the annotated field, and the same applies to each accessor pair down to
	// setEditShdeule.
	@JsonIgnore
	public String getGps()
	{
		return gps;
	}
	
	@JsonIgnore
	public void setGps(String gps)
	{
		this.gps = gps;
	}
	
	@JsonIgnore
	public String getRecord()
	{
		return record;
	}
	
	@JsonIgnore
	public void setRecord(String record)
	{
		this.record = record;
	}
	
	@JsonIgnore
	public String getCamera()
	{
		return camera;
	}
	
	@JsonIgnore
	public void setCamera(String camera)
	{
		this.camera = camera;
	}
	
	@JsonIgnore
	public String getVideo()
	{
		return video;
	}
	
	@JsonIgnore
	public void setVideo(String video)
	{
		this.video = video;
	}
	
	@JsonIgnore
	public String getBlueTooth()
	{
		return blueTooth;
	}
	
	@JsonIgnore
	public void setBlueTooth(String blueTooth)
	{
		this.blueTooth = blueTooth;
	}

	@JsonIgnore
	public String getTelephone()
	{
		return telephone;
	}
	
	@JsonIgnore
	public void setTelephone(String telephone)
	{
		this.telephone = telephone;
	}
	
	@JsonIgnore
	public String getShortMessage()
	{
		return shortMessage;
	}
	
	@JsonIgnore
	public void setShortMessage(String shortMessage)
	{
		this.shortMessage = shortMessage;
	}
	
	@JsonIgnore
	public String getEmail()
	{
		return email;
	}
	
	@JsonIgnore
	public void setEmail(String email)
	{
		this.email = email;
	}
	
	@JsonIgnore
	public String getShowCustom()
	{
		return showCustom;
	}
	
	@JsonIgnore
	public void setShowCustom(String showCustom)
	{
		this.showCustom = showCustom;
	}
	
	@JsonIgnore
	public String getShowLinkMan()
	{
		return showLinkman;
	}
	
	@JsonIgnore
	public void setShowLinkMan(String showLinkMan)
	{
		this.showLinkman = showLinkMan;
	}
	
	@JsonIgnore
	public String getShowSaleChance()
	{
		return showSaleChance;
	}
	
	@JsonIgnore
	public void setShowSaleChance(String showSaleChance)
	{
		this.showSaleChance = showSaleChance;
	}
	
	@JsonIgnore
	public String getShowAction()
	{
		return showAction;
	}
	
	@JsonIgnore
	public void setShowAction(String showAction)
	{
		this.showAction = showAction;
	}
	
	@JsonIgnore
	public String getShowClue()
	{
		return showClue;
	}
	
	@JsonIgnore
	public void setShowClue(String showClue)
	{
		this.showClue = showClue;
	}
	
	@JsonIgnore
	public String getShowOrder()
	{
		return showOrder;
	}
	
	@JsonIgnore
	public void setShowOrder(String showOrder)
	{
		this.showOrder = showOrder;
	}
	
	@JsonIgnore
	public String getShowProduct()
	{
		return showProduct;
	}
	
	// The setter name differs from the getter name getShowProduct. Because both carry @JsonIgnore,
	// JSON binding still goes through the field's "showproduct" name.
	@JsonIgnore
	public void setShowProcuct(String showProduct)
	{
		this.showProduct = showProduct;
	}
	
	@JsonIgnore
	public String getShowKnowledge()
	{
		return showKnowledge;
	}
	
	@JsonIgnore
	public void setShowKnowledge(String showKnowledge)
	{
		this.showKnowledge = showKnowledge;
	}
	
	@JsonIgnore
	public String getShowShdeule()
	{
		return showShdeule;
	}
	
	@JsonIgnore
	public void setShowShdeule(String showShdeule)
	{
		this.showShdeule = showShdeule;
	}
	
	@JsonIgnore
	public String getEditCustom()
	{
		return editCustom;
	}
	
	@JsonIgnore
	public void setEditCustom(String editCustom)
	{
		this.editCustom = editCustom;
	}
	
	@JsonIgnore
	public String getEditLinkman()
	{
		return editLinkman;
	}
	
	@JsonIgnore
	public void setEditLinkman(String editLinkman)
	{
		this.editLinkman = editLinkman;
	}
	
	@JsonIgnore
	public String getEditSaleChance()
	{
		return editSaleChance;
	}
	
	@JsonIgnore
	public void setEditSaleChance(String editSaleChance)
	{
		this.editSaleChance = editSaleChance;
	}
	
	@JsonIgnore
	public String getEditAction()
	{
		return editAction;
	}
	
	@JsonIgnore
	public void setEditAction(String editAction)
	{
		this.editAction = editAction;
	}
	
	@JsonIgnore
	public String getEditClue()
	{
		return editClue;
	}
	
	@JsonIgnore
	public void setEditClue(String editClue)
	{
		this.editClue = editClue;
	}
	
	@JsonIgnore
	public String getEditOrder()
	{
		return editOrder;
	}
	
	@JsonIgnore
	public void setEditOrder(String editOrder)
	{
		this.editOrder = editOrder;
	}
	
	@JsonIgnore
	public String getEditProduct()
	{
		return editProduct;
	}
	
	@JsonIgnore
	public void setEditProduct(String editProduct)
	{
		this.editProduct = editProduct;
	}
	
	@JsonIgnore
	public String getEditKnowledge()
	{
		return editKnowledge;
	}
	
	@JsonIgnore
	public void setEditKnowledge(String editKnowledge)
	{
		this.editKnowledge = editKnowledge;
	}
	
	@JsonIgnore
	public String getEditShdeule()
	{
		return editShdeule;
	}
	
	@JsonIgnore
	public void setEditShdeule(String editShdeule)
	{
		this.editShdeule = editShdeule;
	}
	
	// Unlike isNeedKey and isNull, this getter has no @JsonIgnore, so under Jackson's default
	// getter detection it is seen as a property with a null value; the same holds for
	// getAttributesMap, getNewVO and getEntityName.
	@Override
	public String getVOKey() {
		return null;
	}
	
	@JsonIgnore
	@Override
	public boolean isNeedKey() {
		return false;
	}
	
	// The map is ignored, so no field is filled from it.
	@Override
	public void setAttributes(Map map) {
	}

	@Override
	public Map getAttributesMap() {
		return null;
	}
	
	// Always null, so callers that ask this object for a fresh instance get none.
	@Override
	public IMapToVO getNewVO() {
		return null;
	}
	
	@JsonIgnore
	@Override
	public boolean isNull() {
		return false;
	}

    @Override
    public String getEntityName()
    {
        return null;
    }

    // Performs no checks, so any combination of values, including all null, passes.
    @Override
    public void validate() throws ValidationException
    {
    }

	public String getGetProRelateFile() {
		return getProRelateFile;
	}

	public void setGetProRelateFile(String getProRelateFile) {
		this.getProRelateFile = getProRelateFile;
	}

	public String getProsaleavafreeterm() {
		return prosaleavafreeterm;
	}

	public void setProsaleavafreeterm(String prosaleavafreeterm) {
		this.prosaleavafreeterm = prosaleavafreeterm;
	}

	// No range is enforced on this or the next four values; any string or null is stored as given.
	public String getCrmclass() {
		return crmclass;
	}

	public void setCrmclass(String crmclass) {
		this.crmclass = crmclass;
	}

	public String getCrmworkflow() {
		return crmworkflow;
	}

	public void setCrmworkflow(String crmworkflow) {
		this.crmworkflow = crmworkflow;
	}

	public String getOrderworkflow() {
		return orderworkflow;
	}

	public void setOrderworkflow(String orderworkflow) {
		this.orderworkflow = orderworkflow;
	}

	public String getReturnorder() {
		return returnorder;
	}

	public void setReturnorder(String returnorder) {
		this.returnorder = returnorder;
	}

	public String getDispatchorder() {
		return dispatchorder;
	}

	public void setDispatchorder(String dispatchorder) {
		this.dispatchorder = dispatchorder;
	}


}

/*
 * Holds a metadata ClassVO beside its CodeEntityVO and renders the class's display name,
 * translated through the multilanguage resources when both a resource module and a resource id are
 * known.
 */
package nc.pub.billcode.vo;

import nc.md.persist.designer.vo.ClassVO;
import nc.vo.ml.NCLangRes4VoTransl;

public class EntityMetaVO {
	private ClassVO metavo = null;
	public ClassVO getMetavo() {
		return metavo;
	}

	public void setMetavo(ClassVO metavo) {
		this.metavo = metavo;
	}

	public CodeEntityVO getEntityvo() {
		return entityvo;
	}

	public void setEntityvo(CodeEntityVO entityvo) {
		this.entityvo = entityvo;
	}

	private CodeEntityVO entityvo = null;
	
	@Override
	public String toString(){
		// The resource module is looked up by the class's component id and version type, so metavo
		// must already be set here.
		String rexmodel = GetClassVOMutiLang.getinstance().getResModelStr(metavo.getComponentID(), metavo.getVersionType());
		if(metavo != null && !"".equals(rexmodel) && rexmodel != null &&metavo.getResid() != null && !"".equals(metavo.getResid())){
			return NCLangRes4VoTransl.getNCLangRes().getString(rexmodel, metavo.getDisplayName(), metavo.getResid());
		}
		// Otherwise the untranslated display name is shown.
		return metavo.getDisplayName();
	}
}

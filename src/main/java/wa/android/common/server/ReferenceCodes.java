/*
 * Maps a reference-list name to the reference code of the group it belongs to, and tells whether a
 * name counts as a common reference. Both methods compare against fixed name lists
 * case-insensitively and call equalsIgnoreCase on the argument, so it must be non-null.
 */
package wa.android.common.server;

public class ReferenceCodes 
{
	public static String getReferenceCode(String referenceType)
	{
		// Stays empty when no branch matches, so an unknown name yields an empty string rather
		// than null.
		String referenceCode="";
		
		// No name appears in more than one group, so the order of the branches does not affect the
		// result. For example, getCustomerReferList fails this first test and only matches its own
		// later branch.
		if(referenceType.equalsIgnoreCase("getJobReferList")
		||referenceType.equalsIgnoreCase("getCustomerCRMClassReferList")
		||referenceType.equalsIgnoreCase("getCusMangerTypeReferList")
		||referenceType.equalsIgnoreCase("getDCReferList")
		||referenceType.equalsIgnoreCase("getTradeReferList")
		||referenceType.equalsIgnoreCase("getRelVendorReferList")
		||referenceType.equalsIgnoreCase("getCurrencyReferList")
		||referenceType.equalsIgnoreCase("getCusRankReferList")
		||referenceType.equalsIgnoreCase("getDepartmentReferList")
		||referenceType.equalsIgnoreCase("getPersonReferList")
		||referenceType.equalsIgnoreCase("getProductCRMClassReferList")
		||referenceType.equalsIgnoreCase("getSaleTypeReferList")
		||referenceType.equalsIgnoreCase("getbustypeReferList")
		||referenceType.equalsIgnoreCase("getEnumReferList")
		||referenceType.equalsIgnoreCase("getFreeReferList")
		||referenceType.equalsIgnoreCase("getHRPersonReferList"))
		{
			referenceCode="WAASARCHIVEREF";
		}
		else if(referenceType.equalsIgnoreCase("getStatusReferList")
		||referenceType.equalsIgnoreCase("getLeadSourceReferList")
		||referenceType.equalsIgnoreCase("getLeadStatusReferList")
		||referenceType.equalsIgnoreCase("getTypeReferList")
		||referenceType.equalsIgnoreCase("getActionReferList")
		||referenceType.equalsIgnoreCase("getLeadSalutationReferList")
		||referenceType.equalsIgnoreCase("getCRMEnumReferList"))
		{
			referenceCode="WACRMREF";
		}
		else if(referenceType.equalsIgnoreCase("getCustomerReferList"))
		{
			referenceCode="WA00013";
		}
		else if(referenceType.equalsIgnoreCase("getProductReferList"))
		{
			referenceCode="WA00015";
		}
		else if(referenceType.equalsIgnoreCase("getContactReferList"))
		{
			referenceCode="WA00025";
		}
		else if(referenceType.equalsIgnoreCase("getCRMObjectList"))
		{
			referenceCode="WACRMOBJECT";
		}
		else if(referenceType.equalsIgnoreCase("getLeaveTypeReferList")
		||referenceType.equalsIgnoreCase("getCheckInReasonReferList")
		||referenceType.equalsIgnoreCase("getTravelTypeReferList"))
		{
			referenceCode="WAHRATTENDANCE";
		}
		
		return referenceCode;
		
	}
	
	
	/**
	 * 根据reference的name判断是否是Common Reference
	 */
	public static boolean isCommonReference(String referName){
		
		// The common names span several codes. getDepartmentReferList maps to WAASARCHIVEREF,
		// while getContactReferList maps to WA00025.
		if(referName.equalsIgnoreCase("getDepartmentReferList")
		||referName.equalsIgnoreCase("getPersonReferList")
		||referName.equalsIgnoreCase("getCRMObjectList")
		||referName.equalsIgnoreCase("getContactReferList")
		||referName.equalsIgnoreCase("getHRPersonReferList")
		||referName.equalsIgnoreCase("getProductReferList")
		||referName.equalsIgnoreCase("getCustomerCRMClassReferList")){
			return true;
		}
		else{
			return false;
		}
		
	}
}

/*
 * Static entry points that hand out service interfaces by asking NCLocator for the implementation
 * registered under each interface. Most methods look the service up by the interface's fully
 * qualified class name through the default locator. The four methods that take a baseUrl can
 * instead point the locator at another server by building lookup and dispatch servlet addresses
 * from that URL. The class holds no state, so every call performs a fresh lookup, and callers that
 * use a service repeatedly may keep the returned reference themselves.
 */
package nc.bs.uap.sfapp.util;

import java.util.Properties;

import nc.bs.framework.common.NCLocator;
import nc.itf.uap.rbac.IUserManage;
import nc.itf.uap.rbac.IUserManageQuery;
import nc.itf.uap.sf.IConfigFileService;
import nc.itf.uap.sf.ICreateCorpService;
import nc.itf.uap.sf.IHotKeyRegisterQueryService;
import nc.itf.uap.sf.IHotKeyRegisterService;
import nc.itf.uap.sf.IOperateLogQueryService;
import nc.itf.uap.sf.IProductVersionQueryService;
import nc.itf.uap.sf.IServiceProviderSerivce;
import nc.itf.uap.sf.IUserAndClerkQueryService;
import nc.itf.uap.sf.IUserAndClerkService;
import nc.itf.uap.sfapp.IAdjustFuncService;
import nc.itf.uap.sfapp.IDBTransExtService;
import nc.itf.uap.sfapp.IDataBaseService;
import nc.itf.uap.sfapp.ISysAppQueryService;
import nc.itf.uap.sfapp.ITranExecTaskService;
import nc.itf.uap.sfapp.ITransTaskService;
import nc.itf.uap.sfapp.IXMLTableStruDataService;
import nc.pub.billcode.itf.IBillcodeManage;
import nc.pub.billcode.itf.IBillcodeRuleQryService;
import nc.pub.billcode.itf.IBillcodeRuleService;
import nc.vo.pub.BusinessException;

public class SFAppServiceUtil {

	/**
	 * Looks the XML table structure and data service up by its class name; callers must use the
	 * method name exactly as spelled, geXMLTableStruDataService.
	 */
	public static IXMLTableStruDataService geXMLTableStruDataService() {
		return (IXMLTableStruDataService) NCLocator.getInstance().lookup(
				IXMLTableStruDataService.class.getName());

	}

    /**
     * 系统配置服务
     */
    public static IConfigFileService getConfigFileService() {
    	return (IConfigFileService) NCLocator.getInstance().lookup(
        	IConfigFileService.class.getName());
    }
    
    /**
     * 编码规则相关服务
     */
    public static IBillcodeRuleService getBillcodeRuleService() {
    	return (IBillcodeRuleService) NCLocator.getInstance().lookup(
        		IBillcodeRuleService.class.getName());
    }
    
    public static IBillcodeManage getBillcodeManage() {
    	// Unlike its neighbours, this passes the Class object itself to lookup rather than the
    	// class name.
    	return (IBillcodeManage) NCLocator.getInstance().lookup(
        		IBillcodeManage.class);
    }
    
    public static IBillcodeRuleQryService getBillcodeRuleQryService() {
    	return (IBillcodeRuleQryService) NCLocator.getInstance().lookup(
        	IBillcodeRuleQryService.class.getName());
    }
   
    /**
     * 快捷键注册服务
     */
    public static IHotKeyRegisterQueryService getHotKeyRegisterQueryService() {
    	return (IHotKeyRegisterQueryService) NCLocator.getInstance().lookup(
    			IHotKeyRegisterQueryService.class.getName());
    }
    
    public static IHotKeyRegisterService getHotKeyRegisterService() {
    	return (IHotKeyRegisterService) NCLocator.getInstance().lookup(
    			IHotKeyRegisterService.class.getName());
    }
    
    /**
     * 创建公司服务
     */
    public static ICreateCorpService getCreateCorpService() {
    	return (ICreateCorpService) NCLocator.getInstance().lookup(
    			ICreateCorpService.class.getName());
    }

    /**
     * 产品版本查询服务
     */
    public static IProductVersionQueryService getProductVersionQueryService() {
    	return (IProductVersionQueryService) NCLocator.getInstance().lookup(
    			IProductVersionQueryService.class.getName());
    }
    
    /**
     * 操作日志查询服务
     */
    public static IOperateLogQueryService getOperateLogQueryService() {
    	return (IOperateLogQueryService) NCLocator.getInstance().lookup(
    			IOperateLogQueryService.class.getName());
    }
    
    /**
     * 服务提供者服务
     */
    public static IServiceProviderSerivce getServiceProviderService() {
    	return (IServiceProviderSerivce) NCLocator.getInstance().lookup(
    			IServiceProviderSerivce.class.getName());
    }
    
    /**
     * 用户与业务员服务
     */
    public static IUserAndClerkService getUserAndClerkService() {
    	return (IUserAndClerkService) NCLocator.getInstance().lookup(
    			IUserAndClerkService.class.getName());
    }
    
    /**
     * 用户与业务员查询服务
     */
    public static IUserAndClerkQueryService getUserAndClerkQueryService() {
    	return (IUserAndClerkQueryService) NCLocator.getInstance().lookup(
    			IUserAndClerkQueryService.class.getName());
    }

    public static IDataBaseService getDataBaseService(final String baseUrl) {
    	// A null baseUrl selects the service on the current server through the default locator
    	// instance.
    	if( baseUrl == null )
    		return (IDataBaseService) NCLocator.getInstance().lookup(IDataBaseService.class.getName());
    	else{
    		// Each call builds its own Properties for the two endpoint URLs, so lookups against
    		// different servers share no settings held in this class.
    		final Properties properties = new Properties();
    		// Plain concatenation: a baseUrl of X yields X/ServiceLookuperServlet and
    		// X/ServiceDispatcherServlet, so a trailing slash on baseUrl produces a doubled slash
    		// in both addresses.
    		properties.setProperty("SERVICELOOKUP_URL", baseUrl + "/ServiceLookuperServlet");
    		properties.setProperty("SERVICEDISPATCH_URL", baseUrl + "/ServiceDispatcherServlet");
    		// getInstance(properties) gives a locator bound to those two endpoints, and the
    		// interface name is looked up there instead of locally.
    		return (IDataBaseService)NCLocator.getInstance(properties).lookup(IDataBaseService.class.getName());
    	}
    }
    public static ITransTaskService getTransTaskService(final String baseUrl) {
    	// Same two-way choice as getDataBaseService: null selects the local locator, and any other
    	// value selects a locator aimed at the servlets under baseUrl.
    	if( baseUrl == null )
    		return (ITransTaskService) NCLocator.getInstance().lookup(ITransTaskService.class.getName());
    	else{
    		final Properties properties = new Properties();
    		properties.setProperty("SERVICELOOKUP_URL", baseUrl + "/ServiceLookuperServlet");
    		properties.setProperty("SERVICEDISPATCH_URL", baseUrl + "/ServiceDispatcherServlet");
    		return (ITransTaskService)NCLocator.getInstance(properties).lookup(ITransTaskService.class.getName());
    	}
    }
    public static ITranExecTaskService getTranExecTaskService(final String baseUrl){
    	// Same null-versus-remote choice and the same servlet suffixes as the two methods above.
    	if( baseUrl == null )
    		return (ITranExecTaskService) NCLocator.getInstance().lookup(ITranExecTaskService.class.getName());
    	else{
    		final Properties properties = new Properties();
    		properties.setProperty("SERVICELOOKUP_URL", baseUrl + "/ServiceLookuperServlet");
    		properties.setProperty("SERVICEDISPATCH_URL", baseUrl + "/ServiceDispatcherServlet");
    		return (ITranExecTaskService)NCLocator.getInstance(properties).lookup(ITranExecTaskService.class.getName());
    	}
    }
    
    /**
     * Declares BusinessException even though the body throws nothing itself, so callers must catch
     * or declare it, unlike the three sibling baseUrl methods.
     */
    public static IDBTransExtService getDBTransExtService(final String  baseUrl) throws BusinessException{
    	// Same null-versus-remote choice as the other baseUrl methods, with identical lookup and
    	// dispatch suffixes.
    	if( baseUrl == null )
    		return (IDBTransExtService) NCLocator.getInstance().lookup(IDBTransExtService.class.getName());
    	else{
    		final Properties properties = new Properties();
    		properties.setProperty("SERVICELOOKUP_URL", baseUrl + "/ServiceLookuperServlet");
    		properties.setProperty("SERVICEDISPATCH_URL", baseUrl + "/ServiceDispatcherServlet");
    		return (IDBTransExtService)NCLocator.getInstance(properties).lookup(IDBTransExtService.class.getName());
    	}
    }
    
    public static IUserManage getIUserManage(){
    	// Default-locator lookup by interface name; getIUserManageQuery below does the same for
    	// the query interface.
    	return (IUserManage) NCLocator.getInstance().lookup( IUserManage.class.getName() );
    }
    
    public static IUserManageQuery getIUserManageQuery(){
    	return (IUserManageQuery) NCLocator.getInstance().lookup( IUserManageQuery.class.getName() );
    }
    /*---
     * 获取调整系统功能接口实现类
     */
    public static IAdjustFuncService getAdjustFuncService(){
    	// Has no baseUrl variant, so this service is always resolved on the current server.
    	return (IAdjustFuncService) NCLocator.getInstance().lookup(IAdjustFuncService.class.getName());
    }
    /*--
     *　查询系统注册信息
     */
    public static ISysAppQueryService getSysAppQueryService() {
    	return (ISysAppQueryService) NCLocator.getInstance().lookup(ISysAppQueryService.class.getName());
    }
}

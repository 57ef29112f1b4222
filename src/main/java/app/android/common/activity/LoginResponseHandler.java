/*
 * Processes the server's reply to a login request. onSuccess first scans the response headers for
 * app-availability and version signals, chooses a dialogType and message, and may show a
 * non-cancelable dialog whose buttons (OpenUrlDialogListener, ExitDialogListener) read that
 * dialogType back. If the activity's loginAllowed is still true, it walks the returned component
 * instances: the WA00001 login action saves session and user data to preferences, and WA00012
 * actions feed PermissionManager and DynamicObjectHelper. The login action's flag then decides
 * between entering the main page and calling the activity's loginErrorHandler, which onFailure
 * calls directly.
 */
package app.android.common.activity;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import nc.vo.wa.component.login.AuthorFlagData;
import nc.vo.wa.component.login.LoginVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.AppAbilityFlagVO;
import nc.vo.wa.component.struct.AppAbilityResultVO;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import org.apache.http.Header;

import wa.android.common.App;
import wa.android.common.WAComponent;
import wa.android.common.dynamicobject.support.DynamicObjectHelper;
import wa.android.common.http.ServiceClient;
import wa.android.common.util.Logger2;
import wa.android.common.server.PermissionManager;
import wa.android.common.server.ServiceMethods;
import wa.component.ComponentResult;
import wa.u8.crm.mk.R;

/** 登录请求的响应回调 */
class LoginResponseHandler implements ServiceActivity.ResponseCallback
{
    /**
     * The login activity is reached through the LoginHandler passed here, and the dialog listeners
     * in turn reach it through this handler's owner field.
     */
    LoginResponseHandler(LoginHandler loginHandler)
    {
        owner = loginHandler;
    }

    @Override
    public void onSuccess(ComponentResult ccResult)
    {
        // msg stays null unless one of the version or availability fields is set; only a non-null
        // message can lead to the dialog below.
        String msg = null;
        Logger2.log('d', LoginActivity.class, "login responsed");
        // Header names are compared ignoring case, and each header matches at most one branch;
        // results land in activity fields that the checks after the loop read.
        for (Header header : ccResult.getResponseHeaders())
        {

            if ("Set-Cookie".equalsIgnoreCase(header.getName()))
            {
                String sessionCookie = header.getValue().split(";")[0];
                int begin = sessionCookie.indexOf('=') + 1;
                int end = sessionCookie.indexOf('.', begin);
                if (end < 0) end = sessionCookie.length();
                sessionCookie.substring(begin, end);
                continue;
            }
            else if ("appunuses".equalsIgnoreCase(header.getName()))
            {
                // Any appunuses header clears loginAllowed whatever its value; an unrecognised
                // value sets none of the three fields, so it adds no message of its own.
                owner.activity.loginAllowed = false;
                String appunuse = header.getValue();
                if (appunuse != null)
                {
                    if (appunuse.equalsIgnoreCase("appnoexixts"))
                    {
                        owner.activity.appNotExist = appunuse;
                    }
                    else if (appunuse.equalsIgnoreCase("appversiontolowers"))
                    {
                        owner.activity.appVersionTooLow = appunuse;
                    }
                    else if (appunuse.equalsIgnoreCase("appversiontohaigers"))
                    {
                        owner.activity.appVersionTooHigh = appunuse;
                    }

                }
            }
            else if ("appupdateversion".equalsIgnoreCase(header.getName()))
            {
                // An appupdateversion header does not clear loginAllowed here; the block below
                // does that once it turns the header into a dialog message.
                owner.activity.appUpdateVersion = header.getValue();
            }
            else if ("Updateurl".equalsIgnoreCase(header.getName()))
            {
                // updateUrl is what OpenUrlDialogListener opens for dialog types 1 and 3.
                owner.activity.updateUrl = header.getValue();
            }
            else if ("apphv".equalsIgnoreCase(header.getName()))
            {
                owner.activity.appHv = header.getValue();
            }
        }
        // The checks run in a fixed priority, so only one message and dialogType are chosen: too
        // low (1) beats too high (2), which beats an update (3), which beats app-not-present (4).
        // For example, headers reporting both a low version and an update give type 1.
        if (owner.activity.appVersionTooLow != null)
        {
            msg = "应用程序版本过低，不能使用,请尽快升级";
            owner.activity.dialogType = 1;
        }
        else if (owner.activity.appVersionTooHigh != null)
        {
            msg = "如果使用该应用最新功能，请升级服务器";
            owner.activity.dialogType = 2;
        }
        else if (owner.activity.appUpdateVersion != null)
        {
            msg = "请升级应用程序";
            owner.activity.dialogType = 3;
        }
        else if (owner.activity.appNotExist != null)
        {
            msg = "服务器不支持该应用";
            owner.activity.dialogType = 4;
        }
        // appHv is copied to the static App.appHv only when it is non-empty, so an empty header
        // keeps whatever App.appHv already held.
        if (owner.activity.appHv != null && !owner.activity.appHv.equals(""))
        {
            App.appHv = owner.activity.appHv;
        }
        // Type 2 turns loginAllowed back on, overriding the false set by its appunuses header, and
        // the next check shows no dialog for it, so a too-high version lets login continue without
        // a message.
        if (owner.activity.dialogType == 2)
        {
            owner.activity.loginAllowed = true;
        }
        // For types 1, 3 and 4 login is blocked, and the dialog cannot be cancelled, which forces
        // a button choice; OpenUrlDialogListener and ExitDialogListener both finish the activity
        // for these types.
        if (msg != null && owner.activity.dialogType != 2)
        {
            owner.activity.loginAllowed = false;
            AlertDialog alert;

            alert = new AlertDialog.Builder(owner.activity).setCancelable(false).setTitle("提示").setMessage(msg)
                    .setPositiveButton(R.string.createedit_ok, new OpenUrlDialogListener(this))
                    .setNegativeButton(R.string.createedit_cancel, new ExitDialogListener(this)).show();
        }
        // Everything below runs only while loginAllowed is true; the blocked paths end here
        // without calling loginErrorHandler.
        if (owner.activity.loginAllowed)
        {
            WAComponentInstancesVO componentinstancesVO = ccResult.getInstances();
            // A reply without component instances shows a toast and returns without reaching
            // loginErrorHandler.
            if (componentinstancesVO == null)
            {
                Logger2.log('e', LoginActivity.class, "componentinstancesVO in resResultVO is null ! ");
                owner.activity.toastMsg("erro login response");
                return;
            }
            // flag stays -1 unless a WA00001 login action with a result is found; if several are
            // found, the last one's flag wins, and only 0 leads to the main page.
            int flag = -1;
            for (WAComponentInstanceVO componentinstanceVO : componentinstancesVO.getWaci())
            {
                // Null instances and actions are skipped throughout, and component ids and action
                // types are matched ignoring case.
                if (componentinstanceVO != null
                        && "WA00001".equalsIgnoreCase(componentinstanceVO.getComponentid()))
                {
                    for (Action action : componentinstanceVO.getActions().getActions())
                    {
                        if (action != null
                                && ServiceMethods.loginMethod.equalsIgnoreCase(action
                                .getActiontype()))
                        {
                            ResResultVO resResultVO = action.getResresulttags();
                            if (resResultVO == null)
                            {
                                Logger2.log('e', LoginActivity.class, "resResultVO is null ! ");
                                owner.activity.toastMsg("erro login response");
                                // continue skips only this action, so the rest of the response is
                                // still processed and flag keeps its earlier value.
                                continue;
                            }
                            flag = resResultVO.getFlag();
                            String desc = resResultVO.getDesc();
                            switch (flag)
                            {
                                case 0:
                                    // On flag 0 the session id comes from the instances' sp
                                    // element, not from the action, and is saved before the
                                    // per-service loop.
                                    String sessionId = componentinstancesVO.getSp()
                                            .getSessionid();
                                    owner.activity.writePreference("SESSION_ID_SP", sessionId);
                                    for (ServiceCodeRes scres : resResultVO.getServcieCodesRes()
                                            .getScres())
                                    {
                                        String serviceCode = scres.getServicecode();
                                        String srcName = scres.getSrcname();
                                        String productId = scres.getProductid();
                                        // SERVICE_CODE and PRODUCT_ID are rewritten for each
                                        // service result, so with several results the last one's
                                        // values remain.
                                        owner.activity.writePreference("SERVICE_CODE", serviceCode);
                                        owner.activity.writePreference("PRODUCT_ID", productId);
                                        for (Object object : scres.getResdata().getList())
                                        {
                                            if (object != null && object instanceof LoginVO)
                                            {
                                                // attSize is kept both in the static
                                                // LoginActivity.attSize and in the attsize_settings
                                                // preferences; commit writes it synchronously before
                                                // the user fields are saved.
                                                LoginActivity.attSize = ((LoginVO) object).getAttsize();
                                                SharedPreferences uploadFileSetting = owner.activity.getSharedPreferences("attsize_settings", 0);
                                                SharedPreferences.Editor editor = uploadFileSetting.edit();
                                                editor.putString("attsize", LoginActivity.attSize);
                                                editor.commit();
                                                String userId = ((LoginVO) object).getUsrid();
                                                String usrName = ((LoginVO) object).getUsrname();
                                                String groupCode = ((LoginVO) object)
                                                        .getGroupcode();
                                                String groupId = ((LoginVO) object).getGroupid();
                                                String groupName = ((LoginVO) object)
                                                        .getGroupname();
                                                owner.activity.writePreference("USER_ID", userId);
                                                owner.activity.writePreference("USER_NAME", usrName);
                                                owner.activity.writePreference("GROUP_ID",
                                                        groupId);
                                                owner.activity.writePreference("GROUP_CODE",
                                                        groupCode);
                                                owner.activity.writePreference("GROUP_NAME",
                                                        groupName);
                                                owner.activity.writePreference("OPERATOR_ID", ((LoginVO) object).getOperatorid());
                                                owner.activity.writePreference("OPERATOR_NAME", ((LoginVO) object).getOperator());
                                            }
                                        }
                                    }
                                    owner.activity.messageView.setVisibility(View.INVISIBLE);
                                    break;
                                default:
                                    // A non-zero flag writes null as the session id and shows the
                                    // server's description; the end of onSuccess then calls
                                    // loginErrorHandler because flag is not 0.
                                    owner.activity.writePreference("SESSION_ID_SP", null);
                                    owner.activity.toastMsg(desc);
                                    break;
                            }
                        }
                    }
                }
                else if (componentinstanceVO != null&&"WA00012".equalsIgnoreCase(componentinstanceVO.getComponentid()))
                {
                    // A WA00012 instance can carry three kinds of action, each picked by its
                    // action type; their results only feed permission state and never change flag.
                    for (Action action : componentinstanceVO.getActions().getActions())
                    {
                        if (action != null
                                && ServiceMethods.getfuncauthorMethod.equalsIgnoreCase(action
                                .getActiontype()))
                        {
                            ResResultVO resResultVO = action.getResresulttags();
                            if (resResultVO == null)
                            {
                                Logger2.log('e', LoginActivity.class, "resResultVO is null ! ");
                                owner.activity.toastMsg("erro login response");
                                continue;
                            }
                            int resFlag = resResultVO.getFlag();
                            String desc = resResultVO.getDesc();
                            switch (resFlag)
                            {
                                case 0:
                                    // Only the first service result and its first data item are
                                    // read, cast to the expected result types.
                                    ServiceCodeRes scres = (ServiceCodeRes) resResultVO.getServcieCodesRes()
                                            .getScres().get(0);
                                    AuthorFlagData authorFlagData = (AuthorFlagData) scres.getResdata().getList().get(0);
                                    String authorFlag = authorFlagData.getAuthorflag();
                                    // This call gets PermissionManager with the received author
                                    // flag; every later call in this method passes null instead.
                                    PermissionManager.getInstance(owner.activity, authorFlag);
                                    //-----------------------------权限判断-------------------------
                                    boolean hasPermissionFlag =false;
                                    for (WAComponent waComponent : App.components){//for each wa
                                        if(waComponent!=null)
                                            hasPermissionFlag = hasPermissionFlag||waComponent.checkPermission(PermissionManager.getInstance(owner.activity,null));
                                        if(hasPermissionFlag)
                                            {
                                                String errorInfo =owner.activity.getString(R.string.fail_Login)+owner.activity.getString(R.string.no_permission);
                                                owner.activity.toastMsg(errorInfo);
                                                return;
                                        }
                                    }
                                    break;
                                default:
                                    owner.activity.toastMsg(desc);
                                    break;
                            }
                        }
                        else            if (action != null
                                && ServiceMethods.getAppAbilityMethod.equalsIgnoreCase(action
                                .getActiontype()))
                        {
                            ResResultVO resResultVO = action.getResresulttags();
                            if (resResultVO == null)
                            {
                                Logger2.log('e', LoginActivity.class, "resResultVO is null ! ");
                                owner.activity.toastMsg("erro login response");
                                continue;
                            }
                            int resFlag = resResultVO.getFlag();
                            String desc = resResultVO.getDesc();
                            switch (resFlag)
                            {
                                case 0:
                                    ServiceCodeRes scres = (ServiceCodeRes) resResultVO.getServcieCodesRes()
                                            .getScres().get(0);
                                    AppAbilityResultVO appAbilityResultVO = (AppAbilityResultVO) scres.getResdata().getList().get(0);
                                    // Each ability value from the server is stored under a fixed
                                    // general-permission key, with the activity passed along; keys
                                    // such as showshdeule are used exactly as spelled.
                                    PermissionManager.getInstance(owner.activity.appContext,null).putGeneralPermission("gps", appAbilityResultVO.getGps(),owner.activity);
                                    PermissionManager.getInstance(owner.activity.appContext,null).putGeneralPermission("record", appAbilityResultVO.getRecord(),owner.activity);
                                    PermissionManager.getInstance(owner.activity.appContext,null).putGeneralPermission("camera", appAbilityResultVO.getCamera(),owner.activity);
                                    PermissionManager.getInstance(owner.activity.appContext,null).putGeneralPermission("video", appAbilityResultVO.getVideo(),owner.activity);
                                    PermissionManager.getInstance(owner.activity.appContext,null).putGeneralPermission("bluetooth", appAbilityResultVO.getBlueTooth(),owner.activity);
                                    PermissionManager.getInstance(owner.activity.appContext,null).putGeneralPermission("telephone", appAbilityResultVO.getTelephone(),owner.activity);
                                    PermissionManager.getInstance(owner.activity.appContext,null).putGeneralPermission("shortmessage", appAbilityResultVO.getShortMessage(),owner.activity);
                                    PermissionManager.getInstance(owner.activity.appContext,null).putGeneralPermission("email", appAbilityResultVO.getEmail(),owner.activity);
                                    PermissionManager.getInstance(owner.activity.appContext,null).putGeneralPermission("showcustom", appAbilityResultVO.getShowCustom(),owner.activity);
                                    PermissionManager.getInstance(owner.activity.appContext,null).putGeneralPermission("showlinkman", appAbilityResultVO.getShowLinkMan(),owner.activity);
                                    PermissionManager.getInstance(owner.activity.appContext,null).putGeneralPermission("showsalechance", appAbilityResultVO.getShowSaleChance(),owner.activity);
                                    PermissionManager.getInstance(owner.activity.appContext,null).putGeneralPermission("showaction", appAbilityResultVO.getShowAction(),owner.activity);
                                    PermissionManager.getInstance(owner.activity.appContext,null).putGeneralPermission("showclue", appAbilityResultVO.getShowClue(),owner.activity);
                                    PermissionManager.getInstance(owner.activity.appContext,null).putGeneralPermission("showorder", appAbilityResultVO.getShowOrder(),owner.activity);
                                    PermissionManager.getInstance(owner.activity.appContext,null).putGeneralPermission("showproduct", appAbilityResultVO.getShowProduct(),owner.activity);
                                    PermissionManager.getInstance(owner.activity.appContext,null).putGeneralPermission("showknowledge", appAbilityResultVO.getShowKnowledge(),owner.activity);
                                    PermissionManager.getInstance(owner.activity.appContext,null).putGeneralPermission("showshdeule", appAbilityResultVO.getShowShdeule(),owner.activity);
                                    PermissionManager.getInstance(owner.activity.appContext,null).putGeneralPermission("editcustom", appAbilityResultVO.getEditCustom(),owner.activity);
                                    PermissionManager.getInstance(owner.activity.appContext,null).putGeneralPermission("editlinkman", appAbilityResultVO.getEditLinkman(),owner.activity);
                                    PermissionManager.getInstance(owner.activity.appContext,null).putGeneralPermission("editsalechance", appAbilityResultVO.getEditSaleChance(),owner.activity);
                                    PermissionManager.getInstance(owner.activity.appContext,null).putGeneralPermission("editaction", appAbilityResultVO.getEditAction(),owner.activity);
                                    PermissionManager.getInstance(owner.activity.appContext,null).putGeneralPermission("editclue", appAbilityResultVO.getEditClue(),owner.activity);
                                    PermissionManager.getInstance(owner.activity.appContext,null).putGeneralPermission("editorder", appAbilityResultVO.getEditOrder(),owner.activity);
                                    PermissionManager.getInstance(owner.activity.appContext,null).putGeneralPermission("editproduct", appAbilityResultVO.getEditProduct(),owner.activity);
                                    PermissionManager.getInstance(owner.activity.appContext,null).putGeneralPermission("editknowledge", appAbilityResultVO.getEditKnowledge(),owner.activity);
                                    PermissionManager.getInstance(owner.activity.appContext,null).putGeneralPermission("editshdeule", appAbilityResultVO.getEditShdeule(),owner.activity);
                                    PermissionManager.getInstance(owner.activity.appContext,null).putGeneralPermission("prosaleavafreeterm", appAbilityResultVO.getProsaleavafreeterm(),owner.activity);
                                    break;
                                default:
                                    owner.activity.toastMsg(desc);
                                    break;
                            }
                        }
                        else if (action != null && ServiceMethods.getAppAbilityFlagMethod.equalsIgnoreCase(action.getActiontype())) {
                           ResResultVO resResultVO = action.getResresulttags();
                           // A null result is skipped without a toast here, unlike the other two
                           // actions.
                           if(resResultVO!=null)
                           {
                               int resFlag = resResultVO.getFlag();
                               String desc = resResultVO.getDesc();
                               switch (resFlag)
                               {
                                   case 0:
                                       ServiceCodeRes scres = (ServiceCodeRes) resResultVO.getServcieCodesRes().getScres().get(0);
                                       AppAbilityFlagVO appAbilityFlagVO = (AppAbilityFlagVO) scres.getResdata().getList().get(0);
                                       String abilityString = appAbilityFlagVO.getAppabilityflag();
                                       Log.i("------abilityString--------", abilityString);
                                       // The comma-separated string is matched by position to
                                       // originalKeys, so "1,0,..." gives changepassword "1" and
                                       // crmclass "0". Values are stored only when the part count
                                       // equals getOperationPermissionKeys().length. Since split
                                       // drops trailing empty parts, "1,0,," counts as two parts.
                                       String [] flags = abilityString.split(",");
                                       if(flags.length == PermissionManager.getOperationPermissionKeys().length){
                                           String[] keys = PermissionManager.getOperationPermissionKeys();
                                           String[] originalKeys = new String[]{"changepassword","crmclass","dispatchorder","returnorder","crmobjectsubmitworkflow","editofficialcustomer","showprint","stageUpdate","crmobjecttypetemplate","marketapprovalrelated","crmcomment","neworderfromsalechance","giveUpApproval","customerDispatch","appsubmitworkflow","samodifyauth","ProductListCols"} ;
                                           for (int i = 0; i < keys.length; i++) {
                                               PermissionManager.getInstance(owner.activity.appContext, null).putOperationPermission(originalKeys[i], flags[i], owner.activity);
                                           }
                                       }
                                       // DynamicObjectHelper receives the current operation
                                       // permissions and the activity even when the count check
                                       // skipped the update above.
                                       DynamicObjectHelper.flags = PermissionManager.getInstance(owner.activity.appContext,null).getOperationPermissions();
                                       DynamicObjectHelper.activityRef = owner.activity;
                                       break;
                                   default:
                                       owner.activity.toastMsg(desc);
                                       break;
                               }
                           }
                        }
                    }
                }
            }
            // Each non-null component loads the same instances before the cache is cleared and the
            // main page is entered.
            if (flag == 0)
            {
                for (WAComponent comp : App.components)
                {
                    if (comp != null)
                    {
                        comp.loadInstances(ccResult.getInstances());
                    }
                }
                ServiceClient.getInstance(owner.activity).cache = null;//清掉当前用户的缓存
                
                owner.activity.enterMainPage();
            }
            else
            {
                // Any flag other than 0, including -1 when no login action answered, goes to the
                // activity's error handler.
                owner.activity.loginErrorHandler.handleError();
            }
        }
    }

    @Override
    public void onFailure(ComponentResult ccResult)
    {
        // A failed request goes straight to the error handler without reading headers or
        // instances.
        Logger2.log('d', LoginActivity.class, "login fail responsed");
        owner.activity.loginErrorHandler.handleError();
    }
    /**
     * LoginHandler that owns this callback; its activity field is the login screen that every step
     * reads and writes.
     */
    final LoginHandler owner;
}

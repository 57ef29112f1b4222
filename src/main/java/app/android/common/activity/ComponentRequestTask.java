/*
 * Runs one component request on a worker thread and reports the outcome to the owning activity's
 * handler as a message code. Before posting, it attaches the stored session id, builds a log label
 * from component ids and action types, and copies cached context strings into selected components.
 * After the reply, it writes returned context strings back into the same cache. The owner's
 * requesting flag is raised at the start and cleared in the finally block after the single message
 * is sent.
 */
package app.android.common.activity;

import android.annotation.SuppressLint;
import android.os.Message;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Date;
import java.util.List;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.SessionInfo;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import org.apache.http.Header;
import org.apache.http.conn.ConnectTimeoutException;

import wa.component.ComponentResult;
import wa.android.common.WAApplication;
import wa.android.common.http.ServiceClient;
import wa.android.common.util.Logger2;
import wa.android.common.server.ServerConfig2;
import wa.android.integration.SingleSignSession;

/**
 * {@link Runnable}封装影响界面Handler的异步请求(Post).
 * 
 *
 */
class ComponentRequestTask implements Runnable {
    /**
     * Activity whose handler receives the result message and whose requesting flag,
     * exception-handling flag and preferences this task updates.
     */
    final ServiceActivity owner;
    /**
     * 请求URL
     */
    final String url;
    /**
     * 提交组件实例列表.
     */
    final WAComponentInstancesVO instances;
    /**
     * 请求header中带有的参数.
     */
    final List params;

    final boolean keepSession;

    /**
     * 构造.
     * 
     * @param instances 组件实例列表.
     * @param url 请求URL.
     * @param params 参数.
     * @param keepSession 是否保留会话.
     */
    ComponentRequestTask(ServiceActivity owner, WAComponentInstancesVO instances, String url,
        List params, boolean keepSession) {
        this.owner = owner;
        this.instances = instances;
        this.url = url;
        this.params = params;
        this.keepSession = keepSession;
    }

    /**
     * 发送请求并处理异常消息.
     */
    @Override
    @SuppressLint("HandlerLeak")
    public void run() {
        owner.setIsRequesting(true);
        
        Message msg = new Message();
        try {
            long t = System.currentTimeMillis();
            String codes = "";
            String sessionId = ServiceActivity.readPreference("SESSION_ID_SP");
            // An empty stored id means there is no session, so the instances go out without
            // session info.
            if (!"".equals(sessionId)) {
                SessionInfo sp = new SessionInfo();
                sp.setSessionid(sessionId);
                instances.setSp(sp);
            }
            List<WAComponentInstanceVO> componentInstances = instances.getWaci();
            if (null != componentInstances) {
                for (WAComponentInstanceVO wa : componentInstances) {
                    String wacodes = wa.getComponentid();
                    // Builds a log label from the component ids and action types. For example,
                    // WACRMLEAD with actions of types X and Y adds WACRMLEAD+X+Y, and several
                    // components are joined with no separator.
                    codes += wacodes;
                    List<Action> actions = wa.getActions().getActions();
                    for (Action a : actions) {
                        codes += "+" + a.getActiontype();
                    }

                    // 以下组件传递cache中的contextStruct
                    if (wacodes.equals("WASAORDER") || wacodes.equals("WACRMSALECHANCE")
                        || wacodes.equals("WACRMACTION") || wacodes.equals("WACRMLEAD")
                        || wacodes.equals("WACRMSERVICEEDIT")) {
                        // The cache is keyed by component id, and a missing entry is sent as an
                        // empty string rather than null.
                        String s = ServiceClient.getInstance(owner).cache.get(wacodes);
                        if (null == s) {
                            s = "";
                        }
                        wa.setContextStruct(s);
                    }

                    // Reference components get the sales order's cached context, but only while
                    // the owner's exception-handling flag is set, and that flag is cleared right
                    // after this loop.
                    if ((wacodes.equals("WACRMREF") || wacodes.equals("WAASARCHIVEREF"))
                        && owner.isNeedHandleException) {
                        String datastringofordbill = ServiceClient.getInstance(owner).cache
                            .get("WASAORDER");
                        if (null == datastringofordbill) {
                            datastringofordbill = "";
                        }
                        wa.setContextStruct(datastringofordbill);
                    }
                }
            }
            // 取消是否需要缓存异常单据的标志
            owner.isNeedHandleException = false;

            ComponentResult cr = ServiceClient.getInstance(owner).postComponentInstances(url,
                instances, params, keepSession);

            // Every post that returns refreshes the single-sign login time. A URL ending in the
            // session-end suffix also clears the stored server address.
            SingleSignSession.setLoginTime(new Date());
            if (url.endsWith(ServerConfig2.SESSION_END_SUFFIX)) {
                SingleSignSession.setServerAddress(null);
            }

            WAComponentInstancesVO cinstances = cr.getInstances();

            if (null != cinstances) {
                List<WAComponentInstanceVO> instProps = cinstances.getWaci();
                // Stores the context strings the server returned for the same five component ids,
                // so the next request for that component sends them back.
                for (WAComponentInstanceVO wa : instProps) {
                    String componentId = wa.getComponentid();
                    if (componentId.equals("WASAORDER") || componentId.equals("WACRMSALECHANCE")
                        || componentId.equals("WACRMACTION") || componentId.equals("WACRMLEAD")
                        || componentId.equals("WACRMSERVICEEDIT")) {
                        String s = wa.getContextStruct();
                        ServiceClient.getInstance(owner).cache.put(componentId, s);
                    }
                }
            }

            Logger2.writeToLogFile(codes + "/" + (System.currentTimeMillis() - t) + "\r\n");
            // On 200, the Appserver header picks the code: 16 when it equals the application name
            // ignoring case, otherwise 17. Each Set-Cookie header is saved, so the last one wins.
            if (cr != null && cr.getStatusCode() == 200) {
                String s = "";
                for (Header h : cr.getResponseHeaders()) {
                    if ("Appserver".equalsIgnoreCase(h.getName())) {
                        s = h.getValue();
                    } else if ("Set-Cookie".equalsIgnoreCase(h.getName())) {
                        owner.writePreference("SESSION_ID_HEADER", h.getValue());
                    }
                }
                if (WAApplication.appName.equalsIgnoreCase(s)) {
                    msg.what = 16;
                } else {
                    msg.what = 17;
                }

                // 检查会话是否超时
                Header[] headers = cr.getResponseHeaders();
                // A header named Sessiontimout, trimmed and in any case, overrides 16 or 17 with
                // 18.
                for (Header header : headers) {
                    String name = header.getName().trim();
                    if (name.equalsIgnoreCase("Sessiontimout")) {
                        msg.what = 18;
                    }

                }

            } else if (cr.getStatusCode() == 500) {
                // Replies other than 200 map 500 to 19, 404 to 20 and anything else to 23.
                msg.what = 19;
            } else if (cr.getStatusCode() == 404) {
                msg.what = 20;
            } else {
                msg.what = 23;
            }
            // Only this path attaches the result. After an exception obj stays null, and the
            // handler gets only the code.
            msg.obj = cr;
        } catch (ConnectException e0) {
            // A refused connection gets 86, and both timeout types share 31. These catches must
            // stay above the IOException catch, since each is a subclass of it and Java rejects an
            // unreachable catch.
            e0.printStackTrace();
            msg.what = 86;
        } catch (ConnectTimeoutException e1) {
            e1.printStackTrace();
            msg.what = 31;
        } catch (SocketTimeoutException e2) {
            e2.printStackTrace();
            msg.what = 31;
        } catch (IOException e3) {
            e3.printStackTrace();
            msg.what = 22;
        } catch (IllegalArgumentException e4) {
            e4.printStackTrace();
            msg.what = 24;
        } catch (IllegalStateException e5) {
            e5.printStackTrace();
            msg.what = 25;
        } catch (OutOfMemoryError e7) {
            e7.printStackTrace();
            msg.what = 32;
        } catch (Exception e6) {
            e6.printStackTrace();
            // Also catches the NullPointerException from a null result at cr.getInstances(), so
            // that case is reported as 23.
            msg.what = 23;
        } finally {
            // Runs on every path, so the handler receives one message and the requesting flag is
            // cleared even after a failure.
            owner.handler.sendMessage(msg);
            owner.setIsRequesting(false);
        }
    }

}

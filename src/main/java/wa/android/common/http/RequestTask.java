/*
 * Performs one request on the background thread. It attaches the stored session id to the request
 * object, posts it through ServiceClient and records the login time. It then logs a trace of
 * component ids and action types with the elapsed milliseconds, and turns the HTTP outcome or the
 * thrown exception into one of the sender's MSG_ codes. The finally block sends one Message per
 * run to the sender's handler, and the message carries the result only when the try block
 * completes.
 */
package wa.android.common.http;

import android.annotation.SuppressLint;
import android.os.Message;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Date;
import java.util.List;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.SessionInfo;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import org.apache.http.Header;
import org.apache.http.conn.ConnectTimeoutException;

import wa.android.common.WAApplication;
import wa.android.common.util.Logger2;
import wa.android.common.server.ServerConfig2;
import wa.android.integration.SingleSignSession;
import wa.component.ComponentResult;

class RequestTask implements Runnable {

    final List headers;
    final WAComponentInstancesVO requestVo;
    final String requestPath;
    final RequestSender sender;

    RequestTask(RequestSender sender, WAComponentInstancesVO vo, String vi, List list) {
        super();
        this.sender = sender;
        requestVo = vo;
        requestPath = vi;
        headers = list;
    }

    @Override
    @SuppressLint("HandlerLeak")
    public void run() {
        // The message is created before the try so the finally block can send it whatever fails.
        Message msg = new Message();
        try {
            long start = System.currentTimeMillis();
            String sessionId = sender.getCommonPref("SESSION_ID_SP");
            String info = "";
            // An empty string means no session was stored, so the request goes out without one.
            if (!"".equals(sessionId)) {
                SessionInfo sessionInfo = new SessionInfo();
                sessionInfo.setSessionid(sessionId);
                requestVo.setSp(sessionInfo);
            }
            List<WAComponentInstanceVO> list = requestVo.getWaci();
            if (list != null) {
                // For a component A with actions x and y the trace is A+x+y. Several components
                // are joined with no separator.
                for (WAComponentInstanceVO waci : list) {
                    info += waci.getComponentid();
                    List<Action> actions = waci.getActions().getActions();
                    for (Action action : actions) {
                        info += "+" + action.getActiontype();
                    }
                }
            }
            ComponentResult result = ServiceClient.getInstance(sender.context)
                    .postComponentInstances(requestPath, requestVo, headers, false);
            // This is set after every post that returns, whatever the status code.
            SingleSignSession.setLoginTime(new Date());
            if (requestPath.endsWith(ServerConfig2.SESSION_END_SUFFIX)) {
                SingleSignSession.setServerAddress(null);
            }
            long end = System.currentTimeMillis();
            // For the trace above and 120 ms, this writes A+x+y/120 followed by a carriage return
            // and line feed.
            Logger2.writeToLogFile(info + "/" + (end - start) + "\r\n");
            if (result != null && result.getStatusCode() == 200) {
                String appserver = "";
                // This local array hides the headers field, which was used only for the post
                // above.
                Header[] headers = result.getResponseHeaders();
                for (Header header : headers) {
                    if ("Appserver".equalsIgnoreCase(header.getName())) {
                        appserver = header.getValue();
                    } else if ("Set-Cookie".equalsIgnoreCase(header.getName())) {
                        sender.putCommonPref("SESSION_ID_HEADER",
                                header.getValue());
                    }
                }
                // A 200 reply whose Appserver header differs from appName, ignoring case, is
                // reported as a mismatch rather than as success.
                if (WAApplication.appName.equalsIgnoreCase(appserver)) {
                    msg.what = sender.MSG_SUCCESS;
                } else {
                    msg.what = sender.MSG_APP_MISMATCH;
                }
                headers = result.getResponseHeaders();
                // This check comes after the app match, so a Sessiontimout header turns even a
                // matching reply into MSG_SESSION_TIMEOUT.
                for (Header header : headers) {
                    if (header.getName().trim()
                            .equalsIgnoreCase("Sessiontimout")) {
                        msg.what = sender.MSG_SESSION_TIMEOUT;
                    }
                }
            } else if (result.getStatusCode() == 500) {
                msg.what = sender.MSG_SERVER_ERROR;
            } else if (result.getStatusCode() == 404) {
                msg.what = sender.MSG_NOT_FOUND;
            } else {
                msg.what = sender.MSG_UNKNOWN_ERROR;
            }

            // The result goes with every status code, but ResponseHandler passes it on only for
            // success.
            msg.obj = result;
        } catch (ConnectTimeoutException cte) {
            cte.printStackTrace();
            msg.what = sender.MSG_TIMEOUT;
        } catch (SocketTimeoutException ste) {
            ste.printStackTrace();
            msg.what = sender.MSG_TIMEOUT;
        } catch (IOException e) {
            e.printStackTrace();
            msg.what = sender.MSG_IO_ERROR;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            msg.what = sender.MSG_ILLEGAL_ARGUMENT;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            msg.what = sender.MSG_STATE_ERROR;
        } catch (Exception e) {
            e.printStackTrace();
            msg.what = sender.MSG_UNKNOWN_ERROR;
        } finally {
            sender.responseHandler.sendMessage(msg);
        }

    }

}

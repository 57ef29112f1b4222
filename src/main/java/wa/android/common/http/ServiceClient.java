/*
 * Holds the app's HTTP service calls and per-user preference helpers, shared through one instance
 * that getInstance creates and configures. The preference methods build keys from source, name and
 * a user-derived safe key, and move values between the activity's preferences and the in-memory
 * cache map, which is keyed by source alone. postComponentInstances serializes a
 * WAComponentInstancesVO with writeMapper and may answer it from a file cache; otherwise it
 * encrypts and gzips the body as the request headers ask, posts it, reverses those steps on the
 * reply, repairs the JSON with fixResponseJson and fixComponentActions, and parses it with
 * readMapper after registerUserDefineClasses has filled that mapper's class map. httpGet and
 * httpPost are plainer helpers that return the body only for status 200.
 */
package wa.android.common.http;

import android.content.Context;

import com.blueware.agent.android.instrumentation.HttpInstrumentation;
import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import ufida.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import wa.component.ComponentResult;
import wa.android.ExtensionLoader;
import app.android.common.activity.ServiceActivity;
import wa.android.registry.UserDefineRegistry;
import wa.android.registry.UserDefineRegistry.UserDefineEntry;
import wa.android.common.WAApplication;
import wa.android.common.util.DesCipher;
import wa.android.common.util.FileUtils;
import wa.android.common.util.Logger2;
import wa.android.common.util.CodecUtils;
import wa.android.common.util.GzipUtil;

public class ServiceClient {
	/**
	 * Set once by getInstance and reused afterwards, so the Context given on later calls is
	 * ignored.
	 */
	private static ServiceClient instance = null;
	/**
	 * Used only while this instance is locked, because registerUserDefineClasses clears and
	 * refills its class map just before each readValue call.
	 */
	private ObjectMapper readMapper = null;
	/***
	 * 全局共享objectmapper
	 ***/
	public ObjectMapper writeMapper = null;
	/**
	 * In-memory values keyed by source only, filled by loadPreferenceToCache and read by
	 * savePreferenceFromCache; the name argument plays no part in the key.
	 */
	public HashMap<String, String> cache = null;
	/**
	 * Directory for cached responses from postComponentInstances; each response is stored there
	 * under an MD5-derived file name.
	 */
	private String cacheDir;

	/**
	 * Reads the cache directory once. The mappers and cache map are not created here, so an
	 * instance built directly has null writeMapper, readMapper and cache until getInstance fills
	 * them.
	 */
	public ServiceClient(Context context) {
		super();
		this.cacheDir = FileUtils.getCacheDirPath(context);
	}

	/**
	 * 获取唯一实例
	 */
	public static synchronized ServiceClient getInstance(Context context) {
		// The method is synchronized, so concurrent first calls still create only one instance;
		// the null checks below also complete an instance whose fields were cleared.
		if (instance == null) {
			instance = new ServiceClient(context);
		}
		// Output is wrapped in a root element named after the type, omits null properties and null
		// map values, and keeps one-element arrays as arrays.
		if (instance.writeMapper == null) {
			instance.writeMapper = new ObjectMapper();
			instance.writeMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
			instance.writeMapper.configure(
					SerializationFeature.WRAP_ROOT_VALUE, true);
			instance.writeMapper
					.configure(
							SerializationFeature.WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED,
							false);
			instance.writeMapper.configure(
					SerializationFeature.WRITE_NULL_MAP_VALUES, false);
			// Set up in the same block as writeMapper, so both mappers are created together. Input
			// is expected to carry a root wrapper, a lone value is accepted where an array is
			// declared, and unknown properties are ignored rather than failing.
			instance.readMapper = new ObjectMapper();
			instance.readMapper.configure(
					DeserializationFeature.UNWRAP_ROOT_VALUE, true);
			instance.readMapper
					.configure(
							DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY,
							true);
			instance.readMapper.configure(
					DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		}
		if (instance.cache == null) {
			instance.cache = new HashMap<String, String>();
		}
		return instance;
	}

	/**
	 * 读取预置信息
	 */
	public String getPreference(String source, String name,
			ServiceActivity activity) {
		// Keys take the form source_name_safeKey; for example source "crm", name "list" and safe
		// key "k1" give "crm_list_k1".
		String safeKey = CodecUtils
				.toSafeKey(WAApplication.buildUserKey(activity));
		String result = ServiceActivity.readPreference(source + "_" + name
				+ "_" + safeKey);
		// A missing preference comes back as an empty string, never null, so callers cannot tell
		// missing from stored-empty.
		if (result == null) {
			result = "";
		}
		return result;
	}

	/**
	 * 存储预置信息
	 */
	public boolean setPreference(String source, String name, String value,
			ServiceActivity activity) {
		boolean flag = true;
		String safekey = CodecUtils
				.toSafeKey(WAApplication.buildUserKey(activity));
		// A null value is not written and yields false; any non-null value, empty included, is
		// stored and yields true.
		if (value != null) {
			activity.writePreference(source + "_" + name + "_" + safekey, value);
		} else {
			flag = false;
		}
		return flag;
	}

	/**
	 * 删除预置信息
	 */
	public boolean removePreference(String source, String name,
			ServiceActivity activity) {
		boolean flag = true;
		String safekey = CodecUtils
				.toSafeKey(WAApplication.buildUserKey(activity));
		// getPreference never returns null, so this branch always deletes the key and the method
		// always returns true.
		if (getPreference(source, name, activity) != null) {
			activity.deletePreference(source + "_" + name + "_" + safekey);
		} else {
			flag = false;
		}
		return flag;
	}

	/**
	 * 将缓存中的预置信息存储
	 */
	public boolean savePreferenceFromCache(String source, String name,
			ServiceActivity activity) {
		boolean flag = true;
		String safekey = CodecUtils
				.toSafeKey(WAApplication.buildUserKey(activity));
		// Reads the cache under source only, so whatever loadPreferenceToCache stored for this
		// source is saved under the given name, whichever name it was loaded with.
		String value = cache.get(source);
		if (value != null) {
			activity.writePreference(source + "_" + name + "_" + safekey, value);
		} else {
			flag = false;
		}
		return flag;
	}

	/**
	 * 读取预置信息到缓存
	 */
	public boolean loadPreferenceToCache(String source, String name,
			ServiceActivity activity) {
		boolean flag = false;
		String safekey = CodecUtils
				.toSafeKey(WAApplication.buildUserKey(activity));
		String value = ServiceActivity.readPreference(source + "_" + name + "_"
				+ safekey);
		// Empty stored values are treated as missing: the cache is left untouched and false is
		// returned.
		if (value != null && !value.equals("")) {
			cache.put(source, value);
			flag = true;
		}
		return flag;
	}

	/**
	 * Returns the response body as text for status 200 and null for any other status; network
	 * failures surface as IOException.
	 */
	public String httpGet(String url) throws IOException {
		String result = "";
		HttpGet httpGet = new HttpGet(url);
		HttpClient client = new DefaultHttpClient();
		// Only the connection timeout is set (20000 ms, 20 s); reading the response has no timeout
		// set here.
		client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,
				20000);
		HttpResponse res;
		// client is declared as HttpClient and is non-null, so the test is true and the request
		// always goes through HttpInstrumentation.execute.
		if(!(client instanceof HttpClient)){
            res =  client.execute(httpGet);
        }else{
            res =  HttpInstrumentation.execute((HttpClient) client, httpGet);
        }
		int statusCode = res.getStatusLine().getStatusCode();
		if (statusCode == 200) {
			HttpEntity enty = res.getEntity();
			result = EntityUtils.toString(enty);
		} else {
			result = null;
		}
		return result;
	}

	/**
	 * httppost方法
	 * 
	 * @param url
	 *            请求地址
	 * @param entity
	 *            请求参数[json]
	 * @param header
	 *            请求头
	 * @return [返回数组[1] 返回字串]
	 * @throws IOException
	 * @throws ClientProtocolException
	 */
	public String[] httpPost(String url, String entity, List<Header> header)
			throws ClientProtocolException, IOException {
		// Only index 1 is ever set; index 0 stays null.
		String[] result = new String[2];
		HttpPost httpPost = new HttpPost(url);
		String responseHeadInfo = "";
		String requestHeadInfo = "";
		// Each header is both set on the request and appended to a text summary used in the log
		// entry.
		for (int i = 0; i < header.size(); i++) {
			Header tempHeader = header.get(i);
			httpPost.setHeader(tempHeader);
			requestHeadInfo += "/headName=" + tempHeader.getName() + " value="
					+ tempHeader.getValue();
		}
		BasicHttpEntity base = new BasicHttpEntity();
		// The body is encoded with the platform default charset, not an explicit one.
		base.setContent(new ByteArrayInputStream(entity.getBytes()));
		httpPost.setEntity(base);
		// 发送请求[开始]
		long starttime = System.currentTimeMillis();
		HttpClient client = new DefaultHttpClient();
		client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,
				20000);
		HttpResponse res;
		if(!(client instanceof HttpClient)){
            res =  client.execute(httpPost);
        }else{
            res =  HttpInstrumentation.execute((HttpClient) client, httpPost);
        }
		int statusCode = res.getStatusLine().getStatusCode();
		// Elapsed time covers only the execute call, from just before the client is created until
		// the status is read.
		long reqResTime = System.currentTimeMillis() - starttime;
		for (Header hd : res.getAllHeaders()) {
			responseHeadInfo += hd.getName() + ":" + hd.getValue() + "+";
		}
		// 发送请求[结束]
		String strresult = null;
		// For a non-200 status strresult stays null, so result[1] is null and the log shows null
		// as the result.
		if (statusCode == 200) {
			HttpEntity enty = res.getEntity();
			strresult = EntityUtils.toString(enty);
		}
		String strlog = "请求head:" + requestHeadInfo + "\n" + "返回head:"
				+ responseHeadInfo + "\n" + "请求时间:" + reqResTime + "\n"
				+ "请求地址:" + url + "\n" + "请求参数:" + entity + "返回结果:"
				+ strresult;
		// Log output depends on ExtensionLoader.ssoEnabledSnapshot, but the file log below is
		// written on every call.
		if (ExtensionLoader.ssoEnabledSnapshot) {
			Logger2.logInfo(ServiceClient.class, strlog);
		}
		Logger2.writeToLogFile(strlog);
		result[1] = strresult;
		return result;
	}

	/**
	 * Returns a ComponentResult whose instances are null when the status is not 200 or the body is
	 * empty. With cache true, a stored reply for identical request headers and body is returned
	 * without any network call, and a fresh non-empty reply is stored afterwards.
	 */
	public ComponentResult postComponentInstances(String url,
			WAComponentInstancesVO reqParam, List<Header> header,boolean cache)
			throws ParseException, IOException {
		ComponentResult result;
		HttpPost httpPost = new HttpPost(url);
		StringBuffer requestHeadInfo = new StringBuffer("");
		StringBuffer responseHeadInfo = new StringBuffer("");
		StringBuffer jacksonHeadInfo = new StringBuffer("");
		// 压缩标志
		boolean compress = false;
		// 加密标志
		boolean encryption = false;
		// Only an exact header value "Y" turns on encryption or compression; any other value
		// leaves the flag false.
		for (int i = 0; i < header.size(); i++) {
			Header tempHeader = header.get(i);
			httpPost.setHeader(tempHeader);
			String headerName = tempHeader.getName();
			String headerValue = tempHeader.getValue();
			if (headerName.equals("encryption")) {
				if (headerValue.equals("Y")) {
					encryption = true;
				}
			} else if (headerName.equals("compress")) {
				if (headerValue.equals("Y")) {
					compress = true;
				}
			}
			requestHeadInfo.append("/headName=" + headerName + " value="
					+ headerValue);
		}
		long currentTime = System.currentTimeMillis();
		// jackson序列化
		String jsonEntity = writeMapper.writeValueAsString(reqParam);
		Long toJsonTime = System.currentTimeMillis() - currentTime;

		//是否从缓存取数据
		String filenamekey =  "";
		// The cache key is the request-header summary plus the serialized body, turned into a safe
		// key and then hashed with MD5, so any change to a header or a field gives a different
		// file.
		if(cache){
			//取得缓存文件名
			filenamekey = CodecUtils.toSafeKey(requestHeadInfo + jsonEntity);
			 try {
				filenamekey = CodecUtils.md5(filenamekey);
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
				// If MD5 is unavailable the unhashed safe key remains the file name for the lookup
				// below, and no reply will be written to the cache later in this call.
				cache = false;
			}
			//判断文件是否存在,存在取缓存
			if(FileUtils.isPathExists(cacheDir + "/" + filenamekey)){
				//读取缓存文件
				String text = FileUtils.readTextFile(cacheDir,filenamekey);
				currentTime = System.currentTimeMillis();
				WAComponentInstancesVO resResult;
				//jackson构建VO[开始]
				synchronized (this) {
					// Registration and parsing happen under one lock because both use the shared
					// readMapper and its class map is cleared on each registration.
					registerUserDefineClasses(reqParam,jacksonHeadInfo);
					resResult = readMapper.readValue(text, WAComponentInstancesVO.class);
				}
				//jackson构建VO[结束]
				Long toObjectTime = System.currentTimeMillis() - currentTime;
				// The cached reply has no real response headers, so the request headers plus an
				// Appserver header carrying WAApplication.appName stand in for them; for 2 request
				// headers the array has 3 entries.
				Header[] headerArray = new Header[header.size()+1];
				for (int i = 0; i < headerArray.length-1; i++) {
					headerArray[i] = header.get(i);
				}
				headerArray[header.size()] = new BasicHeader("Appserver",WAApplication.appName);
				// A cache hit always reports status 200.
				result = new ComponentResult(resResult,httpPost.getAllHeaders(),headerArray,200);
				
				// 写入日志
				if (ExtensionLoader.ssoEnabledSnapshot) {
					String toJsonTimeLog = "tojson:" + toJsonTime + "/"
							+ "nettime:" + "0" + "/" + "toObject:"
							+ toObjectTime + "\n";
					// 请求内容
					StringBuffer reqParamLog = new StringBuffer("请求参数:"
							+ jsonEntity + "\n");
					// 返回内容
					StringBuffer resResultLog = new StringBuffer("返回结果:" + text
							+ "\n");
					// jackson构建VO内容
					StringBuffer jacksonLog = new StringBuffer("JackSon转换后:"
							+ "");
					String strlog = "请求head:" + requestHeadInfo + "\n" + "返回head:"
							+ responseHeadInfo + "\n" + toJsonTimeLog + "请求地址:"
							+ url + "\n" + "jackson:" + jacksonHeadInfo + "\n"
							+ "";

					Logger2.logInfo(ServiceClient.class, strlog.toString());
					Logger2.logInfo(ServiceClient.class, reqParamLog.toString());
					Logger2.logInfo(ServiceClient.class, resResultLog.toString());
					Logger2.logInfo(ServiceClient.class, jacksonLog.toString());
					Logger2.writeToLogFile(strlog.toString());
					Logger2.writeToLogFile(reqParamLog.toString());
					Logger2.writeToLogFile(resResultLog.toString());
					Logger2.writeToLogFile(jacksonLog.toString());
				}
				// Cached text was already passed through fixResponseJson before it was stored, so
				// it is parsed directly here.
				return result;
			}
		}
		//不存在获取网络数据，并缓存
		BasicHttpEntity base = new BasicHttpEntity();
		String reqContentStr = "";
		// 加密
		if (encryption) {
			// Encryption runs before compression, and the reply below is undone in reverse order:
			// decompressed first, then decrypted.
			byte[] result1 = DesCipher.encrypt(jsonEntity.getBytes(), true);
			reqContentStr = new String(result1, "UTF-8");
		} else {
			reqContentStr = jsonEntity;
		}

		byte[] zippedReqContentStr = null;
		// With compression on the gzip bytes are sent as they are; otherwise the body is sent as
		// UTF-8 bytes.
		if (compress) {
			zippedReqContentStr = GzipUtil.compress((reqContentStr)
					.getBytes("UTF-8"));
		} else {
			zippedReqContentStr = (reqContentStr).getBytes("UTF-8");
		}
		base.setContent(new ByteArrayInputStream(zippedReqContentStr));

		httpPost.setEntity(base);
		// 发送请求[开始]
		long starttime = System.currentTimeMillis();
		HttpClient client = new DefaultHttpClient();
		client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,
				20000);
		HttpResponse res;
		// As in httpGet, the test is always true for this non-null client, so the instrumented
		// execute call is used.
		if(!(client instanceof HttpClient)){
            res =  client.execute(httpPost);
        }else{
            res =  HttpInstrumentation.execute((HttpClient) client, httpPost);
        }
		int statusCode = res.getStatusLine().getStatusCode();
		// 请求和返回时间
		long reqResTime = System.currentTimeMillis() - starttime;
		// These stay at -1 in the log when the reply has no stime header.
		long u8Time = -1;
		long waweb_responseTime = -1;
		long netTime = -1;
		for (org.apache.http.Header hd : res.getAllHeaders()) {
			String headerName = hd.getName();
			String headerValue = hd.getValue();
			responseHeadInfo.append(headerName + ":" + headerValue + "+");
			if (headerName.equals("stime")) {
				// stime must hold at least two comma-separated numbers: the first is logged as
				// U8time, the second as the server-side time. With reqResTime 850 and stime
				// "300,500", netTime is 850 - 500 = 350.
				String[] headValus = headerValue.split(",");
				responseHeadInfo.append("\r\n" + "/U8time:" + headValus[0]);
				u8Time = Long.valueOf(headValus[0]);
				waweb_responseTime = Long.valueOf(headValus[1]);
				responseHeadInfo.append("/WAtime:" + waweb_responseTime);
				netTime = reqResTime - waweb_responseTime;
				responseHeadInfo.append("netTime:" + netTime + "\r\n");
			}
		}
		// 发送请求[结束]
		String strresult = null;
		// Any status other than 200 skips decoding and yields a result with null instances, as in
		// the final else branch.
		if (statusCode == 200) {
			// 回复内容decode
			if (compress) {
				InputStream is = res.getEntity().getContent();
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				int i = 0;
				// The body is read in chunks of up to 100 bytes; a 250-byte body takes reads of
				// 100, 100 and 50 bytes before read returns -1.
				byte[] buff = new byte[100];
				boolean haveSome = false;
				while ((i = is.read(buff, 0, 100)) > 0) {
					haveSome = true;
					bos.write(buff, 0, i);
				}
				// An empty compressed body is not passed to decompression; it becomes an empty
				// string and takes the empty-reply branch below.
				if (haveSome) {
					// 解压缩
					byte[] enrybty = GzipUtil.decompress(bos.toByteArray());
					strresult = new String(enrybty, "UTF-8");
				} else {
					strresult = "";
				}
			} else {
				HttpEntity enty = res.getEntity();
				strresult = EntityUtils.toString(enty);
			}

			// Decryption, repair and parsing run only for a non-empty reply.
			if (strresult != null && !strresult.equals("")) {
				String decryptedResult;
				// The decrypted bytes are turned into a String with the platform default charset.
				if (encryption) {
					byte[] result1 = DesCipher.decrypt(strresult.getBytes(),
							true);
					decryptedResult = new String(result1);
				} else {
					decryptedResult = strresult;
				}

				// The repaired text is what gets parsed and what gets cached, so a cache hit never
				// needs the repair again.
				String fixedResult = fixResponseJson(decryptedResult);

				// 写入日志
				if (ExtensionLoader.ssoEnabledSnapshot) {
					// 请求内容
					StringBuffer reqParamLog = new StringBuffer("");
					reqParamLog.append("请求head:" + requestHeadInfo + "\n");
					reqParamLog.append("请求时间:" + reqResTime + "/" + "compress"
							+ (compress ? "YES" : "NO") + "/" + "encryption"
							+ (encryption ? "YES" : "NO") + "\n");
					reqParamLog.append("请求地址:" + url + "\n");
					reqParamLog.append("jackson:" + jacksonHeadInfo + "\n");

					StringBuffer jacksonStr = new StringBuffer("");
					jacksonStr.append("请求参数:" + jsonEntity + "\n");

					// 返回内容
					StringBuffer resResultLog = new StringBuffer("");
					resResultLog.append("返回结果:" + strresult + "\n");
					// jackson构建VO内容
					StringBuffer jacksonLog = new StringBuffer("");
					jacksonLog.append("JackSon转换后:" + "");

					Logger2.logInfo(ServiceClient.class, reqParamLog.toString());
					Logger2.logInfo(ServiceClient.class, jacksonStr.toString());
					Logger2.logInfo(ServiceClient.class, resResultLog.toString());
					Logger2.logInfo(ServiceClient.class, jacksonLog.toString());
					Logger2.writeToLogFile(reqParamLog.toString());
					Logger2.writeToLogFile(jacksonStr.toString());
					Logger2.writeToLogFile(resResultLog.toString());
					Logger2.writeToLogFile(jacksonLog.toString());
				}
				long jtoVOtime = System.currentTimeMillis();
				WAComponentInstancesVO resResult;
				//jackson构建VO[开始]
				synchronized (this) {
					// Locked for the same reason as on the cache-hit path: the shared readMapper's
					// class map is cleared and refilled here.
					registerUserDefineClasses(reqParam, jacksonHeadInfo);
					resResult = readMapper.readValue(fixedResult, WAComponentInstancesVO.class);
				}
				Long toObjectTime = System.currentTimeMillis() - jtoVOtime;
				//jackson构建VO[结束]
				if(cache){
					//写文件
					FileUtils.writeTextToFile(fixedResult, cacheDir, filenamekey);
				}
				// Unlike the cache-hit path, the real response headers and status are returned.
				result = new ComponentResult(resResult,httpPost.getAllHeaders(),res.getAllHeaders(),res.getStatusLine().getStatusCode());
				String resResultStr = "";
				if (ExtensionLoader.ssoEnabledSnapshot) {
					resResultStr = writeMapper.writeValueAsString(result
							.getInstances());
				}
				// This timing summary is written to the file log on every successful parse; the
				// serialized instances are included only when ExtensionLoader.ssoEnabledSnapshot
				// is set.
				String strlog2 = "tojson:" + toJsonTime + "/" + "req-res:"
						+ reqResTime + "/" + "relnettime:" + netTime + "/"
						+ "wa:" + waweb_responseTime + "/" + "u8:" + u8Time
						+ "/" + "toObject:" + toObjectTime + "\n"
						+ "JackSon转换后:" + resResultStr;
				if (ExtensionLoader.ssoEnabledSnapshot) {
					Logger2.logInfo(ServiceClient.class, strlog2);
				}
				Logger2.writeToLogFile(strlog2);
			} else {
				// A 200 reply with an empty body still yields a result, with null instances and
				// the real headers and status.
				result = new ComponentResult(null,httpPost.getAllHeaders(),res.getAllHeaders(),res.getStatusLine().getStatusCode());
			}
		}else{
			//发送失败
			result = new ComponentResult(null,httpPost.getAllHeaders(),res.getAllHeaders(),res.getStatusLine().getStatusCode());
		}
		return result;
	}
	
	/**
	 * Jackson反序列转实体时用户自定义类注册
	 * */
	private void registerUserDefineClasses(WAComponentInstancesVO vo, StringBuffer jacksonHeadInfo) {
		// Clears the class map first, so only classes registered for the current request's
		// components and actions are known while the reply is parsed.
		readMapper.getUserDefineClassMap().clear();
		// Walks each instance in the request, each of its actions, and each UserDefineRegistry
		// entry for that component id and action type, registering the entry's class under the
		// entry's name.
		for(WAComponentInstanceVO instance:vo.getWaci()){
			for(Action action:instance.getActions().getActions()){
				for(UserDefineEntry entry:UserDefineRegistry.getInstance().getEntries(instance.getComponentid(), action.getActiontype())){
					String name = entry.name;
					String classname = entry.className;
					Class classtype = null;
					try {
						// A class that cannot be loaded is skipped after its stack trace is
						// printed; the other entries are still registered.
						classtype = Class.forName(classname);
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
					if(classtype!=null){
						readMapper.addUserDefineClass(name, classtype);
						jacksonHeadInfo.append("/classname=" + name + " value"
								+ classtype.getName() + "\n");
					}
				}
			}
		}		
	}
	
	/**
	 * 返回数据JSON格式修复
	 * */
	private String fixResponseJson(String jsonStr) {
		// Repairs the reply in two stages. If the second stage fails at any point, the text from
		// the first stage is returned, not a partly repaired tree.
		String returnStr = jsonStr;
		 try {
			 // Renames every "@name" key to "name" throughout the text, before the text is parsed.
			 returnStr = returnStr.replaceAll("\"@name\"", "\"name\"");
		 } catch (Exception e1) {}
		 try {				 
		 // Expects a root object holding wacomponents.wacomponent as an array; if either is
		 // missing, getJSONObject or getJSONArray throws and the catch below keeps the renamed
		 // text.
		 JSONObject root = JSONObjectInstrumentation.init(returnStr);
		 JSONObject t1 = root.getJSONObject("wacomponents");
		 JSONArray t2 = t1.getJSONArray("wacomponent");
		 // fixComponentActions changes each component object in place, so serializing root
		 // afterwards picks up every change.
		 for(int i=0; i<t2.length(); i++){
			JSONObject componentsJSONObject = t2.getJSONObject(i);
			fixComponentActions(componentsJSONObject);
		 }
		 
		 // root is a JSONObject, so this test is true and the text always comes from
		 // JSONObjectInstrumentation.toString.
		 if(root instanceof JSONObject){
             returnStr = JSONObjectInstrumentation.toString((JSONObject)root);
         }else{
             returnStr = root.toString();
         }	 		 
		 } catch (Exception e2) {
			 
	  	}
		 return returnStr;
	}
	
	/**
	 * 修复返回结果的actions JSON
	 * */
	private void fixComponentActions(JSONObject componentsJSONObject) throws JSONException {
		// Changes one component in place. Every action must have actiontype and a
		// resresult.servicecodesres.servicecoderes path, or a JSONException ends the repair of the
		// whole reply.
		String componentid = componentsJSONObject.getString("componentid");
		JSONArray actions = componentsJSONObject.getJSONObject("actions").getJSONArray("action");	
		 for (int j = 0; j < actions.length(); j++) {
			 JSONObject actionJSONObject = actions.getJSONObject(j);
			 String actiontype = actionJSONObject.getString("actiontype");
			 //struct中含有空对象时，将struct替换为空数组
			 JSONArray servicecoderesArr = actionJSONObject.getJSONObject("resresult").getJSONObject("servicecodesres").getJSONArray("servicecoderes");
			 // Only the first servicecoderes entry of each action is examined or changed.
			 if(servicecoderesArr.length() > 0){
				 JSONObject servicecoderesObj = servicecoderesArr.getJSONObject(0);
				 JSONObject resdataJSONObject = servicecoderesObj.getJSONObject("resdata");
				 // optJSONArray returns null when struct is absent or not an array, and then the
				 // struct step is skipped.
				 JSONArray structJSONArray = resdataJSONObject.optJSONArray("struct");
				 JSONArray fixStructJSONArray = null;
				 if(structJSONArray != null){
					 for (int k = 0; k < structJSONArray.length(); k++) {
						 JSONObject structJSONObject = structJSONArray.getJSONObject(k);
						 String structStr = "";
						if(structJSONObject instanceof JSONObject)
						{
							structStr = JSONObjectInstrumentation.toString((JSONObject)structJSONObject);
						}
						else
						{
							structStr = structJSONObject.toString();
						}				 
						 // If any struct element serializes to "{}", the whole struct becomes an
						 // empty array, dropping its other elements too. Because this runs before
						 // the per-component branches below, their loops over struct then run zero
						 // times.
						 if(structStr.equals("{}")){
							 fixStructJSONArray = new JSONArray();								 
						 }
					 }
					 if(fixStructJSONArray != null){
						 resdataJSONObject.remove("struct");
						 resdataJSONObject.put("struct", fixStructJSONArray);
					 }
				 }								 
			 }
			
			 // The branches below are chosen by component id and action type; at most one applies
			 // to each action, and actions matching none are left with only the struct step above.
			 if(componentid.equals("WA00002") && actiontype.equals("getTaskBill")){
				 JSONArray servicecoderesArr2 = actionJSONObject.getJSONObject("resresult").getJSONObject("servicecodesres").getJSONArray("servicecoderes");
				 if(servicecoderesArr2.length() > 0){
					 JSONObject servicecoderesObj = servicecoderesArr2.getJSONObject(0);
					 JSONArray structarr = servicecoderesObj.getJSONObject("resdata").getJSONArray("struct");
					 for (int k = 0; k < structarr.length(); k++) {
						 JSONObject structObj = structarr.getJSONObject(k);
						 JSONArray taskbillarr = structObj.getJSONArray("taskbill");
						 for (int x = 0; x < taskbillarr.length(); x++) {
							 JSONObject taskbillObj = taskbillarr.getJSONObject(x);
							 // getString also returns a nested array as its JSON text, so a
							 // taskheader holding one empty object reads as "[{}]" and is removed.
							 String taskheaderStr = taskbillObj.getString("taskheader");
							 if(taskheaderStr.equals("[{}]")){
								 taskbillObj.remove("taskheader");
							 }
							 // data and row are read with opt methods so taskbills without them
							 // are skipped; child, by contrast, must be present on every row or
							 // getString throws.
							 JSONObject dataObj = taskbillObj.optJSONObject("data");
							 if(null != dataObj){//防止data为空时抛异常
								 JSONArray rowarr = dataObj.optJSONArray("row");
								 if(null != rowarr){//防止row为空时抛异常
									 for (int row = 0; row < rowarr.length(); row++) {
										 JSONObject rowObj = rowarr.getJSONObject(row);
										 String childStr = rowObj.getString("child");
										 if(childStr.equals("[{}]")){
											 rowObj.remove("child");
										 }
									 }
								 }
							 }
							
						 }
					}
				 }
			 }else if(componentid.equals("WA00013") && (actiontype.equals("getCustomerDetail") || actiontype.equals("getContactRelatedCustomerDetail") 
					 || actiontype.equals("getActionRelatedCustomerDetail"))){
				JSONArray servicecoderesArr2 = actionJSONObject.getJSONObject("resresult").getJSONObject("servicecodesres").getJSONArray("servicecoderes");
				 if(servicecoderesArr2.length() > 0){
					 JSONObject servicecoderesObj = servicecoderesArr2.getJSONObject(0);
					 JSONArray structarr = servicecoderesObj.getJSONObject("resdata").getJSONArray("struct");
					 for (int k = 0; k < structarr.length(); k++) {
						 JSONObject structObj = structarr.getJSONObject(k);
						 JSONObject customerdetailObj = structObj.getJSONObject("customerdetail");
						 JSONArray contentlistArr = customerdetailObj.getJSONArray("contentlist");
						 // Flattens contentlist: the group arrays of all its entries are joined in
						 // order. For example [{group:[a,b]},{group:[c]}] becomes [a,b,c]. Every
						 // entry must have a group array.
						 JSONArray groupArr2 = new JSONArray();
						 for (int m = 0; m < contentlistArr.length(); m++) {
							JSONObject contentlistObj = contentlistArr.getJSONObject(m);
							JSONArray groupArr = contentlistObj.getJSONArray("group");
							for (int n = 0; n < groupArr.length(); n++) {
								JSONObject groupObj = groupArr.getJSONObject(n);
								groupArr2.put(groupObj);
							}
						 }
						 // Replaces contentlist in place with the flattened groups.
						 customerdetailObj.remove("contentlist");
						 customerdetailObj.put("contentlist", groupArr2);
						 				 
					 }
				 }
			 }else if(componentid.equals("WA00016") && actiontype.equals("getOrderDetail")){
				 JSONArray servicecoderesArr2 = actionJSONObject.getJSONObject("resresult").getJSONObject("servicecodesres").getJSONArray("servicecoderes");
				 if(servicecoderesArr2.length() > 0){
					 JSONObject servicecoderesObj = servicecoderesArr2.getJSONObject(0);
					 JSONArray structarr = servicecoderesObj.getJSONObject("resdata").getJSONArray("struct");
					 for (int k = 0; k < structarr.length(); k++) {
						 JSONObject structObj = structarr.getJSONObject(k);
						 JSONObject orderdetailObj = structObj.getJSONObject("orderdetail");
						 JSONArray contentlistArr = orderdetailObj.getJSONArray("contentlist");
						 JSONArray groupArr2 = new JSONArray();
						 for (int m = 0; m < contentlistArr.length(); m++) {
							JSONObject contentlistObj = contentlistArr.getJSONObject(m);
							JSONArray groupArr = contentlistObj.getJSONArray("group");
							for (int n = 0; n < groupArr.length(); n++) {
								JSONObject groupObj = groupArr.getJSONObject(n);
								groupArr2.put(groupObj);
							}
						 }
						 orderdetailObj.remove("contentlist");
						 orderdetailObj.put("contentlist", groupArr2);
						 
						
						 // Flattens orderproductinfo the same way by joining each entry's row
						 // array; entries without a row array add nothing. For example
						 // [{row:[r1]},{},{row:[r2,r3]}] becomes [r1,r2,r3].
						 JSONArray orderproductinfoArr = orderdetailObj.getJSONArray("orderproductinfo");
						 JSONArray rowArr2 = new JSONArray();
						 for (int m = 0; m < orderproductinfoArr.length(); m++) {
							JSONObject orderproductinfoObj = orderproductinfoArr.getJSONObject(m);
							JSONArray rowArr = orderproductinfoObj.optJSONArray("row");
							if(null != rowArr){//防止row为空时抛异常
								for (int n = 0; n < rowArr.length(); n++) {
									JSONObject rowObj = rowArr.getJSONObject(n);
									rowArr2.put(rowObj);
								}
							}
						 }
						 orderdetailObj.remove("orderproductinfo");
						 orderdetailObj.put("orderproductinfo", rowArr2);
					 }
				 }
			 }else if(componentid.equals("WA00016") && actiontype.equals("getOrderProductDetail")){
				 JSONArray servicecoderesArr2 = actionJSONObject.getJSONObject("resresult").getJSONObject("servicecodesres").getJSONArray("servicecoderes");
				 if(servicecoderesArr2.length() > 0){
					 JSONObject servicecoderesObj = servicecoderesArr2.getJSONObject(0);
					 // Flattens only contentlist, under orderproductdetail; product rows are not
					 // touched in this branch.
					 JSONArray structarr = servicecoderesObj.getJSONObject("resdata").getJSONArray("struct");
					 for (int k = 0; k < structarr.length(); k++) {
						 JSONObject structObj = structarr.getJSONObject(k);
						 JSONObject orderdetailObj = structObj.getJSONObject("orderproductdetail");
						 JSONArray contentlistArr = orderdetailObj.getJSONArray("contentlist");
						 JSONArray groupArr2 = new JSONArray();
						 for (int m = 0; m < contentlistArr.length(); m++) {
							JSONObject contentlistObj = contentlistArr.getJSONObject(m);
							JSONArray groupArr = contentlistObj.getJSONArray("group");
							for (int n = 0; n < groupArr.length(); n++) {
								JSONObject groupObj = groupArr.getJSONObject(n);
								groupArr2.put(groupObj);
							}
						 }
						 orderdetailObj.remove("contentlist");
						 orderdetailObj.put("contentlist", groupArr2);		
					 }
				 }
			//运输id：WASADISPATCHVIEW、WASADISPATCHRETURNVIEW	操作：getDispatchDetail、getDispatchReturnDetail
			 }else if((componentid.equals("WASADISPATCHVIEW") && actiontype.equals("getDispatchDetail")) ||
					 (componentid.equals("WASADISPATCHRETURNVIEW") && actiontype.equals("getDispatchReturnDetail"))){
				 // Uses the same two flattening steps as getOrderDetail, applied to
				 // dispatchdetail's contentlist and its dispatchproductinfo rows.
				 JSONArray servicecoderesArr2 = actionJSONObject.getJSONObject("resresult").getJSONObject("servicecodesres").getJSONArray("servicecoderes");
				 if(servicecoderesArr2.length() > 0){
					 JSONObject servicecoderesObj = servicecoderesArr2.getJSONObject(0);
					 JSONArray structarr = servicecoderesObj.getJSONObject("resdata").getJSONArray("struct");
					 for (int k = 0; k < structarr.length(); k++) {
						 JSONObject structObj = structarr.getJSONObject(k);
						 JSONObject orderdetailObj = structObj.getJSONObject("dispatchdetail");
						 JSONArray contentlistArr = orderdetailObj.getJSONArray("contentlist");
						 JSONArray groupArr2 = new JSONArray();
						 for (int m = 0; m < contentlistArr.length(); m++) {
							JSONObject contentlistObj = contentlistArr.getJSONObject(m);
							JSONArray groupArr = contentlistObj.getJSONArray("group");
							for (int n = 0; n < groupArr.length(); n++) {
								JSONObject groupObj = groupArr.getJSONObject(n);
								groupArr2.put(groupObj);
							}
						 }
						 orderdetailObj.remove("contentlist");
						 orderdetailObj.put("contentlist", groupArr2);				
						 JSONArray orderproductinfoArr = orderdetailObj.getJSONArray("dispatchproductinfo");
						 JSONArray rowArr2 = new JSONArray();
						 for (int m = 0; m < orderproductinfoArr.length(); m++) {
							JSONObject orderproductinfoObj = orderproductinfoArr.getJSONObject(m);
							JSONArray rowArr = orderproductinfoObj.optJSONArray("row");
							if(null != rowArr){//防止row为空时抛异常
								for (int n = 0; n < rowArr.length(); n++) {
									JSONObject rowObj = rowArr.getJSONObject(n);
									rowArr2.put(rowObj);
								}
							}
								
						 }
						orderdetailObj.remove("dispatchproductinfo");
						orderdetailObj.put("dispatchproductinfo", rowArr2);
					 }
				 }
			//运输id：WASADISPATCHVIEW，WASADISPATCHRETURNVIEW	操作：getDispatchProductDetail，getDispatchReturnProductDetail
			 }else if((componentid.equals("WASADISPATCHVIEW") && actiontype.equals("getDispatchProductDetail")) ||
					 (componentid.equals("WASADISPATCHRETURNVIEW") && actiontype.equals("getDispatchReturnProductDetail"))){
				 // Flattens only contentlist, under dispatchproductdetail, as in the
				 // getOrderProductDetail branch.
				 JSONArray servicecoderesArr2 = actionJSONObject.getJSONObject("resresult").getJSONObject("servicecodesres").getJSONArray("servicecoderes");
				 if(servicecoderesArr2.length() > 0){
					 JSONObject servicecoderesObj = servicecoderesArr2.getJSONObject(0);
					 JSONArray structarr = servicecoderesObj.getJSONObject("resdata").getJSONArray("struct");
					 for (int k = 0; k < structarr.length(); k++) {
						 JSONObject structObj = structarr.getJSONObject(k);
						 JSONObject orderdetailObj = structObj.getJSONObject("dispatchproductdetail");
						 JSONArray contentlistArr = orderdetailObj.getJSONArray("contentlist");
						 JSONArray groupArr2 = new JSONArray();
						 for (int m = 0; m < contentlistArr.length(); m++) {
							JSONObject contentlistObj = contentlistArr.getJSONObject(m);
							JSONArray groupArr = contentlistObj.getJSONArray("group");
							for (int n = 0; n < groupArr.length(); n++) {
								JSONObject groupObj = groupArr.getJSONObject(n);
								groupArr2.put(groupObj);
							}
						 }
						 orderdetailObj.remove("contentlist");
						 orderdetailObj.put("contentlist", groupArr2);		
					 }
				 }
			 }
		 }
	}
}

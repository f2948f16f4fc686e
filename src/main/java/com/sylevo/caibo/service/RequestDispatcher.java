/*
 * Sends HttpTask objects through an HttpTransport and routes their callbacks back to the master
 * ResponseHandler, mapping transport task ids to request ids. sendRequest records both ids in two
 * tables under the pendingIds lock. onResult, onData and cancelRequest each remove that entry
 * under the same lock, so each request gets at most one delivery and callbacks after a cancel are
 * ignored. Bodies with Content-Encoding gzip are decompressed before delivery.
 */
package com.sylevo.caibo.service;

import com.windo.common.dispatch.Connector;
import com.windo.common.dispatch.Request;
import com.windo.common.dispatch.Response;
import com.windo.common.dispatch.ResponseHandler;
import com.windo.common.http.HttpConnection;
import com.windo.common.http.tools.GzipUtil;
import com.windo.common.net.HttpCallback;
import com.windo.common.net.HttpTask;
import com.windo.common.net.HttpTransport;

import java.io.InputStream;
import java.util.Hashtable;

public class RequestDispatcher extends Connector implements HttpCallback {
	/**
	 * Maps the transport task id (Integer) to the request id (Short); it is also the lock for both
	 * tables.
	 */
	Hashtable pendingIds = new Hashtable();
	/**
	 * Maps the request id to its HttpTask so cancelRequest can find and cancel it.
	 */
	Hashtable pendingRequests = new Hashtable();
	HttpTransport transport;
	
	public RequestDispatcher(ResponseHandler master, HttpTransport transport) {
		super(master);
		this.transport = transport;
	}

	/**
	 * Failure and result path; a gzip decompression failure drops the data and forces code 603.
	 */
	@Override
	public void onResult(int id, int resultCode, byte[] data,
			HttpConnection resp) {
		
		if (data != null && resp != null) {
			// 此处开始判定是否已指定解压状态
			try {
				String zipStates = resp.getHeader("Content-Encoding");
				if (zipStates != null) {
					if (zipStates.equals("gzip")) {
						data = GzipUtil.decompress(data);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				data = null;
				resultCode = 603;
			}
		}
		// Map transport result codes to the codes reported to the handler
		switch (resultCode) {
		// Only these transport codes are translated; any other value, e.g. 200, is reported as
		// 604.
		case 6002:
			resultCode = 602;
			break;

		case 603:
		case 6003:
			resultCode = 603;
			break;

		case 6004:
			resultCode = 601;
			break;
		default:
			resultCode = 604;
			break;
		}
		
		//本地查询是否有此任务，如无，不响应本次回调
		synchronized (pendingIds) {
			Short taskId = (Short) pendingIds.remove(new Integer(id));
			if (taskId != null) {
				pendingRequests.remove(taskId);
				master.onResult(taskId, resultCode, data);
			}
		}
	}

	// Streamed responses are not handled here
	@Override
	public void onStream(int id, InputStream stream, long len,
			HttpConnection resp) {
	}

	/**
	 * Success path: if decompression fails, the call is sent to onResult with 603, which clears
	 * the pending entry and reports the error instead.
	 */
	@Override
	public void onData(int id, byte[] data, HttpConnection resp) {
		try {
			String zipStates = resp.getHeader("Content-Encoding");
			if (zipStates != null) {
				if (zipStates.equals("gzip")) {
					data = GzipUtil.decompress(data);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			onResult(id, 603, null, resp);
			return;
		}
		synchronized (pendingIds) {
			Integer reqId = new Integer(id);
			if (pendingIds.containsKey(reqId)) {
				Short taskId = (Short) pendingIds.remove(reqId);
				pendingRequests.remove(taskId);
				Response response = new Response(master, taskId, data);
				master.onResponse(response);
			}
		}
	}

	public void sendRequest(HttpTask task, Request request) {
		synchronized (pendingIds) {
			Short taskId = new Short(request.getId());
			Integer reqId = new Integer(task.getId());
			boolean post = request.isPost();

			// The entries are stored under the lock before submitting, so a callback on another
			// thread waits for them and always finds its ids.
			pendingIds.put(reqId, taskId);
			pendingRequests.put(taskId, task);
			task.setCallback(this);
			transport.submit(task, post);
		}
	}
	
	/**
	 * Unknown or already finished request ids are ignored.
	 */
	@Override
	public void cancelRequest(Request task){
		synchronized (pendingIds) {
			Short taskId = new Short(task.getId());
			if(pendingRequests.containsKey(taskId)){
				HttpTask reqTask = (HttpTask)pendingRequests.remove(taskId);
				reqTask.cancel();
				pendingIds.remove(new Integer(reqTask.getId()));
			}
		}
	}

	/**
	 * Only an HttpTask payload is sent; anything else goes to the request as an
	 * IllegalArgumentException without a network call.
	 */
	@Override
	public void send(Object data, Request request) {
		if (data instanceof HttpTask) {
			sendRequest((HttpTask) data, request);
		} else {
			request.onError(new IllegalArgumentException());
		}
	}
}

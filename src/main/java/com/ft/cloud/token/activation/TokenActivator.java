package com.ft.cloud.token.activation;

import android.content.Context;
import android.text.TextUtils;

import com.ft.cloud.YunxinSDK;
import com.ft.cloud.util.encoding.Base64Codec;
import com.ft.cloud.core.crypto.cipher.CryptoUtil;
import com.ft.cloud.crypto.hmac.Hmac;
import com.ft.cloud.data.DataBaseHelper;
import com.ft.cloud.data.Message2;
import com.ft.cloud.data.OtpDB;
import com.ft.cloud.data.TokenInfo;
import com.ft.cloud.protocol.MessageCodec;
import com.ft.cloud.protocol.ResponseBuilder;
import com.ft.cloud.protocol.ServerConfig;
import com.ft.cloud.push.ConnectionManager;
import com.ft.cloud.token.OtpTokenBuilder;
import com.ft.cloud.token.ResultSource;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Token激活服务。用于激活Token
 */
public final class TokenActivator implements ResultSource {

	/**
	 * Filled when push type 6 is handled and read when type 7 is handled; a type 7 without a prior
	 * type 6 throws and ends as result 32.
	 */
	private TokenInfo tokenInfo = null;
	
	private Context context;
	private String uri;
	private String serial;
	private String hostName;

	private Socket socket;
	private InputStream input;
	private OutputStream output;
	private ResponseBuilder result;
	
	/**
	 * 构造Token激活实例
	 * @param context 上下文对象
	 * @param uri 激活码URI
	 */
	public TokenActivator(Context context, String uri) {
		this.context = context;
		this.uri = uri;
	}
	
	/**
	 * 解析服务器返回的数据
	 * @param content 服务器返回的文本信息
	 * @throws Exception 异常
	 */
	private void handleResponse(String content) throws Exception {
		Message2 msg = MessageCodec.decodeResponse(content);
		
		// A non-zero server result is copied into the response and ends the exchange without
		// writing anything locally.
		if (msg.getResult() != 0) {
			result.withResult(msg.getResult())
				.withMessage(Hmac.errorMessage(msg.getResult()))
				.withToken("");
			
		} else {
			
			if (msg.getPushType() == 6) {
				// The message's string form goes to parseTokenInfo, which needs the keys algid,
				// factor, token, username and compname.
				String test = msg.toString();
				OtpTokenBuilder builder = new OtpTokenBuilder();
				tokenInfo = builder.parseTokenInfo(test);
				
				Hmac.setTimeOffset(context, msg.getTime()); 
				
				Message2 response = new Message2();
				long timeOffset = Hmac.getTimeOffset(context);
				// This reply code is computed straight from the received public key and the offset
				// just stored, not from the derived secret.
				String hashed = Hmac.encode(tokenInfo.getAlgid(), tokenInfo.getPubkey(), 
						System.currentTimeMillis() / 1000, timeOffset);
				
				response.withReqType("7").withReqId(serial).withResult("0")
					.withToken(tokenInfo.getTokenSN()).withOtp(hashed);
				
				String request = MessageCodec.encodeRequest(response);
				socket.getOutputStream().write(request.getBytes());
				socket.getOutputStream().flush();
				
				byte[] buff = new byte[512];
				int readLen = -1;
				// The loop runs at most once: one chunk is handled recursively and the loop
				// breaks, or end of stream throws and is reported as 22.
				while (true) {
					readLen = socket.getInputStream().read(buff);
					if (readLen != -1) {
						byte[] temp = new byte[readLen];
						System.arraycopy(buff, 0, temp, 0, readLen);
						String encrypt = new String(temp);
						this.handleResponse(encrypt);
						break;
					} else {
						throw new IOException("end of stream");
					}
				}
				
			} else if (msg.getPushType() == 7) {
				OtpDB db = DataBaseHelper.getOtpDB(context);
				tokenInfo.setHostName(hostName);
				// The stored secret is derived from the serial's bytes and the public key, then
				// saved as Base64 with the host name before the upsert.
				byte[] secretKey = CryptoUtil.deriveSecret(tokenInfo.getTokenSN().getBytes(), tokenInfo.getPubkey());
				String b64Secret = Base64Codec.encode(secretKey);
				tokenInfo.setSecret(b64Secret);
				db.updateOrAddToken(tokenInfo);
				
				result.withToken(tokenInfo.getTokenSN())
					.withResult(0)
					.withMessage("激活成功");
				
				// hostName still carries the ":port" part taken from the URI.
				ConnectionManager.getInstance().addConnection(tokenInfo.getTokenSN(), hostName);
			}
		}
	}
	
	/**
	 * 从Socket的输入中读取服务器返回的数据
	 * @throws Exception 异常
	 */
	private void readResponse() throws Exception {
		int readLen = -1;
		byte[] buff = new byte[1024];
		
		// Chunks that decode to an empty string are skipped and reading goes on; only the first
		// non-empty chunk is handled.
		while (true) {
			readLen = input.read(buff);
			if (readLen != -1) {
				byte[] temp = new byte[readLen];
				System.arraycopy(buff, 0, temp, 0, readLen);
				String content = new String(temp);
				if (!TextUtils.isEmpty(content)) {
					handleResponse(content);
					break;
				}
			} else {
				throw new IOException("end of stream");
			}
		}
	}
	
	/**
	 * 获取激活结果
	 */
	@Override
	public final String getResult() {
		
		// Starts at 32, so a reply whose push type is neither 6 nor 7 also returns 32.
		result = new ResponseBuilder();
		result.withResult(32)
			.withMessage(Hmac.errorMessage(32))
			.withToken("");
		
		if (uri == null || uri.length() < 8
				|| !uri.startsWith("cloud://") || !uri.contains("cloudentify.")) {
			result.withResult(31)
				.withMessage(Hmac.errorMessage(31))
				.withToken("");
		} else {
			uri = uri.substring(8);
			String[] uriInfo = uri.split("/");
			if(uriInfo.length < 3 || !"01".equals(uriInfo[1])) {
				result.withResult(31)
					.withMessage(Hmac.errorMessage(31))
					.withToken("");
				
			} else {
				String[] hostInfo = uriInfo[0].split(":");
				serial = uriInfo[2];
				// An empty or overlong digit port passes isDigitsOnly but makes parseInt throw,
				// which is caught as 32.
				if (hostInfo.length < 2 || !TextUtils.isDigitsOnly(hostInfo[1]) || !hostInfo[0].contains("cloudentify.")) {
					result.withResult(31)
						.withMessage(Hmac.errorMessage(31))
						.withToken("");
					
				} else {
					hostName = uriInfo[0];
					socket = new Socket();
					try {
						socket.connect(new InetSocketAddress(hostInfo[0],
								Integer.parseInt(hostInfo[1])),
								ServerConfig.sendTimeout);
						// Unlike syncTime, the read timeout is set only after connecting and
						// covers the reads in readResponse and handleResponse.
						socket.setSoTimeout(ServerConfig.receiveTimeout);
						
						Message2 msg = new Message2();
						msg.withReqType("6").withReqId(uriInfo[2]).withOs("1")
								.withUdid(YunxinSDK.udid);
						
						input = socket.getInputStream();
						output = socket.getOutputStream();
						
						String request = MessageCodec.encodeRequest(msg);
						output.write(request.getBytes());
						output.flush();
						
						this.readResponse();
					} catch (IOException ie) {
						result.withResult(22)
							.withMessage(Hmac.errorMessage(22));

					} catch (Exception e) {
						result.withResult(32)
							.withMessage(Hmac.errorMessage(32));
						
					} finally {
						// The socket is closed and cleared after every attempt, so each getResult
						// call opens its own connection.
						try {
							socket.shutdownInput();
							socket.shutdownOutput();
							socket.close();
							socket = null;
						} catch (IOException e) {}
					}
				}
			}
		}
		
		return result.toString();
	}
}

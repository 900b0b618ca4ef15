/*
 * Handles per-token operations against a local OtpDB and a server, each returning
 * ResponseBuilder's string form. syncTime sends a type "5" request to the configured API host and
 * stores the server time through Hmac.setTimeOffset with the Context. getOtp then reads that
 * stored offset, so a sync changes later codes. getOtp and deleteToken both look the serial up
 * first and report result 25 when it is absent.
 */
package com.ft.cloud.token;

import android.content.Context;

import com.ft.cloud.core.crypto.cipher.CryptoUtil;
import com.ft.cloud.crypto.hmac.Hmac;
import com.ft.cloud.data.Message2;
import com.ft.cloud.protocol.MessageCodec;
import com.ft.cloud.protocol.ResponseBuilder;
import com.ft.cloud.protocol.ServerConfig;
import com.ft.cloud.data.OtpDB;
import com.ft.cloud.data.TokenInfo;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Token的相关操作
 */
public class TokenService {
	
	private Context context;
	private OtpDB tokenDb;
	
	public TokenService(Context context, OtpDB tokenDb) {
		this.context = context;
		this.tokenDb = tokenDb;
	}

	/**
	 * 更新(应用)本地和服务器之间的时间差
	 * @return 返回时间校准的结果字符串
	 */
	public String syncTime() {
		
		// The result is set only when the response is longer than one character or an exception
		// occurs; otherwise the builder's initial state is returned.
		ResponseBuilder result = new ResponseBuilder();
		
		Socket socket = new Socket();
		InputStream sis = null;
		OutputStream sos = null;
		
		String response = "";
		try {
			// The read timeout is set before connecting, and the connect call gets its own send
			// timeout.
			socket.setSoTimeout(ServerConfig.receiveTimeout);
			InetAddress host = InetAddress.getByName(ServerConfig.apiHost);
			socket.connect(new InetSocketAddress(host, ServerConfig.apiPort), ServerConfig.sendTimeout);
			
			sis = socket.getInputStream();
			sos = socket.getOutputStream();

			Message2 msg = new Message2();
			msg.withReqType("5");
			
			String content = MessageCodec.encodeRequest(msg);
			
			sos.write(content.getBytes());
			sos.flush();
			
			byte[] buff = new byte[512];
			int readLen = -1;
			// Chunks are appended until nothing more is immediately available; the stream is then
			// closed and nulled, so the next pass breaks without waiting for end of stream.
			while (true) {
				if (sis == null) {
					break;
				}
				readLen = sis.read(buff);
				if (readLen != -1) {
					byte[] temp = new byte[readLen];
					System.arraycopy(buff, 0, temp, 0, readLen);
					response = response + new String(temp);
					if (sis.available() == 0) {
						sis.close();
						sis = null;
					}
				} else {
					break;
				}
			}
			// A response of zero or one character is not decoded and leaves the offset unchanged.
			if (response.length() > 1) {
				Message2 msg2 = MessageCodec.decodeResponse(response);
				long serverTime = msg2.getTime();
				Hmac.setTimeOffset(context, serverTime);
				
				result.withResult(0)
					.withMessage("时间校准成功！");
			}

		} catch (Exception e) {
			// Every failure, from DNS lookup and connect through read timeout to response
			// decoding, is reported as 26.
			result.withResult(26)
				.withMessage(Hmac.errorMessage(26));
		} finally {
			// Shutdown can throw on an unconnected socket, so it sits in its own try and close
			// still runs.
			try {
				socket.shutdownInput();
				socket.shutdownOutput();
			} catch (Exception e) {}
			try {
				socket.close();
			} catch (Exception e) {}
		}
		
		return result.toString();
	}
	
	/**
	 * 获取本地token计算的OTP指令
	 * @param tokenSN 本地Token的令牌号
	 * @return 成功时返回OTP口令
	 */
	public String getOtp(String tokenSN) {
		
		ResponseBuilder result = new ResponseBuilder();
		TokenInfo ti = tokenDb.getTokenInfo(tokenSN);
		
		if (ti == null) {
			result.withResult(25)
				.withOtp("")
				.withMessage(Hmac.errorMessage(25));
			
		} else {
			try {
				// The OTP key is derived again on each call from the serial's bytes and the stored
				// public key; nothing derived is saved.
				byte[] encrypted = CryptoUtil.deriveOtpKey(tokenSN.getBytes(), ti.getPubkey());
				// Holds Unix seconds, not milliseconds; the stored offset is applied inside
				// Hmac.encode.
				long msec = System.currentTimeMillis() / 1000;
				String otp = Hmac.encode(ti.getAlgid(), encrypted, msec, Hmac.getTimeOffset(context));
				
				result.withResult(0)
					.withOtp(otp)
					.withMessage("获取OTP成功");
				
			} catch (Exception e) {
				// Any failure in key derivation or encoding yields result 2 with an empty OTP.
				result.withResult(2)
					.withOtp("")
					.withMessage(Hmac.errorMessage(2));
			}
		}
		
		return result.toString();
	}
	
	/**
	 * 删除本地数据库的Token数据
	 * @param tokenSN 本地Token的令牌号
	 * @return 返回删除结果字符串
	 */
	public String deleteToken(String tokenSN) {
		
		ResponseBuilder result = new ResponseBuilder();
		
		// Checking first lets a missing serial report 25 instead of calling deleteToken on the
		// database.
		TokenInfo ti = tokenDb.getTokenInfo(tokenSN);
		if (ti == null) {
			result.withResult(25)
				.withMessage(Hmac.errorMessage(25));
		} else {
			this.tokenDb.deleteToken(tokenSN);
			
			result.withResult(0)
				.withMessage("删除成功！");
		}
		
		return result.toString();
	}
}

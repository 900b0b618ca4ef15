/*
 * Collects text fields and file fields, then writes them as one request body on an
 * HttpURLConnection. With no files, writeTo sends toString's URL-encoded form. Once any file is
 * added, it sends a multipart body with all text parts first and then each file part, copying each
 * file in 8 KB chunks. writeTo sets doOutput and Content-Type itself, so it has to run before the
 * connection's reply is read.
 */
package com.master.mtutils.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import com.master.mtutils.util.IOUtils;

/**
 * 请求体参数：只有文字时按表单编码发送，加了文件时按 multipart/form-data 发送
 */
public class RequestParams {
	/**
	 * One fixed boundary serves both the Content-Type header and every part delimiter, so the two
	 * always match.
	 */
	private static final String BOUNDARY = "----mtutils-form-boundary";

	/**
	 * Each entry is {name, value}, kept in insertion order; a null value is sent as an empty
	 * string in both encodings.
	 */
	private final List<String[]> bodyParams = new ArrayList<String[]>();
	/**
	 * Each entry is {name, File}; a single entry here switches writeTo from form encoding to
	 * multipart.
	 */
	private final List<Object[]> fileParams = new ArrayList<Object[]>();

	public void addBodyParameter(String name, String value) {
		bodyParams.add(new String[] { name, value });
	}

	public void addBodyParameter(String name, File file) {
		fileParams.add(new Object[] { name, file });
	}

	/** name=value&... ，null 值发送为空串 **/
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		try {
			for (String[] param : bodyParams) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				// Names and values are encoded separately, so their own '&' and '=' can't break
				// the pairs; e.g. name "a b" and value "x&y" give "a+b=x%26y".
				sb.append(URLEncoder.encode(param[0], "UTF-8")).append('=')
						.append(param[1] == null ? "" : URLEncoder.encode(param[1], "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}

	/** 写请求体 **/
	void writeTo(HttpURLConnection conn) throws IOException {
		conn.setDoOutput(true);
		if (fileParams.isEmpty()) {
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			try {
				out.write(toString().getBytes("UTF-8"));
			} finally {
				out.close();
			}
			return;
		}
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
		// Chunked streaming lets the connection send the body as it is written, without first
		// knowing the total length of the files.
		conn.setChunkedStreamingMode(8192);
		OutputStream out = conn.getOutputStream();
		try {
			for (String[] param : bodyParams) {
				// In multipart, text values go in as raw UTF-8, not URL-encoded.
				out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + param[0]
						+ "\"\r\n\r\n" + (param[1] == null ? "" : param[1]) + "\r\n").getBytes("UTF-8"));
			}
			for (Object[] param : fileParams) {
				File file = (File) param[1];
				out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + param[0]
						+ "\"; filename=\"" + file.getName()
						+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
				InputStream in = new FileInputStream(file);
				try {
					byte[] buffer = new byte[8192];
					int len;
					while ((len = in.read(buffer)) != -1) {
						out.write(buffer, 0, len);
					}
				} finally {
					// The file is closed even when the copy fails, and a close error is only
					// logged so it can't replace the copy's exception.
					IOUtils.closeQuietly(in);
				}
				// This CRLF ends the file's bytes before the next delimiter starts.
				out.write("\r\n".getBytes("UTF-8"));
			}
			// The trailing "--" marks the final delimiter, after which no part follows.
			out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
		} finally {
			out.close();
		}
	}
}

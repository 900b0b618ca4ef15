package net.tsz.afinal.http;

import java.io.File;
import java.io.FileNotFoundException;

import com.master.mtutils.http.RequestParams;

/**
 * Stand-in for afinal's AjaxParams (no registry serves afinal): the form fields of a FinalHttp
 * post, sent as a form, or as multipart once a file is put. toString() gives name=value&....
 */
public class AjaxParams extends RequestParams {

	public void put(String key, String value) {
		addBodyParameter(key, value);
	}

	public void put(String key, File file) throws FileNotFoundException {
		if (!file.isFile()) {
			throw new FileNotFoundException(file.getPath());
		}
		addBodyParameter(key, file);
	}
}
